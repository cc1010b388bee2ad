package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
    }

    private static int logged(String part) {
        int n = 0;
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) if (i.msg != null && i.msg.contains(part)) n++;
        return n;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void eachEntryStartsItsScreen() {
        loggedIn(UID);
        home h = app.start(home.class);
        assertTrue(starter._serviceactive);
        assertTrue(sockets._listeners.getObject().contains(home.class));
        for (String entry : home._entries) {
            int opened = app.started.size();
            app.click(entry);
            Activity a = app.started.get(opened).get();
            assertEquals(entry, a.getClass().getSimpleName());
            if (entry.equals("shuser")) break;
            assertEquals(a, app.current());
            a.finish();
            app.run(100);
            assertEquals(h, app.current());
        }
        // hand-over fields the screens read
        assertEquals(1, ipick._resultcode);
        assertEquals(1, iview._mode);
        assertEquals(UID, iview._imageid);
        // shuser closes at once on the viewer's own uid and clears it (its resume rule), so home is back
        assertTrue(app.started.get(app.started.size() - 1).get().isFinishing());
        assertEquals("", shuser._myuid);
        assertEquals(h, app.current());
    }

    @Test
    public void queuedUpdateReachesCrcell() throws Exception {
        loggedIn(UID);
        app.start(home.class);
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
        draww.queueHomeUpdate(starter.processBA, false, "dropped", null, null);
        draww.queueHomeUpdate(starter.processBA, true, "", null, null);
        draww.queueHomeUpdate(starter.processBA, true, "kept", "a", "b");
        app.run(100);
        assertEquals(1, home.itemList.getSize());
        assertEquals(3, ((String[]) home.itemList.Get(0)).length);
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
        Notification n = shadowOf(notifications()).getNotification(5);
        assertNotNull(n);
        assertEquals("frndacpt", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications().getNotificationChannel("frndacpt").getImportance());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(nclick.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        int opened = app.started.size();
        n.contentIntent.send();
        app.run(300);
        assertEquals(nclick.class, app.started.get(opened).get().getClass());
        assertTrue(app.started.get(opened).get().isFinishing());
        assertEquals(home.class, app.started.get(opened + 1).get().getClass());
        assertEquals(home.class, app.current().getClass());
    }

    @Test
    public void nclickOpensMainWhenNotSetUp() {
        app.start(nclick.class);
        assertEquals("err", starter._uid);
        assertEquals(main.class, app.current().getClass());
    }

    @Test
    public void directMessageNotificationFollowsItsSetting() throws Exception {
        loggedIn(UID);
        app.start(home.class);
        starter._prefs.SaveBoolean("dirntf", false);
        draww.notifyDirectMessage(starter.processBA);
        assertEquals(0, shadowOf(notifications()).size());
        starter._prefs.SaveBoolean("dirntf", true);
        draww.notifyDirectMessage(starter.processBA);
        assertNotNull(shadowOf(notifications()).getNotification(7));
    }
}
