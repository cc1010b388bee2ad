/*
 * Sets each page's alpha from its distance to the centre while holding it over the viewport.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The pages stay in place and cross-fade. */
public class FadeTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        // At 0.25 alpha is 0.75; at -1 or 1 the page is fully transparent.
        page.setAlpha(1f - Math.abs(position));
    }
}
