// Stand-in for the B4A runtime's NotificationWrapper (anywheresoftware.b4a.objects.NotificationWrapper): wraps an Android Notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * This class has no Initialize or SetInfo, unlike B4A's Notification, so the wrapped Notification
 * must be set through setObject first.
 */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private static final String DEFAULT_CHANNEL = "default";

    public void Notify(int Id) {
        Context ctx = BA.applicationContext;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = getObject();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = n.getChannelId();
            if (channel == null) {
                channel = DEFAULT_CHANNEL;
                n = Notification.Builder.recoverBuilder(ctx, n).setChannelId(channel).build();
            }
            if (nm.getNotificationChannel(channel) == null)
                nm.createNotificationChannel(new NotificationChannel(channel,
                        ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(Id, n);
    }

    public void Cancel(int Id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Id);
    }
}
