// Stand-in for the B4A Shimmer view wrapper (com.sylavio.shimmer.Amir_ShimmerViewWrapper) over com.facebook.shimmer.ShimmerFrameLayout.
package com.sylavio.shimmer;

import android.view.View;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class Amir_ShimmerViewWrapper extends ViewWrapper<ShimmerFrameLayout> {
    public void Initialize(BA ba) {
        setObject(new ShimmerFrameLayout(ba.context));
    }

    /** Adds view at (left, top) with the given size, in pixels. */
    public void AddView(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        getObject().addView(view, lp);
    }

    public void SetShimmer(Shimmer shimmer) { getObject().setShimmer(shimmer); }

    public void StartShimmer() { getObject().startShimmer(); }
}
