// Stand-in for the B4A runtime's BA (anywheresoftware.b4a.BA): module context and event dispatcher.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static boolean debugMode = false;

    public Context context;
    public BALayout vg;
    public Activity activity;
    public Service service;
    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public final Object eventsTarget;
    public final String className;
    private static int nextRequestCode = 1;
    /** Activities that got an activity BA, ended by Common.ExitApplication. */
    private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    /** Wait For registrations satisfied by the next matching event raised on this BA. */
    private final ArrayList<Waiter> waiters = new ArrayList<>();

    /** Process BA (processBA == null) or activity BA of a module. */
    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        // One Application per process; a new one (a new Robolectric test) replaces the kept one.
        if (applicationContext != context.getApplicationContext()) {
            applicationContext = (Application) context.getApplicationContext();
            packageName = context.getPackageName();
        }
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            activities.add(new WeakReference<>(activity));
        }
        Common.Density = context.getResources().getDisplayMetrics().density;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        htSubs = new HashMap<>();
    }

    /** BA of a class-module instance: subs are invoked on eventTarget. */
    public BA(BA otherBA, Object eventTarget, HashMap<String, Method> subs, String className) {
        context = otherBA.context;
        vg = otherBA.vg;
        activity = otherBA.activity;
        service = otherBA.service;
        sharedProcessBA = otherBA.sharedProcessBA;
        processBA = null;
        eventsTarget = eventTarget;
        htSubs = subs != null ? subs : new HashMap<>();
        this.className = className;
    }

    private BA target() {
        return processBA != null ? processBA : this;
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return target().htSubs.containsKey(sub.toLowerCase(cul));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = target().htSubs.get(hook);
        if (m == null)
            return false;
        try {
            Object r = m.invoke(target, args);
            return r instanceof Boolean && (Boolean) r;
        } catch (InvocationTargetException e) {
            throw reportError(hook, e.getCause());
        } catch (IllegalAccessException e) {
            throw reportError(hook, e);
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        if (processBA != null)
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        if (sharedProcessBA.isActivityPaused && !allowDuringPause)
            return null;
        event = event.toLowerCase(cul);
        Waiter w = takeWaiter(event, sender);
        Method m = w != null ? null : htSubs.get(event);
        if (w == null && m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object previousSender = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (w != null) {
                w.rs.resume(w.ba, params);
                return null;
            }
            return m.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw reportError(event, e.getCause());
        } catch (Exception e) {
            throw reportError(event, e);
        } finally {
            senderHolder.set(previousSender);
        }
    }

    /** Logs an error that escaped a sub; like an uncaught exception it ends the current event. */
    private static RuntimeException reportError(String sub, Throwable t) {
        if (t instanceof Error)
            throw (Error) t;
        LogError("Error occurred in sub " + sub + ": " + Log.getStackTraceString(t));
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int TaskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        final BA t = target();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (t.sharedProcessBA.isActivityPaused)
                    t.sharedProcessBA.queued.add(this);
                else
                    t.raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
        return null;
    }

    public void setActivityPaused(boolean value) {
        SharedProcessBA sp = target().sharedProcessBA;
        sp.isActivityPaused = value;
        if (!value && !sp.queued.isEmpty()) {
            // Work queued while paused runs after the code that resumes the module (e.g. Activity_Resume).
            for (Runnable r : sp.queued)
                handler.post(r);
            sp.queued.clear();
        }
    }

    /** Finishes every activity that is still open (Common.ExitApplication). */
    public static void finishActivities() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing())
                a.finish();
        }
        activities.clear();
    }

    /** Starts an activity of the current activity for a result; the callback gets the result in onActivityResult. */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        Activity act = a != null && a.activity != null ? a.activity : activity;
        if (act == null)
            throw new RuntimeException("startActivityForResult needs an activity.");
        int request = nextRequestCode++ & 0xFFFF;
        sharedProcessBA.resultCallbacks.put(request, callback);
        act.startActivityForResult(intent, request);
    }

    public void onActivityResult(int request, int result, Intent intent) {
        IOnActivityResult callback = sharedProcessBA.resultCallbacks.remove(request);
        if (callback == null)
            return;
        // Android delivers the result before onResume: it waits, like other work, for the module to resume.
        if (sharedProcessBA.isActivityPaused)
            sharedProcessBA.queued.add(() -> callback.ResultArrived(result, intent));
        else
            callback.ResultArrived(result, intent);
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent data);
    }

    public void setLastException(Exception e) {
        Throwable t = e;
        while (t.getCause() != null && t.getCause() != t)
            t = t.getCause();
        sharedProcessBA.lastException = t instanceof Exception ? (Exception) t : e;
    }

    /** Registers rs to be resumed with the params of the next event named eventName whose sender is filter (or any sender when filter is null). */
    public void addWaiter(String eventName, BA resumeBA, ResumableSub rs, Object filter) {
        BA t = target();
        synchronized (t.waiters) {
            t.waiters.add(new Waiter(eventName.toLowerCase(cul), resumeBA, rs, filter));
        }
    }

    private Waiter takeWaiter(String event, Object sender) {
        synchronized (waiters) {
            for (int i = 0; i < waiters.size(); i++) {
                Waiter w = waiters.get(i);
                if (w.event.equals(event) && (w.filter == null || w.filter == sender))
                    return waiters.remove(i);
            }
        }
        return null;
    }

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object filter;

        Waiter(String event, BA ba, ResumableSub rs, Object filter) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.filter = filter;
        }
    }

    public static void runAsync(final BA ba, final Object Sender, String FullEventName, final Object[] errorResult,
            final Callable<Object[]> callable) {
        final String event = FullEventName.toLowerCase(cul);
        new Thread(() -> {
            Object[] result;
            try {
                result = callable.call();
            } catch (Exception e) {
                ba.setLastException(e);
                result = errorResult;
            }
            ba.raiseEventFromDifferentThread(Sender, null, 0, event, false, result);
        }).start();
    }

    private static void write(int priority, String message) {
        message = String.valueOf(message);
        Log.println(priority, "B4A", message);
        System.out.println(message);
    }

    public static void Log(String Message) {
        write(Log.INFO, Message);
    }

    public static void LogError(String Message) {
        write(Log.ERROR, Message);
    }

    public static void LogInfo(String Message) {
        write(Log.INFO, Message);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return Long.parseLong(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        String s = String.valueOf(o);
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object Text) {
        if (Text instanceof CharSequence)
            return (CharSequence) Text;
        return String.valueOf(Text);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        if (s1.length() != s2.length())
            return false;
        for (int i = 0; i < s1.length(); i++) {
            if ((s1.charAt(i) & 0xDF) != (s2.charAt(i) & 0xDF))
                return false;
        }
        return true;
    }

    /**
     * Always false in this stub, whereas the real runtime answers true when running in the
     * debugger's shell mode; code that branches on it here always takes the normal path.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> enumType, String name) {
        return Enum.valueOf(enumType, name);
    }

    /** State shared by a module's process BA, its activity BA and the class-module BAs made from them. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public volatile boolean isActivityPaused;
        public final ArrayList<Runnable> queued = new ArrayList<>();
        public Exception lastException;
        public final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<>();
    }

    /** Base of the generated Wait For / Sleep state machines. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Pixel {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActivityObject {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface RaisesSynchronousEvents {
    }
}
