package anywheresoftware.b4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SwitchWrapper;
import anywheresoftware.b4a.objects.Timer;

/**
 * The runtime paths the app's modules rest on where running the app does not reach them: class-module
 * events, Wait For on a class module (vdirect), CallSubDelayed into a Wait For (main's resock), timers
 * that stop themselves (vdirect's resti), a nested layout with its designer script (shuser's inlayout1).
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
    static final List<String> log = new ArrayList<>();

    /** An activity module: static subs, instance fields bound by LoadLayout. */
    public static class Screen extends Activity {
        public static BA processBA;
        public PanelWrapper _cpanel1;
        public LabelWrapper _clabel1;
        public ImageViewWrapper _cimg1;
        public SwitchWrapper _sswitch1;
        public PanelWrapper _zpanel1;

        public static String _shown() { log.add("shown " + Common.Sender(processBA)); return ""; }
        public static String _resock(boolean ok) { log.add("resock sub"); return ""; }
        public static String _zpanel1_click() { log.add("zpanel1 click"); return ""; }
        public static String _sswitch1_checkedchange(boolean checked) { log.add("switch " + checked); return ""; }
    }

    /** A class module as vdirect builds its BA. */
    public static class Dialog extends B4AClass.ImplB4AClass {
        private static HashMap<String, Method> htSubs;
        Timer refresh = new Timer();
        int ticks;

        public String _initialize(BA _ba) {
            ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.vdirect");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
            return "";
        }

        public String _basedialog_onshow() { log.add("onshow " + ticks); return ""; }
        public String _resti_tick() { ticks++; if (ticks == 2) refresh.setEnabled(false); return ""; }

        public Common.ResumableSubWrapper _addlist(String ids) throws Exception {
            AddList rs = new AddList(ids);
            rs.resume(ba, null);
            return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
        }

        /** Builds a list after a Sleep and returns it (vdirect's _addrecyclerview). */
        static class AddList extends BA.ResumableSub {
            final String ids;
            AddList(String ids) { this.ids = ids; }
            @Override
            public void resume(BA ba, Object[] result) {
                if (state == 0) { state = 1; Common.Sleep(ba, this, 0); return; }
                log.add("list " + ids);
                Common.ReturnFromResumableSub(this, "list of " + ids);
            }
        }

        /** Waits for _addlist, then for the message box answer (vdirect's _open). */
        static class Open extends BA.ResumableSub {
            final Dialog parent;
            Open(Dialog parent) { this.parent = parent; }
            @Override
            public void resume(BA ba, Object[] result) throws Exception {
                switch (state) {
                    case 0: state = 1; Common.WaitFor("complete", ba, this, parent._addlist("a,b")); return;
                    case 1: log.add("open got " + result[0]); state = 2; Common.WaitFor("msgbox_result", ba, this, null); return;
                    case 2: log.add("answer " + result[0]); state = -1;
                }
            }
        }
    }

    private Screen screen;
    private BA processBA, activityBA;

    @Before
    public void setUp() {
        log.clear();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        processBA = new BA(screen.getApplicationContext(), null, null, "ir.talrolor.newchat", Screen.class.getName());
        processBA.loadHtSubs(Screen.class);
        Screen.processBA = processBA;
        BALayout layout = new BALayout(screen);
        screen.setContentView(layout);
        activityBA = new BA(screen, layout, processBA, "ir.talrolor.newchat", Screen.class.getName());
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eventsReachStaticAndClassModuleSubs() {
        // Activity BA events go to the module's static subs, in any case of the name, with the sender.
        activityBA.raiseEvent("btn", "SHOWN");
        Dialog d = new Dialog();
        d._initialize(activityBA);
        d.ba.raiseEvent(null, "basedialog_onshow");
        assertEquals(Arrays.asList("shown btn", "onshow 0"), log);
        // A second instance shares the index and gets its own events.
        Dialog d2 = new Dialog();
        d2._initialize(activityBA);
        d2.ticks = 5;
        d2.ba.raiseEvent(null, "basedialog_onshow", (Object[]) null);
        assertEquals("onshow 5", log.get(2));
        // No sub: nothing happens, unless the caller asks for an error.
        assertNull(d.ba.raiseEvent(null, "basedialog_ondismiss"));
        try {
            processBA.raiseEvent2(null, false, "nosuch", true);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void classModuleWaitsForItsSubAndForTheMessageBox() throws Exception {
        Dialog d = new Dialog();
        d._initialize(activityBA);
        new Dialog.Open(d).resume(d.ba, null);
        assertEquals(new ArrayList<String>(), log); // Sleep resumes later, not now
        idle(10);
        assertEquals(Arrays.asList("list a,b", "open got list of a,b"), log);
        d.ba.raiseEvent2(null, true, "msgbox_result", false, -1);
        assertEquals("answer -1", log.get(2));

        // A Sleep in a paused activity resumes once it is resumed.
        Dialog.AddList rs = new Dialog.AddList("c");
        rs.resume(activityBA, null);
        processBA.setActivityPaused(true);
        idle(10);
        assertEquals(3, log.size());
        processBA.setActivityPaused(false);
        idle(10);
        assertEquals("list c", log.get(3));
    }

    @Test
    public void callSubDelayedRunsLaterAndResumesAWaitFor() throws Exception {
        // main: Wait For resock, then CallSubDelayed2(processBA, main, "resock", True).
        BA.ResumableSub waiting = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                if (state == 0) { state = 1; Common.WaitFor("resock", processBA, this, null); return; }
                log.add("resumed " + result[0]);
            }
        };
        waiting.resume(processBA, null);
        Common.CallSubDelayed2(processBA, Screen.class, "resock", true);
        assertEquals(new ArrayList<String>(), log);
        idle(10);
        assertEquals(Arrays.asList("resumed true"), log);
        // Nothing waits now: the sub itself runs; a paused module gets it when resumed.
        processBA.setActivityPaused(true);
        Common.CallSubDelayed2(processBA, Screen.class, "resock", true);
        idle(10);
        assertEquals(1, log.size());
        processBA.setActivityPaused(false);
        idle(10);
        assertEquals("resock sub", log.get(1));
    }

    @Test
    public void timerTicksUntilItsSubDisablesIt() {
        Dialog d = new Dialog();
        d._initialize(activityBA);
        d.refresh.Initialize(d.ba, "resti", 10L);
        d.refresh.setEnabled(false);
        idle(50);
        assertEquals(0, d.ticks);
        d.refresh.setEnabled(true);
        idle(200);
        assertEquals(2, d.ticks);
        // A blank event name raises a tick no sub handles.
        Timer blank = new Timer();
        blank.Initialize(processBA, "", 10L);
        blank.setEnabled(true);
        idle(50);
        blank.setEnabled(false);
        assertEquals(new ArrayList<String>(), log);
    }

    @Test
    public void nestedLayoutBindsFieldsRunsItsScriptAndRaisesViewEvents() throws Exception {
        PanelWrapper scrollPanel = new PanelWrapper();
        scrollPanel.Initialize(activityBA, "");
        activityBA.vg.addView(scrollPanel.getObject(), new BALayout.LayoutParams(0, 0, 320, 740));
        scrollPanel.LoadLayout("inlayout1", activityBA);

        assertSame(screen._cpanel1.getObject(), screen._cimg1.getObject().getParent());
        assertSame(scrollPanel.getObject(), screen._cpanel1.getObject().getParent());
        // LS_inlayout1: three columns; the first image square and centred in its column.
        float scale = screen.getResources().getDisplayMetrics().density;
        assertEquals((int) ((screen._cpanel1.getWidth() - 2 * scale) / 3), screen._clabel1.getLeft());
        assertEquals(screen._cimg1.getHeight(), screen._cimg1.getWidth());
        assertTrue(screen._cimg1.getLeft() > 0);

        screen._sswitch1.setChecked(true);
        screen._zpanel1.getObject().performClick();
        assertEquals(Arrays.asList("switch true", "zpanel1 click"), log);
    }
}
