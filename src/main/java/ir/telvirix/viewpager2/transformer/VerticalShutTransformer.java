/*
 * Holds each page in place and squeezes it vertically about its middle, so that half a page away
 * it is a flat line and is hidden.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page shuts vertically into a line at its centre. */
public class VerticalShutTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setPivotY(h * 0.5f);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
        // At position 0.25 the height is half; from 0.5 on the formula would go negative, so it is
        // clamped to zero.
        page.setScaleY(Math.max(0f, 1f - 2f * Math.abs(position)));
    }
}
