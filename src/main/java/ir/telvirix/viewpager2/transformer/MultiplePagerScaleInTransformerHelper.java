package ir.telvirix.viewpager2.transformer;

import ir.telvirix.viewpager2.view.ViewPager2Layout;

/**
 * Shows part of the neighbouring pages: the pager's list gets side padding of nextItemVisiblePx plus
 * currentItemHorizontalMarginPx, the neighbours are moved out by the margin so that nextItemVisiblePx
 * of them shows, and they are scaled down to scale.
 */
public class MultiplePagerScaleInTransformerHelper {
    private final ViewPager2Layout layout;
    private int nextItemVisiblePx, marginPx;
    private float scale = 1f;

    public MultiplePagerScaleInTransformerHelper(ViewPager2Layout layout) {
        this.layout = layout;
    }

    public MultiplePagerScaleInTransformerHelper setMultiplePagerScaleInTransformer(int nextItemVisiblePx, int currentItemHorizontalMarginPx, float scale) {
        this.nextItemVisiblePx = nextItemVisiblePx;
        this.marginPx = currentItemHorizontalMarginPx;
        this.scale = scale;
        return this;
    }

    public void build() {
        int side = nextItemVisiblePx + marginPx;
        // A limit of 1 keeps both neighbours laid out, so they can show in the padding.
        layout.setOffscreenPageLimit(1);
        layout.setPadding(side, 0, side, 0);
        // Without this the neighbours drawn in the padding would be clipped.
        layout.setClipToPadding(false);
        layout.setPageTransformer((page, position) -> {
            // Clamped so that pages further out get the same scale as the neighbours.
            float d = Math.min(1f, Math.abs(position));
            // Example: with nextItemVisiblePx 40 and margin 20 the padding is 60, and a neighbour
            // pushed out 20 px shows 40 px.
            page.setTranslationX(marginPx * position);
            // Only the height shrinks, e.g. scale 0.8 gives 0.9 at ±0.5.
            page.setScaleY(1f - (1f - scale) * d);
        });
    }
}
