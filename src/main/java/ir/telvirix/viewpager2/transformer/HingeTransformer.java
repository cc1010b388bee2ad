package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The outgoing page drops from a hinge at its top-left corner and fades. */
public class HingeTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setTranslationX(-w * position);
        page.setPivotX(0);
        page.setPivotY(0);
        // The left page swings down to 90° about its top-left corner while fading; the right page
        // stays upright.
        page.setRotation(position < 0 ? 90f * -position : 0);
        page.setAlpha(position < 0 ? 1f + position : 1f);
        // The right page is drawn under the leaving page.
        page.setTranslationZ(position > 0 ? -1f : 0); // the next page waits behind
    }
}
