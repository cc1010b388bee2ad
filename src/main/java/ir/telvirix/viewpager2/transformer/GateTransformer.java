/*
 * Holds each page over the viewport and turns it in 3D on its outer edge by its distance from the
 * centre.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The pages open like the two wings of a gate. */
public class GateTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setCameraDistance(20 * w);
        page.setPivotY(h * 0.5f);
        page.setPivotX(position < 0 ? 0 : w);
        // Symmetric on both sides: at -0.5 the page turns 45 degrees on its left edge, at 0.5 it
        // turns -45 degrees on its right edge.
        page.setRotationY(position < 0 ? 90f * -position : -90f * position);
    }
}
