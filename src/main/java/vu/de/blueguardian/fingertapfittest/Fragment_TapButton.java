package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Fragment mit dem Tap-Button: zählt die Taps und meldet sie an die Hauptaktivität.
 * Der erste Tap startet die Runde.
 */
public class Fragment_TapButton extends Fragment {


    /**
     * Anzahl der erkannten Taps in der laufenden Runde
     **/
    int tapCount;

    /**
     * Methode für das Zählen der Taps
     **/
    private void registerTap() {

        // While paused, taps are ignored completely, including the first one, which therefore does
        // not start a round.
        if (tapPaused) {
            return;
        }
        if (firstTap) {
            firstTap = false;
            startRound();

        }//if Abfrage für ersten Tap

        // startRound has reset tapCount, so the tap that starts the round counts as 1.
        tapCount++; //erhöht den Zähler, da ein Klick stattgefunden hat
        ((Main_FingerTapFitTest)getActivity()).updateCount(tapCount);
    }

    /**
     * Erstellt die Ansicht und verbindet den Button mit dem Zählen der Taps
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Counters reset on each view creation. tapPaused is not reset here, so the pause state
        // survives.
        tapCount = 0;
        firstTap = true;
        resultShown = false;
        View rootView = inflater.inflate(R.layout.fragment_tap_button, container, false);   // Inflate the layout for this fragment
        ImageButton tapButton = (ImageButton) rootView.findViewById(R.id.imageButton_tapbutton);
        tapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tap button's id is counted.
                switch (view.getId()) {
                    case R.id.imageButton_tapbutton:
                        registerTap();
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    } //onCreateView-Methode Ende

    /**
     * Startet die Runde und blendet Counter und Fortschritt ein
     **/
    public void startRound() {
        tapCount = 0;
        ((Main_FingerTapFitTest)getActivity()).setRunning(true);
        // resultShown makes counter and progress appear only once until reset clears it.
        if (!resultShown) {
            resultShown = true;
            //Anzeige des Counters:
            ((Main_FingerTapFitTest)getActivity()).setCounterVisible(resultShown);
            ((Main_FingerTapFitTest)getActivity()).setProgressVisible(resultShown);
        }
    }



    private boolean firstTap;
    private boolean tapPaused = true;

    /**
     * Methodenduo, um den TapButton wieder freizuschalten, oder ihn zu sperren, damit bei einem Klick nichts passiert
     **/
    public void resumeTapping(){
        tapPaused = false;

    }

    boolean resultShown;

    /**
     * Setzt Zähler und Anzeige zurück
     **/
    public void reset() {
        tapCount = 0;
        // firstTap makes the next tap start a new round. reset leaves the pause state unchanged.
        firstTap = true;
        resultShown = false;
        ((Main_FingerTapFitTest)getActivity()).setCounterVisible(resultShown);
        ((Main_FingerTapFitTest)getActivity()).setProgressVisible(resultShown);
    }

    public void pauseTapping(){
        tapPaused = true;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
