/*
 * Shows a modal dialog over the finger tap test, either a "next run" message or the user's level
 * placed between stored averages, depending on the control string in the launching intent. Both
 * layouts write "closeMain" to the status file on start, keep their buttons disabled for three
 * seconds, and write "showMain" when the user confirms. triggerUnlock sends a pending intent to
 * the widget service at most once per instance. It fires from the buttons, back, onStop,
 * onDestroy, or a two second timer, whichever comes first.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.text.ParseException;

public class Dialog_Activity_Allgemein extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener {
    protected AdView nextAdView, ftftAdView;
    private Button shareButton, okButton;
    /**
     * Guard read and set only by triggerUnlock, so repeated lifecycle callbacks and button presses
     * send the unlock intent once per activity instance.
     */
    boolean unlockSent = false;

    int countdownSeconds = 3;
    double zeroValue = 0.0;
    String zeroText = String.valueOf(zeroValue);
    int zeroInt = 0;
    String zeroIntText = String.valueOf(zeroInt);
    double timeLimit = 60.0;
    String timeLimitText = String.valueOf(timeLimit);
    String defaultString = zeroIntText;
    String defaultIntString = zeroIntText;
    String maxLevel = zeroText;
    String minLevel = zeroText;
    String maxAverage = zeroText;
    /**
     * Placeholder until loadLevelTexts replaces it; only the level layout calls that method.
     */
    String minAverage = timeLimitText;

    /**
     * Uses the default locale, as String.format does in loadLevelTexts, so a comma decimal
     * separator written there parses back here.
     */
    NumberFormat formatter = NumberFormat.getNumberInstance();
    AdRequestFactory adRequest = new AdRequestFactory();

    CountDownTimer autoCloseTimer;
    CountDownTimer enableButtonsTimer;

    //----- Timer, der nach Ablauf die Entsperrung auslöst----------------------------------------------------------------------------------------
    public void startAutoCloseTimer(long timerDauer) {
        // Only onFinish matters; after timerDauer milliseconds it calls triggerUnlock, which is a
        // no-op if an unlock was already sent.
        autoCloseTimer = new CountDownTimer(timerDauer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                triggerUnlock();
            }
        }.start();
    }

    /**
     * Builds the service intent with request code 0; FLAG_UPDATE_CURRENT replaces the extras of
     * any matching pending intent.
     */
    public static PendingIntent createUnlockIntent(Context context) {
        Intent unlockIntent = new Intent(context, FTFT_Widget_SERVICE.class);
        unlockIntent.putExtra("FTFT_lock_status", "FTFT_unlock_tapbutton_widget");
        // A data URI built from the current time, narrowed to int, makes intents created in
        // different milliseconds compare as different pending intents.
        unlockIntent.setData(Uri.parse("FTFT" + (int) System.currentTimeMillis()));
        return PendingIntent.getService(context, 0, unlockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String kontrollString = "";
        String inputString = "";
        double ftftLevel = 0.0;

        // Without extras the control string stays empty, neither branch below matches, no layout
        // is set and both ad views stay null.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            kontrollString = extras.getString("input_Kontrollstring");
            inputString = extras.getString("input_String");
            ftftLevel = extras.getDouble("ftft_level_double");
        }


        if (kontrollString.equals("Kontrolle_OK_naechster_durchlauf")) {
            // The status file is switched to "closeMain" while this dialog is open and back to
            // "showMain" on confirm, back, stop or destroy.
            writeMainStatus(false);

            setContentView(R.layout.activity_dialog_allgemein__finger_tap_fit_test);

            nextAdView = (AdView) findViewById(R.id.adView_dialog_activity_allgemein_next);
            nextAdView.loadAd(adRequest.buildAdRequest());

            final TextView anzeigeOKText = (TextView) findViewById(R.id.textView_Dialog_Activity);
            anzeigeOKText.setText(inputString);
            okButton = (Button) findViewById(R.id.button_dialogbestaetigen_Dialog_Activity);
            // The OK button stays disabled until enableButtonsTimer finishes three seconds later,
            // so an early tap cannot dismiss the dialog.
            okButton.setEnabled(false);
            enableButtonsTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    okButton.setEnabled(true);
                }
            }.start();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status file is written before the unlock is sent and the activity
                    // finishes.
                    writeMainStatus(true);
                    triggerUnlock();
                    nextAdView.pause();
                    Dialog_Activity_Allgemein.this.finish();
                }
            });
        }


        if (kontrollString.equals("Kontrolle_OK_show_FTFT_Level")) {
            writeMainStatus(false);
            // Must run before the TextViews and progress bar read maxAverage and minAverage;
            // otherwise they show "0.0" and "60.0".
            loadLevelTexts();
            setContentView(R.layout.activity_dialog_ftft_level__finger_tap_fit_test);

            ftftAdView = (AdView) findViewById(R.id.adView_dialog_activity_allgemein_ftft);
            ftftAdView.loadAd(adRequest.buildAdRequest());

            final TextView levelTextView = (TextView) findViewById(R.id.textView_dialog_Activity_ftftlevel_level);
            levelTextView.setText(inputString);
            final TextView maxLevelTextview = (TextView) findViewById(R.id.textView_dialog_Activity_ftftlevel_anzeige_top);
            final TextView minLevelTextnview = (TextView) findViewById(R.id.textView_dialog_Activity_ftftlevel_anzeige_low);
            maxLevelTextview.setText(maxAverage);
            minLevelTextnview.setText(minAverage);
            ProgressBar progressbar = (ProgressBar) findViewById(R.id.progressBar_dialog_Activity_ftftlevel);

            try {
                double ftftMax = formatter.parse(maxAverage).doubleValue();
                double ftftMin = formatter.parse(minAverage).doubleValue();
                // The range comes from the truncated averages; for example maxAverage "12.7" and
                // minAverage "4.3" give 12 - 4 = 8.
                int maxProgress = (int) ftftMax - (int) ftftMin;
                double tempProgress = ftftLevel - ftftMin;
                // A level below the stored minimum average is clamped to an empty bar; with min
                // 4.3, a level of 3.0 would give -1.3 and becomes 0. A level of 7.9 gives 3.6,
                // truncated to progress 3.
                if (tempProgress < 0.0) {
                    tempProgress = 0.0;
                }
                int actProgress = (int) (tempProgress);
                progressbar.setMax(maxProgress);
                progressbar.setProgress(actProgress);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            okButton = (Button) findViewById(R.id.button_dialog_Activity_ftftlevel_ok);
            shareButton = (Button) findViewById(R.id.button_dialog_Activity_ftftlevel_share);
            okButton.setEnabled(false);
            shareButton.setEnabled(false);
            enableButtonsTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    okButton.setEnabled(true);
                    shareButton.setEnabled(true);
                }
            }.start();

            final String shareText = inputString;
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing also sends the unlock but leaves the dialog open and the status file
                    // unchanged.
                    triggerUnlock();
                    shareLevel(shareText);
                }
            });


            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    writeMainStatus(true);
                    triggerUnlock();
                    ftftAdView.pause();
                    Dialog_Activity_Allgemein.this.finish();
                }
            });
        }

        startAutoCloseTimer(2000);
    }

    /**
     * Reads the four stored values and reformats each with one decimal; a missing file reads as
     * "0" and becomes "0.0". Only the two averages are shown on screen.
     */
    public void loadLevelTexts() {
        String maxIncoming = readFile("FTFTLevel_MAX.txt");
        Number maxNumber = Double.parseDouble(maxIncoming);
        maxLevel = String.format("%.1f", maxNumber);
        String minIncoming = readFile("FTFTLevel_MIN.txt");
        Number minNumber = Double.parseDouble(minIncoming);
        minLevel = String.format("%.1f", minNumber);
        String avMaxIncoming = readFile("FTFTLevel_MAX_Durchschnitt.txt");
        Number avMaxNumber = Double.parseDouble(avMaxIncoming);
        maxAverage = String.format("%.1f", avMaxNumber);
        String avMinIncoming = readFile("FTFTLevel_MIN_Durchschnitt.txt");
        Number avMinNumber = Double.parseDouble(avMinIncoming);
        minAverage = String.format("%.1f", avMinNumber);
    }

    //----- Read String aus File----------------------------------------------------------------------------------------------------------
    public String readFile(String filename) {
        // Reads the file one character at a time with the platform default charset. An empty file
        // returns "", and a missing or unreadable file returns "0".
        String line = "";
        try {
            FileInputStream fis = openFileInput(filename);
            InputStreamReader isr = new InputStreamReader(fis);
            int temp = 0;
            while ((temp = isr.read()) != -1) {
                line += (char) temp;
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            line = zeroIntText;
        } catch (IOException e) {
            e.printStackTrace();
            line = zeroIntText;
        }
        return line;
    }

    //----Write String in File----------------------------------------------------------------------------------------------------------------------
    public void writeFile(String filename, String line) {
        try {
            // MODE_PRIVATE truncates an existing file, so each call replaces the whole content
            // rather than appending.
            FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(line);
            osw.flush();
            osw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void shareLevel(String status) {
        // The shared text is the level string wrapped between two string resources and offered as
        // plain text to any app that accepts it.
        Intent shareIntent = ShareCompat.IntentBuilder.from(this).setText(getString(R.string.share_ftftlevel_anfang) + status + getString(R.string.share_mainmenu_ende)).setType("text/plain").getIntent();
        startActivity(shareIntent);
    }

    /**
     * The two checks are exclusive, so exactly one of the two values is written per call.
     */
    public void writeMainStatus(boolean showOrClose) {
        if (showOrClose == true) {
            writeFile("FTFT_status_main_activity.txt", String.valueOf("showMain"));
        }
        if (showOrClose == false) {
            writeFile("FTFT_status_main_activity.txt", String.valueOf("closeMain"));
        }
    }

    public void triggerUnlock() {
        // The flag is set before sending, so even a failed send is not retried by later callbacks.
        if (!unlockSent) {
            unlockSent = true;
            try {
                Context context = getApplicationContext();
                PendingIntent pending_intent = Dialog_Activity_Allgemein.createUnlockIntent(context);
                Intent empty_intent = new Intent();
                // Any failure, including a cancelled pending intent, is swallowed here.
                pending_intent.send(context, 0, empty_intent);
            } catch (Exception ce) {
            }
        }
    }

    @Override
    public void onInit(int status) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Marks the main screen to be shown and sends the unlock before the default back handling
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        writeMainStatus(true);
        triggerUnlock();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the ad view of the chosen layout is assigned; the other is null, and the catch
        // absorbs the resulting exception. The same pattern repeats in onPause and onDestroy.
        try {
            nextAdView.resume();
        } catch (Exception e) {
        }
        try {
            ftftAdView.resume();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        try {
            nextAdView.pause();
        } catch (Exception e) {
        }
        try {
            ftftAdView.pause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Repeats the status write and unlock so a dialog destroyed without onStop or a button press
     * still leaves the main screen marked "showMain".
     */
    @Override
    protected void onDestroy() {
        writeMainStatus(true);
        triggerUnlock();
        try {
            nextAdView.destroy();
        } catch (Exception e) {
        }
        try {
            ftftAdView.destroy();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Leaving the dialog in any way that stops it, such as pressing Home, also restores the
     * "showMain" status and sends the unlock.
     */
    @Override
    protected void onStop() {
        writeMainStatus(true);
        triggerUnlock();
        super.onStop();
    }

}
