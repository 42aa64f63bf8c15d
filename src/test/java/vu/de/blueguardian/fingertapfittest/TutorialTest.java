/*
 * Exercises the two transparent tutorial activities as Android would meet them. The main screen is
 * started, the intent it sent with a given control string is taken from the queue and launched
 * through the manifest, and pages are turned by tapping page views or calling zeigeNaechsteSeite.
 * Each test checks that closing writes the shown flag, that later starts no longer send the
 * intent, and that the Settings reset brings it back.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 10: the news and tapping tutorials, started with the intents that the main screen sends. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends AppTestBase {

    /**
     * Holds the tutorial activity launched or built most recently.
     */
    Activity tutorial;

    /** The last tutorial intent that the app started, launched. */
    void launchTutorial(String kontrollstring) throws Exception {
        // findStarted drains the whole queue, so intents started before this call are gone
        // afterwards.
        tutorial = launch(findStarted(kontrollstring));
    }

    ViewPager pager() {
        return tutorial.findViewById(R.id.tutorial_viewPager);
    }

    void tap(int id) {
        tutorial.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void newsPagesLinkAndRememberThatTheyWereSeen() throws Exception {
        start();
        launchTutorial("Kontrolle_OK_show_news");
        // The news tutorial opens on its first page.
        assertEquals(0, pager().getCurrentItem());
        tap(R.id.button_activity_tutorial_transparent_news_store);
        // The store button starts a view intent with a market details URI.
        assertEquals("market://details?id=example.companion.app", nextStarted().getDataString());

        // On the first page this text works as the next-page control and moves to page 1.
        tap(R.id.textView_next_activity_tutorial_transparent_news_kontaktformular);
        assertEquals(1, pager().getCurrentItem());
        tap(R.id.button_activity_tutorial_transparent_news2_kontaktformular);
        assertEquals("https://www.appvendor.example/contact", nextStarted().getDataString());
        tap(R.id.button_activity_tutorial_transparent_news2_send_mail);
        // The mail button wraps the mail intent in EXTRA_INTENT, which carries the recipient in
        // EXTRA_EMAIL.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("developer@appvendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Back on a later page goes one page back instead of closing.
        tutorial.onBackPressed();
        assertEquals(0, pager().getCurrentItem());
        assertFalse(tutorial.isFinishing());
        // The next arrow leads to the last page, whose close arrow finishes the activity and
        // writes the flag.
        tap(R.id.imageView_pfeil_next_activity_tutorial_transparent_news);
        tap(R.id.imageView_pfeil_close_activity_tutorial_transparent_news2);
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read(tutorial.getString(R.string.dateiname_news_gezeigt)));

        // Once closed, later starts leave it shut until Settings resets the tutorials.
        start();
        // With the flag at true no news intent is sent.
        assertNull(findStarted("Kontrolle_OK_show_news"));
        openSettings();
        clickIn("DialogFragment_Dialog_Settings", R.id.button_Settings_Dialog_reset_tutorial_button);
        start();
        // After the reset the next start sends the news intent again.
        assertNotNull(findStarted("Kontrolle_OK_show_news"));
    }

    @Test
    public void newsClosesOnTheLastPageOrOnBackFromTheFirst() throws Exception {
        start();
        launchTutorial("Kontrolle_OK_show_news");
        ((Tutorial_Activity_transparent) tutorial).zeigeNaechsteSeite(null);
        ((Tutorial_Activity_transparent) tutorial).zeigeNaechsteSeite(null);
        // Two forward calls from page 0 reach the last page and finish, writing the flag.
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read(tutorial.getString(R.string.dateiname_news_gezeigt)));
        // Past the last page the pager stays on it.
        ((Tutorial_Activity_transparent) tutorial).zeigeNaechsteSeite(null);
        assertEquals(2, pager().getCurrentItem());

        // Clears the flag by hand so the next start sends the news intent again.
        write(tutorial.getString(R.string.dateiname_news_gezeigt), "false");
        start();
        launchTutorial("Kontrolle_OK_show_news");
        // Back on the first page closes the tutorial and marks it as shown.
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read(tutorial.getString(R.string.dateiname_news_gezeigt)));

        // Started without the control string it has no pages: Back just closes, the flag stays.
        tutorial = Robolectric.buildActivity(Tutorial_Activity_transparent.class).setup().get();
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read(tutorial.getString(R.string.dateiname_news_gezeigt)));
    }

    @Test
    public void tappingTutorialPagesToItsEndAndIsNotShownAgainUntilReset() throws Exception {
        start();
        // The tapping tutorial is sent when Start is pressed, not when the app starts.
        click(R.id.button_Start);
        launchTutorial("Kontrolle_OK_show_Tapping");
        // The text on the first page and the arrow on the second page each move one page forward,
        // reaching page 2.
        tap(R.id.textView_next_activity_tutorial_transparent_tapping1_kontaktformular);
        tap(R.id.imageView_pfeil_next_activity_tutorial_transparent_tapping2);
        assertEquals(2, pager().getCurrentItem());
        // Back returns to page 1; its text moves forward without closing, and the text on the last
        // page finishes the tutorial.
        tutorial.onBackPressed();
        tap(R.id.textView_next_activity_tutorial_transparent_tapping2_kontaktformular);
        assertFalse(tutorial.isFinishing());
        tap(R.id.textView_next_activity_tutorial_transparent_tapping3_kontaktformular);
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read("FTFT_tapping_gezeigt.txt"));

        // Back aborts the run that Start began, so Start can be pressed again.
        main.onBackPressed();
        click(R.id.button_Start);
        assertNull(findStarted("Kontrolle_OK_show_Tapping"));
        // Leaves the running test again so Settings can be opened from the menu.
        main.onBackPressed();
        openSettings();
        clickIn("DialogFragment_Dialog_Settings", R.id.button_Settings_Dialog_reset_tutorial_button);
        click(R.id.button_Start);
        launchTutorial("Kontrolle_OK_show_Tapping");
        ((Tutorial_Activity_transparent_Tapping) tutorial).zeigeNaechsteSeite(null);
        ((Tutorial_Activity_transparent_Tapping) tutorial).zeigeNaechsteSeite(null);
        ((Tutorial_Activity_transparent_Tapping) tutorial).zeigeNaechsteSeite(null);
        // Three forward calls from page 0 finish the tapping tutorial.
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read("FTFT_tapping_gezeigt.txt"));

        // Built without a control string, the activity just closes on Back and leaves the flag as
        // it is.
        tutorial = Robolectric.buildActivity(Tutorial_Activity_transparent_Tapping.class).setup().get();
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        assertEquals("true", read("FTFT_tapping_gezeigt.txt"));
    }
}
