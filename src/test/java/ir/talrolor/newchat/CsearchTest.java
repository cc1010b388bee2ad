package ir.talrolor.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** csearch, the "New friend" filter; home starts it with a plain StartActivity and no hand-over fields. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CsearchTest {
    final AppRun app = new AppRun();

    @Before
    public void freshProcess() {
        // The runtime is reset first; the preferences below belong to the new Application.
        AppRun.freshProcess();
        // the localisation table is missing: the keys asserted below show as their own text
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("Languageen", Context.MODE_PRIVATE).edit();
        // Each key maps to itself, so toasts and labels show the key names asserted in the tests.
        for (String k : new String[]{"cus5", "csearch1", "csearch2", "pimg8", "serr1", "serr4", "sfind8"}) e.putString(k, k);
        e.commit();
    }

    @After
    public void close() {
        app.close();
    }

    csearch open() {
        csearch a = app.start(csearch.class);
        // The screen gets 1 s to build before waiting for the socket; with no server that wait
        // returns at once.
        app.run(1000);
        app.untilSocketConnected();
        return a;
    }

    /** Taps a gender card (before the first choice: 0 girl, 1 placeholder, 2 boy) and lets the picker settle. */
    void pickGender(int position) {
        // Needs the card laid out: findViewHolderForAdapterPosition returns null for a position
        // that isn't bound.
        csearch.mostCurrent._recycler1.getObject().findViewHolderForAdapterPosition(position).itemView.performClick();
        app.run(1500);
    }

    /** Taps the age bubble showing the given age in one carousel's panel. */
    void pickAge(View panel, int age) {
        View v = AppRun.find(panel, String.valueOf(age));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.run(1500);
    }


    /**
     * Null when no toast has shown in this test.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void filterScreenShowsPickers() throws Exception {
        open();
        app.screenshot("target/csearch.png");
        assertEquals(3, csearch.mostCurrent._recycler1.getObject().getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Back", "Search", "cus5", "16", "17", "50")));
        // With nothing chosen yet, the range is 16 to 50.
        assertEquals(16, csearch._selectedage2);
        assertEquals(50, csearch._selectedage3);
        assertFalse(csearch.mostCurrent._checkbox.getIsChecked());
    }

    @Test
    public void searchStopsAtHiddenKey() throws Exception {
        app.withServer();
        csearch a = open();
        assertTrue(sockets._connected);
        pickGender(0);
        assertEquals("g", csearch._gender);
        app.click("Search");
        // the blank key fails the encryption: serr4, the progress dialog closes, nothing reaches the server
        assertEquals("serr4", toast());
        assertNull(AppRun.shownDialog());
        assertFalse(app.server.events().toString().contains("cussearch"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void filterSavedAndRestored() throws Exception {
        app.withServer();
        open();
        pickGender(2);
        assertEquals("b", csearch._gender);
        pickAge(csearch.mostCurrent._panel2.getObject(), 17);
        pickAge(csearch.mostCurrent._panel3.getObject(), 49);
        csearch.mostCurrent._checkbox.getObject().performClick();
        app.run(300);
        app.click("Search");
        // Ages are stored as offsets from the lowest age 16: 17 gives 1 and 49 gives 33.
        assertEquals(1, starter._prefs.GetInt("smin", -1));
        assertEquals(33, starter._prefs.GetInt("smax", -1));
        assertTrue(starter._prefs.GetBoolean("issame", false));

        app.click("Back");
        open();
        assertEquals(17, csearch._selectedage2);
        assertEquals(49, csearch._selectedage3);
        assertTrue(csearch.mostCurrent._checkbox.getIsChecked());
    }

    @Test
    public void searchNeedsGenderAndTwoYears() throws Exception {
        app.withServer();
        open();
        app.click("Search");
        assertEquals("csearch1", toast());
        assertEquals(-1, starter._prefs.GetInt("smin", -1));
        assertNull(AppRun.shownDialog());

        pickGender(0);
        // Both taps go to the upper carousel, so the range becomes 16..17 while the lower end
        // stays 16.
        pickAge(csearch.mostCurrent._panel3.getObject(), 16);
        pickAge(csearch.mostCurrent._panel3.getObject(), 17);
        app.click("Search");
        // 16..17 spans less than two years
        assertEquals("csearch2", toast());
        assertEquals(-1, starter._prefs.GetInt("smin", -1));
        assertNull(AppRun.shownDialog());
    }

    @Test
    public void searchWaitsWhileSocketIsDown() throws Exception {
        csearch a = open(); // no server: the main socket never connects
        pickGender(0);
        app.click("Search");
        app.run(3000);
        // the filter is saved, then the progress dialog stays up while the code polls for the socket
        assertEquals(0, starter._prefs.GetInt("smin", -1));
        assertTrue(app.texts().contains("sfind8"));
        assertNull(toast());
        assertFalse(a.isFinishing());
        // after 30 s without a socket the dialog closes with pimg8
        app.run(28000);
        assertNull(AppRun.shownDialog());
        assertEquals("pimg8", toast());
    }

    @Test
    public void unreadableSearchReplyShowsError() throws Exception {
        app.withServer();
        csearch a = open();
        // a "search" reply reaches the screen through the sockets service; the blank key cannot decrypt it
        sockets._socket_oncall("search", new Object[]{"not-decryptable"});
        app.run(300);
        assertEquals("serr1", toast());
        assertFalse(a.isFinishing());
        assertTrue(app.current() instanceof csearch);
    }

    @Test
    public void closesAndListensOnlyWhileVisible() throws Exception {
        csearch a = open();
        assertTrue(sockets._listeners.getObject().contains(csearch.getObject()));
        // started.get(0) is the csearch opened first in this test.
        app.started.get(0).pause();
        app.run(100);
        assertFalse(sockets._listeners.getObject().contains(csearch.getObject()));
        app.started.get(0).resume();
        app.run(100);
        assertTrue(sockets._listeners.getObject().contains(csearch.getObject()));
        app.click("Back");
        assertTrue(a.isFinishing());

        csearch b = open();
        // Only a key-down is sent; that alone closes the screen.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(200);
        assertTrue(b.isFinishing());
    }
}
