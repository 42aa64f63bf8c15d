/*
 * Drives Main_FingerTapFitTest only through its views, its dialog fragments found by tag, the
 * options menu and files in the app's files directory, then checks what the user sees and what the
 * app stored or started. Each test builds its own activity with start(), beginning from the
 * consent flag set in AppTestBase unless it clears it. Timed behaviour such as dialog buttons that
 * unlock later is checked by advancing Robolectric's clock with idle.
 */
package vu.de.blueguardian.fingertapfittest;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 8 of the main screen, driven through its views as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    @Test
    public void firstStartAsksForConsentThenOpensNews_laterStartsDoNot() throws Exception {
        // Clears the flag that agreed() set, so this start counts as the first run.
        app().getSharedPreferences("localPreferences", 0).edit().clear().commit();
        start();
        // With no records stored, the menu and records fragments are visible, the tap fragment is
        // hidden and the top level reads 0.0.
        assertTrue(shown(R.id.fragment_mainmenu) && shown(R.id.fragment_rekorde));
        assertFalse(shown(R.id.fragment_TapButton_Main));
        assertEquals("0.0", text(main.getWindow().getDecorView(), R.id.textView_fragment_rekorde_topftftlevelanzeige));
        // The app counts its starts in a file, and this first start writes 1.
        assertEquals("1", read("anzahlAppStarts.txt"));
        View consent = dialog("DialogFragment_Dialog_Allgemein");
        assertEquals("Zustimmen", text(consent, R.id.button_Allgemeiner_Dialog_OKbutton));

        // The read-aloud button of the consent dialog opens the privacy policy page as a view
        // intent.
        clickIn("DialogFragment_Dialog_Allgemein", R.id.button_Allgemeiner_Dialog_Vorlesen);
        assertEquals("https://www.appvendor.example/privacy-policy", nextStarted().getDataString());
        // Empties the queue so the next nextStarted returns only what the agree button starts.
        while (nextStarted() != null) {
        }
        // Agreeing dismisses the dialog, stores isFirstRun as false and starts the news tutorial,
        // which resolves to Tutorial_Activity_transparent.
        clickIn("DialogFragment_Dialog_Allgemein", R.id.button_Allgemeiner_Dialog_OKbutton);
        assertNull(dialog("DialogFragment_Dialog_Allgemein"));
        assertFalse(app().getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
        Intent news = nextStarted();
        assertEquals("Kontrolle_OK_show_news", news.getStringExtra("input_Kontrollstring"));
        assertEquals(Tutorial_Activity_transparent.class.getName(), resolvedClass(news));

        // A second start on the same files shows no consent dialog and raises the start counter to
        // 2.
        start();
        assertNull(dialog("DialogFragment_Dialog_Allgemein"));
        assertEquals("2", read("anzahlAppStarts.txt"));
    }

    @Test
    public void tapTestOfTwoRunsRecordsAndShowsTheLevel() throws Exception {
        // Two runs per test instead of the default, which the settings test shows as 3.
        write("anzahlDurchlaeufe.txt", "2");
        start();
        click(R.id.button_Start);
        // Start hides the menu and records and shows the tap button.
        assertFalse(shown(R.id.fragment_mainmenu) || shown(R.id.fragment_rekorde));
        assertTrue(shown(R.id.fragment_TapButton_Main));
        taps(7);
        assertEquals("7", text(view(R.id.fragment_Counter), R.id.textView_Counter_Value));
        // Ten seconds pass with no taps; by the time the next three taps are in, the confirmation
        // dialog for run 2 is up.
        idle(10);
        taps(3);

        View confirm = dialog("DialogFragment_Dialog_Bestaetigen");
        assertEquals("Durchlauf Nr. 1 fertig. Bereitmachen für Durchlauf Nr. 2", text(confirm, R.id.textView_Dialog));
        Button ok = confirm.findViewById(R.id.button_dialogbestaetigen);
        // OK stays disabled until three seconds have passed.
        assertFalse(ok.isEnabled());
        idle(3);
        assertTrue(ok.isEnabled());
        clickIn("DialogFragment_Dialog_Bestaetigen", R.id.button_dialogbestaetigen);
        assertNull(dialog("DialogFragment_Dialog_Bestaetigen"));
        assertTrue(shown(R.id.fragment_TapButton_Main));
        taps(9);
        idle(10);

        // After both runs the files hold a best average of 4.0 and a record of 8.0, and the toast
        // and the level dialog show the same 8.0.
        assertEquals("4.0", read("FTFTLevel_MAX_Durchschnitt.txt"));
        assertEquals("8.0", read("FTFTLevel_MAX.txt"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("8.0"));
        assertEquals("8.0", text(dialog("DialogFragment_Dialog_FTFTLevel"), R.id.textView_dialog_ftftlevel_level));
        assertTrue(shown(R.id.fragment_mainmenu) && shown(R.id.fragment_rekorde));
        assertEquals("4.0", text(view(R.id.fragment_rekorde), R.id.textView_fragment_rekorde_topftftlevelanzeige));
        // The record field shows the record rounded to a whole number, so 8.0 appears as 8.
        assertEquals("8", text(view(R.id.fragment_rekorde), R.id.textView_fragment_rekorde_rekordftftlevelanzeige));
    }

    @Test
    public void levelDialogOpensAfterThreeSecondsSharesAndCloses() throws Exception {
        write("FTFTLevel_MAX_Durchschnitt.txt", "12.7");
        write("FTFTLevel_MIN_Durchschnitt.txt", "3.4");
        start();
        // showLevelDialog is called directly with the level text and value instead of finishing a
        // tap test.
        main.showLevelDialog("8.9", 8.9);
        idle(0);
        View level = dialog("DialogFragment_Dialog_FTFTLevel");
        assertEquals("12.7", text(level, R.id.textView_fragment_dialog_ftftlevel_anzeige_top));
        android.widget.ProgressBar bar = level.findViewById(R.id.progressBar_fragment_dialog_ftftlevel);
        // With averages 12.7 and 3.4 stored, a level of 8.9 is expected to give a bar of maximum 9
        // with progress 5.
        assertEquals(9, bar.getMax());
        assertEquals(5, bar.getProgress());
        // Share is disabled until three seconds have passed.
        assertFalse(level.findViewById(R.id.button_dialog_ftftlevel_share).isEnabled());
        idle(3);
        // Empties the queue so only the share intent is read next.
        while (nextStarted() != null) {
        }
        clickIn("DialogFragment_Dialog_FTFTLevel", R.id.button_dialog_ftftlevel_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the level as plain text in an ACTION_SEND intent.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("8.9"));
        clickIn("DialogFragment_Dialog_FTFTLevel", R.id.button_dialog_ftftlevel_ok);
        assertNull(dialog("DialogFragment_Dialog_FTFTLevel"));
    }

    @Test
    public void backAbortsARunWithoutRecording_andLeavesFromTheMenu() throws Exception {
        start();
        click(R.id.button_Start);
        taps(5);
        // Back during a test aborts it; twelve idle seconds afterwards show that no timer from the
        // aborted run still ends it, writes a record or opens a dialog.
        main.onBackPressed();
        idle(12);
        assertTrue(shown(R.id.fragment_mainmenu) && shown(R.id.fragment_rekorde));
        assertFalse(shown(R.id.fragment_TapButton_Main) || shown(R.id.fragment_Counter));
        assertNull(dialog("DialogFragment_Dialog_Bestaetigen"));
        assertNull(read("FTFTLevel_MAX_Durchschnitt.txt"));
        // The aborted run leaves no trial in the session.
        assertTrue(main.session.trials.isEmpty());

        // Back from the menu finishes the activity and stores showMain as its status.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals("showMain", read("FTFT_status_main_activity.txt"));
    }

    @Test
    public void instructionsOpenTheirTextsReadAloudAndAbout() throws Exception {
        start();
        click(R.id.button_Anleitung);
        assertTrue(shown(R.id.fragment_Anleitung));
        assertFalse(shown(R.id.fragment_mainmenu));
        // Buttons and the header each one should open are paired by index.
        int[] buttons = {R.id.button_Anleitung_wozu_die_app, R.id.button_Anleitung_Durchfuehrung, R.id.button_Anleitung_Berechnung};
        int[] headers = {R.string.dialogfragment_wozu_header_text, R.string.dialogfragment_durchfuehrung_header_text, R.string.dialogfragment_berechnung_header_text};
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            assertEquals(main.getString(headers[i]), text(dialog("DialogFragment_Dialog_Allgemein"), R.id.textView_Allgemeiner_Dialog_Header));
            clickIn("DialogFragment_Dialog_Allgemein", R.id.button_Allgemeiner_Dialog_OKbutton);
            assertNull(dialog("DialogFragment_Dialog_Allgemein"));
        }
        click(R.id.button_Anleitung_wozu_die_app);
        clickIn("DialogFragment_Dialog_Allgemein", R.id.button_Allgemeiner_Dialog_Vorlesen);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The spoken text joins title, header, second header and body with ". . " separators, the
        // last one without a trailing space.
        assertEquals(main.getString(R.string.dialogfragment_wozu_titel) + ". . " + main.getString(R.string.dialogfragment_wozu_header_text)
                + ". . " + main.getString(R.string.dialogfragment_wozu_header2_text) + ". ." + main.getString(R.string.dialogfragment_wozu_text),
                shadowOf(tts).getLastSpokenText());
        clickIn("DialogFragment_Dialog_Allgemein", R.id.button_Allgemeiner_Dialog_OKbutton);

        click(R.id.button_Anleitung_About);
        assertEquals(main.getString(R.string.string_ueber), text(dialog("DialogFragment_Dialog_About"), R.id.textView_dialog_about_beschreibung1));
        clickIn("DialogFragment_Dialog_About", R.id.button_dialog_about_ok);
        assertNull(dialog("DialogFragment_Dialog_About"));
    }

    @Test
    public void aboutFromTheMenuOpensTheContactPage() {
        start();
        click(R.id.button_about);
        // Empties the queue so only the contact intent is read next.
        while (nextStarted() != null) {
        }
        clickIn("DialogFragment_Dialog_About", R.id.button_dialog_about_kontaktformular);
        Intent contact = nextStarted();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // The contact button opens the contact page as a view intent.
        assertEquals("https://www.appvendor.example/contact", contact.getDataString());
        clickIn("DialogFragment_Dialog_About", R.id.button_dialog_about_ok);
        assertNull(dialog("DialogFragment_Dialog_About"));
    }

    @Test
    public void settingsStoreTheRunCountAndResetTheTutorials() throws Exception {
        // The tutorial flag is set to true first so the reset is visible.
        write("FTFT_tapping_gezeigt.txt", "true");
        start();
        openSettings();
        View settings = dialog("DialogFragment_Dialog_Settings");
        // Without a stored run count the dialog shows 3.
        assertEquals("3", text(settings, R.id.textView_Settings_Dialog_Anzahl_Durchlaeufe_ANZEIGER));
        ((SeekBar) settings.findViewById(R.id.seekBar_Settings_Dialog_Anzahl_Durchlaeufe)).setProgress(4);
        // Seek bar progress 4 is shown as 5 runs.
        assertEquals("5", text(settings, R.id.textView_Settings_Dialog_Anzahl_Durchlaeufe_ANZEIGER));
        clickIn("DialogFragment_Dialog_Settings", R.id.button_Settings_Dialog_reset_tutorial_button);
        // The reset writes false to both tutorial flag files right away, before OK.
        assertEquals("false", read("FTFT_tapping_gezeigt.txt"));
        assertEquals("false", read(main.getString(R.string.dateiname_news_gezeigt)));
        clickIn("DialogFragment_Dialog_Settings", R.id.button_Settings_Dialog_OKbutton);
        assertNull(dialog("DialogFragment_Dialog_Settings"));
        // OK stores the new count in the file and in the running session's maxTrials.
        assertEquals("5", read("anzahlDurchlaeufe.txt"));
        assertEquals(5, main.session.maxTrials);
    }

    @Test
    public void shareItemCarriesTheRecordLevel() throws Exception {
        write("FTFTLevel_MAX.txt", "12.0");
        start();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The share item's intent is built while the menu is created, from the stored record
        // placed between two string resources.
        Intent share = menu.findItem(R.id.item_teilen).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_mainmenu_anfang) + "12.0" + main.getString(R.string.share_mainmenu_ende),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
