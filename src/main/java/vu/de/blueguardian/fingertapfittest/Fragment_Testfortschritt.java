/*
 * Shows two number texts and a progress bar for the running test, and the top number is also
 * parsed to set the bar's maximum, so setProgress values are measured against it. The setters use
 * views found in onCreateView, so that must have run first.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

public class Fragment_Testfortschritt extends Fragment {

    private TextView topText;
    private TextView lowText;
    private ProgressBar progressBar;
    NumberFormat numberFormat = NumberFormat.getNumberInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_testfortschritt, container, false);
        topText = (TextView) view.findViewById(R.id.textView_fragment_testfortschritt_anzeige_top);
        lowText = (TextView) view.findViewById(R.id.textView_fragment_testfortschritt_anzeige_low);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_fragment_testfortschritt);
        return view;
    }

    public void setTopText(String number) {
        topText.setText(number);
        // The text is shown before parsing, so it appears even when it cannot be read as a number.
        double doubleValue = 0;
        try {
            // the displayed number is also used as the maximum of the progress bar
            doubleValue = numberFormat.parse(number).doubleValue();
            // The cast truncates: in a comma-decimal locale "45,7" parses to 45.7 and sets the
            // maximum to 45. Text that does not parse leaves the earlier maximum in place.
            progressBar.setMax((int) doubleValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public void setLowText(String number) {
        lowText.setText(number);
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
