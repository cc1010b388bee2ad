package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The pages turn as the outside faces of a cube and shrink as they turn away. */
public class CubeOutScalingTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        page.setCameraDistance(20 * w);
        // The pivot is on the shared edge, and the angle has the opposite sign to the cube-in
        // turn.
        page.setPivotX(position < 0 ? w : 0);
        page.setPivotY(h * 0.5f);
        page.setRotationY(90f * position);
        // Example: 0.6 one page away, 0.8 halfway.
        float scale = 1f - Math.abs(position) * 0.4f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
