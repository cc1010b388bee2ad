/*
 * Tests the talsaLor_2 confetti view as a B4A activity uses it. setUp builds an Activity whose BA
 * loads the static _party_onclick sub, then initializes the view under the event name "Party" and
 * adds it at 300 by 300 px. Each test starts one or more emitters, draws several frames into a
 * bitmap and counts pixels close to a given colour.
 */
package talsaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The talsaLor confetti view as a B4A activity uses it: the sub below is the caller's event sub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalsaLorTest {
    static final List<String> events = new ArrayList<>();

    /**
     * The event name "Party" plus "_onclick", lowercased, gives party_onclick, the key that
     * loadHtSubs stores for this method.
     */
    public static void _party_onclick() { events.add("click"); }

    BA ba;
    ActivityWrapper act;
    /**
     * JUnit makes a new test instance per test, so every test gets a fresh view.
     */
    talsaLor_2 confetti = new talsaLor_2();

    @Before
    public void open() {
        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        ba = new BA(activity, root, null, "ir.talrolor.newchat", TalsaLorTest.class.getName());
        ba.loadHtSubs(TalsaLorTest.class);
        act = new ActivityWrapper(ba, "activity");
        confetti.Initialize(ba, "Party");
        confetti.AddToParent(act.getObject(), 0, 0, 300, 300);
        // Runs the pending layout so the view has its 300 by 300 size before frames() creates a
        // bitmap of that size.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the confetti fall for a few frames and returns the last one as shown. */
    Bitmap frames(int n) throws InterruptedException {
        View v = confetti.getObject();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++) {
            // A wall-clock sleep rather than a looper idle, so the frames are drawn 20 ms apart in
            // real time.
            Thread.sleep(20);
            // Clears the bitmap before each draw, so only the last frame is returned.
            b.eraseColor(Color.TRANSPARENT);
            v.draw(new Canvas(b));
        }
        return b;
    }

    static int pixelsLike(Bitmap b, int colour) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // Counts only nearly opaque pixels whose red, green and blue are each within 39 of
                // the target.
                if (Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(colour)) < 40
                        && Math.abs(Color.green(p) - Color.green(colour)) < 40 && Math.abs(Color.blue(p) - Color.blue(colour)) < 40) n++;
            }
        return n;
    }

    @Test
    public void streamShowsConfettiInTheGivenColoursFromTheEmitter() throws Exception {
        confetti.Square_Circle(Color.RED, Color.RED, Color.BLUE, 1f, 2f, 0, 359, 3000L,
                140f, 160f, 140f, 160f, 500, 1000L, 10, 5f);
        Bitmap b = frames(5);
        assertTrue(pixelsLike(b, Color.RED) > 0);
        assertTrue(pixelsLike(b, Color.BLUE) > 0);
        // No green was given to this emitter, so any green pixel would mean a colour came from
        // elsewhere.
        assertEquals(0, pixelsLike(b, Color.GREEN));
        assertEquals(1, confetti.getObject().getActiveSystems().size());
    }

    @Test
    public void squaresAndCirclesStreamsAndDefaultRunTogether() throws Exception {
        confetti.Square(Color.GREEN, Color.GREEN, Color.GREEN, 1f, 2f, 0, 359, 3000L, 50f, 60f, 50f, 60f, 500, 1000L, 10, 5f);
        confetti.Circle(Color.BLUE, Color.BLUE, Color.BLUE, 1f, 2f, 0, 359, 3000L, 240f, 250f, 240f, 250f, 500, 1000L, 10, 5f);
        confetti.Default();
        Bitmap b = frames(3);
        // The green emitter's range is 50 to 60, which falls in the top-left quarter, while the
        // blue one at 240 to 250 falls in the bottom-right quarter.
        assertTrue(pixelsLike(Bitmap.createBitmap(b, 0, 0, 150, 150), Color.GREEN) > 0);   // around their emitter
        assertTrue(pixelsLike(Bitmap.createBitmap(b, 150, 150, 150, 150), Color.BLUE) > 0);
        // Square, Circle and Default each add one system in call order, so index 2 is the Default
        // one.
        assertEquals(3, confetti.getObject().getActiveSystems().size());
        assertTrue(confetti.getObject().getActiveSystems().get(2).activeParticles() > 0);
    }

    @Test
    public void clickRaisesOnClick() {
        confetti.getObject().performClick();
        assertEquals(List.of("click"), events);
    }

    @Test
    public void designerViewTakesThePlaceholderPanelsPlace() {
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "");
        act.AddView(base.getObject(), 5, 6, 70, 80);
        talsaLor_2 designed = new talsaLor_2();
        designed.Initialize(ba, "party");
        // Replaces the placeholder panel: the new view goes into the panel's parent and the panel
        // is removed from it.
        designed.DesignerCreateView(base, null, null);
        assertEquals(act.getObject(), designed.getObject().getParent());
        assertEquals(null, base.getObject().getParent());
        // The designed view takes the placeholder's left, top, width and height.
        assertEquals(List.of(5, 6, 70, 80), List.of(designed.getLeft(), designed.getTop(), designed.getWidth(), designed.getHeight()));
    }
}
