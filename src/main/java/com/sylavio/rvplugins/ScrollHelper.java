package com.sylavio.rvplugins;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

/**
 * Default scroll action class.
 */
@BA.Hide
public class ScrollHelper {

    /**
     * ScrollToPosition
     */
    public static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        // Converts the position into a pixel distance along the active axis; any orientation
        // other than VERTICAL scrolls horizontally.
        int offset = layoutManager.getOffsetToPosition(position);
        if (layoutManager.getOrientation() == ViewPagerLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, offset);
        } else {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }

    /**
     * ScrollToTargetView
     */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // With any other layout manager the call does nothing.
        if (lm instanceof ViewPagerLayoutManager) {
            int position = ((ViewPagerLayoutManager) lm).getLayoutPositionOfView(targetView);

            smoothScrollToPosition(recyclerView, (ViewPagerLayoutManager) lm, position);
        }

    }
}
