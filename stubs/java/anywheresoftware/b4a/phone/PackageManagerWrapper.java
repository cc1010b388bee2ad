// Stand-in for the B4A runtime's PackageManagerWrapper (anywheresoftware.b4a.phone.PackageManagerWrapper).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
    /** The package's launch intent; left uninitialized when the package is not installed or has none. */
    public IntentWrapper GetApplicationIntent(String Package) {
        IntentWrapper iw = new IntentWrapper();
        Intent i = BA.applicationContext.getPackageManager().getLaunchIntentForPackage(Package);
        if (i != null)
            iw.setObject(i);
        return iw;
    }

    public String GetApplicationLabel(String Package) throws PackageManager.NameNotFoundException {
        PackageManager pm = BA.applicationContext.getPackageManager();
        return pm.getApplicationLabel(pm.getApplicationInfo(Package, 0)).toString();
    }
}
