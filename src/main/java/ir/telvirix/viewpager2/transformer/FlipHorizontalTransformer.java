/*
 * Holds each page over the viewport and turns it in 3D about its vertical axis, half a turn per
 * page width.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page flips about its vertical axis. */
public class FlipHorizontalTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setCameraDistance(20 * w);
        // At 0.25 the page has turned 45 degrees; at 0.5 and beyond it is hidden.
        page.setRotationY(180f * position);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
