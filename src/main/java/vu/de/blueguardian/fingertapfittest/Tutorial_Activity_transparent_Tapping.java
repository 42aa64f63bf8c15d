package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Tapping tutorial built as a pager. Its content exists only after onCreate sees the expected
 * control string. Closing writes the shown flag to "FTFT_tapping_gezeigt.txt".
 */
public class Tutorial_Activity_transparent_Tapping extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener{

    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Set to true in onCreate, so the saved value is "true" whenever the pager branch ran.
     */
    boolean tappingShown = false;

    /**
     * Dient zum Speichern von Text als String in einer Datei.
     */
    public void saveToFile(String dateiname, String inhalt) {
        //Schreiben
        try {
            // MODE_PRIVATE overwrites the previous contents, leaving only the latest value in the
            // file.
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
        saveToFile("FTFT_tapping_gezeigt.txt", String.valueOf(tappingShown));
    }

    @Override
    public void onBackPressed() {
        // On the first page Back persists the flag and closes. On any later page it steps back
        // one.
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
            tappingShown = true;
            // One page back, e.g. from position 2 to 1.
            int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() - 1;
            pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);
        }
    }
    @Override
    public void onInit(int i) {

    }

    public void zeigeNaechsteSeite(View v){


        // One page forward. ViewPager clamps indices past the last page, and position 3 triggers
        // persist-and-close in the listener.
        int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
        pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

    }

    @Override
    public void onClick(View v) {
        // Persists the flag and closes for any view that uses this activity as its click listener.
        persistFlag(); // Before finishing persist flag
        finish();
    }

    /**
     * Four pages of TutorialTappingFragment, each given its index.
     */
    private class TappingPagerAdapter extends FragmentPagerAdapter {

        public TappingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hier wird die Seite nummer mitgegeben
            Bundle args = new Bundle();
            // The page index goes to the fragment under "view_Nr".
            args.putInt("view_Nr", position);
            TutorialTappingFragment fragment = new TutorialTappingFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Positions 0 to 3 match the four branches in the page listener.
            return 4;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hole übergebene Extras:
        Intent intent = getIntent();
        // Empty default so that a missing intent or missing extras fail the check.
        String Kontrollstring = "";
        if (intent != null) {
            if (intent.getExtras() != null) { Kontrollstring = intent.getExtras().getString("input_Kontrollstring");}
        }


        // Only this control string builds the pager. Otherwise pager stays unset, and
        // zeigeNaechsteSeite assumes this branch ran.
        if (Kontrollstring.equals("Kontrolle_OK_show_Tapping")) {

            // The layout comes first so that findViewById can find the pager.
            setContentView(R.layout.activity_tutorial_viewpager_layout);
            tappingShown = true;

            // Erzeuge Viewpager für Tapping:
            pager = (ViewPager) findViewById(R.id.tutorial_viewPager);
            adapter = new TappingPagerAdapter(getFragmentManager());
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                // Each branch wires the controls of the page at that position. setOnClickListener
                // replaces older listeners, so revisits don't stack them.
                @Override
                public void onPageSelected(int position) {

                    // Wenn die 1. Tapping angezeigt wird ...
                    if (position == 0) {
                        // Hole klickbare Textview
                        TextView tvNext = (TextView) findViewById(R.id.textView_next_activity_tutorial_transparent_tapping1_kontaktformular);
                        // Füge Listener zur Textview hinzu
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Wechsle zur nächsten Tapping Seite
                                int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
                                pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

                            }
                        });

                        // Hole klickbare Imageview
                        ImageView ivNext = (ImageView) findViewById(R.id.imageView_pfeil_next_activity_tutorial_transparent_tapping1);
                        // Füge Listener zur Imageview hinzu
                        ivNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Wechsle zur nächsten Tapping Seite
                                int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
                                pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

                            }
                        });
                    }

                    // Wenn die 2. Tapping angezeigt wird ...
                    if (position == 1) {

                        // Hole klickbare Textview
                        TextView tvClose = (TextView) findViewById(R.id.textView_next_activity_tutorial_transparent_tapping2_kontaktformular);
                        // Füge Listener zur Textview hinzu
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            // On the second page both controls only advance. Closing is first
                            // offered on the third page.
                            @Override
                            public void onClick(View v) {

                                // Wechsle zur nächsten Tapping Seite
                                int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
                                pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

                            }
                        });

                        // Hole klickbare Imageview
                        ImageView ivClose = (ImageView) findViewById(R.id.imageView_pfeil_next_activity_tutorial_transparent_tapping2);
                        // Füge Listener zur Imageview hinzu
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Wechsle zur nächsten Tapping Seite
                                int naechste_nummer_der_Tutorial_Seite = pager.getCurrentItem() + 1;
                                pager.setCurrentItem(naechste_nummer_der_Tutorial_Seite);

                            }
                        });

                    }

                    // Wenn die 3. Tapping angezeigt wird ...
                    if (position == 2) {

                        TextView tvClose = (TextView) findViewById(R.id.textView_next_activity_tutorial_transparent_tapping3_kontaktformular);
                        // Füge Listener zur Textview hinzu
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both controls on the third page persist the flag before
                                // finishing.
                                tappingShown = true;
                                persistFlag(); // Before finishing persist flag
                                finish();
                            }
                        });


                        // Hole klickbare Imageview
                        ImageView ivClose = (ImageView) findViewById(R.id.imageView_pfeil_next_activity_tutorial_transparent_tapping3);
                        // Füge Listener zur Imageview hinzu
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                tappingShown = true;
                                persistFlag(); // Before finishing persist flag
                                finish();

                            }
                        });

                    }

                    // Wenn die 4. Tapping angezeigt wird ...
                    if (position == 3) {

                        // The fourth page is terminal. Reaching it saves the flag and closes at
                        // once.
                        tappingShown = true;
                        persistFlag(); // Before finishing persist flag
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
