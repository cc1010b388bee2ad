// Stand-in for the B4A Chrome Custom Tabs wrapper (smm.customtabs.CustomTabs) over androidx.browser.
package smm.customtabs;

import android.net.Uri;
import anywheresoftware.b4a.BA;
import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabs {
    private BA ba;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
    }

    public void chromeCustomTab(String url) {
        new CustomTabsIntent.Builder().build().launchUrl(ba.context, Uri.parse(url));
    }
}
