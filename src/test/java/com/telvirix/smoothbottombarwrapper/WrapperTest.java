/*
 * Puts a three-item bottom bar at the foot of a Robolectric activity and sends it raw touch
 * events. The test checks that a tap on an item raises the static Bar sub and that tapping the
 * active item again does not. Native graphics mode gives the bar real drawing and text measuring
 * during layout.
 */
package com.telvirix.smoothbottombarwrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** JK_SmoothBottomBar as a B4A activity uses it: the sub below is the caller's event sub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapperTest {
    /**
     * Each raised position, in order.
     */
    static final List<Integer> selected = new ArrayList<>();

    public static void _bar_onitemselect(int position) { selected.add(position); }

    Wrapper bar = new Wrapper();

    @Before
    public void open() {
        selected.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        BA ba = new BA(activity, root, null, "ir.talrolor.newchat", WrapperTest.class.getName());
        ba.loadHtSubs(WrapperTest.class);
        bar.Initialize(ba, "Bar");
        // With no side margins the three items share the full 300 px width, so x 150 falls in the
        // middle one.
        bar.setBarSideMargins(0);
        bar.AddItem("Home", new ColorDrawable(Color.BLACK), 255);
        bar.AddItem("Chats", new ColorDrawable(Color.BLACK), 255);
        bar.AddItem("Me", new ColorDrawable(Color.BLACK), 255);
        // The bar is 300 x 60 at y 400; taps are given in its own coordinates, so y 30 is its
        // vertical middle.
        new ActivityWrapper(ba, "activity").AddView(bar.getObject(), 0, 400, 300, 60);
        // Runs the pending layout so the items have bounds before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at one point 50 ms apart with no move between, which the bar reads as
     * a tap. The events go straight to the bar, so x and y are relative to it.
     */
    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        View v = bar.getObject();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingAnItemSelectsItAndRaisesItemSelect() {
        tap(150, 30); // middle third: "Chats"
        assertEquals(List.of(1), selected);
        // The active item follows the tap.
        assertEquals(1, bar.getActiveItem());

        tap(150, 30); // already active: no event
        assertEquals(List.of(1), selected);
    }
}
