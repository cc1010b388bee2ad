// Stand-in for the B4A runtime's CustomViewWrapper (anywheresoftware.b4a.objects.CustomViewWrapper).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    /** Puts view in the designer base panel's place (same parent, index and layout params) and removes the base. */
    public static void replaceBaseWithView2(PanelWrapper base, View view) {
        View b = base.getObject();
        ViewGroup parent = (ViewGroup) b.getParent();
        int index = parent.indexOfChild(b);
        ViewGroup.LayoutParams lp = b.getLayoutParams();
        parent.removeView(b);
        parent.addView(view, index, lp);
    }
}
