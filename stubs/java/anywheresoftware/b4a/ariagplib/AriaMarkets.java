// Stand-in for the AriaMarkets library (anywheresoftware.b4a.ariagplib.AriaMarkets): opens an app's page in a store app.
package anywheresoftware.b4a.ariagplib;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class AriaMarkets {
    /** Cafe Bazaar app page; throws ActivityNotFoundException when the store app is missing. */
    public void Cafebazaar_SafheBarname(String PackageName) {
        open("bazaar://details?id=" + PackageName, "com.farsitel.bazaar");
    }

    /** Myket app page; throws ActivityNotFoundException when the store app is missing. */
    public void Myket_SafheBarname(String PackageName) {
        open("myket://details?id=" + PackageName, "ir.mservices.market");
    }

    private static void open(String uri, String storePackage) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        i.setPackage(storePackage);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BA.applicationContext.startActivity(i);
    }
}
