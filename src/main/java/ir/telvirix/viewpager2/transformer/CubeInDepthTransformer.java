package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The pages turn as the inside faces of a cube, fading with depth. */
public class CubeInDepthTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // A camera this far away keeps the 3D turn from swelling towards the viewer.
        page.setCameraDistance(20 * w);
        // The pivot is on the edge the page shares with the current page.
        page.setPivotX(position > 0 ? 0 : w);
        page.setPivotY(h * 0.5f);
        page.setRotationY(-90f * position);
        // Example: alpha 0.5 one page away, 0.75 halfway.
        page.setAlpha(1f - Math.abs(position) * 0.5f);
    }
}
