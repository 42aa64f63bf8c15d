package vu.de.blueguardian.fingertapfittest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Dient als Hauptmenü, stellt also die 3 vom Start an auswählbaren Optionen zur Verfügung.
 */
public class Fragment_MainMenu extends Fragment {


    /**
     * Button für die Anleitung
     */
    private Button anleitungButton;

    /**
     * Methode, die das FTFT-Testfenster einblendet und das Menü auf unsichtbar setzt
     **/
    private void startTest(){

        //Hinweis nur bei den ersten App-Starts anzeigen:

        if (((Main_FingerTapFitTest) getActivity()).getAppStarts()<3) {
            ((Main_FingerTapFitTest) getActivity()).speak(getActivity().getString(R.string.String_der_test_beginnt_beim_ersten_tap));
            ((Main_FingerTapFitTest) getActivity()).showToast(getActivity().getString(R.string.String_der_test_beginnt_beim_ersten_tap) + " " + getActivity().getString(R.string.Hinweis_wird_3x_angezeigt));
        }
        //alte Elemente auf nicht sichtbar setzen:
        ((Main_FingerTapFitTest) getActivity()).setMainMenuVisible(false);
        ((Main_FingerTapFitTest) getActivity()).setRecordsVisible(false);

        //TapButton anzeigen
        ((Main_FingerTapFitTest) getActivity()).setTapButtonVisible(true);
        ((Main_FingerTapFitTest) getActivity()).resumeTapButton();

    }


    /**
     * Methode, die das Menü auf unsichtbar setzt und die Anleitung anzeigt
     **/
    private void showInstructions(){
        ((Main_FingerTapFitTest) getActivity()).setMainMenuVisible(false);
        ((Main_FingerTapFitTest) getActivity()).setRecordsVisible(false);
        ((Main_FingerTapFitTest) getActivity()).setInstructionVisible(true);
    }


    /**
     * Zeigt den Über-Dialog an
     */
    private void showAbout(){
        ((Main_FingerTapFitTest) getActivity()).showAboutDialog(getActivity().getString(R.string.string_ueber));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Only anleitungButton is kept in a field. The other buttons are needed only to attach
        // listeners.
        View rootView = inflater.inflate(R.layout.fragment_mainmenu, container, false);   // Inflate the layout for this fragment
        Button startButton = (Button) rootView.findViewById(R.id.button_Start);
        anleitungButton = (Button) rootView.findViewById(R.id.button_Anleitung);
        Button aboutButton = (Button) rootView.findViewById(R.id.button_about);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the menu. The tap button is shown ready for the first tap.
                startTest();

            }
        });
        anleitungButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the menu and records before showing the instructions, so only one panel is
                // visible.
                showInstructions();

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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
