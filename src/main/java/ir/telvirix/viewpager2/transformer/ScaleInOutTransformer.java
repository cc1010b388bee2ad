/*
 * Scales each page uniformly from its scroll position, pinning the left edge of pages left of
 * centre and the right edge of pages right of it.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page shrinks towards its outer edge as it leaves. */
public class ScaleInOutTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setPivotX(position < 0 ? 0 : w);
        page.setPivotY(h * 0.5f);
        // At -0.4 the scale is 0.6; at -1 or 1 the page has shrunk to nothing.
        float scale = position < 0 ? 1f + position : 1f - position;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
