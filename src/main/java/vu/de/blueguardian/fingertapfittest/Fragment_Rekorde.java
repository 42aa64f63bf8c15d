package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**Dient dem Anzeigen der Rekorde: Durchschnitt der besten und der schlechtesten Tests sowie der Rekordwert
 *
 * Diese TextViews können von einer anderen Klasse angepasst werden.
 */
public class Fragment_Rekorde extends Fragment {


    /**
     * UI
     */
    private TextView topLevelText, lowLevelText, recordLevelText;

    private TextView bestTestHeader, lowestTestHeader;

    /**
     * Zeigt den Durchschnitt der besten Tests an
     **/
    public void setTopLevelText(String level) {
        topLevelText.setText(level);
        // bestTestHeader is assigned only in onCreateView. All setters here require the view to
        // exist.
        bestTestHeader.setText(Html.fromHtml("&#216") + (getString(R.string.top_ftftlevel)));
    }

    /**
     * Zeigt den Durchschnitt der schlechtesten Tests an
     **/
    public void setLowLevelText(String level) {

        lowLevelText.setText(level);
        lowestTestHeader.setText(Html.fromHtml("&#216") + getString(R.string.ueberschrift_low_ftft_level));
    }

    /**
     * Zeigt den Rekordwert ohne Nachkommastellen an
     * @param level Rekordwert als Text
     **/
    public void setRecordLevelText(String level) {

        // Text that cannot be parsed shows as 0.
        Double ftftmaxrekord = 0.0;
        try {
            // Commas are replaced so texts formatted in a comma locale still parse.
            ftftmaxrekord = Double.parseDouble(level.replace(',', '.'));
        }
        catch (NumberFormatException e) {
        } //Fehlerbehandlung

        // %.0f rounds half up. Example: "45,6" becomes 45.6 and shows as "46".
        level = String.format(Locale.getDefault(), "%.0f", ftftmaxrekord);
        recordLevelText.setText(level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_rekorde, container, false);   // Inflate the layout for this fragment

        bestTestHeader = (TextView) rootView.findViewById(R.id.textView_fragment_rekorde_ueberschrift_bestertest);
        topLevelText = (TextView) rootView.findViewById(R.id.textView_fragment_rekorde_topftftlevelanzeige);

        lowestTestHeader = (TextView) rootView.findViewById(R.id.textView_fragment_rekorde_ueberschrift_schlechtester_test);
        lowLevelText = (TextView) rootView.findViewById(R.id.textView_fragment_rekorde_lowftftlevelanzeige);

        recordLevelText = (TextView) rootView.findViewById(R.id.textView_fragment_rekorde_rekordftftlevelanzeige);



        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
