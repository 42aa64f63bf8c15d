package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * News screen built as a pager. Its content and pager exist only when onCreate got the expected
 * control string. Closing writes the shown flag to internal storage.
 */
public class Tutorial_Activity_transparent extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener{

    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Set to true in onCreate before any page shows, so from then on persistFlag writes "true".
     */
    boolean newsShown = false;

    /**
     * Dient zum Speichern von Text als String in einer Datei.
     */
    public void saveToFile(String dateiname, String inhalt) {
        //Schreiben
        try {
            // MODE_PRIVATE replaces the file's contents on each call instead of appending, so the
            // file holds only the latest value.
            FileOutputStream fos = openFileOutput(dateiname, MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(inhalt);
            osw.flush();
            osw.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dient zum Speichern des Flags als String.
     */
    public void persistFlag() {

        // Flag auf internem Speicher speichern:
        saveToFile(getString(R.string.dateiname_news_gezeigt), String.valueOf(newsShown));
    }

    /**
     * Opens the store listing, first through the market: scheme, which an installed store app
     * handles.
     */
    public void getTTW(View v){

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=example.companion.app"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Fallback when no app handles market: links. It opens the same listing over https in
            // a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=example.companion.app"));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page Back persists the flag and closes. On any later page it steps back one
        // page.
        if (pager == null) {
            // Started without the control string, so no pager was built: Back just closes.
            super.onBackPressed();
        } else if (pager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            persistFlag(); // Before finishing persist flag
            finish();
            super.onBackPressed();

        } else {
            // Otherwise, select the previous step.
            newsShown = true;
            // One page back, e.g. from position 1 to 0.
            int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() - 1;
            pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);
        }
    }
    @Override
    public void onInit(int i) {

    }

    public void zeigeNaechsteSeite(View v){


        // One page forward. ViewPager clamps indices past the last page, and reaching position 2
        // runs the listener branch that persists and closes.
        int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
        pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

    }

    @Override
    public void onClick(View v) {
        // Any view that uses this activity as its click listener persists the flag and closes the
        // screen.
        persistFlag(); // Before finishing persist flag
        finish();
    }

    /**
     * Three pages, each a new TutorialNewsFragment given its index.
     */
    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hier wird die Seite nummer mitgegeben
            Bundle args = new Bundle();
            // The page index goes to the fragment under the key "view_Nr".
            args.putInt("view_Nr", position);
            TutorialNewsFragment fragment = new TutorialNewsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Positions 0 to 2 match the three branches of the page listener below.
            return 3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hole übergebene Extras:
        Intent intent = getIntent();
        // Starts empty so that a missing intent or missing extras fail the check below.
        String Kontrollstring = "";
        if (intent != null) {
            if (intent.getExtras() != null) { Kontrollstring = intent.getExtras().getString("input_Kontrollstring");}
        }


        // Only this exact control string builds the pager. With any other value pager stays unset,
        // and zeigeNaechsteSeite assumes this branch ran.
        if (Kontrollstring.equals("Kontrolle_OK_show_news")) {

            // The layout must be set before findViewById, which otherwise finds nothing.
            setContentView(R.layout.activity_tutorial_viewpager_layout);
            newsShown = true;

            // Erzeuge Viewpager für News:
            pager = (ViewPager) findViewById(R.id.tutorial_viewPager);
            adapter = new TutorialPagerAdapter(getFragmentManager());
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                // Each branch wires the controls of the page at that position. setOnClickListener
                // replaces an earlier listener, so repeat visits don't stack them.
                @Override
                public void onPageSelected(int position) {

                    // Wenn die 1. News angezeigt wird ...
                    if (position == 0) {
                        // Hole klickbare Textview
                        TextView tvNext = (TextView) findViewById(R.id.textView_next_activity_tutorial_transparent_news_kontaktformular);
                        // Füge Listener zur Textview hinzu
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Wechsle zur nächsten News Seite
                                int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
                                pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

                            }
                        });

                        // Hole klickbare Imageview
                        ImageView ivNext = (ImageView) findViewById(R.id.imageView_pfeil_next_activity_tutorial_transparent_news);
                        // Füge Listener zur Imageview hinzu
                        ivNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Wechsle zur nächsten News Seite
                                int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
                                pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

                            }
                        });
                    }

                    // Wenn die 2. News angezeigt wird ...
                    if (position == 1) {
                        final Button buttonKontaktformular = (Button) findViewById(R.id.button_activity_tutorial_transparent_news2_kontaktformular);
                        buttonKontaktformular.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Öffne Browser mit URL
                                Intent i = new Intent();
                                // The browsable category limits handlers to apps that may open web
                                // links.
                                i.addCategory(Intent.CATEGORY_BROWSABLE);
                                i.setAction(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://www.appvendor.example/contact"));
                                startActivity(i);
                            }
                        });

                        final Button buttonSendMail = (Button) findViewById(R.id.button_activity_tutorial_transparent_news2_send_mail);
                        buttonSendMail.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Sende Mail an Entwickler
                                String[] TO = {"developer@appvendor.example"}; //Empfänger
                                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                                mailIntent.setType("text/plain");

                                // EXTRA_EMAIL takes an array of addresses, not a single string.
                                mailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                                // The chooser lets the user pick the mail app each time.
                                startActivity(Intent.createChooser(mailIntent, "Send E-Mail to developer"));
                            }
                        });

                        // Hole klickbare Textview
                        TextView tvClose = (TextView) findViewById(R.id.textView_next_activity_tutorial_transparent_news2_kontaktformular);
                        // Füge Listener zur Textview hinzu
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Both close controls on the second page persist the flag before
                                // finishing, so the screen is recorded as seen.
                                newsShown = true;
                                persistFlag(); // Before finishing persist flag
                                finish();
                            }
                        });

                        // Hole klickbare Imageview
                        ImageView ivClose = (ImageView) findViewById(R.id.imageView_pfeil_close_activity_tutorial_transparent_news2);
                        // Füge Listener zur Imageview hinzu
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                newsShown = true;
                                persistFlag(); // Before finishing persist flag
                                finish();

                            }
                        });

                    }

                    // Wenn die 3. News angezeigt wird ...
                    if (position == 2) {

                        // The third page is terminal. Reaching it saves the flag and closes at
                        // once.
                        persistFlag(); // Before finishing persist flag
                        // Schließe News:
                        finish();

                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            pager.setAdapter(adapter);

        }

    }
}
