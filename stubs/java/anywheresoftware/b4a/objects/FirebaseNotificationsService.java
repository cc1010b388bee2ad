// Stand-in for the B4A runtime's FirebaseNotificationsService (anywheresoftware.b4a.objects.FirebaseNotificationsService): a plain service that receives nothing remote.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

public class FirebaseNotificationsService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class FirebaseMessageWrapper {
        /** No messaging service is present here: there are no token events to bind. */
        public void Initialize(BA ba, String EventName) {
        }

        /** No messaging service is reachable, so no registration token is known. */
        public String getToken() {
            return "";
        }
    }
}
