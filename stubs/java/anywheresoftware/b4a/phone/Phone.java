// Stand-in for the B4A runtime's Phone (anywheresoftware.b4a.phone.Phone).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static void SendBroadcastIntent(Intent Intent) {
        BA.applicationContext.sendBroadcast(Intent);
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String Uri) {
            return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Uri));
        }
    }

    public static class PhoneVibrate {
        @SuppressWarnings("deprecation")
        public static void Vibrate(BA ba, long TimeMs) {
            ((Vibrator) BA.applicationContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(TimeMs);
        }
    }
}
