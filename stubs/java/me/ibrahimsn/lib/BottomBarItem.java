// Stand-in for SmoothBottomBar's item (me.ibrahimsn.lib.BottomBarItem).
package me.ibrahimsn.lib;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BottomBarItem {
    public final String title;
    public final Drawable icon;
    public final RectF rect; // where the bar last laid the item out
    public int alpha;

    public BottomBarItem(String title, Drawable icon, RectF rect, int alpha) {
        this.title = title;
        this.icon = icon;
        this.rect = rect;
        this.alpha = alpha;
    }
}
