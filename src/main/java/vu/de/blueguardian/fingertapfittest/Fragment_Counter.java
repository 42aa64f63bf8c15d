package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Fragment, das den Counter darstellt
 */
public class Fragment_Counter extends Fragment  {


    private TextView valueText;
    private ProgressBar progressBar, progressBarRing;

    /**
     * Setzt die Anzeige auf 0 zurück
     **/
    public void resetValue(){
        // valueText is assigned only in onCreateView. Calling this earlier throws
        // NullPointerException.
        valueText.setText(String.valueOf(0));
    }

    /**Zeigt den übergebenen Wert an
     * @param value anzuzeigender Wert
     **/
    public void setValue(int value) {
        // Same precondition as resetValue: the view must already be created.
        valueText.setText(String.valueOf(value));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // attachToRoot false, so only the inflated view is returned.
        View rootView = inflater.inflate(R.layout.fragment_counter, container, false);   // Inflate the layout for this fragment
        valueText = (TextView) rootView.findViewById(R.id.textView_Counter_Value);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_Counter);
        progressBarRing = (ProgressBar) rootView.findViewById(R.id.progressBarRing_Counter);
        return rootView;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
