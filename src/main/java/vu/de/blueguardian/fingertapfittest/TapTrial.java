package vu.de.blueguardian.fingertapfittest;

/**
 *  TapTrial-Objekt repräsentiert einen einzelnen Wet-Finger-Tap-Test
 */
public class TapTrial {

    private boolean done;
    private int value;      // number of succesful fingertaps
    private long timeoutMs;
    private int number;     // execution number of this test

    // konstruktor
    public TapTrial(int n){ // argument n muss als testNr uebergeben werden
        // Must match the session's currentTrial, otherwise recordTrial rejects this trial. The
        // value stays 0 until setValue.
        number = n;
        timeoutMs = 10;
        done = false;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newResult) {
        value = newResult;
    }

    public int getNumber() {
        return number;
    }



}
