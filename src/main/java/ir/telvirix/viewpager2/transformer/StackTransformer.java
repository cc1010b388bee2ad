package ir.telvirix.viewpager2.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** The incoming page slides over the current one, which stays in place. */
public class StackTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float w = page.getWidth(), h = page.getHeight();
        // Only the page on the left has its scroll cancelled; the page on the right scrolls in
        // normally.
        page.setTranslationX(position < 0 ? -w * position : 0);
    }
}
