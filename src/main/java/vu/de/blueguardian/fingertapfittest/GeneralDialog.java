/*
 * Shows a reusable modal dialog whose title, two headers, body and OK label are set through
 * setters before it is shown, then copied into the views in onCreateView. The firstRun flag
 * changes what both buttons do. In normal mode OK dismisses the dialog and stops speech, and the
 * second button reads the texts aloud through the host activity. In first-run mode the second
 * button opens the privacy page instead, and OK also stores isFirstRun as false in the
 * "localPreferences" shared preferences before asking the host to show the tutorial.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class GeneralDialog extends DialogFragment {

    private Button okButton;
    private Button voiceButton;

    private TextView headerView;
    private String header;
    private TextView header2View;
    private String header2;
    private TextView bodyView;
    private String body;
    private String title;
    /**
     * Starts empty, unlike the other texts, so the OK button has a blank label unless
     * setButtonText is called.
     */
    private String buttonText = "";
    private Boolean shownFlag = false;
    private Boolean firstRun = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.fragment_dialog_allgemeiner_dialog, container);

        headerView = (TextView) v.findViewById(R.id.textView_Allgemeiner_Dialog_Header);
        header2View = (TextView) v.findViewById(R.id.textView_Allgemeiner_Dialog_Header2);
        bodyView = (TextView) v.findViewById(R.id.textView_Allgemeiner_Dialog_text);
        okButton = (Button) v.findViewById(R.id.button_Allgemeiner_Dialog_OKbutton);
        voiceButton = (Button) v.findViewById(R.id.button_Allgemeiner_Dialog_Vorlesen);

        bodyView.setMovementMethod(new ScrollingMovementMethod());

        // Texts are applied only while the view is built, so setters called after showing have no
        // effect on the visible dialog.
        getDialog().setTitle(title);
        headerView.setText (header);
        header2View.setText(header2);
        bodyView.setText(body);
        okButton.setText(buttonText);

        // OK-Button schließt den Dialog:
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // In first-run mode the preference is written with commit(), which saves
                // synchronously, before showTutorial runs, so the first-run state is already
                // cleared when the tutorial starts.
                if (firstRun){
                    ((Main_FingerTapFitTest) getActivity()).dismissGeneralDialog();
                    ((Main_FingerTapFitTest) getActivity()).stopSpeech();
                    // Erstes Laden auf false stellen:
                    getActivity().getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.isFirstRun), false).commit();
                    ((Main_FingerTapFitTest) getActivity()).showTutorial();
                }else{
                    ((Main_FingerTapFitTest) getActivity()).dismissGeneralDialog();
                    ((Main_FingerTapFitTest) getActivity()).stopSpeech();
                }

            }
        });

        // Text-to-Speech über Speechbutton:
        voiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The same flag that changes OK decides whether this button opens the privacy page
                // or reads the texts aloud. When reading, a field never set appears as "null" in
                // the joined string, because Java concatenation turns null into that word.
                if (firstRun){
                    // Öffne Datenschutz Website
                    Intent i = new Intent();
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://www.appvendor.example/privacy-policy"));
                    startActivity(i);
                }else{
                    // Vorlesen
                    String text = title + ". . " + header + ". . " + header2 + ". ." + body;
                    ((Main_FingerTapFitTest) getActivity()).speak(text);
                }

            }
        });

        // Set the name of the button
        if (firstRun){
            // The label is chosen to match the action that the listener above selects with the
            // same flag.
            voiceButton.setText(getString(R.string.datenschutz));
        }else{
            voiceButton.setText(getString(R.string.buttontext_button_vorlesen));
        }


        return v;
    }
    public void setShownFlag(Boolean shownFlag) { this.shownFlag = shownFlag;}
    /**
     * Must be set before the dialog is shown, because onCreateView reads it both for the labels
     * and, through the listeners, for the button actions.
     */
    public void setFirstRun(Boolean firstRun_) { firstRun = firstRun_; }
    public void setTitle2(String title) { this.title = title; }
    public void setHeader(String h) { header = h; }
    public void setHeader2(String h) { header2 = h; }
    public void setBody(String b) { body = b; }
    public void setButtonText(String button_Text) { buttonText = button_Text; }
}
