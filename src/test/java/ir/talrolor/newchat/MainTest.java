package ir.talrolor.newchat;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import static anywheresoftware.b4a.keywords.Common.StartService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** main as the app runs it from launch: splash, first-run language chooser, device id, config request, socket, and the environment gate. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    final AppRun app = new AppRun();

    @Before
    public void start() {
        // Each test starts from a fresh process, so the screens' statics and the stored
        // preferences do not carry over between tests.
        AppRun.freshProcess();
    }

    @After
    public void close() {
        app.close();
    }


    private static SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        // This is the file that Android's default SharedPreferences use: the package name followed
        // by "_preferences".
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static boolean logged(String part) {
        // Log items with a null message are skipped.
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) if (i.msg != null && i.msg.contains(part)) return true;
        return false;
    }

    private void runUntil(String what, BooleanSupplier done) {
        // Gives up after 300 rounds of 200 ms, which is 60 s of looper time, then fails with the
        // label.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) app.run(200);
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void launchShowsSplashAndChooserThenRunsUpToTheHiddenKeys() throws Exception {
        app.withServer();
        main m = app.start(main.class);
        // splash: logo from assets, status label still empty
        assertNotNull(((BitmapDrawable) m._logoview.getObject().getBackground()).getBitmap());
        assertEquals("", m._statuslabel.getText());
        // first-run chooser; the locale test `contains("")` is always true, so the Persian title shows
        assertTrue(app.texts().toString(), app.texts().contains("زبان مورد نظر خود را انتخاب کنید"));
        assertTrue(app.texts().contains("English"));
        // the starter service has connected the socket to the stand-in meanwhile
        runUntil("socket connected", () -> sockets._connected);
        assertTrue(app.server.events().get(0).startsWith("connect "));

        app.click("English");
        // The default "not" tells an absent key apart from a stored one.
        assertEquals("", prefs().getString("lang", "not"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // device id: stored as pref pid (the blank digit/regex literals of the id filter leave it empty)
        runUntil("pid stored", () -> prefs().contains("pid"));
        assertEquals("", prefs().getString("pid", null));
        // config request: its URL is blank, no server answers, the error path carries on to the socket
        runUntil("config request failed", () -> logged("Retro : -1 : "));
        runUntil("main registered with sockets", () -> sockets._listeners.getObject().contains(main.class));
        app.run(1000);
        // serr4: nothing to send, so no getinfo reaches the server and the status shows the (blank) serr4 text
        assertFalse(logged("Emit : getinfo"));
        // Only the connect event has reached the server.
        assertEquals(1, app.server.events().size());
        assertEquals("", main.mostCurrent._statuslabel.getText());
        assertEquals(main.class, app.current().getClass());
    }

    @Test
    public void removingTheTaskDisconnectsTheSocketAndALaterStartConnectsOneAgain() throws Exception {
        app.withServer();
        app.start(main.class);
        runUntil("socket connected", () -> sockets._connected);
        // the user swipes the app away: starter stops the sockets service
        starter.mostCurrent.onTaskRemoved(null);
        assertFalse(sockets._connected);
        runUntil("server saw the disconnect", () -> app.server.events().contains("disconnect"));
        assertFalse(sockets._socketio.getConnected());
        // Starts the sockets service again through starter, the way a new launch would.
        StartService(starter.processBA, sockets.getObject());
        runUntil("socket connected again", () -> sockets._connected);
        app.run(1000);
        // Exactly two connects and one disconnect: nothing reconnected on its own in between.
        assertEquals(2, app.server.events().stream().filter(e -> e.startsWith("connect ")).count());
        assertEquals(1, app.server.events().stream().filter(e -> e.equals("disconnect")).count());
    }

    @Test
    public void secondChoiceAlsoSavesBlankCodeAndGoesOnToTheChecks() {
        app.start(main.class);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's list is found by walking its view tree.
        ListView list = (ListView) find(chooser.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getCount());
        assertEquals("", list.getItemAtPosition(1));
        // Clicks the second row by its child view, position and id.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals("", prefs().getString("lang", "not"));
        // first run: the default file server is reached over https
        assertEquals("https://messaging.example:341", prefs().getString("files", ""));
        // the chooser closes and main resumes past it (no chooser or gate dialog again)
        assertFalse(chooser.isShowing());
        // The latest dialog is still the chooser, so no new dialog opened after it.
        assertEquals(chooser, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedDeviceIdIsNotSentBecauseTheServerKeyIsBlank() throws Exception {
        app.withServer();
        // With lang stored the chooser is skipped, and with pid stored no new device id is made.
        prefs().edit().putString("lang", "").putString("pid", "a1b2c3d4e5f6").commit();
        app.start(main.class);
        runUntil("config request failed", () -> logged("Retro : -1 : "));
        runUntil("main registered with sockets", () -> sockets._listeners.getObject().contains(main.class));
        app.run(1000);
        assertEquals("a1b2c3d4e5f6", starter._pid);
        // AES refuses the empty key: draww._str_encrypt gives "" and main stops on serr4
        assertEquals("", draww._str_encrypt(main.processBA, starter._pid));
        assertFalse(logged("Emit : getinfo"));
        for (String e : app.server.events()) assertFalse(e, e.startsWith("getinfo"));
    }

    @Test
    public void blockedPackageShowsItsNameAndExits() throws Exception {
        prefs().edit().putString("lang", "").commit();
        String pkg = "com.dimonvideo.luckypatcher";
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Lucky Patcher";
        spm.installPackage(info);
        // A MAIN/LAUNCHER activity makes the package show up to launcher-activity queries, not
        // only as installed package info.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(launcher, filter);

        app.start(main.class);
        // The gate's text lists the app as a new line of "label (package)".
        assertTrue(app.texts().toString(), app.texts().contains("\nLucky Patcher (" + pkg + ")"));
        exitsThroughTheDialog();
    }

    @Test
    public void tooOldSdkShowsDialogAndExits() throws Exception {
        prefs().edit().putString("lang", "").commit();
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is lowered only for this start; finally puts it back even if the start
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            app.start(main.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        exitsThroughTheDialog();
    }

    /** The gate's dialog is up and cannot be cancelled; the start stops there; its button's event exits the app. */
    private void exitsThroughTheDialog() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        app.run(1000);
        // The gate stops the start before the device id is stored and before the config request.
        assertFalse(prefs().contains("pid"));
        assertFalse(logged("Retro : "));
        // its exit button has a blank (hidden) text, so raise the event it is wired to
        ConcreteViewWrapper v = new ConcreteViewWrapper();
        v.setObject(d.getWindow().getDecorView());
        // The event is raised with the dialog's own view and the dialog itself.
        main._error_onnegativeclicked(v, d);
        app.run(500);
        assertFalse(d.isShowing());
        // The first controller started is main.
        assertTrue(app.started.get(0).get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Depth-first search that returns the first view of the class, or null if there is none.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }
}
