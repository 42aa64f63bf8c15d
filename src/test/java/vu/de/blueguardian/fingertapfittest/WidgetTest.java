/*
 * Plays the home screen and the system around the app widget. Robolectric's AppWidgetManager
 * shadow creates and renders the widget, and deliver() hands every service intent the widget's
 * clicks start to one FTFT_Widget_SERVICE, which updates the views read back through widget().
 * Dialog activities the service starts are found by control string and launched through the
 * manifest. The rekord tests repeat RulesTest's record cases on the service, which moves an
 * average once its counter is at 3 where updateRecords does at 2.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the widget test, with Robolectric's AppWidgetManager as the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTestBase {

    /**
     * Created from the first delivered intent and then reused, so its state carries across clicks
     * as one running service's would.
     */
    FTFT_Widget_SERVICE service;
    /**
     * Raised on each delivery so every onStartCommand gets a new start id.
     */
    int startId;
    int widgetId;

    /** Hands each started service intent to the service, as Android would. */
    void deliver() {
        // Loops until the queue is empty, so intents queued while one is being handled are
        // delivered in the same call.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(FTFT_Widget_SERVICE.class, intent).create().get();
            }
            service.onStartCommand(intent, 0, ++startId);
        }
        idle(0);
    }

    View widget() {
        // Reads the view the shadow manager holds for widgetId.
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widgetId);
    }

    void tapWidget(int n) {
        for (int i = 0; i < n; i++) {
            // The click runs the button's pending intent, which queues a service start that
            // deliver hands over.
            widget().findViewById(R.id.button1_Widget).performClick();
            deliver();
        }
    }

    String counter() {
        return ((TextView) widget().findViewById(R.id.textView_Counter_Value_WIDGET)).getText().toString();
    }

    @Test
    public void widgetRunsATestOfTwoRuns() throws Exception {
        write("anzahlDurchlaeufe.txt", "2");
        // createWidget binds a new id to FTFT_Widget with this layout and returns it.
        widgetId = shadowOf(AppWidgetManager.getInstance(app())).createWidget(FTFT_Widget.class, R.layout.ftft_widget);
        // Intents without a widget id update id 0, which a home screen ignores; Robolectric's needs it bound.
        shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(0, new ComponentName(app(), FTFT_Widget.class));
        // Delivers any service start the widget queued when it was created.
        deliver();
        tapWidget(7);
        assertEquals("7", counter());
        idle(10);
        tapWidget(3);
        // Once the first run has ended, the counter shows 0 again.
        assertEquals("0", counter());

        // Outside the main screen, the next-run confirmation comes as a dialog activity instead of
        // a fragment.
        Activity next = launch(findStarted("Kontrolle_OK_naechster_durchlauf"));
        assertEquals("Durchlauf Nr. 1 fertig. Bereitmachen für Durchlauf Nr. 2",
                ((TextView) next.findViewById(R.id.textView_Dialog_Activity)).getText().toString());
        Button ok = next.findViewById(R.id.button_dialogbestaetigen_Dialog_Activity);
        assertFalse(ok.isEnabled());
        // While the widget test runs, a main activity that is created finishes at once.
        assertTrue(Robolectric.buildActivity(Main_FingerTapFitTest.class).create().get().isFinishing());
        idle(3);
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertTrue(next.isFinishing());
        // OK finishes the dialog activity and stores showMain as the main status.
        assertEquals("showMain", read("FTFT_status_main_activity.txt"));
        // Hands the service any start the OK button queued, so run 2 can begin.
        deliver();
        tapWidget(9);
        assertEquals("9", counter());
        idle(10);

        // The records match MainScreenTest's two-run test with the same taps.
        assertEquals("8.0", read("FTFTLevel_MAX.txt"));
        assertEquals("4.0", read("FTFTLevel_MAX_Durchschnitt.txt"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("8.0"));
        Activity level = launch(findStarted("Kontrolle_OK_show_FTFT_Level"));
        assertEquals("8.0", ((TextView) level.findViewById(R.id.textView_dialog_Activity_ftftlevel_level)).getText().toString());
        assertEquals("4.0", ((TextView) level.findViewById(R.id.textView_dialog_Activity_ftftlevel_anzeige_top)).getText().toString());
        // With no worst average stored, the level dialog shows 0.0 as its low.
        assertEquals("0.0", ((TextView) level.findViewById(R.id.textView_dialog_Activity_ftftlevel_anzeige_low)).getText().toString());
        idle(3);
        level.findViewById(R.id.button_dialog_Activity_ftftlevel_share).performClick();
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).contains("8.0"));
        level.findViewById(R.id.button_dialog_Activity_ftftlevel_ok).performClick();
        assertTrue(level.isFinishing());
        // Once the level dialog is closed, a main activity no longer finishes at once.
        assertFalse(Robolectric.buildActivity(Main_FingerTapFitTest.class).create().get().isFinishing());
    }

    /** Stores the records, loads them into the service and updates them with a session of this average. */
    void rekord(String bestAverage, String best, String worstAverage, String bestCount, String worstCount, int average) throws Exception {
        storeRecords(bestAverage, best, worstAverage, bestCount, worstCount);
        // A new service for each call; anzeigerekorde is called first to load the stored records
        // before rekord compares the session with them.
        FTFT_Widget_SERVICE service = Robolectric.buildService(FTFT_Widget_SERVICE.class).create().get();
        service.anzeigerekorde();
        service.rekord(RulesTest.session(average));
    }

    @Test
    public void rekordMovesTheBestAverage() throws Exception {
        rekord("10.0", "12.0", "5.0", "1", "1", 14);
        // As in updateRecords: 14 becomes the record and the best average moves to (10 + 14) / 2 =
        // 12.
        assertEquals("14.0", read("FTFTLevel_MAX.txt"));
        assertEquals("12.0", read("FTFTLevel_MAX_Durchschnitt.txt"));
        assertEquals("0", read("anzahlKeinRekord_bester.txt"));
        assertEquals("1", read("anzahlKeinRekord_schlechtester.txt"));

        // With the counter at filter_count the best average moves toward a lower result.
        rekord("50.0", "60.0", "20.0", "3", "0", 40);
        assertEquals("60.0", read("FTFTLevel_MAX.txt"));
        // (50 + 40) / 2 = 45, and the counter resets.
        assertEquals("45.0", read("FTFTLevel_MAX_Durchschnitt.txt"));
        assertEquals("0", read("anzahlKeinRekord_bester.txt"));
    }

    @Test
    public void rekordMovesTheWorstAverageOrCountsTestsWithoutRecord() throws Exception {
        rekord("50.0", "60.0", "20.0", "0", "0", 15);
        assertEquals("15.0", read("FTFTLevel_MIN.txt"));
        // 15 becomes MIN and the worst average moves to (20 + 15) / 2 = 17.5.
        assertEquals("17.5", read("FTFTLevel_MIN_Durchschnitt.txt"));
        assertEquals("1", read("anzahlKeinRekord_bester.txt"));
        assertEquals("0", read("anzahlKeinRekord_schlechtester.txt"));

        rekord("50.0", "60.0", "20.0", "1", "2", 30);
        // Counters 1 and 2 rise to 2 and 3 without moving anything, below the service's limit.
        assertEquals("20.0", read("FTFTLevel_MIN_Durchschnitt.txt"));
        assertEquals("2", read("anzahlKeinRekord_bester.txt"));
        assertEquals("3", read("anzahlKeinRekord_schlechtester.txt"));

        rekord("50.0", "60.0", "20.0", "0", "3", 30);
        // The worst counter at 3 moves the worst average to (20 + 30) / 2 = 25 and resets.
        assertEquals("0", read("FTFTLevel_MIN.txt"));
        assertEquals("25.0", read("FTFTLevel_MIN_Durchschnitt.txt"));
        assertEquals("0", read("anzahlKeinRekord_schlechtester.txt"));

        // With no worst average stored yet it starts at 60, so a low below the best is a record.
        rekord("50.0", "60.0", null, "0", "0", 30);
        assertEquals("30.0", read("FTFTLevel_MIN.txt"));
        // (60 + 30) / 2 = 45.
        assertEquals("45.0", read("FTFTLevel_MIN_Durchschnitt.txt"));
    }

    @Test
    public void levelDialogShowsProgressBetweenTheAverages() throws Exception {
        write("FTFTLevel_MAX_Durchschnitt.txt", "12.7");
        write("FTFTLevel_MIN_Durchschnitt.txt", "3.4");
        for (double level : new double[]{8.9, 2.0}) {
            // Builds the intent the service would send, by action and extras, and starts
            // Dialog_Activity_Allgemein with it directly.
            Intent intent = new Intent("vu.de.blueguardian.fingertapfittest.Dialog_Activity_Allgemein")
                    .putExtra("input_Kontrollstring", "Kontrolle_OK_show_FTFT_Level")
                    .putExtra("input_String", String.valueOf(level))
                    .putExtra("ftft_level_double", level);
            ProgressBar bar = Robolectric.buildActivity(Dialog_Activity_Allgemein.class, intent).setup().get()
                    .findViewById(R.id.progressBar_dialog_Activity_ftftlevel);
            assertEquals(9, bar.getMax());
            // With 12.7 and 3.4 stored, a level of 8.9 shows 5 of 9, and a level of 2.0, below the
            // worst average, shows 0.
            assertEquals(level > 3.4 ? 5 : 0, bar.getProgress());
        }
    }
}
