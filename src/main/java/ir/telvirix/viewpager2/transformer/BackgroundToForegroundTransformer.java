/*
 * Scales each page and changes its slide from the scroll position, so pages on either side of the
 * centre move differently.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The incoming page grows from the background while the outgoing page slides away. */
public class BackgroundToForegroundTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Pages left of centre keep full size; a page at 0.6 would get 0.4, which the clamp below
        // raises to 0.5.
        float scale = position < 0 ? 1f : Math.abs(1f - position);
        page.setScaleX(Math.max(scale, 0.5f));
        page.setScaleY(Math.max(scale, 0.5f));
        page.setPivotX(w * 0.5f);
        page.setPivotY(h * 0.5f);
        // Left pages get extra travel in the direction they already slide; right pages cancel a
        // quarter of their slide.
        page.setTranslationX(position < 0 ? w * position : -w * position * 0.25f);
    }
}
