/*
 * Robolectric tests of Alimo_BaseDialog showing, dismissing and handling the back key, with this
 * class's static subs as its event handlers. AppRun starts the activity and reads the texts on
 * screen, and idle drains the main looper after each step. The static events list and consumeKeys
 * flag are shared by the subs and the tests, so setUp resets both.
 */
package com.example.alimo_basedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import ir.talrolor.newchat.AppRun;

/** Alimo_BaseDialog as vdirect (event name "BaseDialog") and vloading (no event name) use it. */
@RunWith(RobolectricTestRunner.class)
public class Alimo_BaseDialogTest {
    static final List<String> events = new ArrayList<>();
    static boolean consumeKeys;

    public static String _basedialog_onshow() { events.add("show"); return ""; }
    public static String _basedialog_oncancel() { events.add("cancel"); return ""; }
    public static String _basedialog_ondismiss() { events.add("dismiss"); return ""; }
    /**
     * Records each key the dialog passes in; the returned consumeKeys tells the dialog whether the
     * sub handled the key.
     */
    public static boolean _basedialog_onkey(int keyCode) { events.add("key " + keyCode); return consumeKeys; }

    private final AppRun app = new AppRun();
    private Activity activity;
    private BA ba;

    @Before
    public void setUp() {
        events.clear();
        consumeKeys = false;
        activity = app.start(Activity.class);
        ba = new BA(activity, null, null, "ir.talrolor.newchat", Alimo_BaseDialogTest.class.getName());
        // Links event names to the _basedialog_ subs declared above.
        ba.loadHtSubs(Alimo_BaseDialogTest.class);
    }

    /**
     * Builds a dialog holding a single Hello TextView, with no margins, centred, and no cancelling
     * on outside touches, so only the back key or explicit calls close it.
     */
    private Alimo_BaseDialog dialog(String eventName, boolean cancelable) {
        Alimo_BaseDialog d = new Alimo_BaseDialog();
        d.Initialize(ba, eventName);
        TextView content = new TextView(activity);
        content.setText("Hello");
        d.SetContentView(content);
        d.SetMargins(0, 0, 0, 0);
        d.SetGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        d.SetCancelable(cancelable);
        d.SetCanceledOnTouchOutside(false);
        return d;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Sends a full back press, down then up, straight to the dialog; each event reaches the onKey
     * sub, which is why one press logs key 4 twice.
     */
    private static void back(Alimo_BaseDialog d) {
        d.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void showsContentAndRaisesShowThenDismiss() {
        Alimo_BaseDialog d = dialog("BaseDialog", true);
        d.show();
        idle();
        assertTrue(d.isShowing());
        assertEquals(Arrays.asList("Hello"), app.texts());
        assertEquals(Arrays.asList("show"), events);

        d.dismiss();
        idle();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("show", "dismiss"), events);
    }

    @Test
    public void backKeyGoesToOnKeyFirstThenCancelsUnlessNotCancelable() {
        Alimo_BaseDialog d = dialog("BaseDialog", true);
        d.show();
        idle();
        events.clear();
        consumeKeys = true; // the sub consumes the key: the dialog stays
        back(d);
        assertTrue(d.isShowing());
        // Both the down and the up events are reported, and the dialog stays.
        assertEquals(Arrays.asList("key 4", "key 4"), events);

        events.clear();
        consumeKeys = false; // not consumed: back cancels, which dismisses
        back(d);
        assertFalse(d.isShowing());
        // Unconsumed, the key cancels the dialog, and cancel is followed by dismiss.
        assertEquals(Arrays.asList("key 4", "key 4", "cancel", "dismiss"), events);

        // vloading: blank event name (no subs reached) and not cancelable: back leaves it showing.
        events.clear();
        Alimo_BaseDialog loading = dialog("", false);
        loading.show();
        idle();
        back(loading);
        assertTrue(loading.isShowing());
        // No show, key, cancel or dismiss events arrive, since the blank event name reaches no
        // sub.
        assertEquals(new ArrayList<String>(), events);
    }
}
