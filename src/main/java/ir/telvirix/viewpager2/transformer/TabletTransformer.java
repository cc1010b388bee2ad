/*
 * Tilts each page about its vertical centre line in proportion to its distance from the current
 * page, using a long camera distance.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The pages tilt away like tablets seen at an angle. */
public class TabletTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setCameraDistance(20 * w);
        page.setPivotX(w * 0.5f);
        page.setPivotY(h * 0.5f);
        // A page at -1 turns 30 degrees and one at +1 turns -30, mirrored, while the current page
        // at 0 stays flat.
        page.setRotationY((position < 0 ? 30f : -30f) * Math.abs(position));
    }
}
