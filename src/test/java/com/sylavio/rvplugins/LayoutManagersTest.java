/*
 * Drives each layout-manager plugin on a real RecyclerView in a Robolectric activity, with the
 * static _rv_ methods standing in for the event subs that BA looks up after loadHtSubs. setUp
 * makes a fresh BA for every test, and newList clears the activity and adds a new 600 x 200 list
 * before each manager is built on it, so no manager inherits the previous one's views. check then
 * attaches the default adapter, lets the main looper lay out, measures items 0 and 1, and makes a
 * slow horizontal drag to position 3. The picker and snap cases reuse drag, idle and shown but
 * assert their own positions and events. Every sub writes into the one static events list, which
 * is cleared before each section reads it.
 */
package com.sylavio.rvplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.rv.Amir_RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * The RecyclerView plugins driven as a B4A module drives them: a list of 10 items of 100 x 100 px,
 * made by the caller's subs below, in a 600 x 200 px list.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutManagersTest {
    /**
     * Static because the static subs use it to build labels; setUp replaces it before every test.
     */
    static BA ba;
    /**
     * Each sub appends one entry in call order; tests compare the whole list, so an extra or
     * repeated event fails them.
     */
    static final List<String> events = new ArrayList<>();
    ActivityWrapper activity;

    // ---- the caller's subs ----
    public static int _rv_getitemcount() {
        // Fixes the list at positions 0 to 9; every drag in these tests targets position 1 or 3,
        // well inside that range.
        return 10;
    }

    /**
     * Runs once per new view holder: the panel gets a single 100 x 100 label at index 0, which the
     * bind sub and shown both read back.
     */
    public static String _rv_oncreateviewholder(PanelWrapper v, int viewType) {
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "");
        v.AddView(label.getObject(), 0, 0, 100, 100);
        return "";
    }

    public static String _rv_onbindviewholder(PanelWrapper v, int position) {
        // Wraps the label already at index 0 rather than making a new one, so each bind only
        // replaces the text.
        LabelWrapper label = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) v.GetView(0).getObject());
        label.setText("Item " + position);
        return "";
    }

    public static String _rv_onpageselected(int position) {
        // check expects exactly one such entry, for position 3, after its drag.
        events.add("selected " + position);
        return "";
    }

    public static String _rv_onselectedview(Object view, int position) {
        // Raised by the item picker; its test expects "picked 0" when it is built and "picked 3"
        // once the wheel stops.
        events.add("picked " + position);
        return "";
    }

    @Before
    public void setUp() {
        events.clear();
        // setup() takes the activity through create, start and resume, so views added later are
        // attached to a window.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(act);
        act.setContentView(root);
        ba = new BA(act, root, null, "ir.talrolor.newchat", LayoutManagersTest.class.getName());
        // Registers the static methods of this class as subs, so events raised under the "rv" name
        // reach the _rv_ methods above.
        ba.loadHtSubs(LayoutManagersTest.class);
        activity = new ActivityWrapper(ba, "activity");
    }

    private Amir_RecyclerView newList() {
        // Removes the previous list so each manager runs on its own RecyclerView and centres are
        // measured on it alone.
        activity.getObject().removeAllViews();
        Amir_RecyclerView list = new Amir_RecyclerView();
        // The name "rv" is what ties this list's events to the _rv_ subs.
        list.Initializer(ba, "rv").NoLayout();
        // A 600 x 200 list puts its centre at (300, 100), the point that check and shown measure
        // against.
        activity.AddView(list.getObject(), 0, 0, 600, 200);
        return list;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every layout, scroll and animation
        // callback that falls due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View item(RecyclerView rv, int position) {
        // Null when the position is not laid out, so callers only ask for items the test expects
        // on screen.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static float centreX(View v) {
        // Uses layout bounds, so a translation applied as a view transform does not move this
        // centre.
        return (v.getLeft() + v.getRight()) / 2f;
    }

    private static float centreY(View v) {
        return (v.getTop() + v.getBottom()) / 2f;
    }

    /** The text of the item drawn nearest the middle of the list. */
    private static String shown(RecyclerView rv) {
        // Keeps the child whose centre is closest to the list centre (300, 100); with children
        // centred at x 300 and 420 on y 100 the distances are 0 and 120, so the first wins. The
        // strict comparison keeps the earlier child on a tie.
        View best = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (best == null || Math.hypot(centreX(c) - 300, centreY(c) - 100) < Math.hypot(centreX(best) - 300, centreY(best) - 100))
                best = c;
        }
        // An item may be a TextView itself or a panel holding the label at index 0, as
        // _rv_oncreateviewholder builds it.
        View label = best instanceof TextView ? best : ((ViewGroup) best).getChildAt(0);
        return ((TextView) label).getText().toString();
    }

    /** A finger drag that scrolls the list by the given pixels; a slow one stops before lifting, a fast one flings. */
    private static void drag(RecyclerView rv, int pixels, boolean vertical, boolean fast) {
        // Movement within the touch slop is not taken as a drag, so the first move goes one pixel
        // past it and the total adds the slop; the list then scrolls by about |pixels|.
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        long down = SystemClock.uptimeMillis(), t = down;
        float x = 300, y = 100;
        // With a slop of 8 and pixels 168: sign is 1, the first move is 9 px and total is 176.
        int sign = pixels < 0 ? -1 : 1, moved = slop + 1, total = Math.abs(pixels) + slop;
        touch(rv, down, t, MotionEvent.ACTION_DOWN, x, y);
        // The update runs after each body, so step 1 moves slop + 1 and steps 2 to 10 move slop
        // plus 20 % to 100 % of the remaining distance; with the numbers above that is 9, 41, 58
        // and so on up to 176.
        for (int step = 1; step <= 10; step++, moved = slop + (total - slop) * step / 10) {
            // 5 ms between moves gives the velocity tracker a high speed, 50 ms a slow one.
            t += fast ? 5 : 50;
            // The finger moves against the scroll: a positive pixels value moves it left, or up
            // when vertical.
            touch(rv, down, t, MotionEvent.ACTION_MOVE, vertical ? x : x - sign * moved, vertical ? y - sign * moved : y);
        }
        float ex = vertical ? x : x - sign * total, ey = vertical ? y - sign * total : y;
        if (!fast) {
            // Holding still for 300 ms at the end point brings the measured velocity near zero, so
            // lifting does not fling; a fast drag lifts 5 ms after its last move instead.
            t += 300;
            touch(rv, down, t, MotionEvent.ACTION_MOVE, ex, ey);
        }
        touch(rv, down, t + 5, MotionEvent.ACTION_UP, ex, ey);
    }

    private static void touch(View v, long down, long t, int action, float x, float y) {
        // Events come from the platform pool and are recycled once dispatch returns; meta state 0
        // means no modifier keys.
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Item 0 is centred, item 1 lies `step` px further along and looks as `look` checks; a drag of
     * GetOffsetToPosition(3) px then centres item 3, which the manager reports as the current
     * position and through the caller's onPageSelected sub.
     */
    private static void check(String name, Amir_RecyclerView list, IntSupplier current, IntUnaryOperator offsetTo,
                              float step, BiConsumer<View, View> look) {
        // Attached after the manager is built on the list; the idle lets the first layout run so
        // that items 0 and 1 exist.
        list.DefaultAdapter();
        idle(100);
        RecyclerView rv = list.getObject();
        View first = item(rv, 0), second = item(rv, 1);
        assertEquals(name, 300f, centreX(first), 1f);
        // step is the gap between centres: 120 for the carousel's ItemSpace 120, and the 100 px
        // item width plus ItemSpace 20 for the gallery, rotate and scale managers.
        assertEquals(name, step, centreX(second) - centreX(first), 1f);
        look.accept(first, second);
        assertEquals(name, "Item 0", shown(rv));
        // Drops any selection raised by the first layout, so only the drag's events are compared.
        events.clear();
        // A slow drag by exactly the offset the manager reports for position 3, so the list should
        // come to rest with item 3 centred.
        drag(rv, offsetTo.applyAsInt(3), false, false);
        idle(500);
        assertEquals(name, 3, current.getAsInt());
        // Exactly one event: positions 1 and 2, passed on the way, must not be reported.
        assertEquals(name, List.of("selected 3"), events);
        assertEquals(name, 300f, centreX(item(rv, 3)), 1f);
        assertEquals(name, "Item 3", shown(rv));
    }

    @Test
    public void eachManagerLaysOutItemsAndReportsThePositionAfterAScroll() {
        Amir_RecyclerView list = newList();
        Amir_RVCarouselViewPager carousel = new Amir_RVCarouselViewPager();
        // The carousel keeps 120 px between centres and shrinks item 1 to 0.8 of its size.
        carousel.Initializer(ba, "rv", list.getObject()).MaxVisibleItemCount(7).ItemSpace(120).MinScale(0.8f).Horizontal().Build();
        assertEquals(120, carousel.getItemSpace());
        check("carousel", list, carousel::getCurrentPosition, carousel::GetOffsetToPosition, 120,
                (a, b) -> assertEquals(0.8f, b.getScaleX(), 0.01f));

        list = newList();
        Amir_RVCircleViewPager circle = new Amir_RVCircleViewPager();
        circle.Initializer(ba, "rv", list.getObject()).Radius(300).AngleInterval(30).Gravity(circle.BOTTOM).Build();
        // 30 degrees along a circle of radius 300 below the centre item: 150 px across, 40 px up, turned -30 degrees
        check("circle", list, circle::getCurrentPosition, circle::GetOffsetToPosition, 150, (a, b) -> {
            assertEquals(-40f, centreY(b) - centreY(a), 1f);
            assertEquals(-30f, b.getRotation(), 0.1f);
        });

        list = newList();
        Amir_RVCircleScaleViewPager circleScale = new Amir_RVCircleScaleViewPager();
        // TOP mirrors the circle: item 1 sits 40 px lower and turns +30 degrees, and item 0 is
        // scaled by 1.5 while item 1 stays at 1.
        circleScale.Initializer(ba, "rv", list.getObject()).Radius(300).AngleInterval(30).CenterScale(1.5f).Gravity(circleScale.TOP).Build();
        check("circle scale", list, circleScale::getCurrentPosition, circleScale::GetOffsetToPosition, 150, (a, b) -> {
            assertEquals(40f, centreY(b) - centreY(a), 1f);
            assertEquals(30f, b.getRotation(), 0.1f);
            assertEquals(1.5f, a.getScaleX(), 0.01f);
            assertEquals(1f, b.getScaleX(), 0.01f);
        });

        list = newList();
        Amir_RVGalleryViewPager gallery = new Amir_RVGalleryViewPager();
        gallery.Initializer(ba, "rv", list.getObject()).ItemSpace(20).Angle(30).MinAlpha(0.5f).Horizontal().Build();
        assertEquals(20, gallery.getItemSpace());
        check("gallery", list, gallery::getCurrentPosition, gallery::GetOffsetToPosition, 120, (a, b) -> {
            assertEquals(0f, a.getRotationY(), 0.1f);
            // Only the size of the turn about the Y axis is checked; its sign is left open.
            assertEquals(30f, Math.abs(b.getRotationY()), 0.1f);
            assertEquals(0.5f, b.getAlpha(), 0.01f);
        });

        list = newList();
        Amir_RVRotateViewPager rotate = new Amir_RVRotateViewPager();
        // Item 1 is turned 45 degrees in the plane of the screen.
        rotate.Initializer(ba, "rv", list.getObject()).ItemSpace(20).Angle(45).Horizontal().Build();
        assertEquals(20, rotate.getItemSpace());
        check("rotate", list, rotate::getCurrentPosition, rotate::GetOffsetToPosition, 120,
                (a, b) -> assertEquals(45f, b.getRotation(), 0.1f));

        list = newList();
        Amir_RVScaleViewPager scale = new Amir_RVScaleViewPager();
        // One full step from the centre reaches the minimums, so item 1 shows scale 0.5 and alpha
        // 0.4.
        scale.Initializer(ba, "rv", list.getObject()).ItemSpace(20).MinScale(0.5f).MinAlpha(0.4f).Horizontal().Build();
        check("scale", list, scale::getCurrentPosition, scale::GetOffsetToPosition, 120, (a, b) -> {
            assertEquals(0.5f, b.getScaleX(), 0.01f);
            assertEquals(0.4f, b.getAlpha(), 0.01f);
        });

        // the wheel picker: 50 px rows, the middle one selected once scrolling stops
        list = newList();
        Amir_RVItemPicker picker = new Amir_RVItemPicker();
        picker.Initialize(ba, "rv", list.getObject());
        picker.ShowItemCount(3).Scale(0.6f);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            names.add("Item " + i);
        // Cleared before Build because building the picker itself raises "picked 0".
        events.clear();
        // LayoutSize(200, 50) gives the 50 px rows; the first row is centred at y 100, the middle
        // of the list.
        picker.SetAdapter(names).LayoutSize(200, 50).Build();
        idle(100);
        RecyclerView rv = list.getObject();
        assertEquals(List.of("picked 0"), events);
        assertEquals(100f, centreY(item(rv, 0)), 1f);
        assertEquals(50f, centreY(item(rv, 1)) - centreY(item(rv, 0)), 1f);
        // Rows away from the middle are shrunk; the exact factor is not asserted.
        assertTrue(item(rv, 1).getScaleX() < 1f);
        // A slow vertical drag of 160 px is 3.2 rows; the wheel settles on row 3, the nearest.
        drag(rv, 160, true, false);
        idle(1000);
        // Only one new pick: rows 1 and 2, crossed during the drag, are not raised.
        assertEquals(List.of("picked 0", "picked 3"), events);
        assertEquals(3, picker.getSelectedPosition());
        assertEquals(100f, centreY(item(rv, 3)), 1f);
        assertEquals("Item 3", shown(rv));
    }

    @Test
    public void snappingSettlesOnAPage() {
        // the app's carousel: a slow drag of 1.4 items is pulled to the nearest item
        Amir_RecyclerView list = newList();
        Amir_RVCarouselViewPager carousel = new Amir_RVCarouselViewPager();
        carousel.Initializer(ba, "rv", list.getObject()).MaxVisibleItemCount(7).ItemSpace(120).Horizontal().Build();
        // The snap helper is attached before the adapter, so it is in place before the first
        // scroll.
        carousel.CenterSnapHelper();
        list.DefaultAdapter();
        idle(100);
        RecyclerView rv = list.getObject();
        events.clear();
        // 168 px is 1.4 steps of 120; item 1, 48 px back, is nearer than item 2, 72 px on.
        drag(rv, 168, false, false);
        idle(1000);
        // Zero offset to centre means the snap finished exactly on an item.
        assertEquals(0, carousel.GetOffsetToCenter());
        assertEquals(1, carousel.getCurrentPosition());
        assertEquals(300f, centreX(item(rv, 1)), 1f);
        assertEquals(List.of("selected 1"), events);

        // a quick short swipe with the page snap helper turns exactly one page
        list = newList();
        Amir_RVScaleViewPager scale = new Amir_RVScaleViewPager();
        scale.Initializer(ba, "rv", list.getObject()).ItemSpace(20).Horizontal().Build();
        scale.PageSnapHelper();
        list.DefaultAdapter();
        idle(100);
        rv = list.getObject();
        events.clear();
        // 40 px is a third of the 120 px step, so item 0 is still nearest; reaching item 1 comes
        // from the fling of this quick drag.
        drag(rv, 40, false, true);
        idle(1000);
        assertEquals(0, scale.GetOffsetToCenter());
        assertEquals(1, scale.getCurrentPosition());
        assertEquals(300f, centreX(item(rv, 1)), 1f);
        assertEquals(List.of("selected 1"), events);
    }
}
