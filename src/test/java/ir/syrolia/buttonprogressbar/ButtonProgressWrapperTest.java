/*
 * Drives ButtonProgressWrapper through a real BA and activity under Robolectric: open() builds the
 * BA around this test class, so the wrapper's click events call the static subs below, which log
 * each event name into the shared events list. Each test then clicks the wrapped
 * DownloadButtonProgress or sets its state, and checks the logged events and getCurrState; one
 * test checks that DesignerCreateView swaps a placeholder panel for the button.
 */
package ir.syrolia.buttonprogressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** RH_ButtonProgress as a B4A activity uses it: the subs below are the caller's event subs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonProgressWrapperTest {
    /**
     * Static because the BA invokes static subs; open() clears it so each test sees only its own
     * events.
     */
    static final List<String> events = new ArrayList<>();

    public static void _download_onidlebuttonclick() { events.add("idle"); }
    public static void _download_oncancelbuttonclick() { events.add("cancel"); }
    public static void _download_onfinishbuttonclick() { events.add("finish"); }

    BA ba;
    ActivityWrapper act;
    ButtonProgressWrapper button = new ButtonProgressWrapper();

    @Before
    public void open() {
        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        // The last argument names this class as the one whose subs receive events; loadHtSubs
        // below registers them.
        ba = new BA(activity, root, null, "ir.talrolor.newchat", ButtonProgressWrapperTest.class.getName());
        ba.loadHtSubs(ButtonProgressWrapperTest.class);
        act = new ActivityWrapper(ba, "activity");
        button.Initialize(ba, "Download");
        button.AddToParent(act.getObject(), 10, 10, 100, 100);
        // Runs the main-looper work queued by adding the view, so the clicks act on a laid-out
        // button.
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void clickWhenIdleRaisesIdleClick() {
        button.getObject().performClick();
        assertEquals(List.of("idle"), events);
        assertEquals(DownloadButtonProgress.STATE_IDLE, button.getCurrState());
    }

    @Test
    public void clickWhileInProgressCancelsBackToIdle() {
        // Putting the button in progress and clicking it cancels: one "cancel" event, and the
        // state drops back to idle.
        button.setIndeterminate();
        button.getObject().performClick();
        assertEquals(List.of("cancel"), events);
        assertEquals(DownloadButtonProgress.STATE_IDLE, button.getCurrState());

        // With cancelable off, a click in the determinate state raises nothing and keeps that
        // state, so the list still holds only the first "cancel".
        button.setCancelable(false);
        button.setDeterminate();
        button.getObject().performClick();
        assertEquals(List.of("cancel"), events);
        assertEquals(DownloadButtonProgress.STATE_DETERMINATE, button.getCurrState());
    }

    @Test
    public void finishClickRaisesFinishAndCanHide() {
        button.setFinish();
        button.getObject().performClick();
        assertEquals(List.of("finish"), events);

        // Back to idle first, so the next setFinish enters the finish state again, now with hiding
        // on.
        button.setIdle();
        button.setHideOnFinish(true);
        button.setFinish();
        assertEquals(View.GONE, button.getObject().getVisibility());
    }

    @Test
    public void designerViewTakesThePlaceholderPanelsPlace() {
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "");
        act.AddView(base.getObject(), 20, 30, 64, 48);
        ButtonProgressWrapper designed = new ButtonProgressWrapper();
        designed.Initialize(ba, "download");
        designed.DesignerCreateView(base, null, null);

        // The designed view takes the panel's parent, the panel is detached, and the panel's
        // bounds 20, 30, 64, 48 carry over unchanged.
        assertSame(act.getObject(), designed.getObject().getParent());
        assertEquals(null, base.getObject().getParent());
        assertEquals(List.of(20, 30, 64, 48), List.of(designed.getLeft(), designed.getTop(), designed.getWidth(), designed.getHeight()));
    }
}
