/*
 * Lets the user pick how many test runs to do with a seek bar and reset the tutorials. The bar is
 * zero-based while the count starts at 1, so the two differ by one. OK passes the count to the
 * hosting Main_FingerTapFitTest through setRunCount. The reset button writes "false" into the news
 * and tapping tutorial flag files through the activity's writeFile.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingsDialogFragment extends DialogFragment {

    private TextView countView;
    /**
     * Run count shown in countView, one more than the seek bar's progress; set by setTestCount
     * before the view exists.
     */
    private int testCount;
    private SeekBar seekBar;
    private Button okButton;
    private Button resetTutorialButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dialog_settings, container);
        countView = v.findViewById(R.id.textView_Settings_Dialog_Anzahl_Durchlaeufe_ANZEIGER);
        seekBar = v.findViewById(R.id.seekBar_Settings_Dialog_Anzahl_Durchlaeufe);
        okButton = v.findViewById(R.id.button_Settings_Dialog_OKbutton);
        resetTutorialButton = v.findViewById(R.id.button_Settings_Dialog_reset_tutorial_button);

        getDialog().setTitle(getString(R.string.dialogfragment_settings_header_text));
        countView.setText(String.valueOf(testCount));
        // SeekBar zählt ab 0
        seekBar.setProgress(testCount - 1);

        // The listener is attached after the initial setProgress, so that call doesn't fire
        // onProgressChanged and testCount keeps the value given by setTestCount.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar_local, int i, boolean b) {
                // Progress 4 gives a count of 5; each change updates the shown count at once.
                testCount = i + 1;
                countView.setText(String.valueOf(testCount));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //hier nicht benötigt
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //hier nicht benötigt
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {

            // Reports the current count to the activity; nothing here dismisses the dialog.
            @Override
            public void onClick(View v) {
                ((Main_FingerTapFitTest) getActivity()).setRunCount(testCount);

            }
        });


        resetTutorialButton.setOnClickListener(new View.OnClickListener() {
            // Both flag files get the text "false", one named by a string resource and one by a
            // fixed file name.
            @Override
            public void onClick(View view) {


                // News Tutorial Datei:
                String filename = getString(R.string.dateiname_news_gezeigt);
                ((Main_FingerTapFitTest) getActivity()).writeFile(filename, String.valueOf(false));
                // Tapping Tutorial Datei:
                ((Main_FingerTapFitTest) getActivity()).writeFile("FTFT_tapping_gezeigt.txt", String.valueOf(false));

            }
        });


        // Touching outside the dialog doesn't close it.
        getDialog().setCanceledOnTouchOutside(false);
        return v;
    }

    /**
     * Must be called before the view is created, because onCreateView reads testCount to set the bar.
     */
    public void setTestCount(int count){
        testCount = count;
    }
}
