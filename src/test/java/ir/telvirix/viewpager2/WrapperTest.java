/*
 * Drives the Wrapper pager the way a B4A module does, with the static _pager_ methods acting as
 * its event subs. setUp builds an Activity with a BALayout root and a BA whose htSubs are loaded
 * from this class. It then adds a five-page pager, so each event the pager raises under the name
 * "Pager" reaches the matching static method. The create and bind subs give every page one label
 * reading "Page N type T", which the tests read back through the helpers below. Nothing moves
 * until the main looper is idled, so every step is followed by idle().
 */
package ir.telvirix.viewpager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/** JK_ViewPager2 driven as a B4A module drives it: the static subs below are the caller's event subs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapperTest {
    /**
     * Static because the static subs need it to initialize their labels; setUp replaces it for
     * each test.
     */
    static BA ba;
    /**
     * Static log written by the static subs; setUp clears it so each test sees only its own
     * events.
     */
    static final List<String> events = new ArrayList<>();
    ActivityWrapper activity;
    Wrapper pager;

    // ---- the caller's subs ----
    public static int _pager_getitemviewtype(int position) {
        // Even positions get type 0 and odd ones type 1, so page 3 is "type 1" and page 4 is "type
        // 0".
        return position % 2;
    }

    public static String _pager_oncreateviewholder(PanelWrapper parent, int viewType) {
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "");
        // The view type is kept in the label's tag so the bind sub can print it without asking for
        // it again.
        label.setTag(viewType);
        // The label is the panel's only view, at index 0, which is where the bind sub and the
        // helpers look for it.
        parent.AddView(label.getObject(), 0, 0, -1, -1);
        events.add("create " + viewType);
        return "";
    }

    public static String _pager_onbindviewholder(PanelWrapper parent, int position) {
        // Wraps the TextView that the create sub added, so a recycled holder gets its text
        // replaced rather than a second label.
        LabelWrapper label = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) parent.GetView(0).getObject());
        label.setText("Page " + position + " type " + label.getTag());
        return "";
    }

    public static String _pager_onpageselected(int position) {
        events.add("selected " + position);
        return "";
    }

    public static String _pager_onpagescrollstatechanged(int state) {
        events.add("state " + state);
        return "";
    }

    public static String _pager_onpagescrolled(int position, float offset, int offsetPixels) {
        // A callback with no pixel offset adds nothing, so "scrolled" is logged only while a page
        // is actually moving.
        if (offsetPixels != 0)
            events.add("scrolled");
        return "";
    }

    @Before
    public void setUp() {
        events.clear();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(act);
        act.setContentView(root);
        // No process BA is passed, so this is a process BA, and the events it raises look up its
        // own htSubs.
        ba = new BA(act, root, null, "ir.talrolor.newchat", WrapperTest.class.getName());
        // Each method whose name starts with "_" is stored without the underscore and in lower
        // case, e.g. _pager_onpageselected under pager_onpageselected, which is the key "Pager"
        // plus "_onpageselected" lowercases to.
        ba.loadHtSubs(WrapperTest.class);
        activity = new ActivityWrapper(ba, "activity");
        pager = newPager(5);
    }

    private Wrapper newPager(int count) {
        Wrapper p = new Wrapper();
        p.Initialize(ba, "Pager");
        // Gives the pager a 300 by 200 px frame; shown() and the drag distances depend on that
        // width.
        activity.AddView(p.getObject(), 0, 0, 300, 200);
        p.setItemCount(count);
        p.Show();
        // Lets the first layout run, so the first page exists when the test starts.
        idle(50);
        return p;
    }

    private static void idle(long ms) {
        // Moves the looper clock forward by ms and runs every task that falls due, including
        // animations and auto-turn timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView list(Wrapper p) {
        // Depends on the view tree: the Wrapper's view holds the pager at child 0, and that pager
        // holds its RecyclerView at child 0. The dots view sits at child 1 (see
        // indicatorFollowsThePage).
        return (RecyclerView) ((ViewGroup) p.getObject().getChildAt(0)).getChildAt(0);
    }

    /** The page view of the given position, when it is laid out. */
    private static View page(Wrapper p, int position) {
        // Null when the position has no laid-out holder, e.g. a page beyond the offscreen limit.
        RecyclerView.ViewHolder h = list(p).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The text of the page that fills the pager. */
    private static String shown(Wrapper p) {
        RecyclerView rv = list(p);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            // The page whose left edge is at 0 fills the pager; while a drag is partway through,
            // no page may sit at 0, and the result is then null.
            if (c.getLeft() == 0 && c.getVisibility() == View.VISIBLE)
                return ((TextView) ((ViewGroup) c).getChildAt(0)).getText().toString();
        }
        return null;
    }

    @Test
    public void pagesAreCreatedAndBoundByTheCallersSubs() {
        assertEquals("Page 0 type 0", shown(pager));
        assertTrue(events.contains("create 0"));
        // with an offscreen limit of 1 the next page is made ready before it is shown
        pager.setOffscreenPageLimit(1);
        idle(50);
        // Page 1 is off-screen, but the limit of 1 has already created and bound it.
        assertEquals("Page 1 type 1", ((TextView) ((ViewGroup) page(pager, 1)).getChildAt(0)).getText().toString());
        pager.setOffscreenPageLimit(Wrapper.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // A jump without smooth scrolling, so one short idle is enough for page 3 to be shown.
        pager.GotoPage(3, false);
        idle(50);
        assertEquals("Page 3 type 1", shown(pager));
        // Only odd pages have type 1, so this shows that a holder of the second type was created
        // for page 3.
        assertTrue(events.contains("create 1"));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void swipingRaisesThePageChangeEvents() {
        events.clear();
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten steps of -20 px drag 200 of the 300 px width to the left; once released, the
            // pager settles on page 1.
            pager.fakeDragBy(-20);
            idle(16);
        }
        pager.endFakeDrag();
        idle(1000);
        assertEquals("Page 1 type 1", shown(pager));
        // An index above 0 means another event, the drag's state change, was logged before the
        // first move.
        assertTrue(events.indexOf("scrolled") > 0);
        // Keeps only the state and selection events, whose order is checked next.
        events.removeIf(e -> !e.startsWith("state") && !e.startsWith("selected"));
        // dragging, settling, the new page, then idle
        assertEquals(List.of("state 1", "state 2", "selected 1", "state 0"), events);
    }

    @Test
    public void notifyCallsFollowTheItemCount() {
        pager.notifyItemAdded();
        // notifyItemAdded raises the count from 5 to 6 as well as telling the adapter, as the
        // adapter count checked below shows.
        assertEquals(6, pager.getItemCount());
        pager.GotoPage(5, false);
        idle(50);
        assertEquals("Page 5 type 1", shown(pager));
        assertEquals(6, list(pager).getAdapter().getItemCount());

        pager.setItemCount(5);
        // Page 5, the one shown, is removed; the pager falls back to the new last page, 4.
        pager.notifyItemRemoved(5);
        idle(1000);
        assertEquals("Page 4 type 0", shown(pager));
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void autoTurningTurnsThePagesAndWrapsAround() {
        pager.setItemCount(3);
        pager.notifyDataSetChanged();
        // With a 1000 ms interval and a 1500 ms idle, one turn has happened by the first check.
        pager.setAutoTurning(1000);
        idle(1500);
        assertEquals("Page 1 type 1", shown(pager));
        idle(1000);
        assertEquals("Page 2 type 0", shown(pager));
        idle(1000);
        // After the last of the three pages, auto-turning wraps back to page 0.
        assertEquals("Page 0 type 0", shown(pager));
        pager.stopAutoTurning();
        // Three seconds with turning stopped would have allowed three turns; the page stays put.
        idle(3000);
        assertEquals("Page 0 type 0", shown(pager));
        pager.setAutoTurning2(true, 500);
        idle(700);
        assertEquals("Page 1 type 1", shown(pager));
    }

    @Test
    public void indicatorFollowsThePage() {
        int red = 0xFFFF0000, blue = 0xFF0000FF;
        pager.Indicators().Radius(5).ScaleFactor(1).DotsPadding(10).SelectedColor(red).UnSelectedColor(blue).Build();
        idle(500);
        // The dots view is the pager's second child.
        View dots = pager.getObject().getChildAt(1);
        // five dots of radius 5, 10 px apart: centres at x = 5, 25, 45, 65, 85
        assertEquals(90, dots.getWidth());
        assertEquals(List.of(red, blue, blue, blue, blue), dotColours(dots));
        pager.GotoPage(2, true);
        idle(1000);
        assertEquals(List.of(blue, blue, red, blue, blue), dotColours(dots));
        // a page added at the end gets its dot
        pager.notifyItemAdded();
        idle(500);
        // A sixth centre at 105, plus radius 5, gives 110.
        assertEquals(110, dots.getWidth());
        assertEquals(List.of(blue, blue, red, blue, blue, blue), dotColours(dots));
    }

    private static List<Integer> dotColours(View dots) {
        Bitmap b = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(b));
        List<Integer> out = new ArrayList<>();
        // Steps of 20 (two radii plus the padding) hit each dot centre at mid height; the loop
        // takes 5 samples at width 90 and 6 at width 110.
        for (int x = 5; x < dots.getWidth(); x += 20)
            out.add(b.getPixel(x, dots.getHeight() / 2));
        return out;
    }

    /**
     * Each transformer, chosen by name, leaves the settled page as it is and, while the pages are
     * dragged 40% of the way to the next one, changes the named property of the outgoing ("out") or
     * incoming ("in") page.
     */
    @Test
    public void transformersChangeThePagesAsTheirNamesSay() throws Exception {
        String[][] cases = {
                {"DepthPage", "in", "scaleX"}, {"RotateUp", "in", "rotation"}, {"Stack", "out", "translationX"},
                {"Accordion", "in", "scaleX"}, {"ZoomOutPage", "in", "scaleX"}, {"CubeIn", "in", "rotationY"},
                {"CubeOut", "in", "rotationY"}, {"Fade", "in", "alpha"}, {"RotateDown", "in", "rotation"},
                {"Tablet", "in", "rotationY"}, {"ZoomIn", "in", "scaleX"}, {"BackgroundToForeground", "in", "scaleX"},
                {"FlipHorizontal", "out", "rotationY"}, {"FlipVertical", "out", "rotationX"}, {"ScaleInOut", "in", "scaleY"},
                {"DrawFromBack", "in", "alpha"}, {"ClockSpin", "out", "rotation"}, {"FidgetSpin", "out", "rotation"},
                {"Pop", "out", "scaleX"}, {"CubeInScaling", "in", "scaleX"}, {"CubeOutScaling", "in", "scaleX"},
                {"CubeOutDepth", "in", "alpha"}, {"CubeInDepth", "in", "alpha"}, {"Hinge", "out", "rotation"},
                {"Gate", "in", "rotationY"}, {"Toss", "out", "rotationX"}, {"Fan", "out", "rotationY"},
                {"Spinner", "out", "rotationY"}, {"VerticalShut", "out", "scaleY"}, {"MultiplePagerScaleIn", "in", "scaleY"},
        };
        // Ties the table to the Transformers class, so a transformer added there without a case
        // here fails the test.
        assertEquals(Wrapper.Transformers.class.getDeclaredMethods().length, cases.length);
        // Removes the pager made in setUp so that only one pager at a time is laid out during the
        // loop.
        activity.getObject().removeAllViews();
        for (String[] c : cases) {
            Wrapper p = newPager(5);
            Wrapper.Transformers t = p.Transformer();
            // This transformer takes arguments, so getMethod(name) with no parameter types would
            // not find it.
            if (c[0].equals("MultiplePagerScaleIn"))
                t.MultiplePagerScaleIn(30, 10, 0.8f);
            else
                Wrapper.Transformers.class.getMethod(c[0]).invoke(t);
            p.GotoPage(1, false);
            idle(50);
            View settled = page(p, 1);
            for (String prop : new String[]{"translationX", "rotation", "rotationX", "rotationY", "scaleX", "scaleY", "alpha"})
                assertEquals(c[0] + " settled " + prop, prop.startsWith("scale") || prop.equals("alpha") ? 1f : 0f, property(settled, prop), 0.01f);
            assertEquals(c[0], View.VISIBLE, settled.getVisibility());

            p.beginFakeDrag();
            // Dragging 40% of the width to the left brings page 2 partly into view while page 1
            // leaves.
            p.fakeDragBy(-0.4f * list(p).getWidth());
            idle(16);
            // "out" is the page being left (1) and "in" the page arriving (2).
            View v = page(p, c[1].equals("out") ? 1 : 2);
            assertNotNull(c[0], v);
            float identity = c[2].startsWith("scale") || c[2].equals("alpha") ? 1f : 0f;
            // The named property must be more than 0.05 away from its identity value mid-drag.
            assertTrue(c[0] + " " + c[1] + " " + c[2] + " = " + property(v, c[2]), Math.abs(property(v, c[2]) - identity) > 0.05f);
            p.endFakeDrag();
            // Clears the activity so the next case starts with no pager in place.
            activity.getObject().removeAllViews();
        }
    }

    private static float property(View v, String name) {
        switch (name) {
            case "translationX": return v.getTranslationX();
            case "rotation": return v.getRotation();
            case "rotationX": return v.getRotationX();
            case "rotationY": return v.getRotationY();
            case "scaleX": return v.getScaleX();
            case "scaleY": return v.getScaleY();
            // Any name not listed above, which in this table is only "alpha", reads the alpha.
            default: return v.getAlpha();
        }
    }
}
