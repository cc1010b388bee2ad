/*
 * Gallery layout on ViewPagerLayoutManager, with an interval of the item size plus itemSpace. It
 * sets only each item's 3-D rotation, pivot and alpha from the item's offset. The offset becomes a
 * fraction of one interval, clamped to −1..1, which drives both the rotation angle and the fade.
 * Items further than one step therefore keep the end values, and every setter requests a new
 * layout.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * 3-D gallery: items side by side with itemSpace between them; an item turns about the axis
 * across the scroll direction, up to angle degrees one step from the centre, and fades from
 * maxAlpha to minAlpha. With rotateFromEdge it turns about its edge nearer the centre.
 */
@BA.Hide
public class GalleryLayoutManager extends ViewPagerLayoutManager {
    private int itemSpace;
    private float angle, maxAlpha, minAlpha;
    private boolean flipRotate, rotateFromEdge;

    public GalleryLayoutManager(Context context, int itemSpace, float angle, float maxAlpha, float minAlpha, boolean flipRotate, boolean rotateFromEdge, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.itemSpace = itemSpace;
        this.angle = angle;
        this.maxAlpha = maxAlpha;
        this.minAlpha = minAlpha;
        this.flipRotate = flipRotate;
        this.rotateFromEdge = rotateFromEdge;
    }

    @Override
    protected float setInterval() {
        // One step is the item measurement plus the gap: a 200 px item with itemSpace 20 steps
        // 220.
        return mDecoratedMeasurement + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // With an interval of 220, offset 110 gives 0.5 and offset 500 clamps to 1.
        float f = Math.max(-1f, Math.min(1f, targetOffset / mInterval));
        // angle 30 with f 0.5 gives 15 degrees; flipRotate turns the other way.
        float rotation = (flipRotate ? -angle : angle) * f;
        boolean vertical = mOrientation == VERTICAL;
        // Measured size along the scroll axis, used to place the pivot.
        int size = vertical ? itemView.getMeasuredHeight() : itemView.getMeasuredWidth();
        // With rotateFromEdge, an item with a positive offset turns about its left or top edge (0)
        // and any other item about its right or bottom edge (size); otherwise it turns about its
        // middle.
        float pivot = rotateFromEdge ? (targetOffset > 0 ? 0 : size) : size / 2f;
        if (vertical) {
            itemView.setPivotY(pivot);
            // Vertical lists tilt about the x axis.
            itemView.setRotationX(rotation);
        } else {
            itemView.setPivotX(pivot);
            // Horizontal lists tilt about the y axis, with the sign reversed.
            itemView.setRotationY(-rotation);
        }
        // The fade is linear: maxAlpha 1, minAlpha 0.5 and f 0.5 give 0.75.
        itemView.setAlpha(maxAlpha - (maxAlpha - minAlpha) * Math.abs(f));
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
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

    public boolean getFlipRotate() {
        return flipRotate;
    }

    public void setFlipRotate(boolean flipRotate) {
        this.flipRotate = flipRotate;
        requestLayout();
    }

    public boolean getRotateFromEdge() {
        return rotateFromEdge;
    }

    public void setRotateFromEdge(boolean rotateFromEdge) {
        this.rotateFromEdge = rotateFromEdge;
        requestLayout();
    }

    public static class Builder extends BaseBuilder {
        private int itemSpace;
        /**
         * Defaults: 30 degrees, fading from full to half opacity.
         */
        private float angle = 30f, maxAlpha = 1f, minAlpha = 0.5f;
        private boolean flipRotate, rotateFromEdge;

        public Builder(Context context) {
            super(context);
        }

        public Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public Builder setAngle(float angle) {
            this.angle = angle;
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

        public Builder setFlipRotate(boolean flipRotate) {
            this.flipRotate = flipRotate;
            return this;
        }

        public Builder setRotateFromEdge(boolean rotateFromEdge) {
            this.rotateFromEdge = rotateFromEdge;
            return this;
        }

        public GalleryLayoutManager build() {
            return apply(new GalleryLayoutManager(context, itemSpace, angle, maxAlpha, minAlpha, flipRotate, rotateFromEdge, orientation, reverseLayout));
        }
    }
}
