/*
 * Checks the record rules directly instead of through taps. Sessions are built by hand from
 * TapTrial values, and updateRecords runs on an activity that has only been created, against the
 * files storeRecords has just written. Results are read back from those files, so each update call
 * relies on storeRecords overwriting every file that updateRecords reads. The last test covers how
 * the records fragment rounds the record level text.
 */
package vu.de.blueguardian.fingertapfittest;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vu.de.blueguardian.fingertapfittest.AppTestBase.read;
import static vu.de.blueguardian.fingertapfittest.AppTestBase.storeRecords;

/** The rules that the tap test rests on: the session, the records update and the record rounding. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds a finished session with one trial per value, numbered from 1 in order as recordTrial
     * requires; session(14) is a one-run session with average 14.
     */
    static TapTestSession session(int... values) {
        TapTestSession session = new TapTestSession(values.length);
        for (int i = 0; i < values.length; i++) {
            TapTrial trial = new TapTrial(i + 1);
            trial.setValue(values[i]);
            session.recordTrial(trial);
        }
        return session;
    }

    @Test
    public void sessionTakesTrialsInOrderUntilTheLastAndRoundsTheAverage() {
        TapTestSession session = new TapTestSession(2);
        // Trial 2 before trial 1 is refused, so trials enter only in sequence.
        session.recordTrial(new TapTrial(2));
        assertTrue(session.trials.isEmpty());
        session.recordTrial(new TapTrial(1));
        assertFalse(session.isFinished());
        session.recordTrial(new TapTrial(2));
        assertTrue(session.isFinished());
        // A trial beyond maxTrials is dropped, so the list stays at two.
        session.recordTrial(new TapTrial(3));
        assertEquals(2, session.trials.size());

        // (15 + 16 + 16) / 3 = 15.666… is expected to round to one decimal place, 15.7.
        assertEquals(15.7, session(15, 16, 16).getAverage(), 0);
    }

    /** Stores the records, starts the app, updates them with a session of this average. */
    static void update(String bestAverage, String best, String worstAverage, String bestCount, String worstCount, int average) throws Exception {
        storeRecords(bestAverage, best, worstAverage, bestCount, worstCount);
        // create() alone is enough for updateRecords, and it still counts as an app start, which
        // is why the first update finds anzahlAppStarts.txt at 1.
        Main_FingerTapFitTest main = Robolectric.buildActivity(Main_FingerTapFitTest.class).create().get();
        main.updateRecords(session(average));
    }

    @Test
    public void updateRecordsMovesTheBestAverage() throws Exception {
        update("10.0", "12.0", "5.0", "1", "1", 14);
        // 14 beats the record 12, so it becomes the record, the best average moves to (10 + 14) /
        // 2 = 12, the best counter resets and the worst counter stays at 1.
        assertEquals("14.0", read("FTFTLevel_MAX.txt"));
        assertEquals("12.0", read("FTFTLevel_MAX_Durchschnitt.txt"));
        assertEquals("0", read("anzahlKeinRekord_bester.txt"));
        assertEquals("1", read("anzahlKeinRekord_schlechtester.txt"));
        assertEquals("1", read("anzahlAppStarts.txt"));

        // At the limit the best average moves toward a lower result; the record stays.
        update("50.0", "60.0", "20.0", "2", "0", 40);
        assertEquals("60.0", read("FTFTLevel_MAX.txt"));
        // The counter at 2 pulls the best average to (50 + 40) / 2 = 45 and resets to 0.
        assertEquals("45.0", read("FTFTLevel_MAX_Durchschnitt.txt"));
        assertEquals("0", read("anzahlKeinRekord_bester.txt"));
    }

    @Test
    public void updateRecordsMovesTheWorstAverageOrCountsSessionsWithoutRecord() throws Exception {
        update("50.0", "60.0", "20.0", "0", "0", 15);
        // 15 is below the worst average 20, so it becomes MIN and the worst average moves to (20 +
        // 15) / 2 = 17.5, while no best record raises the best counter from 0 to 1.
        assertEquals("15.0", read("FTFTLevel_MIN.txt"));
        assertEquals("17.5", read("FTFTLevel_MIN_Durchschnitt.txt"));
        assertEquals("1", read("anzahlKeinRekord_bester.txt"));
        assertEquals("0", read("anzahlKeinRekord_schlechtester.txt"));

        update("50.0", "60.0", "20.0", "0", "1", 30);
        // 30 is neither below 20 nor above the best, so the worst average stays and both counters
        // rise.
        assertEquals("20.0", read("FTFTLevel_MIN_Durchschnitt.txt"));
        assertEquals("1", read("anzahlKeinRekord_bester.txt"));
        assertEquals("2", read("anzahlKeinRekord_schlechtester.txt"));

        // At the limit the worst average moves toward a higher result below the best; MIN stays.
        update("50.0", "60.0", "20.0", "0", "2", 30);
        assertEquals("0", read("FTFTLevel_MIN.txt"));
        // The worst counter at 2 moves the worst average to (20 + 30) / 2 = 25 and resets to 0.
        assertEquals("25.0", read("FTFTLevel_MIN_Durchschnitt.txt"));
        assertEquals("0", read("anzahlKeinRekord_schlechtester.txt"));

        // With no worst average stored yet it starts at 60, so a low below the best is a record.
        update("50.0", "60.0", null, "0", "0", 30);
        assertEquals("30.0", read("FTFTLevel_MIN.txt"));
        // (60 + 30) / 2 = 45.
        assertEquals("45.0", read("FTFTLevel_MIN_Durchschnitt.txt"));
    }

    @Test
    public void recordLevelShowsRoundedToAWholeNumber() {
        Main_FingerTapFitTest main = Robolectric.buildActivity(Main_FingerTapFitTest.class).setup().get();
        Fragment_Rekorde records = (Fragment_Rekorde) main.getFragmentManager().findFragmentById(R.id.fragment_rekorde);
        TextView shown = main.findViewById(R.id.textView_fragment_rekorde_rekordftftlevelanzeige);
        // A comma decimal is accepted and rounded to the nearest whole: 45,6 shows 46, 45.4 shows
        // 45, and text that is no number shows 0.
        records.setRecordLevelText("45,6");
        assertEquals("46", shown.getText().toString());
        records.setRecordLevelText("45.4");
        assertEquals("45", shown.getText().toString());
        records.setRecordLevelText("kein Wert");
        assertEquals("0", shown.getText().toString());
    }
}
