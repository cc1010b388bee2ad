/*
 * Ties each page's horizontal scale to its scroll position, where 0 is the centred page and -1 or
 * 1 a full page to either side.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Folds the page like an accordion towards its outer edge. */
public class AccordionTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // The page is held over the viewport; at -0.3 it pivots on its left edge and is squeezed
        // to 0.7 of its width.
        page.setTranslationX(-w * position);
        page.setPivotX(position < 0 ? 0 : w);
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
