package ir.talrolor.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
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

/** shfind, the search-result cards; csearch fills shfind._items (uid -> id) and starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShfindTest {
    final AppRun app = new AppRun();

    @Before
    public void freshProcess() {
        AppRun.freshProcess();
        // the localisation table is missing: the keys asserted below show as their own text
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("Languageen", Context.MODE_PRIVATE).edit();
        // Each key maps to itself, so screen texts can be compared with the key names.
        for (String k : new String[]{"sfind1", "sfind2", "sfind3", "sfind4", "sfind5", "sfind6", "sfind7", "tgoogle", "sign_h2", "serr4"})
            e.putString(k, k);
        e.commit();
    }

    @After
    public void close() {
        // the screens' pause subs drop their sockets before the stand-in server stops
        for (org.robolectric.android.controller.ActivityController<?> c : app.started)
            try { c.pause(); } catch (RuntimeException ignored) { }
        app.close();
    }

    /** The process starts with its starter service; then, as csearch does, the result map is handed over and shfind started. */
    shfind open(String... knownUids) throws Exception {
        Application a = RuntimeEnvironment.getApplication();
        // The starter service is started first, as at process start, so the socket and the
        // database exist.
        ServiceHelper.startService(a, new Intent(a, starter.class));
        app.untilSocketConnected();
        // Inserted uids count as known users, and shfind drops them from _items.
        for (String uid : knownUids)
            starter._database.ExecNonQuery2("INSERT INTO users (uid) VALUES (?)", Common.ArrayToList(new Object[]{uid}));
        Map items = new Map();
        items.Initialize();
        // Three results with ids 1, 2 and 3; csearch hands over the same uid-to-id map.
        items.Put("user000001", 1);
        items.Put("user000002", 2);
        items.Put("user000003", 3);
        shfind._items = items;
        shfind s = app.start(shfind.class);
        // Leaves time for the page animation and the card loads.
        app.run(1500);
        return s;
    }


    static boolean hasGif(View v) {
        // Depth-first; true as soon as any view has a GifDrawable background.
        if (v.getBackground() instanceof pl.droidsonroids.gif.GifDrawable) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (hasGif(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** A finger on the card area (the panel5 overlay) going down at x1 and up at x2. */
    void swipe(shfind s, float x1, float x2) {
        View root = s.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; y = 150 lies in the card area, and the up comes 100
        // ms later.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 150, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, 150, 0));
        app.run(1500);
    }

    @Test
    public void cardsFromItemsMinusKnownUsers() throws Exception {
        app.withServer();
        shfind s = open("user000002");
        app.screenshot("target/shfind.png");
        assertEquals(2, shfind._items.getSize());
        assertFalse(shfind._items.ContainsKey("user000002"));
        assertEquals(2, shfind.mostCurrent._recycler.getObject().getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Home", "Help", "Previous", "sfind2", "Next", "sfind1", "sfind3")));
        // info and photo requests need the blank key: nothing is sent on either socket
        String events = app.server.events().toString();
        assertFalse(events.contains("gettitle"));
        assertFalse(events.contains("getuserp"));
        // screenshots are blocked while the list shows
        assertTrue((s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void noNewUsersShowsMessageThenCloses() throws Exception {
        shfind s = open("user000001", "user000002", "user000003");
        assertTrue(app.texts().containsAll(Arrays.asList("sfind7", "tgoogle")));
        app.click("OK");
        assertTrue(s.isFinishing());
    }

    @Test
    public void navigateWithButtonsAndSwipes() throws Exception {
        shfind s = open();
        app.click("Next");
        assertEquals(1, shfind._currentpos);
        // A 230 px move to the left turns to the next page; here it reaches the last card, which
        // shows the sfind4 notice.
        swipe(s, 250, 20);
        assertEquals(2, shfind._currentpos);
        assertEquals("sfind4", ShadowToast.getTextOfLatestToast());
        app.click("Next"); // already at the end
        app.run(1500);
        assertEquals(2, shfind._currentpos);
        app.click("Previous");
        app.run(1500);
        assertEquals(1, shfind._currentpos);
        // A 230 px move to the right turns back one page.
        swipe(s, 20, 250);
        assertEquals(0, shfind._currentpos);
        swipe(s, 150, 140); // too short to turn a page
        assertEquals(0, shfind._currentpos);
        ShadowToast.reset();
        app.click("Next");
        app.run(1500);
        app.click("Next");
        app.run(1500);
        assertEquals(2, shfind._currentpos);
        assertNull(ShadowToast.getLatestToast()); // the end notice shows once
    }

    @Test
    public void tapOpensProfileThatStopsAtHiddenKey() throws Exception {
        app.withServer();
        shfind s = open();
        assertTrue(sockets._connected);
        app.click("Next");
        // Down and up at the same x is a tap, not a swipe.
        swipe(s, 150, 150); // a tap on the card
        // shuser got the card's uid and asked for the profile: the blank key ends it with serr4 and closes it
        assertEquals("serr4", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof shfind);
        assertFalse(s.isFinishing());
        // All three items remain: no known users were inserted and the list was not cleared.
        assertEquals(3, shfind._items.getSize());
        assertFalse(app.server.events().toString().contains("getuser "));
    }

    @Test
    public void profileWhileOfflineShowsLoadingDialog() throws Exception {
        shfind s = open(); // no server: the main socket is down
        app.click("sfind2");
        app.run(500);
        assertTrue(app.current() instanceof shuser);
        assertEquals("user000001", shuser._myuid);
        // shuser waits for the socket behind the vloading dialog, its gif in a square panel
        assertTrue(hasGif(AppRun.shownDialog().getWindow().getDecorView()));
        app.screenshot("target/shfind-profile-offline.png");
        // Android pauses the list under the profile: it stays, with screenshots allowed again
        app.started.get(0).pause();
        app.run(100);
        assertFalse(s.isFinishing());
        assertEquals(3, shfind._items.getSize());
        assertEquals(0, s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void helpDialog() throws Exception {
        open();
        app.click("Help");
        assertTrue(app.texts().containsAll(Arrays.asList("sfind5", "sfind6")));
        app.screenshot("target/shfind-help.png");
        app.click("sign_h2");
        assertNull(AppRun.shownDialog());
    }

    @Test
    public void homeOrAnyOtherPauseClosesAndClearsResults() throws Exception {
        shfind s = open();
        app.click("Home");
        assertTrue(s.isFinishing());
        assertEquals(0, shfind._items.getSize());
        assertTrue(app.current() instanceof home);

        // Calls the @Before method again to reset the process and the preferences for the second
        // case.
        freshProcess();
        shfind t = open();
        app.started.get(app.started.size() - 1).pause();
        assertTrue(t.isFinishing());
        assertEquals(0, shfind._items.getSize());
    }

    @Test
    public void backGoesHome() throws Exception {
        shfind s = open();
        // Only a key-down event is sent; the screen acts on it without waiting for the key-up.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(300);
        assertTrue(s.isFinishing());
        assertTrue(app.current() instanceof home);
    }
}
