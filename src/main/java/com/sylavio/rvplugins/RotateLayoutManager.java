/*
 * Lays items out in a row along one axis, like a pager, and turns each one in its plane in
 * proportion to how far it is from the centre. The base class lays out the views and passes each
 * one's offset from the centre. setInterval spaces items by the measured item size plus itemSpace,
 * and setItemViewProperty turns that offset into a rotation. Each setter stores its value and
 * requests a new layout so the change shows at once. The Builder collects the same values with the
 * shared base settings and hands the new manager to apply.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * Items side by side with itemSpace between them; each item turns in its plane by angle degrees
 * per step away from the centre (the other way round with reverseRotate).
 */
@BA.Hide
public class RotateLayoutManager extends ViewPagerLayoutManager {
    private int itemSpace;
    private float angle;
    private boolean reverseRotate;

    public RotateLayoutManager(Context context, int itemSpace, float angle, boolean reverseRotate, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.itemSpace = itemSpace;
        this.angle = angle;
        this.reverseRotate = reverseRotate;
    }

    @Override
    protected float setInterval() {
        // mDecoratedMeasurement comes from the probe item measured in onLayoutChildren just before
        // this is called, so the spacing follows that item's size.
        return mDecoratedMeasurement + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // targetOffset / mInterval counts steps from the centre, so with angle 360 an item half a
        // step away (offset 100, interval 200) turns 180 degrees. The value is not capped, so
        // items further out keep turning.
        float rotation = angle * targetOffset / mInterval;
        itemView.setRotation(reverseRotate ? -rotation : rotation);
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

    public boolean getReverseRotate() {
        return reverseRotate;
    }

    public void setReverseRotate(boolean reverseRotate) {
        this.reverseRotate = reverseRotate;
        requestLayout();
    }

    public static class Builder extends BaseBuilder {
        private int itemSpace;
        /**
         * Default of one full turn per step away from the centre.
         */
        private float angle = 360f;
        private boolean reverseRotate;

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

        public Builder setReverseRotate(boolean reverseRotate) {
            this.reverseRotate = reverseRotate;
            return this;
        }

        public RotateLayoutManager build() {
            return apply(new RotateLayoutManager(context, itemSpace, angle, reverseRotate, orientation, reverseLayout));
        }
    }
}
