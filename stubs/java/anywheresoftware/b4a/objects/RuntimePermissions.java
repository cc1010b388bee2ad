// Stand-in for the B4A runtime's RuntimePermissions (anywheresoftware.b4a.objects.RuntimePermissions).
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    private static final int REQUEST_CODE = 4321;

    /**
     * Raises activity_permissionresult(Permission, Result) on the module: at once (posted, so a
     * following Wait For sees it) when granted, else after Android answers the request (the
     * activity's onRequestPermissionsResult raises it).
     */
    public void CheckAndRequest(BA ba, String Permission) {
        BA process = ba.processBA != null ? ba.processBA : ba;
        if (BA.applicationContext.checkSelfPermission(Permission) == PackageManager.PERMISSION_GRANTED) {
            process.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{Permission, true});
            return;
        }
        BA activityBA = process.sharedProcessBA.activityBA == null ? null : process.sharedProcessBA.activityBA.get();
        if (activityBA == null || activityBA.activity == null)
            throw new RuntimeException("CheckAndRequest: no current activity.");
        activityBA.activity.requestPermissions(new String[]{Permission}, REQUEST_CODE);
    }
}
