package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** shuser, the profile page, opened as shfind and vdirect open it: shuser._myuid set, then started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShuserTest {
    /**
     * ME is the uid startProcess stores as the signed-in user. HIM is another uid of at least 5
     * characters, so the page accepts it.
     */
    static final String ME = "me00000001", HIM = "user000002";
    final AppRun app = new AppRun();

    @After
    public void close() { endProcess(app); }

    /** Pauses the started screens (their pause subs drop their sockets), then stops the stand-in server. */
    static void endProcess(AppRun app) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : app.started)
            try { c.pause(); } catch (RuntimeException ignored) { }
        app.close();
    }

    /**
     * Starts the app's process anew, as Android does before the first screen: Robolectric keeps static fields from
     * test to test, so the runtime's process-wide state is cleared first, then the starter service runs. The
     * signed-in uid is stored as main stores it after login; the missing localisation table gets each asserted
     * key as its own text, so the screens show which string the code chose.
     */
    static void startProcess(AppRun app, String... keys) throws Exception {
        // This must come first. Otherwise the preferences and the starter below would meet statics
        // left by the previous test.
        AppRun.freshProcess();
        Application a = RuntimeEnvironment.getApplication();
        // The file name and the "uid" key are those main writes after login, so the screens see a
        // signed-in user.
        a.getSharedPreferences("ir.talrolor.newchat_preferences", Context.MODE_PRIVATE).edit().putString("uid", ME).commit();
        android.content.SharedPreferences.Editor strings = a.getSharedPreferences("Languageen", Context.MODE_PRIVATE).edit();
        // Each key maps to itself, so the assertions can compare against the key name.
        for (String k : keys) strings.putString(k, k);
        strings.commit();
        // The starter service runs before any screen, as on a real process start. The screens read
        // its statics, such as the database.
        ServiceHelper.startService(a, new Intent(a, starter.class));
        app.untilSocketConnected();
    }

    shuser open(String uid) {
        // _myuid is a static the page reads when it is created, so it must be set before the
        // start.
        shuser._myuid = uid;
        shuser s = app.start(shuser.class);
        // 300 ms lets the create and resume subs, and the work they post, run before the
        // assertions.
        app.run(300);
        return s;
    }

    static boolean toast(String text) {
        // The null check comes first: if no toast has shown since the last reset, the answer is
        // false rather than an exception.
        return ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast());
    }

    static boolean toastStartsWith(String text) {
        return ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text);
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v, AppRun app) {
        // performClick runs the listener at once. The 300 ms run lets the delayed work of the sub
        // finish.
        v.getObject().performClick();
        app.run(300);
    }


    // Both layouts load, the rows show their captions, the default background is drawn, and with the
    // main socket down the page waits for it behind the loading dialog.
    @Test
    public void opensWithItsRowsWhileTheSocketIsDown() throws Exception {
        startProcess(app, "lblshw1", "lblshw2", "lblshw3", "lblshw4", "lblshw5", "lblshw6", "lblshw7", "lblshw8",
                "lblshw9", "lblshw10", "lblshw11", "lblshw12", "lblshw18");
        shuser s = open(HIM);
        assertFalse(s.isFinishing());
        java.util.List<String> t = app.texts();
        for (String k : new String[]{"Back", "lblshw1", "lblshw2", "lblshw3", "lblshw4", "lblshw8", "lblshw10",
                "lblshw11", "lblshw12", "lblshw18"})
            assertTrue(k + " in " + t, t.contains(k));
        assertNotNull(shuser.mostCurrent._backgroundimage.getObject().getDrawable());
        // While the socket is down, the dialog on show is the loading dialog.
        assertTrue(AppRun.shownDialog() != null);
        app.screenshot("target/shuser.png");
    }

    // The profile request needs the server key; with the socket up it ends in serr4 and the page closes.
    @Test
    public void profileRequestStopsAtTheHiddenKey() throws Exception {
        app.withServer();
        startProcess(app, "serr4");
        shuser s = open(HIM);
        // Polls in 100 ms steps for up to 10 s and stops as soon as the page finishes, so the test
        // does not depend on the reply time.
        for (int t = 0; t < 10000 && !s.isFinishing(); t += 100) app.run(100);
        assertTrue(toast("serr4"));
        assertTrue(s.isFinishing());
        // Closing sets _myuid to "", so a later open without setting it again is refused.
        assertEquals("", shuser._myuid);
        // No event may start with getuser: the request failed before it was sent.
        for (String e : app.server.events()) assertFalse(e, e.startsWith("getuser"));
    }

    // Replies the page cannot decrypt: a profile reply shows serr1 and closes the page; block, chat and friend
    // replies, and a picture reply on the image socket, show serr1 and leave it open.
    @Test
    public void undecryptableRepliesShowSerr1() throws Exception {
        startProcess(app, "serr1");
        shuser s = open(HIM);
        for (String event : new String[]{"setblock", "chatreq", "frndreq"}) {
            // Reset before each event, so a toast from the previous event cannot pass the check.
            ShadowToast.reset();
            sockets._send(event, new Object[]{"not a reply"});
            app.run(200);
            assertTrue(event, toast("serr1"));
            assertFalse(event, s.isFinishing());
        }
        ShadowToast.reset();
        // The picture reply comes on the page's own image socket, so it goes straight to that
        // socket's handler.
        s._imagesocket._socket_oncall("getuserb", new Object[]{"not a reply"});
        app.run(200);
        assertTrue(toast("serr1"));
        assertFalse(s.isFinishing());
        // The profile reply is sent last because it closes the page.
        sockets._send("getuser", new Object[]{"not a reply"});
        app.run(200);
        assertTrue(toast("serr1"));
        assertTrue(s.isFinishing());
        assertEquals("", shuser._myuid);
    }

    // The page refuses its own user and a uid under 5 characters: it closes at once and forgets the uid.
    @Test
    public void ownOrShortUidClosesThePage() throws Exception {
        startProcess(app);
        assertTrue(open(ME).isFinishing());
        assertEquals("", shuser._myuid);
        // "ab12" has 4 characters, one under the minimum of 5.
        assertTrue(open("ab12").isFinishing());
    }

    // A tap on the background opens iview in mode 1 for this uid; iview then stops at the hidden key.
    @Test
    public void backgroundTapOpensThePictureViewer() throws Exception {
        startProcess(app, "serr4");
        // iview asks for storage reading first. Granting it lets iview reach its request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        open(HIM);
        click(shuser.mostCurrent._panel2, app);
        app.run(500);
        // The newest started controller is the screen the tap opened.
        Activity viewer = app.started.get(app.started.size() - 1).get();
        assertTrue(viewer instanceof iview);
        assertTrue(toast("serr4"));
        assertTrue(viewer.isFinishing());
    }

    // Chat request, direct message and friend request need a loaded profile, which the hidden key
    // keeps from loading; each shows vchat11 and sends nothing.
    @Test
    public void requestsNeedALoadedProfile() throws Exception {
        startProcess(app, "vchat11");
        shuser s = open(HIM);
        for (anywheresoftware.b4a.objects.PanelWrapper p : new anywheresoftware.b4a.objects.PanelWrapper[]{
                s._zpanel1, s._zpanel2, s._zpanel3}) {
            ShadowToast.reset();
            click(p, app);
            assertTrue(toast("vchat11"));
        }
        // The direct message dialog stays closed, so nothing can be typed or sent.
        assertFalse(s._directpage.dialog.isShowing());
    }

    // Block asks nothing until the profile has loaded.
    @Test
    public void blockWaitsForTheProfile() throws Exception {
        startProcess(app, "lblshw11", "blck4");
        shuser s = open(HIM);
        Dialog loading = AppRun.shownDialog();
        app.click("lblshw11");
        // The same dialog instance is still shown: the tap opened no confirmation over it.
        assertSame(loading, AppRun.shownDialog());
        assertFalse(app.texts().contains("blck4"));
    }

    // Report offers three reasons; cancel closes the sheet; a reason shows the progress dialog (the report
    // itself cannot be encrypted, so nothing is sent).
    @Test
    public void reportOffersThreeReasons() throws Exception {
        startProcess(app, "lblshw12", "vchat19", "vchat20", "vchat21", "vchat22", "loc4");
        open(HIM);
        app.click("lblshw12");
        java.util.List<String> t = app.texts();
        for (String k : new String[]{"vchat19", "vchat20", "vchat21", "vchat22", "loc4"}) assertTrue(k, t.contains(k));
        app.click("loc4");
        // The reason texts are gone, so the sheet has closed.
        assertFalse(app.texts().contains("vchat20"));
        app.click("lblshw12");
        app.click("vchat21");
        assertFalse(app.texts().contains("vchat20"));
        assertTrue(AppRun.shownDialog() instanceof android.app.ProgressDialog);
    }

    // The switch shows the contact's stored mute flag inverted and writes it back.
    @Test
    public void muteSwitchStoresTheFlag() throws Exception {
        startProcess(app);
        // mute is stored as 1 before opening. The switch shows it inverted, so it starts
        // unchecked.
        starter._database.ExecNonQuery2("INSERT INTO users (uid, mute) VALUES (?, 1)",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{HIM}));
        shuser s = open(HIM);
        CompoundButton sw = s._sswitch1.getObject();
        assertFalse(sw.isChecked());
        click(s._sswitch1, app);
        assertTrue(sw.isChecked());
        // Checking the switch writes 0; unchecking it writes 1 again.
        assertEquals("0", starter._database.ExecQuerySingleResult2("SELECT mute FROM users WHERE uid = ?", new String[]{HIM}));
        click(s._sswitch1, app);
        assertEquals("1", starter._database.ExecQuerySingleResult2("SELECT mute FROM users WHERE uid = ?", new String[]{HIM}));
    }

    // The id and username rows copy what they show to the clipboard.
    @Test
    public void rowsCopyTheirValue() throws Exception {
        startProcess(app, "minvt5");
        shuser s = open(HIM);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        click(s._spanel3, app);
        assertTrue(toast("minvt5"));
        assertEquals(s._slabel4.getText(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The clip is overwritten, so the next check proves spanel4 copied its own value.
        cm.setPrimaryClip(android.content.ClipData.newPlainText("", "other"));
        click(s._spanel4, app);
        assertEquals(s._slabel6.getText(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Back (label or key) closes the page.
    @Test
    public void backCloses() throws Exception {
        startProcess(app);
        shuser s = open(HIM);
        app.click("Back");
        assertTrue(s.isFinishing());
        s = open(HIM);
        // true means the page handles back itself.
        assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        app.run(100);
        assertTrue(s.isFinishing());
    }
}
