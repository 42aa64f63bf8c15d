/*
 * Runs the finger-tap test: a session of runCount trials, each a 10-second countdown during which
 * updateCount records taps while running is true. When a countdown ends, finishRun stores the
 * trial and either prompts for the next one or, once the session is finished, finishTest updates
 * the records and returns to the main menu. Records, counters, settings and tutorial flags are
 * kept in private text files through readFile and writeFile, and the layout's fragments are
 * switched by show/hide transactions. A status file is rewritten on pause, stop and destroy, and
 * is checked at creation and resume to decide whether to finish at once.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Main_FingerTapFitTest extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener {

    static Main_FingerTapFitTest instance = null;

    TapTrial currentRun;
    TapTestSession session;

    /**
     * Number of the next trial, starting at 1. startRun uses it and then increments it, so while a
     * trial runs it already holds the following number.
     */
    int runNumber;
    /**
     * Taps in the current trial. updateCount overwrites it, and its value is copied into the trial
     * when the countdown finishes.
     */
    int count;
    CountDownTimer runTimer;
    ProgressBar progressBar;
    ProgressBar progressBarRing;

    ShareCompat.IntentBuilder shareProvider;

    protected AdView adView;

    private TextToSpeech tts;
    /**
     * Gates tap counting and the countdown's finish handling. Clearing it before cancelling the
     * timer makes a late onFinish do nothing.
     */
    private boolean running;
    private Fragment_Banner1 bannerFragment;
    private Fragment_MainMenu mainMenuFragment;
    private Fragment_Anleitung instructionFragment;
    private Fragment_TapButton tapButtonFragment;
    private Fragment_Counter counterFragment;
    private Fragment_Rekorde recordsFragment;
    private Fragment_Testfortschritt progressFragment;
    private Fragment_Werbung adFragment;
    Menu optionsMenu;
    /**
     * Read by onBackPressed to choose between aborting the test screens and leaving the activity.
     */
    private boolean mainMenuShown;

    double defaultLevel = 0.00;
    String defaultLevelText = String.valueOf(defaultLevel);
    double defaultTime = 60.00;
    String defaultTimeText = String.valueOf(defaultTime);
    int defaultCount = 0;
    String defaultCountText = String.valueOf(defaultCount); //"0";
    /**
     * Record values are held as text. loadRecords fills them with one-decimal strings in the
     * default locale, which is why updateRecords turns a comma into a dot before parsing.
     */
    String maxLevel = defaultLevelText;
    String minLevel = defaultLevelText;
    String maxAverage = defaultLevelText;
    String minAverage = defaultTimeText;
    /**
     * After this many sessions in a row without a new best (or worst) average, the next session is
     * treated as one anyway. The two counters below count those misses as decimal text.
     */
    int recordLimit = 2;
    String noRecordBestCount = defaultCountText;
    String noRecordWorstCount = defaultCountText;
    String appStartCount = defaultCountText;
    String newsShown = "false";
    String tappingShown = "false";

    /**
     * Request code compared in onActivityResult to pick out the text-to-speech data check.
     */
    private int ttsRequestCode = 0;

    /**
     * Trials per session: 3 unless onCreate reads a stored value or setRunCount changes it.
     */
    private int runCount = 3;

    /**
     * Limits sendWidgetIntent to a single send per activity instance.
     */
    boolean serviceStarted = false;
    AdRequestFactory adRequestFactory = new AdRequestFactory();
    SharedPreferences preferences = null;

    /**
     * Builds the pending intent that starts FTFT_Widget_SERVICE.
     */
    public static PendingIntent createWidgetIntent(final Context context) {
        Intent intent = new Intent(context, FTFT_Widget_SERVICE.class);
        String value = "FTFT_unlock_tapbutton_widget";
        intent.putExtra("FTFT_lock_status", value);

        // Intents that differ only in extras match the same PendingIntent, so a time-based data
        // URI keeps each one distinct, and FLAG_UPDATE_CURRENT refreshes the extras should one
        // still match.
        intent.setData(Uri.parse("FTFT" + (int) System.currentTimeMillis()));
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    private void startCountdown(int runNumber) {
        count = 0;
        // Ten-second countdown ticking once per second. onTick writes the whole seconds left into
        // both bars, whose maximum onCreate sets to 10, so 9,400 ms left shows 9.
        runTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) millisUntilFinished / 1000);
                progressBarRing.setProgress((int) millisUntilFinished / 1000);
            }

            public void onFinish() {
                // A back press or finishTest clears running, so a timer firing afterwards records
                // nothing.
                if (running) {
                    tapButtonFragment.reset();
                    setTapButtonVisible(false);
                    running = false;
                    // The trial value is the last count updateCount reported before the time ran
                    // out.
                    currentRun.setValue(count);
                    finishRun();
                }
            }
        }.start();
    }

    private void startRun() {
        currentRun = new TapTrial(runNumber);
        startCountdown(runNumber);
        // Incrementing after the countdown starts is why finishRun reports runNumber - 1 as the
        // finished trial.
        runNumber++;

    }

    private void finishRun() {
        // Each finished trial is added to the session. When the session reports it is finished the
        // results path runs; otherwise a dialog names the finished and the next trial, e.g. 1 and
        // 2 after the first trial.
        session.recordTrial(currentRun);
        if (session.isFinished()) {
            finishTest();
        } else {
            //informiere Benutzer über Testende und nächsten Durchlauf
            showConfirmDialog(getString(R.string.durchlauf_nr_) + (runNumber - 1) + getString(R.string._fertig_bereitmachen_f_r_durchlauf_nr_) + runNumber);
        }
        // These run after finishTest too, so the tap button is paused and the counter cleared in
        // both cases.
        tapButtonFragment.pauseTapping();
        counterFragment.resetValue();
    }

    /**
     * Each dialog helper adds its dialog under a fixed tag, and the matching dismiss method finds
     * it by that tag, so the two must stay in step.
     */
    public void showConfirmDialog(String message) {
        FragmentManager fm = getFragmentManager();
        ConfirmDialog yesNoDialog = new ConfirmDialog();
        yesNoDialog.show(fm, "DialogFragment_Dialog_Bestaetigen");
        yesNoDialog.setMessage(message);
    }

    public void showLevelDialog(String levelText, double average) {
        FragmentManager fm = getFragmentManager();
        FtftLevelDialogFragment yesNoDialog = new FtftLevelDialogFragment();
        yesNoDialog.show(fm, "DialogFragment_Dialog_FTFTLevel");
        yesNoDialog.setLevelText(levelText);
        yesNoDialog.setAverageValue(average);
    }

    public void writeFile(String fileName, String text) {
        try {
            FileOutputStream fos;
            // Private mode replaces any earlier contents, so each file holds only its last value.
            // I/O errors are printed and swallowed, so callers cannot tell that a write failed.
            fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);

            osw.write(text);                //String-Inhalt wird geschrieben

            osw.flush();
            osw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void showInfoDialog(String title2, String header, String header2, String body) {
        FragmentManager fm = getFragmentManager();
        GeneralDialog yesNoDialog = new GeneralDialog();
        yesNoDialog.show(fm, "DialogFragment_Dialog_Allgemein");
        yesNoDialog.setTitle2(title2);
        yesNoDialog.setHeader(header);
        yesNoDialog.setHeader2(header2);
        yesNoDialog.setBody(body);
        yesNoDialog.setButtonText("OK");
    }

    public void updateRecords(TapTestSession myTestSession) {
        // Stored text that does not parse falls back to 50 for the best average and 0 for the best
        // level.
        Double maxAverageDbl = 50.00;
        try {
            maxAverageDbl = Double.parseDouble(maxAverage.replace(',', '.'));
        } catch (NumberFormatException e) {
        }
        Double maxLevelDbl = 0.00;
        try {
            maxLevelDbl = Double.parseDouble(maxLevel.replace(',', '.'));
        } catch (NumberFormatException e) {
        }

        double avgTempDbl = myTestSession.getAverage();

        boolean newBestRecord = false;
        // A session becomes the new best when it beats the stored best average, or when
        // recordLimit sessions in a row have missed. With best average 40 and best level 48, an
        // average of 50 writes 50 as the level and (40 + 50) / 2 = 45 as the average. After two
        // misses, an average of 30 still lowers the best average to 35 but leaves the level file
        // alone, since the counter is no longer below the limit.
        if ((avgTempDbl > maxAverageDbl) || (Integer.parseInt(noRecordBestCount) == recordLimit)) {
            if (Integer.parseInt(noRecordBestCount) < recordLimit) {
                if (avgTempDbl > maxLevelDbl) {
                    writeFile("FTFTLevel_MAX.txt", String.valueOf(avgTempDbl));
                }
            }
            // Durchschnitt aus den alten und den neuen beiden raussuchen und speichern
            writeFile("FTFTLevel_MAX_Durchschnitt.txt", String.valueOf((maxAverageDbl + avgTempDbl) / 2));
            newBestRecord = true;
            noRecordBestCount = defaultCountText;
        } else {
            // A miss counts up. Reaching the limit takes the branch above and resets the counter,
            // so it stays between 0 and recordLimit.
            noRecordBestCount = String.valueOf(Integer.parseInt(noRecordBestCount) + 1);
        }

        // The worst record is considered only when the session did not set a new best.
        if (!newBestRecord) {
            Double minAverageDbl = 0.00;
            try {
                minAverageDbl = Double.parseDouble(minAverage.replace(',', '.'));
            } catch (NumberFormatException e) {
            }
            // Until a worst average is stored it starts at defaultTime, so a first low is a record.
            if (!getFileStreamPath("FTFTLevel_MIN_Durchschnitt.txt").exists()) {
                minAverageDbl = defaultTime;
            }
            //nur umtragen, wenn unter dem besten Durchschnitt
            if (((avgTempDbl < minAverageDbl) || (Integer.parseInt(noRecordWorstCount) == recordLimit)) && (avgTempDbl < maxAverageDbl)) {
                if (Integer.parseInt(noRecordWorstCount) < recordLimit) {
                    writeFile("FTFTLevel_MIN.txt", String.valueOf(avgTempDbl));
                }
                // Durchschnitt aus den alten und den neuen beiden raussuchen und speichern
                writeFile("FTFTLevel_MIN_Durchschnitt.txt", String.valueOf((minAverageDbl + avgTempDbl) / 2));
                noRecordWorstCount = defaultCountText;
            } else {
                noRecordWorstCount = String.valueOf(Integer.parseInt(noRecordWorstCount) + 1);
            }
        }
        // All counters are persisted each time, including the unchanged app-start count, so
        // loadRecords reads consistent values back after the session.
        writeFile("anzahlKeinRekord_bester.txt", String.valueOf(noRecordBestCount));
        writeFile("anzahlKeinRekord_schlechtester.txt", String.valueOf(noRecordWorstCount));
        writeFile("anzahlAppStarts.txt", String.valueOf(appStartCount));
    }

    public void updateCount(int count) {
        // Taps that arrive while no trial runs, e.g. after the timer ended or the test was
        // aborted, are dropped here.
        if (!running) {
            return;
        }

        this.count = count;
        counterFragment.setValue(this.count);
        // The progress fragment's bar maximum is the best average (see setProgressVisible), so the
        // bar fills as the count approaches the best result.
        progressFragment.setProgress(this.count);
    }

    public void showAboutDialog(String level) {
        FragmentManager fm = getFragmentManager();
        AboutDialog yesNoDialog = new AboutDialog();
        yesNoDialog.show(fm, "DialogFragment_Dialog_About");
        yesNoDialog.setDescription(level);
    }

    public void setRunning(boolean running) {
        this.running = running;
        // Only true starts a trial. False just clears the flag, so a countdown still running ends
        // without recording.
        if (running) {
            startRun();
        }
    }

    public void showSettingsDialog(int runCount) {
        FragmentManager fm = getFragmentManager();
        SettingsDialogFragment yesNoDialog = new SettingsDialogFragment();
        yesNoDialog.show(fm, "DialogFragment_Dialog_Settings");
        yesNoDialog.setTestCount(runCount);
    }

    public void speak(String message) {
        // QUEUE_FLUSH drops any speech still queued before saying the new message.
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void setMainMenuVisible(boolean visible){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Showing the main menu also shows the ad; hiding the menu leaves the ad as it is.
        if (visible) {
            ft.show(mainMenuFragment);
            setAdVisible(true);
            mainMenuShown = true;
        } else {
            ft.hide(mainMenuFragment);
            mainMenuShown = false;
        }
        ft.commit();
    }

    public String readFile(String fileName) {
        // Characters are appended one at a time. A missing or unreadable file yields
        // defaultCountText ("0"), which loadRecords parses as 0.0 and the tutorial checks treat
        // like "false".
        String text = "";
        try {
            FileInputStream fis;
            fis = openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis);

            int test;
            while ((test = isr.read()) != -1) {
                text = text + (char) test;
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            text = defaultCountText;
        } catch (IOException e) {
            e.printStackTrace();
            text = defaultCountText;
        }
        return text;
    }

    public void setRunCount(int runCount) {
        // Any open settings dialog is dismissed once a value is chosen.
        SettingsDialogFragment wannabePlaceHolder = (SettingsDialogFragment) getFragmentManager().findFragmentByTag("DialogFragment_Dialog_Settings");
        if (wannabePlaceHolder != null) {
            wannabePlaceHolder.dismiss();
        }

        this.runCount = runCount;
        // A new session drops any trials already recorded, and the stored value is what onCreate
        // reads back on the next start.
        this.session = new TapTestSession(this.runCount);
        writeFile("anzahlDurchlaeufe.txt", String.valueOf(this.runCount));

    }

    public void setInstructionVisible(boolean visible) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (visible) {
            ft.show(instructionFragment);
            setAdVisible(true);
        } else {
            ft.hide(instructionFragment);
        }
        ft.commit();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void setTapButtonVisible(boolean visible) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (visible) {
            ft.show(tapButtonFragment);
            // The ad is hidden while the tap button is shown and shown again when the button is
            // hidden.
            setAdVisible(false);
            // The flags are reread from their files so that a flag written since the last read is
            // seen. A missing file reads as "0", so the tapping tutorial opens the first time the
            // button is shown.
            loadTutorialFlags();
            if ((this.tappingShown.equals("false")) || (this.tappingShown.equals("0"))) {
                Intent startTutorialRenderActivity = new Intent("vu.de.blueguardian.fingertapfittest.Tutorial_Activity_transparent_Tapping");
                startTutorialRenderActivity.putExtra("input_Kontrollstring", "Kontrolle_OK_show_Tapping");
                startTutorialRenderActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startTutorialRenderActivity);
            }
        } else {
            ft.hide(tapButtonFragment);
            setAdVisible(true);
        }
        ft.commit();
    }

    public void checkFirstRun(){
        // The preference defaults to true, so the consent dialog appears until false is stored
        // under that key; otherwise the news tutorial check runs.
        boolean isFirstRun = preferences.getBoolean(getString(R.string.isFirstRun), true);
        if(isFirstRun == true){
            FragmentManager fm = getFragmentManager();
            GeneralDialog yesNoDialog = new GeneralDialog();
            yesNoDialog.show(fm, "DialogFragment_Dialog_Allgemein");
            yesNoDialog.setTitle2(getString(R.string.cookie_title));
            yesNoDialog.setHeader(getString(R.string.cookie_header));
            yesNoDialog.setHeader2(getString(R.string.cookie_header2));
            yesNoDialog.setBody(getString(R.string.cookie_disclaimer));
            yesNoDialog.setShownFlag(true);
            yesNoDialog.setFirstRun(true);
            yesNoDialog.setButtonText(getString(R.string.zustimmen));
        }else{
            showTutorial();
        }
    }

    public void shareText(String levelText) {
        startActivity(ShareCompat.IntentBuilder.from(this)
                .setText(getString(R.string.share_ftftlevel_anfang) + levelText + getString(R.string.share_mainmenu_ende))
                .setType("text/plain").getIntent());
    }

    public void setCounterVisible(boolean visible) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (visible) {
            ft.show(counterFragment);
        } else {
            ft.hide(counterFragment);
            // Hiding the counter also cancels the countdown, so its onFinish never runs for an
            // aborted or finished test.
            if (runTimer != null) {
                runTimer.cancel();
                runTimer = null;
            }
        }
        ft.commit();
    }

    public void showTutorial() {
        // The news tutorial opens while its flag file reads "false" or "0". The widget service is
        // started first, at most once per activity instance.
        if ((this.newsShown.equals("false")) || (this.newsShown.equals("0"))) {
            sendWidgetIntent();
            Intent startTutorialRenderActivity = new Intent("vu.de.blueguardian.fingertapfittest.Tutorial_Activity_transparent");
            startTutorialRenderActivity.putExtra("input_Kontrollstring", "Kontrolle_OK_show_news");
            startTutorialRenderActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startTutorialRenderActivity);
        }

    }

    public void setRecordsVisible(boolean visible) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (visible) {
            ft.show(recordsFragment);
            ft.commit();
            // The texts come from the record fields, so loadRecords must have run first for them
            // to be current.
            recordsFragment.setTopLevelText(maxAverage);
            recordsFragment.setLowLevelText(minAverage);
            recordsFragment.setRecordLevelText(maxLevel);
        } else {
            ft.hide(recordsFragment);
            ft.commit();
        }
    }

    public int getAppStarts() {
        return Integer.parseInt(this.appStartCount);
    }

    public void setProgressVisible(boolean visible) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (visible) {
            ft.show(progressFragment);
            ft.commit();
            // The best average becomes the top text and, through setTopText, the bar maximum.
            // String.format and NumberFormat both use the default locale, so e.g. "45,0" from
            // loadRecords parses back to 45.
            progressFragment.setTopText(maxAverage);
            progressFragment.setLowText(minAverage);
        } else {
            ft.hide(progressFragment);
            ft.commit();
        }
    }

    public void dismissConfirmDialog() {
        ConfirmDialog wannabePlaceHolder = (ConfirmDialog) getFragmentManager().findFragmentByTag("DialogFragment_Dialog_Bestaetigen");
        if (wannabePlaceHolder != null) {
            wannabePlaceHolder.dismiss();
        }
    }

    public void setAdVisible(boolean visible) {
        // Any failure while building or committing the transaction is ignored, leaving the ad as
        // it was.
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (visible) {
                ft.show(adFragment);
            } else {
                ft.hide(adFragment);
            }
            ft.commit();
        } catch (Exception err) {
        }
    }

    public void dismissLevelDialog() {
        FtftLevelDialogFragment wannabePlaceHolder = (FtftLevelDialogFragment) getFragmentManager().findFragmentByTag("DialogFragment_Dialog_FTFTLevel");
        if (wannabePlaceHolder != null) {
            wannabePlaceHolder.dismiss();
        }
    }

    public void saveMainStatus(boolean mainstatusAnzeige) {
        // onCreate and onResume read this text back and finish the activity when it is
        // "closeMain".
        if (mainstatusAnzeige) {
            writeFile("FTFT_status_main_activity.txt", String.valueOf("showMain"));
        }
        if (!mainstatusAnzeige) {
            writeFile("FTFT_status_main_activity.txt", String.valueOf("closeMain"));
        }
    }

    public void dismissAboutDialog() {
        AboutDialog wannabePlaceHolder = (AboutDialog) getFragmentManager().findFragmentByTag("DialogFragment_Dialog_About");
        if (wannabePlaceHolder != null) {
            wannabePlaceHolder.dismiss();
        }
    }

    public void dismissGeneralDialog() {
        GeneralDialog wannabePlaceHolder = (GeneralDialog) getFragmentManager().findFragmentByTag("DialogFragment_Dialog_Allgemein");
        if (wannabePlaceHolder != null) {
            wannabePlaceHolder.dismiss();
        }
    }

    public void finishTest() {
        TapTestSession myTestSession = session;
        // Records are updated from the finished session before the session is replaced and before
        // loadRecords reloads the fields, since updateRecords compares against the old values.
        updateRecords(myTestSession);
        Toast.makeText(this, getString(R.string.dein_ftft_level) + String.valueOf(myTestSession.getAverage()), Toast.LENGTH_LONG).show();

        showLevelDialog(String.valueOf(myTestSession.getAverage()), myTestSession.getAverage());

        setTapButtonVisible(false);
        setCounterVisible(false);
        setProgressVisible(false);

        running = false;

        // This resets to the state onCreate starts from; the records just written are then loaded
        // for display.
        session = new TapTestSession(runCount);
        count = 0;
        runNumber = 1;
        currentRun = null;

        loadRecords();

        setMainMenuVisible(true);
        setRecordsVisible(true);
    }

    public void resetTapButton() {
        tapButtonFragment.reset();
    }

    public void resumeTapButton() {
        tapButtonFragment.resumeTapping();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == ttsRequestCode) {

            // A passed voice-data check replaces the current engine with a new one; otherwise the
            // platform installer for speech data is started.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // the user has the necessary data - create the TTS
                tts.shutdown();
                tts = new TextToSpeech(this, this);

            } else {
                // no data - install it now
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);

            }
        }
    }


    @Override
    public void onBackPressed() {
        //Abfrage um zu testen, ob MainActiviy schon angezeigt wird
        if(!mainMenuShown) {
            resetTapButton();

            running = false;

            if (runTimer != null) {
                runTimer.cancel();
                runTimer = null;
            }
            setTapButtonVisible(false);
            setCounterVisible(false);
            setInstructionVisible(false);
            setProgressVisible(false);

            tapButtonFragment.pauseTapping();
            counterFragment.resetValue();

            running = false;

            session = new TapTestSession(runCount);
            count = 0;
            runNumber = 1;
            currentRun = null;

            loadRecords();

            setMainMenuVisible(true);
            setRecordsVisible(true);
        } else {
            // From the main menu the status is marked "showMain" and the default back handling
            // runs.
            if (mainMenuShown) {//Wenn mainMenu sichtbar, dann zurueck zum Homescreen
                saveMainStatus(true);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__finger_tap_fit_test);

        // readFile returns defaultCountText itself when the file could not be read
        String tempRunCount = readFile("anzahlDurchlaeufe.txt");
        if (tempRunCount != defaultCountText) {
            this.runCount = Integer.parseInt(tempRunCount);
        }

        running = false;

        // The run count must be known before the session is built, and loadRecords must fill the
        // record fields before setRecordsVisible displays them below.
        session = new TapTestSession(runCount);
        count = 0;
        runNumber = 1;
        currentRun = null;

        loadRecords();

        mainMenuShown = true;

        tts = new TextToSpeech(this, this);

        // get references to the UI fragments
        bannerFragment = (Fragment_Banner1) getFragmentManager().findFragmentById(R.id.fragmentBanner1);
        mainMenuFragment = (Fragment_MainMenu) getFragmentManager().findFragmentById(R.id.fragment_mainmenu);
        instructionFragment = (Fragment_Anleitung) getFragmentManager().findFragmentById(R.id.fragment_Anleitung);
        tapButtonFragment = (Fragment_TapButton) getFragmentManager().findFragmentById(R.id.fragment_TapButton_Main);
        counterFragment = (Fragment_Counter) getFragmentManager().findFragmentById(R.id.fragment_Counter);
        recordsFragment = (Fragment_Rekorde) getFragmentManager().findFragmentById(R.id.fragment_rekorde);
        progressFragment = (Fragment_Testfortschritt) getFragmentManager().findFragmentById(R.id.fragment_testfortschritt);
        adFragment = (Fragment_Werbung) getFragmentManager().findFragmentById(R.id.fragment_werbung);

        // initial visibility of fragments
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Only the main menu, records and ad start visible. setRecordsVisible commits its own
        // transaction before this one.
        ft.hide(tapButtonFragment);
        ft.hide(counterFragment);
        ft.hide(instructionFragment);
        ft.hide(progressFragment);

        setRecordsVisible(true);
        ft.show(mainMenuFragment);
        ft.show(adFragment);
        ft.commit();

        progressBar = (ProgressBar) findViewById(R.id.progressBar_Counter);
        progressBarRing = (ProgressBar) findViewById(R.id.progressBarRing_Counter);
        // A maximum of 10 matches the whole seconds the countdown's onTick writes.
        progressBar.setMax(10);
        progressBarRing.setMax(10);

        // The start count read by loadRecords is incremented and stored, so a missing file makes
        // this count as start 1.
        appStartCount = String.valueOf(Integer.parseInt(appStartCount) + 1);
        writeFile("anzahlAppStarts.txt", String.valueOf(appStartCount));

        adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(adRequestFactory.buildAdRequest());

        Bundle extras = getIntent().getExtras();
        // Started with one of these control strings, the activity finishes at once. A missing
        // string makes equals throw, and the catch ignores it.
        if (extras != null) {
            try {
                String Kontrollstring = extras.getString("input_Kontrollstring");
                if (Kontrollstring.equals("Kontrolle_OK_naechster_durchlauf")) {
                    finish();
                }
                if (Kontrollstring.equals("Kontrolle_OK_show_FTFT_Level")) {
                    finish();
                }
            } catch (Exception e) {
            }
        }

        loadTutorialFlags();

        String statusMain = readFile("FTFT_status_main_activity.txt");
        // A stored "closeMain" ends the activity. A missing file reads as "0" and leads to the
        // tutorial check instead.
        if (statusMain.equals("closeMain")) {
            finish();
        } else {
            showTutorial();
        }

        // Preferences must be assigned before checkFirstRun reads them.
        preferences = this.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        checkFirstRun();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main__finger_tap_fit_test, menu);
        // The share item gets the current text. Keeping the menu lets loadRecords refresh the item
        // when the records change.
        updateShareIntent();
        ShareCompat.configureMenuItem(menu, R.id.item_teilen, shareProvider);
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // onPause, onStop and onDestroy all store "showMain", so a later start is not ended by the
        // status check.
        saveMainStatus(true);
        tts.shutdown();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                showSettingsDialog(runCount);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        saveMainStatus(true);
        adView.pause();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // A stored "closeMain" is replaced by "showMain" before finishing, so the next launch
        // proceeds normally.
        String statusMain = readFile("FTFT_status_main_activity.txt");
        if (statusMain.equals("closeMain")){
            saveMainStatus(true);
            finish();
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A launch intent without the control string leaves it null, so equals throws and
                // only the log line results.
                String Kontrollstring = extras.getString("input_Kontrollstring");
                if (Kontrollstring.equals("Kontrolle_OK_naechster_durchlauf")) {
                    saveMainStatus(true);
                    finish();
                }
                if (Kontrollstring.equals("Kontrolle_OK_show_FTFT_Level")) {
                    saveMainStatus(true);
                    finish();
                }
            }
        } catch (Exception err){
            Log.d("FTFT", "Couldnt load Data from Widget");
        }

        super.onResume();
        adView.resume();
    }

    @Override
    protected void onStop() {
        saveMainStatus(true);
        super.onStop();
    }

    public void stopSpeech() {
        tts.stop();
    }

    public void loadRecords() {
        // Each record file is parsed as a number and formatted to one decimal in the default
        // locale, e.g. "47.0" becomes "47,0" in a comma locale. A missing file reads as "0" and
        // gives 0.0. The no-record counters and the app-start count stay as raw text.
        maxLevel = String.format("%.1f", Double.parseDouble(readFile("FTFTLevel_MAX.txt")));
        minLevel = String.format("%.1f", Double.parseDouble(readFile("FTFTLevel_MIN.txt")));
        maxAverage = String.format("%.1f", Double.parseDouble(readFile("FTFTLevel_MAX_Durchschnitt.txt")));
        minAverage = String.format("%.1f", Double.parseDouble(readFile("FTFTLevel_MIN_Durchschnitt.txt")));
        noRecordBestCount = String.valueOf(readFile("anzahlKeinRekord_bester.txt"));
        noRecordWorstCount = String.valueOf(readFile("anzahlKeinRekord_schlechtester.txt"));
        appStartCount = String.valueOf(readFile("anzahlAppStarts.txt"));
        updateShareIntent();
        if (optionsMenu != null) {
            ShareCompat.configureMenuItem(optionsMenu, R.id.item_teilen, shareProvider);
        }
    }

    public void loadTutorialFlags() {
        newsShown = readFile(getString(R.string.dateiname_news_gezeigt));
        tappingShown = readFile("FTFT_tapping_gezeigt.txt");
    }

    public void updateShareIntent() {
        // The share text is built from the best level, so it is refreshed whenever loadRecords
        // runs.
        shareProvider = ShareCompat.IntentBuilder.from(this).setText(getString(R.string.share_mainmenu_anfang) + maxLevel + getString(R.string.share_mainmenu_ende)).setType("text/plain");
    }

    public void sendWidgetIntent() {
        if(!serviceStarted) {
            // The flag is set before sending, so a failed send is not retried. Any exception from
            // building or sending is ignored.
            serviceStarted = true;
            try {
                final PendingIntent pendingIntentWidget = createWidgetIntent(getApplicationContext());
                Intent i = new Intent();
                pendingIntentWidget.send(getApplicationContext(), 0, i);//Dienst FTFT_Widget_SERVICE starten
            } catch (Exception err){}
        }
    }

}
