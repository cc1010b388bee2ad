package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The pages swing about a point below their bottom edge. */
public class RotateDownTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setPivotX(w * 0.5f);
        // The pivot is at the bottom centre, so the pages swing below while they still scroll.
        page.setPivotY(h);
        // 20° per page, clockwise for pages on the right.
        page.setRotation(20f * position);
    }
}
