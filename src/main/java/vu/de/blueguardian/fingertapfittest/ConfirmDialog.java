package vu.de.blueguardian.fingertapfittest;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Confirmation dialog whose button unlocks after a delay. Confirming shows the host's tap button
 * ready for the first tap of the next run.
 */
public class ConfirmDialog extends DialogFragment {

    private Button confirmButton;
    private TextView messageView;
    private String message = "";
    CountDownTimer timer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.fragment_dialog_bestaetigen, container);

        messageView = (TextView) v.findViewById(R.id.textView_Dialog);
        // The message is applied only once here, so setMessage must come first.
        messageView.setText(message);

        confirmButton = (Button) v.findViewById(R.id.button_dialogbestaetigen);
        // Disabled until the timer ends, so the message stays up at least 3 seconds before it can
        // be confirmed.
        confirmButton.setEnabled(false);
        // Button für 3 Sekunden sperren
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                // Runs after 3000 ms. The 1000 ms ticks do nothing.
                confirmButton.setEnabled(true);
            }

        }.start();


        getDialog().setTitle("Finger Tap Fit Test");
        getDialog().setCanceledOnTouchOutside(false);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            // Order on confirm: dismiss, show the tap button, then unpause it.
            public void onClick(View v) {
                ((Main_FingerTapFitTest) getActivity()).dismissConfirmDialog();
                ((Main_FingerTapFitTest) getActivity()).setTapButtonVisible(true);
                ((Main_FingerTapFitTest) getActivity()).resumeTapButton();
            }
        });

        return v;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
