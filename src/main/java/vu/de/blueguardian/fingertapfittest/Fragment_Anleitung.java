/*
 * Builds the instructions screen: onCreateView inflates the layout, looks up four buttons and
 * gives each a click listener that calls one private method. Three of these methods load a title,
 * two headers and a body text from string resources and pass them, in that order, to the host
 * activity's showInfoDialog. The about method passes a single string to showAboutDialog instead.
 * The fragment shows no dialogs itself and keeps no state beyond the button references, which
 * exist only after onCreateView has run.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Klasse für die 4 Einführungsbuttons
 */
public class Fragment_Anleitung extends Fragment {


    /**
     * Buttons, mit denen die Dialoge mit Text zur App aufgerufen werden
     */
    private Button wozuButton, durchfuehrungButton, berechnungButton, aboutButton;


    /**
     * Zeigt den Dialog an, wozu die App dient
     **/
    private void showWozuDialog() {

        // The showInfoDialog calls cast getActivity()'s result to Main_FingerTapFitTest. Any other
        // type throws ClassCastException.
        String dialogfragment_wozu_titel = getActivity().getString(R.string.dialogfragment_wozu_titel);
        // Both header strings go to showInfoDialog as its second and third arguments, so their
        // order in the call decides where each one appears.
        String dialogfragment_wozu_header_text = getActivity().getString(R.string.dialogfragment_wozu_header_text);
        String dialogfragment_wozu_header2_text = getActivity().getString(R.string.dialogfragment_wozu_header2_text);
        String dialogfragment_wozu_text = getActivity().getString(R.string.dialogfragment_wozu_text);

        ((Main_FingerTapFitTest) getActivity()).showInfoDialog(dialogfragment_wozu_titel, dialogfragment_wozu_header_text, dialogfragment_wozu_header2_text, dialogfragment_wozu_text);
    }

    /**
     * Needs only one string resource. Like the info dialogs, it relies on the host activity being
     * Main_FingerTapFitTest.
     */
    private void showAbout() {
        ((Main_FingerTapFitTest) getActivity()).showAboutDialog(getActivity().getString(R.string.string_ueber));


    }

    /**
     * Same four-string pattern as showWozuDialog, using the dialogfragment_durchfuehrung
     * resources.
     */
    private void showDurchfuehrungDialog() {
        String dialogfragment_durchfuehrung_titel = getActivity().getString(R.string.dialogfragment_durchfuehrung_titel);
        String dialogfragment_durchfuehrung_header_text = getActivity().getString(R.string.dialogfragment_durchfuehrung_header_text);
        String dialogfragment_durchfuehrung_header2_text = getActivity().getString(R.string.dialogfragment_durchfuehrung_header2_text);
        String dialogfragment_durchfuehrung_text = getActivity().getString(R.string.dialogfragment_durchfuehrung_text);

        ((Main_FingerTapFitTest) getActivity()).showInfoDialog(dialogfragment_durchfuehrung_titel, dialogfragment_durchfuehrung_header_text, dialogfragment_durchfuehrung_header2_text, dialogfragment_durchfuehrung_text);
    }

    /**
     * Same pattern again with the dialogfragment_berechnung resources. A further info topic would
     * follow this shape and need one more button in onCreateView.
     */
    private void showBerechnungDialog() {
        String dialogfragment_berechnung_titel = getActivity().getString(R.string.dialogfragment_berechnung_titel);
        String dialogfragment_berechnung_header_text = getActivity().getString(R.string.dialogfragment_berechnung_header_text);
        String dialogfragment_berechnung_header2_text = getActivity().getString(R.string.dialogfragment_berechnung_header2_text);
        String dialogfragment_berechnung_text = getActivity().getString(R.string.dialogfragment_berechnung_text);

        ((Main_FingerTapFitTest) getActivity()).showInfoDialog(dialogfragment_berechnung_titel, dialogfragment_berechnung_header_text, dialogfragment_berechnung_header2_text, dialogfragment_berechnung_text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. Attaching here would make inflate return container instead of the new layout.
        View rootView = inflater.inflate(R.layout.fragment_anleitung, container, false);   // Inflate the layout for this fragment

        // Each id must exist in fragment_anleitung. A missing one yields null, and the
        // setOnClickListener call below then throws NullPointerException.
        wozuButton = (Button) rootView.findViewById(R.id.button_Anleitung_wozu_die_app);
        durchfuehrungButton = (Button) rootView.findViewById(R.id.button_Anleitung_Durchfuehrung);
        berechnungButton = (Button) rootView.findViewById(R.id.button_Anleitung_Berechnung);
        aboutButton = (Button) rootView.findViewById(R.id.button_Anleitung_About);


        // Each listener only forwards to its private method, so the dialog texts are read from
        // resources again on every click.
        wozuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWozuDialog();
            }
        });


        durchfuehrungButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDurchfuehrungDialog();
            }
        });
        berechnungButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBerechnungDialog();
            }
        });
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAbout();
            }
        });

        return rootView;
    }

    /**
     * Adds nothing to the superclass behaviour; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
