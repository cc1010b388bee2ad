/*
 * Robolectric tests of Amir_AutoLinkLabelWrapper as a B4A activity drives it: choosing link kinds
 * and colours, reading back the clickable spans, and tapping text to fire the click sub. Native
 * graphics mode lets the text layout measure real glyphs, which tapOn uses to turn a piece of text
 * into touch coordinates. The static clicks list is shared with the sub and cleared in open.
 */
package com.sylavio.autolink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.luseen.autolinklibrary.AutoLinkMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Amir_AutoLinkLabel as a B4A activity uses it: the sub below is the caller's event sub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Amir_AutoLinkLabelWrapperTest {
    static final java.util.List<String> clicks = new ArrayList<>();

    /**
     * The event name Links maps to this lowercase sub; each click is recorded as the mode name and
     * the linked text.
     */
    public static void _links_onautolinktextclick(AutoLinkMode mode, String text) { clicks.add(mode + " " + text); }

    BA ba;
    ActivityWrapper act;
    Amir_AutoLinkLabelWrapper label = new Amir_AutoLinkLabelWrapper();

    @Before
    public void open() {
        clicks.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        ba = new BA(activity, root, null, "ir.talrolor.newchat", Amir_AutoLinkLabelWrapperTest.class.getName());
        ba.loadHtSubs(Amir_AutoLinkLabelWrapperTest.class);
        act = new ActivityWrapper(ba, "activity");
        label.Initialize(ba, "Links");
        // The label sits at 0,0 in the activity, sized 300 by 300.
        act.AddView(label.getObject(), 0, 0, 300, 300);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Packs the modes into a B4A List, whose getObject is what AddAutoLinkMode is given.
     */
    List modes(AutoLinkMode... m) {
        List l = new List();
        l.Initialize();
        for (AutoLinkMode x : m) l.Add(x);
        return l;
    }

    /** Each linked piece of text, with the colour it is painted in. */
    Map<String, Integer> links() {
        Spanned s = (Spanned) label.getObject().getText();
        Map<String, Integer> out = new LinkedHashMap<>();
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        // Sorted by start offset so the map lists links in the order they appear in the text.
        java.util.Arrays.sort(spans, (a, b) -> s.getSpanStart(a) - s.getSpanStart(b));
        for (ClickableSpan c : spans) {
            TextPaint p = new TextPaint();
            // updateDrawState applies the span's colour to a fresh paint, which is how the painted
            // colour is read back.
            c.updateDrawState(p);
            out.put(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString(), p.getColor());
        }
        return out;
    }

    void tapOn(String piece) {
        TextView tv = label.getObject();
        // One character into the piece, so the tap lands inside it rather than on its edge; a
        // piece that is not found gives offset 0.
        int off = tv.getText().toString().indexOf(piece) + 1;
        Layout l = tv.getLayout();
        int line = l.getLineForOffset(off);
        // The character's horizontal position plus the left padding and one pixel; y is the middle
        // of its line plus the top padding.
        float x = l.getPrimaryHorizontal(off) + tv.getTotalPaddingLeft() + 1;
        float y = (l.getLineTop(line) + l.getLineBottom(line)) / 2f + tv.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a quick tap.
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eachChosenKindOfLinkIsColouredAndClickable() {
        // All five kinds are chosen, and each gets its own colour below.
        label.AddAutoLinkMode(modes(label.MODE_HASHTAG, label.MODE_MENTION, label.MODE_URL, label.MODE_PHONE, label.MODE_EMAIL).getObject());
        label.setHashtagModeColor(Color.RED);
        label.setMentionModeColor(Color.GREEN);
        label.setUrlModeColor(Color.BLUE);
        label.setPhoneModeColor(Color.MAGENTA);
        label.setEmailModeColor(Color.CYAN);
        label.SetAutoLinkOnClickListener();
        // The sentence holds one link of each kind, plus plain words such as from.
        label.setText("Hi #b4a from @amir, see https://example.com or write to amir@mail.example or call +98 912 345 6789");
        idle();

        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("#b4a", Color.RED);
        expected.put("@amir", Color.GREEN);
        expected.put("https://example.com", Color.BLUE);
        expected.put("amir@mail.example", Color.CYAN);
        expected.put("+98 912 345 6789", Color.MAGENTA);
        // The phone number, spaces included, is a single link.
        assertEquals(expected, links());

        tapOn("#b4a");
        tapOn("amir@mail.example");
        // Tapping inside 912 fires the whole phone link; tapping from fires nothing.
        tapOn("912");
        tapOn("from");
        // Clicks are recorded in tap order, with the full link text whatever part was tapped.
        assertEquals(java.util.List.of("MODE_HASHTAG #b4a", "MODE_EMAIL amir@mail.example", "MODE_PHONE +98 912 345 6789"), clicks);
    }

    @Test
    public void onlyChosenKindsAreLinkedAndATapWithoutListenerRaisesNothing() {
        label.AddAutoLinkMode(modes(label.MODE_MENTION).getObject());
        label.setText("#tag and @sara like B4A");
        // Only mentions are linked: #tag stays plain.
        assertEquals(java.util.Set.of("@sara"), links().keySet());

        idle();
        tapOn("@sara");
        // Without SetAutoLinkOnClickListener, the tap on @sara reaches no sub.
        assertEquals(java.util.List.of(), clicks);
    }

    @Test
    public void designerLabelTakesThePlaceholderPanelsPlace() {
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "");
        act.AddView(base.getObject(), 15, 25, 120, 40);
        Amir_AutoLinkLabelWrapper designed = new Amir_AutoLinkLabelWrapper();
        designed.Initialize(ba, "links");
        // The designer label takes the placeholder panel's parent, position and size, and the
        // panel is removed.
        designed.DesignerCreateView(base, null, null);
        assertEquals(act.getObject(), designed.getObject().getParent());
        assertEquals(null, base.getObject().getParent());
        // Matches the 15, 25, 120, 40 the panel was added with.
        assertEquals(java.util.List.of(15, 25, 120, 40),
                java.util.List.of(designed.getLeft(), designed.getTop(), designed.getWidth(), designed.getHeight()));
    }
}
