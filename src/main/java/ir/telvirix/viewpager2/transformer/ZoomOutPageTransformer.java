/*
 * Shrinks pages as they move off centre and fades them, shifting each one back towards the centre
 * to partly close the gap that shrinking leaves.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Pages shrink to 85% and fade to half as they move away from the centre. */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Scale falls with distance but stops at 0.85, so position 0.1 gives 0.9, and 0.5 or
        // beyond gives 0.85.
        float scale = Math.max(0.85f, 1f - Math.abs(position));
        float horizontal = w * (1f - scale) / 2f, vertical = h * (1f - scale) / 2f;
        page.setTranslationX(position < 0 ? horizontal - vertical / 2f : -horizontal + vertical / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 onto alpha 0.5..1; at scale 0.9 alpha is 0.5 + 0.333 * 0.5, about
        // 0.667.
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
