/*
 * Holds each page over the viewport and turns it in 3D on its left edge by its distance from the
 * centre.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page opens like a fan about its left edge. */
public class FanTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setPivotX(0);
        page.setPivotY(h * 0.5f);
        page.setCameraDistance(20 * w);
        // Both sides turn the same way: at 0.25 or -0.25 the turn is -30 degrees, and from 0.5 on
        // the page is hidden.
        page.setRotationY(-120f * Math.abs(position));
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
