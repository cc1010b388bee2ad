// Stand-in for the Amir_RecyclerView library's Amir_RVUtils (com.sylavio.rv.Amir_RVUtils): helpers for the item views made by Amir_RVAdapter.
package com.sylavio.rv;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

@BA.ShortName("Amir_RVUtils")
public class Amir_RVUtils {
    /**
     * The panel that the adapter's events receive for an item view: the item view itself, or the
     * panel inside it when the adapter wrapped it in a ripple.
     */
    public static PanelWrapper GetParentFromItemObject(RecyclerView rv, View itemView) {
        View panel = itemView instanceof MaterialRippleLayout ? ((MaterialRippleLayout) itemView).getChildAt(0) : itemView;
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) panel);
        return p;
    }

    /** Height in pixels that the text takes in the TextView at its current width, font and padding. */
    public static float GetTextHeight(View textView, CharSequence text) {
        TextView tv = (TextView) textView;
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int width = (lp != null && lp.width >= 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(0, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding())
                .build();
        return layout.getHeight() + tv.getPaddingTop() + tv.getPaddingBottom();
    }
}
