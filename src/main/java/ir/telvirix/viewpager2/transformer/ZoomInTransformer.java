package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The outgoing page zooms out towards the viewer while the incoming one zooms in. */
public class ZoomInTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Both sides give 0.7 at ±0.3; past one page the right branch grows again, e.g. 1.5 gives
        // 0.5.
        float scale = position < 0 ? 1f + position : Math.abs(1f - position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(w * 0.5f);
        page.setPivotY(h * 0.5f);
        // Pages more than one page away are hidden, whatever their scale.
        page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
    }
}
