// Stand-in for the B4A runtime's core keywords (anywheresoftware.b4a.keywords.Common). Every member is static:
// the generated code calls them through fields of type Common that are always null.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String QUOTE = "\"";
    /** Display density, set by every BA constructor. */
    public static float Density = 1f;

    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
    public static final anywheresoftware.b4a.keywords.Bit Bit = null;
    public static final anywheresoftware.b4a.keywords.Regex Regex = null;

    private static final Random random = new Random();
    private static ProgressDialog progressDialog;
    /** Resumable subs that a Wait For waits on (key) and the BA the waiter registered on. */
    private static final WeakHashMap<BA.ResumableSub, BA> completeWaiters = new WeakHashMap<>();
    /** Resumable subs that returned before anything waited on them, with their return value. */
    private static final WeakHashMap<BA.ResumableSub, Object> completedEarly = new WeakHashMap<>();

    // ---- logging / errors

    public static void LogImpl(String line, String Message, int Color) {
        BA.Log(Message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        if (ba != null)
            e.setObject(ba.sharedProcessBA.lastException);
        return e;
    }

    private static RuntimeException uncaught(Exception e) {
        BA.LogError("Error in resumable sub: " + android.util.Log.getStackTraceString(e));
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    // ---- UI

    public static int DipToCurrent(int Length) {
        return (int) (Density * Length);
    }

    /** The activity's root view of ba (or of its module's current activity). */
    private static View activityView(BA ba) {
        if (ba.vg != null)
            return ba.vg;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.vg;
    }

    public static int PerXToCurrent(float Percentage, BA ba) {
        View v = activityView(ba);
        int w = v != null && v.getWidth() > 0 ? v.getWidth() : metrics().widthPixels;
        return (int) (Percentage / 100 * w);
    }

    public static int PerYToCurrent(float Percentage, BA ba) {
        View v = activityView(ba);
        int h = v != null && v.getHeight() > 0 ? v.getHeight() : metrics().heightPixels;
        return (int) (Percentage / 100 * h);
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static void ToastMessageShow(CharSequence Message, boolean LongDuration) {
        Toast.makeText(BA.applicationContext, Message, LongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The activity that dialogs of ba are shown on. */
    private static Context dialogContext(BA ba) {
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (a != null && a.activity != null)
            return a.activity;
        return ba.activity != null ? ba.activity : ba.context;
    }

    public static void ProgressDialogShow2(BA ba, CharSequence Text, boolean Cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(dialogContext(ba), "", Text, true, Cancelable);
        Msgbox.visibleDialogs.add(progressDialog);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            Msgbox.visibleDialogs.remove(progressDialog);
            progressDialog = null;
        }
    }

    public static void MsgboxAsync(CharSequence Message, CharSequence Title, BA mine) {
        Msgbox2Async(Message, Title, "OK", "", "", null, mine, true);
    }

    /** Shows a dialog and raises msgbox_result (a DialogResponse value) on mine when it is answered. */
    public static Object Msgbox2Async(CharSequence Message, CharSequence Title, String Positive, String Cancel,
            String Negative, CanvasWrapper.BitmapWrapper Icon, final BA mine, boolean Cancelable) {
        final Context ctx = dialogContext(mine);
        final Dialog[] shown = new Dialog[1];
        DialogInterface.OnClickListener click = (d, which) -> mine.raiseEvent2(shown[0], true, "msgbox_result", false, which);
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(Title).setMessage(Message).setCancelable(Cancelable);
        if (Positive.length() > 0)
            b.setPositiveButton(Positive, click);
        if (Cancel.length() > 0)
            b.setNeutralButton(Cancel, click);
        if (Negative.length() > 0)
            b.setNegativeButton(Negative, click);
        if (Icon != null && Icon.IsInitialized())
            b.setIcon(new BitmapDrawable(ctx.getResources(), Icon.getObject()));
        b.setOnCancelListener(d -> mine.raiseEvent2(shown[0], true, "msgbox_result", false, DialogInterface.BUTTON_NEUTRAL));
        AlertDialog dialog = b.create();
        shown[0] = dialog;
        dialog.setOnDismissListener(d -> Msgbox.visibleDialogs.remove(dialog));
        Msgbox.visibleDialogs.add(dialog);
        dialog.show();
        return dialog;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String Dir, String FileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(Dir, FileName);
        return b;
    }

    // ---- modules, activities, services

    private static Object staticField(Class<?> c, String name) throws IllegalAccessException, NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static BA processBAOf(Class<?> c) {
        try {
            return (BA) staticField(c, "processBA");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void StartActivity(BA mine, Object Activity) throws ClassNotFoundException {
        BA a = mine.sharedProcessBA.activityBA == null ? null : mine.sharedProcessBA.activityBA.get();
        Context ctx = a != null && a.activity != null ? a.activity : mine.activity;
        Intent i;
        if (Activity instanceof Intent) {
            i = (Intent) Activity;
        } else {
            i = new Intent(BA.applicationContext, (Class<?>) Activity);
            if (ctx != null)
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        if (ctx == null) {
            ctx = BA.applicationContext;
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }

    public static void StartService(BA mine, Object Service) throws ClassNotFoundException {
        ServiceHelper.startService(BA.applicationContext, new Intent(BA.applicationContext, (Class<?>) Service));
    }

    public static void StopService(BA mine, Object Service) throws ClassNotFoundException {
        ServiceHelper.stopService((Class<?>) Service);
    }

    public static boolean IsPaused(BA mine, Object Component)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        BA target = (BA) staticField((Class<?>) Component, "processBA");
        return target == null || target.sharedProcessBA.isActivityPaused;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    /** CallSub: calls the sub now, unless the target module is not running or is paused. */
    private static Object callSub(Object component, String sub, Object... args) throws Exception {
        sub = sub.toLowerCase(BA.cul);
        if (component instanceof B4AClass.ImplB4AClass) {
            if (component instanceof BA.SubDelegator) {
                Object r = ((BA.SubDelegator) component).callSub(sub, null, args);
                if (r != BA.SubDelegator.SubNotFound)
                    return r;
            }
            return ((B4AClass.ImplB4AClass) component).ba.raiseEvent2(null, true, sub, false, args);
        }
        BA target = processBAOf((Class<?>) component);
        if (target == null || target.sharedProcessBA.isActivityPaused)
            return null;
        return target.raiseEvent2(null, true, sub, false, args);
    }

    public static Object CallSubNew(BA mine, Object Component, String Sub) throws Exception {
        return callSub(Component, Sub);
    }

    public static Object CallSubNew2(BA mine, Object Component, String Sub, Object Argument) throws Exception {
        return callSub(Component, Sub, Argument);
    }

    public static void CallSubDelayed(BA mine, Object Component, String Sub) {
        callSubDelayed(mine, Component, Sub);
    }

    public static void CallSubDelayed2(BA mine, Object Component, String Sub, Object Argument) {
        callSubDelayed(mine, Component, Sub, Argument);
    }

    public static void CallSubDelayed3(BA mine, Object Component, String Sub, Object Argument1, Object Argument2) {
        callSubDelayed(mine, Component, Sub, Argument1, Argument2);
    }

    /**
     * Posts the call to the main looper. A module that is not running is started first (activity or service);
     * the call then waits until the module's BA exists and is not paused.
     */
    private static void callSubDelayed(final BA mine, final Object component, String Sub, final Object... args) {
        final String sub = Sub.toLowerCase(BA.cul);
        BA.handler.post(new Runnable() {
            boolean started;
            int tries;

            @Override
            public void run() {
                try {
                    if (component instanceof B4AClass.ImplB4AClass) {
                        callSub(component, sub, args);
                        return;
                    }
                    Class<?> c = (Class<?>) component;
                    BA target = processBAOf(c);
                    if (target != null && !target.sharedProcessBA.isActivityPaused) {
                        target.raiseEvent2(null, true, sub, false, args);
                        return;
                    }
                    if (!started) {
                        started = true;
                        if (Activity.class.isAssignableFrom(c))
                            StartActivity(mine, c);
                        else if (Service.class.isAssignableFrom(c))
                            StartService(mine, c);
                    }
                    if (target != null)
                        target.sharedProcessBA.queued.add(this);
                    else if (tries++ < 100)
                        BA.handler.postDelayed(this, 50);
                    else
                        BA.LogError("CallSubDelayed: module " + c.getName() + " did not start; sub " + sub + " not called.");
                } catch (Exception e) {
                    throw uncaught(e);
                }
            }
        });
    }

    public static void ExitApplication() {
        BA.finishActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---- resumable subs

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int Milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BA t = ba == null ? null : ba.processBA != null ? ba.processBA : ba;
                if (t != null && t.sharedProcessBA.isActivityPaused) {
                    t.sharedProcessBA.queued.add(this);
                    return;
                }
                try {
                    rs.resume(ba, null);
                } catch (Exception e) {
                    throw uncaught(e);
                }
            }
        }, Milliseconds);
    }

    public static void WaitFor(String SubName, final BA ba, BA.ResumableSub rs, Object SenderFilter) {
        Object filter = SenderFilter;
        if (SenderFilter instanceof ResumableSubWrapper)
            filter = ((ResumableSubWrapper) SenderFilter).getObjectOrNull();
        ba.addWaiter(SubName, ba, rs, filter);
        if (SenderFilter instanceof ResumableSubWrapper) {
            final BA.ResumableSub waited = (BA.ResumableSub) filter;
            synchronized (completeWaiters) {
                if (completedEarly.containsKey(waited)) {
                    final Object value = completedEarly.remove(waited);
                    BA.handler.post(() -> ba.raiseEvent2(waited, true, "complete", false, value));
                } else {
                    completeWaiters.put(waited, ba);
                }
            }
        }
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object returnValue) {
        BA.handler.post(() -> {
            BA waiting;
            synchronized (completeWaiters) {
                waiting = completeWaiters.remove(rs);
                if (waiting == null)
                    completedEarly.put(rs, returnValue);
            }
            if (waiting != null)
                waiting.raiseEvent2(rs, true, "complete", false, returnValue);
        });
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /** Custom views created by the layout loader from a designer placeholder. */
    public interface DesignerCustomView {
        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);

        void _initialize(BA ba, Object activityClass, String EventName);
    }

    // ---- collections, conversions, math

    public static Map createMap(Object[] data) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < data.length; i += 2)
            m.Put(data[i], data[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    public static List ArrayToList(Object[] Array) {
        List l = new List();
        l.setObject(Arrays.asList(Array));
        return l;
    }

    public static boolean Not(boolean Value) {
        return !Value;
    }

    public static boolean IsNumber(String Text) {
        try {
            Double.parseDouble(Text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Max(double Number1, double Number2) {
        return Math.max(Number1, Number2);
    }

    public static double Min(double Number1, double Number2) {
        return Math.min(Number1, Number2);
    }

    public static double Abs(double Number) {
        return Math.abs(Number);
    }

    public static int Rnd(int Min, int Max) {
        return Min + random.nextInt(Max - Min);
    }

    public static char Chr(int UnicodeValue) {
        return (char) UnicodeValue;
    }

    public static int Asc(char Char) {
        return Char;
    }

    public static String BytesToString(byte[] Data, int StartOffset, int Length, String CharSet)
            throws UnsupportedEncodingException {
        return new String(Data, StartOffset, Length, CharSet);
    }

    /**
     * The Format argument is ignored in this stub, so every value is converted as with an empty
     * format, unlike B4A, where a non-empty format such as a number format changes the text
     * produced.
     */
    public static String SmartStringFormatter(String Format, Object Value) {
        return BA.ObjectToString(Value);
    }
}
