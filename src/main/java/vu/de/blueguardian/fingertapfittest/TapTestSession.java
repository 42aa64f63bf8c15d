package vu.de.blueguardian.fingertapfittest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
* Ein TestSession-Objekt repräsentiert eine Menge von TapTest-Objekten -> Daten einer Messreihe
 *
*/
public class TapTestSession {

    int maxTrials;
    int currentTrial = 1;
    List<TapTrial> trials = new ArrayList<TapTrial>(); //Liste in die TapTrial Objekte gespeichert werden

    private boolean finished; // Sollte dies nur einmal hintereinander auf true so soll es keine Moeglichkeit geben zusätzliche Versuche durchzuführen

    /**
     * Konstruktor Methode
     * @param maxTrials Anzahl der Versuche
     */
    public TapTestSession(int maxTrials) {
        this.maxTrials = maxTrials; //Anzahl der maximalen Versuche
        finished = false; //Solange false, Wird auf true gesetzt sobald die Anzahl der Versuche erreicht ist
    }

    /**
     * Versuch in einer Liste speichern
     * @param trial TapTrial Objekt
     * @return Statusnachricht
     */
    public String recordTrial(TapTrial trial) {
        String rueckgabeMSG = "";

        // A trial is stored only if its number equals currentTrial, so trials must come in order
        // 1, 2, 3. A mismatch stores nothing and leaves currentTrial unchanged.
        if(currentTrial == trial.getNumber()){ // Überprüfung ob Versuche richtig reichenfolge übernommen wird
            rueckgabeMSG = "Rückgabe von setTestDurchlauf: " + "MSG0: Nummern stimmen ueberein!";

            if(currentTrial <= maxTrials && !finished){
                trials.add(trial);
                rueckgabeMSG = rueckgabeMSG + "MSG1: Testdurchlauf added!";

                // Storing trial number maxTrials sets finished. After that nothing more is added.
                if(currentTrial==maxTrials && !finished){ // Wenn Versuche aufgebraucht sind, Status auf true setzen
                    finished = true;
                    rueckgabeMSG = rueckgabeMSG + "MSG2: Es war der letzte Versuch!    ";
                }
                currentTrial++;
            }
            // After the last trial, currentTrial is maxTrials + 1, so a trial with that number
            // passes the number check but is still refused here.
            if(currentTrial>=maxTrials+2 || finished){ // Weitere Versuche ablehnen
                rueckgabeMSG = rueckgabeMSG + "MSG3: Weiterer Versuch wurde ABGELEHNT!";
            }
        }
        else {
            rueckgabeMSG = "Rückgabe von setTestDurchlauf: " + "FEHLER!!! Die Nummern stimmen nicht ueberein";
        }
        return rueckgabeMSG; // um mit der Nachricht wechseln oder behandeln zu können
    }

    public boolean isFinished(){
        return finished; // kann auf true(wahr) gesetzt werden
    }

    /**
     * Reads exactly maxTrials entries, so it needs a finished session. Before that, trials.get
     * throws IndexOutOfBoundsException.
     */
    public double getAverage(){     //return Durchschnitt der Fingertaps
        int sum = 0;

        for(int i=0; i<=maxTrials-1; i++){
            int currentValue = trials.get(i).getValue();
            sum = sum + currentValue;
        }

        // Example: a sum of 47 over 3 trials gives 15.666..., which rounds to 15.7.
        double zwischenWert = sum / (maxTrials*1.0);

        String formatted = String.format(Locale.getDefault(), "%.1f", zwischenWert);

        // Default-locale formatting may use a comma, which Double.parseDouble does not accept.
        formatted = formatted.replace(',', '.');

        double result = Double.parseDouble(formatted);

        return result;
    }
}
