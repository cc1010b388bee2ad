/*
 * Holds each page in place against the swipe, then shrinks it and spins it about its horizontal
 * axis as it leaves the centre, hiding it from half a page away.
 */
package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The page is tossed: it shrinks while flipping about its horizontal axis. */
public class TossTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Cancels the pager's own offset, so every page is drawn where the current one sits.
        page.setTranslationX(-w * position);
        page.setCameraDistance(20 * h);
        page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
        float scale = 1f - Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Three full turns at a whole page away; at 0.5, where the page is hidden, one and a half.
        page.setRotationX(1080f * Math.abs(position));
    }
}
