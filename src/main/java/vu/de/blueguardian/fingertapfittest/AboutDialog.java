/*
 * Shows a modal about box whose scrollable body text is whatever setDescription stored before the
 * view was built. onCreateView inflates the layout, fills and wires the views, and titles the
 * dialog. Touching outside does not close it: OK asks the hosting Main_FingerTapFitTest to dismiss
 * it, and the contact button opens the vendor's contact page in a browser.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class AboutDialog extends DialogFragment {

    private Button okButton, contactButton;
    private TextView descriptionView;
    /**
     * Starts empty, so the about box shows no text if setDescription is never called.
     */
    private String description = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.fragment_dialog_about, container);

        descriptionView = (TextView) v.findViewById(R.id.textView_dialog_about_beschreibung1);
        // The text is read only here, so setDescription must run before the dialog is shown; later
        // calls do not update a visible dialog.
        descriptionView.setText(description);

        okButton = (Button) v.findViewById(R.id.button_dialog_about_ok);
        contactButton = (Button) v.findViewById(R.id.button_dialog_about_kontaktformular);

        descriptionView.setMovementMethod(new ScrollingMovementMethod());

        getDialog().setTitle("About Finger Tap Fit Test");
        // The user has to press OK to leave, since outside touches are ignored.
        getDialog().setCanceledOnTouchOutside(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            // The cast throws ClassCastException unless getActivity() returns a
            // Main_FingerTapFitTest.
            public void onClick(View v) {
                ((Main_FingerTapFitTest) getActivity()).dismissAboutDialog();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Open Apps Contact web site
                Intent i = new Intent();
                // The browsable category with ACTION_VIEW lets a browser open the https address.
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.appvendor.example/contact"));
                startActivity(i);
            }
        });

        return v;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
