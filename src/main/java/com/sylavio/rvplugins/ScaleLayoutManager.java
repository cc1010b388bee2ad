/*
 * Lays items out in a row like a pager, shrinking and fading each one by its distance from the
 * centre. setInterval spaces items by the measured item size plus itemSpace. setItemViewProperty
 * maps the offset passed in by the base class to a fraction of one step, capped at one, and
 * interpolates scale and alpha from that fraction. Each setter stores its value and requests a new
 * layout. The Builder collects the values with the shared base settings and passes the new manager
 * through apply.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * Items side by side with itemSpace between them; the centred item has full size and maxAlpha,
 * an item one step away or more has minScale and minAlpha, with a linear change in between.
 */
@BA.Hide
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private int itemSpace;
    private float minScale, maxAlpha, minAlpha;

    public ScaleLayoutManager(Context context, int itemSpace, float minScale, float maxAlpha, float minAlpha, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.itemSpace = itemSpace;
        this.minScale = minScale;
        this.maxAlpha = maxAlpha;
        this.minAlpha = minAlpha;
    }

    @Override
    protected float setInterval() {
        return mDecoratedMeasurement + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // Fraction of one step from the centre: 0 at the centre and 1 at one interval or more.
        // Offset -50 with interval 200 gives 0.25. layoutItems returns before calling this when
        // mInterval is zero, so there is no division by zero here.
        float f = Math.min(1f, Math.abs(targetOffset) / mInterval);
        // Both axes get the same factor. With minScale 0.8 and f = 0.25 the scale is 1 - 0.2 *
        // 0.25 = 0.95.
        float scale = 1f - (1f - minScale) * f;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        // Alpha falls from maxAlpha at the centre to minAlpha one step out, on the same linear
        // curve as the scale.
        itemView.setAlpha(maxAlpha - (maxAlpha - minAlpha) * f);
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    public float getMaxAlpha() {
        return maxAlpha;
    }

    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
        requestLayout();
    }

    public float getMinAlpha() {
        return minAlpha;
    }

    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
        requestLayout();
    }

    public static class Builder extends BaseBuilder {
        private int itemSpace;
        /**
         * Defaults: an item one step away shows at 80 percent size, and because both alphas are 1
         * nothing fades.
         */
        private float minScale = 0.8f, maxAlpha = 1f, minAlpha = 1f;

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

        public Builder setMaxAlpha(float maxAlpha) {
            this.maxAlpha = maxAlpha;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            this.minAlpha = minAlpha;
            return this;
        }

        public ScaleLayoutManager build() {
            return apply(new ScaleLayoutManager(context, itemSpace, minScale, maxAlpha, minAlpha, orientation, reverseLayout));
        }
    }
}
