package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import standin.SocketServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user would under Robolectric: starts activities as the app asks for them, idles the main looper, reads the screen. */
public class AppRun {
    /**
     * Every controller this run has started, oldest first, finished ones included; current()
     * searches from the end.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public SocketServer server;

    /**
     * Each test is a new launch of the app: Robolectric gives a new Application but keeps the classes, so the
     * runtime's per-process statics are cleared as a process start would have them (modules, started services,
     * the old socket).
     */
    public static void freshProcess() {
        // The previous test's socket is disconnected before its service stops, so no connection
        // carries over into the new launch.
        if (sockets._socketio != null) sockets._socketio.Disconnect();
        ServiceHelper.stopService(sockets.class);
        ServiceHelper.stopService(starter.class);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(ServiceHelper.class, "created")).clear();
        BA.applicationContext = null;
        BA.packageName = null;
        // Every activity, service and module with per-process statics must be listed; a class left
        // out keeps its state from the previous test.
        for (Class<?> c : new Class<?>[]{main.class, home.class, ipick.class, iview.class, vchat.class, shuser.class, sockets.class,
                shfind.class, starter.class, csearch.class, ecity.class, eenv.class, ename.class, entf.class, esen.class, espc.class,
                eunam.class, firebasemessaging.class, introh.class, minvit.class, nclick.class, signup.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                switch (f.getName()) {
                    // These fields get the values a first class load gives them; any other static
                    // keeps its value.
                    case "processBA": case "mostCurrent": case "previousOne": ReflectionHelpers.setStaticField(f, null); break;
                    case "isFirst": ReflectionHelpers.setStaticField(f, true); break;
                    case "afterFirstLayout": case "processGlobalsRun": ReflectionHelpers.setStaticField(f, false); break;
                    default:
                }
            }
        }
    }

    /** The newest dialog that is showing, or null. */
    public static Dialog shownDialog() {
        Dialog last = null;
        // The last showing dialog in ShadowDialog's list counts as the newest.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) last = d;
        return last;
    }

    /** Starts the stand-in socket.io server and points the app's "server" and "files" preferences at it. */
    public AppRun withServer() throws Exception {
        // Port 0 lets the system choose a free port; getUrl() carries the chosen one.
        server = new SocketServer(0);
        server.start();
        // commit(), not apply(), so both preferences are written before the app reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server", server.getUrl()).putString("files", server.getUrl()).commit();
        return this;
    }

    /** Runs the app until its main socket has connected to the stand-in server (real time: the socket has its own threads). */
    public void untilSocketConnected() {
        // Returns at once without a server and gives up after 20 s of wall time without failing,
        // so callers assert the connection themselves.
        for (long end = System.currentTimeMillis() + 20000; server != null && !sockets._connected && System.currentTimeMillis() < end; ) run(50);
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so intents the app itself started can
            // be replayed here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            started.add(c);
            // 100 ms of looper time runs the posted startup work and opens any activity this one
            // starts at once.
            run(100);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the app run for the given milliseconds of looper time, with real time for its background threads; opens each activity it starts. */
    public void run(long millis) {
        // Steps of 50 ms, rounded up: run(120) idles 150 ms, and any millis from 1 to 50 gives one
        // step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A short real sleep gives the socket's own threads time to post to the looper. An
            // interrupt ends the run early.
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only the app's own activities are opened; other started intents are dropped. start()
            // runs again, so chains of screens open in one call.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(BA_PACKAGE)) start(next);
        }
    }
    static final String BA_PACKAGE = "ir.talrolor.newchat";

    /** The newest activity that is not finishing. */
    public Activity current() {
        // Finishing activities are skipped, so after Back the screen below counts as current.
        // Returns null when every screen is finishing.
        for (int i = started.size() - 1; i >= 0; i--) if (!started.get(i).get().isFinishing()) return started.get(i).get();
        return null;
    }

    /** The texts on screen: the current activity's views, shown dialogs and toasts. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) collect(current().getWindow().getDecorView(), out);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
        // Only the latest toast is read, and it stays reported after it would have vanished on a
        // device.
        if (ShadowToast.getLatestToast() != null) out.add("toast: " + ShadowToast.getTextOfLatestToast());
        return out;
    }

    /** Taps the shown view (dialogs first) whose text is the given one, or its nearest clickable parent. */
    public void click(String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        // Dialogs come before the activity, so a dialog button wins over the same text behind it.
        roots.add(current().getWindow().getDecorView());
        for (View r : roots) {
            View v = find(r, text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
            if (v != null && v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else if (v != null) v.performClick();
            // Only the first root with a match is tapped, then the app runs 200 ms.
            if (v != null) { run(200); return; }
        }
        throw new AssertionError("nothing shows " + text + ": " + texts());
    }

    static View find(View v, String text) {
        // Hidden and gone subtrees are skipped, so their text is never found or tapped. The search
        // is depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals also matches styled (non-String) text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Views with empty text are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public void screenshot(String path) throws Exception {
        View v = current().getWindow().getDecorView();
        // At least 1x1, since createBitmap rejects a zero size before the first layout.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            c.save();
            // Each showing dialog is drawn centred over the activity, much as it would appear on
            // screen.
            c.translate((v.getWidth() - dv.getWidth()) / 2f, (v.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        // PNG is lossless, so the quality argument has no effect.
        try (FileOutputStream o = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    public void close() {
        if (server != null) server.stop();
    }
}
