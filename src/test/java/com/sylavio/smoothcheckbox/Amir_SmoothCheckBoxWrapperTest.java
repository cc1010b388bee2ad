/*
 * Builds the checkbox in code inside a panel of a Robolectric activity and checks that taps and
 * SetChecked reach the static sub. setUp registers this class's subs with the BA, wires the change
 * listener and shows the box before each test. The sub logs the box's own state beside the flag it
 * was given, so each entry also shows whether the two agreed when the event fired.
 */
package com.sylavio.smoothcheckbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/** Amir_SmoothCheckBox as csearch uses it: made in code, put in a panel, its check change raised to CheckBox_OnCheckedChanged. */
@RunWith(RobolectricTestRunner.class)
public class Amir_SmoothCheckBoxWrapperTest {
    static final List<String> events = new ArrayList<>();

    public static String _checkbox_oncheckedchanged(Amir_SmoothCheckBoxWrapper _checkbox, boolean _ischecked) {
        // Reads the box's state inside the sub: an event raised before the state changed would
        // show up as a mismatched pair.
        events.add(_checkbox.getIsChecked() + "/" + _ischecked);
        return "";
    }

    private BA ba;
    private Amir_SmoothCheckBoxWrapper box;

    @Before
    public void setUp() {
        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ba = new BA(activity, null, null, "ir.talrolor.newchat", Amir_SmoothCheckBoxWrapperTest.class.getName());
        ba.loadHtSubs(Amir_SmoothCheckBoxWrapperTest.class);
        PanelWrapper panel5 = new PanelWrapper();
        panel5.Initialize(ba, "");
        activity.setContentView(panel5.getObject());
        box = new Amir_SmoothCheckBoxWrapper();
        box.Initialize(ba, "CheckBox");
        box.setAnimDuration(150);
        box.setTickColor(0xFFFFFFFF);
        box.SetOnCheckedChangeListener();
        panel5.AddView(box.getObject(), 0, 0, 100, 100);
        box.ShowCheckBox();
    }

    /**
     * Runs every task already queued on the main looper, so posted callbacks and animation frames
     * that are due now complete.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void tappingTheBoxRaisesCheckedChange() {
        box.getObject().performClick();
        idle();
        assertTrue(box.getIsChecked());
        box.getObject().performClick();
        idle();
        // Two taps: checked then unchecked, each raised once.
        assertEquals(Arrays.asList("true/true", "false/false"), events);
        box.SetChecked(true, false); // csearch restores the saved "issame" this way: raised too
        // No idle is needed here: the event is already in the list when SetChecked returns.
        assertEquals("true/true", events.get(2));
    }
}
