/*
 * Lays items out as a carousel on top of ViewPagerLayoutManager. For each item's offset from the
 * centre it returns a position along the scroll axis and a scale, and both depend on how many
 * interval steps away the item is. The spacing shrinks geometrically with minScale: with minScale
 * 0.8 and an interval of 100, items sit at 0, 100, 180 and 244, with scales 1, 0.8 and 0.64.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * Carousel: the centred item is full size, each step away multiplies the size by minScale, and
 * the gap to the next item shrinks the same way, so the side items pile up towards the edges.
 * itemSpace is the distance between the centres of the middle item and its neighbours.
 */
@BA.Hide
public class CarouselLayoutManager extends ViewPagerLayoutManager {
    private int itemSpace;
    private float minScale;

    public CarouselLayoutManager(Context context, int itemSpace, float minScale, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.itemSpace = itemSpace;
        this.minScale = minScale;
    }

    @Override
    protected float setInterval() {
        // Zero or negative itemSpace falls back to mDecoratedMeasurement.
        return itemSpace > 0 ? itemSpace : mDecoratedMeasurement;
    }

    private float steps(float targetOffset) {
        // A fractional step count: an offset of 150 with an interval of 100 gives 1.5.
        return Math.abs(targetOffset) / mInterval;
    }

    private float place(float targetOffset) {
        float u = steps(targetOffset);
        // Geometric sum interval × (1 + m + … + m^(u−1)); for m 0.8 and u 2 this is 100 × 0.36 /
        // 0.2 = 180. Outside 0 < minScale < 1 the spacing stays linear, which also keeps the
        // divisor 1 − minScale from being zero.
        float d = minScale >= 1f || minScale <= 0f ? mInterval * u : mInterval * (1f - (float) Math.pow(minScale, u)) / (1f - minScale);
        // signum keeps items before the centre on the negative side.
        return Math.signum(targetOffset) * d;
    }

    @Override
    protected float calItemLeft(View itemView, float targetOffset) {
        // Only the scroll axis gets the carousel offset; the cross axis stays 0.
        return mOrientation == VERTICAL ? 0 : place(targetOffset);
    }

    @Override
    protected float calItemTop(View itemView, float targetOffset) {
        return mOrientation == VERTICAL ? place(targetOffset) : 0;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // The scale is minScale raised to the step count, matching the spacing: one step away
        // gives 0.8 when minScale is 0.8.
        float scale = (float) Math.pow(minScale, steps(targetOffset));
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // requestLayout makes the new value apply on the next layout pass.
        requestLayout();
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    public static class Builder extends BaseBuilder {
        private int itemSpace;
        /**
         * Defaults to 0.8; itemSpace defaults to 0, which means the item measurement is used.
         */
        private float minScale = 0.8f;

        public Builder(Context context) {
            super(context);
        }

        public Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public CarouselLayoutManager build() {
            return apply(new CarouselLayoutManager(context, itemSpace, minScale, orientation, reverseLayout));
        }
    }
}
