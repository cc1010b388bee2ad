/*
 * Checks the home screen as a logged-in user meets it, with AppRun starting activities and idling
 * the looper. Each test resets process statics, writes a uid where main keeps it, then starts
 * home. The tests cover opening every entry and backing out, draining updates queued through
 * draww.queueHomeUpdate into home.itemList with home in front or paused, the notifications draww
 * posts, and how tapping one routes through nclick.
 */
package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** home (entries, update queue), nb6 notifications from draww.notify*, and nclick. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String UID = "u12345678";
    final AppRun app = new AppRun();

    @Before
    public void start() {
        AppRun.freshProcess();
    }

    @After
    public void close() {
        app.close();
    }

    /** As main stores it after a login. */
    private static void loggedIn(String uid) {
        Context c = RuntimeEnvironment.getApplication();
        // PreferenceManager's default preferences use the package name plus "_preferences" as
        // their file, so the app reads this uid as a stored login.
        c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
    }

    /**
     * Counts the log lines containing the text, each matching line once; the tests use it to tell
     * how many queued updates home handled.
     */
    private static int logged(String part) {
        int n = 0;
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) if (i.msg != null && i.msg.contains(part)) n++;
        return n;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The qualifiers fix the screen at 400 by 700dp, which the minvit centring check below depends
     * on.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void eachEntryStartsItsScreenAndBackReturnsHome() {
        loggedIn(UID);
        home h = app.start(home.class);
        assertTrue(starter._serviceactive);
        assertTrue(sockets._listeners.getObject().contains(home.class));
        for (String entry : home._entries) {
            // The size before the click, so the activity the tap starts sits at this index in
            // app.started.
            int opened = app.started.size();
            app.click(entry);
            Activity a = app.started.get(opened).get();
            assertEquals(entry, a.getClass().getSimpleName());
            // open, so the hand-over fields held (ipick and iview close at once on code or mode 0)
            assertEquals(a, app.current());
            if (entry.equals("iview")) assertEquals(UID, iview._imageid);
            if (entry.equals("minvit")) {
                // LS_linvt centres panel2 and label8 on the screen
                // (the JSON places them for a 320dip wide screen; this one is 400dip)
                ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
                // Both children must have their centre on half the root width, within one pixel.
                for (int i = 0; i < 2; i++) {
                    View view = root.getChildAt(i);
                    assertEquals(root.getWidth() / 2f, view.getLeft() + view.getWidth() / 2f, 1f);
                }
            }
            // A down and an up event together make a full Back press.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            app.run(100);
            assertTrue(entry, a.isFinishing());
            assertEquals(h, app.current());
        }
    }

    @Test
    public void queuedUpdateReachesCrcell() throws Exception {
        loggedIn(UID);
        app.start(home.class);
        // The queue holds the update until the looper runs; after 100 ms home has taken it off and
        // logged it once.
        draww.queueHomeUpdate(starter.processBA, false, "newmsg", "u7654321", null);
        assertEquals(1, home.itemList.getSize());
        app.run(100);
        assertEquals(0, home.itemList.getSize());
        assertEquals(1, logged("home update : newmsg"));
    }

    @Test
    public void whileHomeIsPausedOnlyHighPriorityUpdatesWaitForIt() throws Exception {
        loggedIn(UID);
        app.start(home.class);
        ActivityController<? extends Activity> c = app.started.get(0);
        c.pause();
        app.run(100);
        assertFalse(sockets._listeners.getObject().contains(home.class));
        // With home paused, neither the low-priority update nor the high-priority one with an
        // empty name is kept; only "kept" waits, stored as one three-string array of its name and
        // two arguments.
        draww.queueHomeUpdate(starter.processBA, false, "dropped", null, null);
        draww.queueHomeUpdate(starter.processBA, true, "", null, null);
        draww.queueHomeUpdate(starter.processBA, true, "kept", "a", "b");
        app.run(100);
        assertEquals(1, home.itemList.getSize());
        assertEquals(3, ((String[]) home.itemList.Get(0)).length);
        // Resuming home drains the waiting item, so "kept" is handled once and "dropped" never.
        c.resume();
        app.run(100);
        assertEquals(0, home.itemList.getSize());
        assertEquals(1, logged("home update : kept"));
        assertEquals(0, logged("home update : dropped"));
    }

    @Test
    public void notificationTapOpensNclickThenHome() throws Exception {
        loggedIn(UID);
        app.start(home.class);
        draww.notifyFriendAccepted(starter.processBA);
        // notifyFriendAccepted posts under id 5 on the high-importance "frndacpt" channel; the
        // notification is cancelled on tap and aimed at nclick.
        Notification n = shadowOf(notifications()).getNotification(5);
        assertNotNull(n);
        assertEquals("frndacpt", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications().getNotificationChannel("frndacpt").getImportance());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(nclick.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        int opened = app.started.size();
        // Sending the content intent starts nclick, which AppRun.run opens; nclick then finishes
        // and starts home, which lands at the next index.
        n.contentIntent.send();
        app.run(300);
        assertEquals(nclick.class, app.started.get(opened).get().getClass());
        assertTrue(app.started.get(opened).get().isFinishing());
        assertEquals(home.class, app.started.get(opened + 1).get().getClass());
        assertEquals(home.class, app.current().getClass());
    }

    @Test
    public void notificationTapInANewProcessOpensMain() {
        loggedIn(UID);
        // Right after freshProcess no home is running, so nclick sends the user on to main
        // instead.
        app.start(nclick.class);
        assertEquals(main.class, app.current().getClass());
    }

    @Test
    public void directMessageNotificationFollowsItsSetting() throws Exception {
        loggedIn(UID);
        app.start(home.class);
        // With "dirntf" off nothing is posted; switched on, the same call posts id 7.
        starter._prefs.SaveBoolean("dirntf", false);
        draww.notifyDirectMessage(starter.processBA);
        assertEquals(0, shadowOf(notifications()).size());
        starter._prefs.SaveBoolean("dirntf", true);
        draww.notifyDirectMessage(starter.processBA);
        assertNotNull(shadowOf(notifications()).getNotification(7));
    }
}
