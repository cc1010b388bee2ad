/*
 * Holds each page over the viewport and turns it in 3D about its horizontal axis, half a turn per
 * page width.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page flips about its horizontal axis. */
public class FlipVerticalTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        // The camera distance follows the height because the turn is about the horizontal axis; at
        // 0.25 the page has turned 45 degrees.
        page.setCameraDistance(20 * h);
        page.setRotationX(180f * position);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
