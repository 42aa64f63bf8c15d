/*
 * Shared fixture for the Robolectric tests. Static helpers reach the application's private files
 * directory and the main looper, and instance helpers drive the one Main_FingerTapFitTest held in
 * main, so start() must run before any helper that reads main. Every action ends by idling the
 * main looper, so posted work, dialogs and fragment transactions have settled before a test
 * asserts. Started activity intents are queued by the shadow application and consumed one at a
 * time, so a helper that reads them changes what later calls see.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user and the system would: starts, clicks, the clock, files and started intents. */
public abstract class AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String read(String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        // Returns null, not an empty string, when the file is absent, so tests can assert that
        // nothing was written.
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
    }

    static void write(String name, String text) throws Exception {
        // Creates the file or overwrites its whole content.
        Files.write(new File(app().getFilesDir(), name).toPath(), text.getBytes());
    }

    static void idle(int seconds) {
        // Runs what is due now, then advances the fake clock by the given seconds so delayed
        // messages that fall due run as well; idle(0) only drains pending work.
        ShadowLooper.idleMainLooper();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Stores the records files that the app and the widget read (no worst record yet; a null worst average, no file). */
    static void storeRecords(String bestAverage, String best, String worstAverage, String bestCount, String worstCount) throws Exception {
        // The lowest single result always starts at zero here.
        write("FTFTLevel_MIN.txt", "0");
        write("FTFTLevel_MAX_Durchschnitt.txt", bestAverage);
        write("FTFTLevel_MAX.txt", best);
        // Deleting the file instead of writing a value lets tests cover the case of no stored
        // worst average.
        if (worstAverage == null) {
            app().deleteFile("FTFTLevel_MIN_Durchschnitt.txt");
        } else {
            write("FTFTLevel_MIN_Durchschnitt.txt", worstAverage);
        }
        write("anzahlKeinRekord_bester.txt", bestCount);
        write("anzahlKeinRekord_schlechtester.txt", worstCount);
    }

    Main_FingerTapFitTest main;

    /**
     * Runs before each test and marks the first run as done, so the consent dialog stays away
     * unless a test clears the preferences itself.
     */
    @Before
    public void agreed() {
        app().getSharedPreferences("localPreferences", 0).edit().putBoolean("isFirstRun", false).commit();
    }

    Main_FingerTapFitTest start() {
        // Each call builds a new activity and replaces main; the previous one is not destroyed,
        // and files carry over between starts.
        main = Robolectric.buildActivity(Main_FingerTapFitTest.class).setup().get();
        idle(0);
        return main;
    }

    View view(int id) {
        return main.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle(0);
    }

    View dialog(String tag) {
        Fragment dialog = main.getFragmentManager().findFragmentByTag(tag);
        // null when no fragment has this tag, which tests use to check that a dialog was
        // dismissed.
        return dialog == null ? null : dialog.getView();
    }

    void clickIn(String tag, int id) {
        // Expects the dialog to be showing; if it is not, dialog(tag) is null and this throws.
        dialog(tag).findViewById(id).performClick();
        idle(0);
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    boolean shown(int fragmentId) {
        return main.getFragmentManager().findFragmentById(fragmentId).isVisible();
    }

    void taps(int n) {
        for (int i = 0; i < n; i++) {
            // Each tap idles only for zero seconds, so the fake clock does not move between taps.
            click(R.id.imageButton_tapbutton);
        }
    }

    Intent nextStarted() {
        // Removes and returns the oldest queued intent, or null once the queue is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String resolvedClass(Intent intent) {
        return app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Takes all started activity intents; returns the last with this control string. */
    Intent findStarted(String kontrollstring) {
        Intent found = null;
        // Drains the whole queue, so intents after a match are lost to later nextStarted calls,
        // and of two matches the later one wins.
        for (Intent started; (started = nextStarted()) != null; ) {
            if (kontrollstring.equals(started.getStringExtra("input_Kontrollstring"))) {
                found = started;
            }
        }
        return found;
    }

    /** Launches the activity that the intent resolves to through the manifest, as Android would. */
    static Activity launch(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(resolvedClass(intent)).asSubclass(Activity.class), intent).setup().get();
        idle(0);
        return activity;
    }

    void openSettings() {
        // Fakes a tap on the settings item: the menu is inflated through the activity's own
        // onCreateOptionsMenu, then the item is handed to onOptionsItemSelected.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        idle(0);
    }
}
