/*
 * Holds each page over the viewport and spins it in 3D about its vertical axis, one full turn per
 * page width.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page spins about its vertical axis like a spinning card. */
public class SpinnerTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setCameraDistance(20 * w);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
        // At 0.25 the page has turned 90 degrees and is edge on; from 0.5 on it is hidden.
        page.setRotationY(360f * position);
    }
}
