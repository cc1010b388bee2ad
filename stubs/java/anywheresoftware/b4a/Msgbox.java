// Stand-in for the B4A runtime's Msgbox (anywheresoftware.b4a.Msgbox): bookkeeping of the dialogs shown by Common.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    /** Dialogs shown by Common (progress dialog, async message boxes) that are still open. */
    public static final ArrayList<Dialog> visibleDialogs = new ArrayList<>();

    public static void dismiss(boolean stopCodeAfterDismiss) {
        for (Dialog d : new ArrayList<>(visibleDialogs)) {
            if (d.isShowing())
                d.dismiss();
        }
        visibleDialogs.clear();
    }
}
