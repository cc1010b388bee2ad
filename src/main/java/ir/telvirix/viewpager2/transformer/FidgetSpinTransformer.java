/*
 * Holds each page over the viewport and rotates and shrinks it by its scroll position.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page spins fast and shrinks like a fidget spinner. */
public class FidgetSpinTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
        // Two full turns per page width: at 0.25 the page has turned -180 degrees and is scaled to
        // 0.75; from 0.5 on it is hidden.
        page.setRotation(-720f * position);
        float scale = 1f - Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
