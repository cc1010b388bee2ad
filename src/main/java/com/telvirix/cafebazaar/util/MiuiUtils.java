package com.telvirix.cafebazaar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Xiaomi (MIUI) helpers for the "draw over other apps" / background-start permission. */
public class MiuiUtils {
    /**
     * Settings.canDrawOverlays exists only from API 23, so this must not be reached on older
     * releases.
     */
    public static boolean canDrawOverlayViews(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isXiaomi() {
        // Compared ignoring case, so any capitalisation of the manufacturer string matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Opens MIUI's permission editor for this app, or the app's system settings page where MIUI's is missing. */
    public static void goToMiuiPermissionActivity(Context context, String market) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.getPackageName());
        // Falls back when no installed activity answers MIUI's action, so startActivity is not
        // handed an intent nothing can take.
        if (intent.resolveActivity(context.getPackageManager()) == null)
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
