package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The outgoing page slides away; the incoming page rises from behind, fading and growing. */
public class DepthPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Pages at or left of the current one are reset, because a reused view would keep values
        // set while it was on the right.
        if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0);
            page.setTranslationZ(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Example: scale 1 at 0, 0.875 at 0.5 and 0.75 at 1.
            float scale = 0.75f + 0.25f * (1f - position);
            page.setAlpha(1f - position);
            // This cancels the scroll, so the incoming page rises in place.
            page.setTranslationX(-w * position);
            page.setTranslationZ(-1f); // behind the outgoing page
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
