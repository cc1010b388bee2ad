package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The incoming page is drawn out from behind the current one, growing from half size. */
public class DrawFromBackTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Pages at or left of the current one are reset, because a reused view would keep values
        // set while it was on the right.
        if (position <= 0) {
            page.setTranslationX(0);
            page.setTranslationZ(0);
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Example: scale 1 at 0, 0.75 at 0.5 and 0.5 at 1.
            float scale = 0.5f + 0.5f * (1f - position);
            // This cancels the scroll, so the incoming page grows in place.
            page.setTranslationX(-w * position);
            page.setTranslationZ(-1f); // behind the outgoing page
            page.setAlpha(1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
