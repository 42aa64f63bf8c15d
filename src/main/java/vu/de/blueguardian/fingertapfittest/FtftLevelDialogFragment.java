/*
 * Shows the result of a tap test as a dialog with the level text, the best and worst stored
 * averages, and a progress bar placing the current average between them. Callers set the level
 * text and the average before the view is built, because onCreateView reads them once. When the
 * view is created, the dialog reads four stored values from the app's private files and formats
 * each to one decimal. OK and share stay disabled for three seconds. After that they hand off to
 * the hosting Main_FingerTapFitTest activity, which must be the host or the casts fail.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Diese Klasse ist erweitert die Klasse .DialogFragment
  */

public class FtftLevelDialogFragment extends DialogFragment {

    /**
     * Shown in the dialog and passed to shareText; set through setLevelText.
     */
    private String levelText = "";
    /**
     * Current session average, placed on the progress bar relative to the stored minimum and
     * maximum averages.
     */
    private double averageValue = 0;
    private TextView levelView;
    private Button okButton;
    private Button shareButton;
    CountDownTimer countDownTimer;

    /**
     * Start values used until loadLevelTexts overwrites the four level texts; initialCountText,
     * "0", is also what readFileText returns when a file can't be read.
     */
    double initialValue = 0;
    String initialValueText = String.valueOf(initialValue);
    int initialCount = 0;
    String initialCountText = String.valueOf(initialCount);
    double timeLimit = 60;
    String timeLimitText = String.valueOf(timeLimit);

    String maxLevelText = initialValueText;
    String minLevelText = initialValueText;
    String maxAverageText = initialValueText;
    String minAverageText = timeLimitText;
    int attemptLimit = 3;
    String attemptsText = initialCountText;
    String resultsText = initialCountText;

    /**
     * Uses the default locale, as String.format in loadLevelTexts does, so a text like "20,4"
     * written under a German locale parses back to 20.4.
     */
    NumberFormat numberFormat = NumberFormat.getNumberInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the texts and the progress bar below read maxAverageText and
        // minAverageText.
        loadLevelTexts();

        View v = inflater.inflate(R.layout.fragment_dialog_ftftlevel, container);
        levelView = v.findViewById(R.id.textView_dialog_ftftlevel_level);
        levelView.setText(levelText);



        TextView textViewTop = v.findViewById(R.id.textView_fragment_dialog_ftftlevel_anzeige_top);
        TextView textViewLow = v.findViewById(R.id.textView_fragment_dialog_ftftlevel_anzeige_low);
        textViewTop.setText(maxAverageText);
        textViewLow.setText(minAverageText);

        //Anzeige des Fortschritts im Ergebnis-Dialog
        ProgressBar progressBar = v.findViewById(R.id.progressBar_fragment_dialog_ftftlevel);
        try {
            double unterGrenze = numberFormat.parse(minAverageText).doubleValue();
            double obergrenze = numberFormat.parse(maxAverageText).doubleValue();
            // Both bounds are truncated before subtracting, e.g. a min of 20.4 and a max of 35.7
            // give a bar maximum of 35 - 20 = 15.
            progressBar.setMax((int) obergrenze - (int) unterGrenze);

            //------ Ergebnis abhängig vom Wert!!!
            int ergebnis = (int) (averageValue - unterGrenze);

            // An average below the stored minimum gives a negative value, so it is shown as an
            // empty bar.
            if (ergebnis < 0)
                ergebnis = 0;
            progressBar.setProgress(ergebnis);
        } catch (ParseException e) {
            // On a parse failure the bar keeps its layout defaults; the texts above are already
            // set.
            e.printStackTrace();
        }

        //------  Countdown zum Versteckten Button ---------------------------------
        okButton = v.findViewById(R.id.button_dialog_ftftlevel_ok);
        shareButton = v.findViewById(R.id.button_dialog_ftftlevel_share);

        // Both buttons stay off until the timer below finishes, so neither can be pressed in the
        // first three seconds.
        okButton.setEnabled(false);
        shareButton.setEnabled(false);
        // Runs 3000 ms with ticks every 1000 ms; the ticks do nothing and only onFinish matters.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                okButton.setEnabled(true);
                shareButton.setEnabled(true);
            }
        }.start();
        //------  Countdown zum Versteckten Button ENDE --------------------------------------------


        getDialog().setTitle("Finger Tap Fit Testergebnis");
        // Touching outside the dialog doesn't close it.
        getDialog().setCanceledOnTouchOutside(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Main_FingerTapFitTest) getActivity()).dismissLevelDialog();
            }
        });

        //Teilen-Event--------------------------
        shareButton.setOnClickListener(new View.OnClickListener() {
            // Shares levelText as it is at click time, not as it was when the view was built.
            @Override
            public void onClick(View view) {
                ((Main_FingerTapFitTest) getActivity()).shareText(levelText);
            }
        });

        return v;
    }

    /**
     * Must be called before the view is created, because onCreateView reads averageValue only once.
     */
    public void setAverageValue(double averageInput){
        averageValue = averageInput;
    }

    /**
     * Reads the four stored level files and rewrites each value with one decimal in the default
     * locale; a missing file yields 0, and a file whose text isn't a number makes
     * Double.parseDouble throw.
     */
    public void loadLevelTexts(){
        // update current Levels values
        maxLevelText = String.format("%.1f",  Double.parseDouble(readFileText("FTFTLevel_MAX.txt")));

        minLevelText = String.format("%.1f",  Double.parseDouble(readFileText("FTFTLevel_MIN.txt")));

        maxAverageText = String.format("%.1f",  Double.parseDouble(readFileText("FTFTLevel_MAX_Durchschnitt.txt")));

        minAverageText = String.format("%.1f",  Double.parseDouble(readFileText("FTFTLevel_MIN_Durchschnitt.txt")));
    }

    /**
     * Call before the view is created so the text is displayed; the share button reads the field
     * again when clicked.
     */
    public void setLevelText(String s){
        levelText = s;
    }

    /**
     * Reads the file from the app's private storage one char at a time with the platform default
     * charset and returns its full text, or "0" if opening or reading fails, discarding anything
     * read so far.
     */
    public String readFileText(String fileName){
        String data = "";
        int c;

        try {
            FileInputStream fis = getActivity().openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            while ((c = isr.read()) != -1) {
                data += (char) c;
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            data = initialCountText;
        } catch (IOException e) {
            e.printStackTrace();
            data = initialCountText;
        }

        return data;
    }


}
