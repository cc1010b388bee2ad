// Stand-in for the B4A runtime's ServiceHelper (anywheresoftware.b4a.objects.ServiceHelper): starts the app's services and the starter before the first activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ServiceHelper {
    /** Services created in this process, by class, as the system keeps them. */
    private static final HashMap<Class<?>, Service> created = new HashMap<>();
    private static int lastStartId;

    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    /** Services here are never put in automatic foreground mode, so there is nothing to stop. */
    public void StopAutomaticForeground() {
    }

    /**
     * Starts the service named by the intent's component inside this process, the way the system
     * does: it is created (attach, onCreate) on the first start, then onStartCommand gets the intent.
     */
    public static void startService(Context context, Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            Service s = created.get(cls);
            if (s == null) {
                s = (Service) cls.getDeclaredConstructor().newInstance();
                Application app = BA.applicationContext != null ? BA.applicationContext
                        : (Application) context.getApplicationContext();
                Class<?> threadClass = Class.forName("android.app.ActivityThread");
                Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
                Method attach = Service.class.getMethod("attach", Context.class, threadClass, String.class,
                        IBinder.class, Application.class, Object.class);
                attach.invoke(s, app.getBaseContext(), thread, cls.getName(), null, app, null);
                created.put(cls, s);
                s.onCreate();
            }
            // This runs synchronously and ignores the returned start mode. Android instead calls
            // onStartCommand later on the main thread and uses its result for restarts.
            s.onStartCommand(intent, 0, ++lastStartId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Stops a service started by startService: onDestroy runs and the next start creates it anew. */
    public static void stopService(Class<?> cls) {
        Service s = created.remove(cls);
        if (s != null) s.onDestroy();
    }

    public static class StarterHelper {
        private static Runnable waitForLayout;

        /**
         * Returns true when the starter service already exists (the activity then goes on by
         * itself); otherwise keeps the activity's layout wait, starts the starter (its
         * service_create and service_start run now; its onCreate posts the wait) and returns false.
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable wait, boolean noStarter) {
            if (noStarter)
                return true;
            Class<?> starter;
            try {
                starter = Class.forName(activity.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                return true;
            }
            if (created.containsKey(starter))
                return true;
            addWaitForLayout(wait);
            startService(activity, new Intent(activity, starter));
            return false;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayout = r;
        }

        public static void removeWaitForLayout() {
            waitForLayout = null;
        }

        public static boolean runWaitForLayouts() {
            Runnable r = waitForLayout;
            if (r == null)
                return false;
            waitForLayout = null;
            BA.handler.post(r);
            return true;
        }

        /** The starter is always created by a start request here, so its start is handled at once. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null) {
                Intent inner = intent.getParcelableExtra("b4a_internal_intent");
                iw.setObject(inner != null ? inner : intent);
            }
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean starterService,
                Class<?> baClass) {
            startService(context, intent);
        }
    }
}
