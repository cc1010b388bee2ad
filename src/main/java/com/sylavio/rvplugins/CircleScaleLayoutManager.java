/*
 * Adds a size boost to the circle layout. After the parent's rotation is applied, items within one
 * angle step of the centre are scaled up in proportion to how close they are, peaking at
 * centerScale. The Builder extends the circle builder and reuses its fields.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * A CircleLayoutManager whose centred item is drawn at centerScale, shrinking linearly to normal
 * size one angle step away.
 */
@BA.Hide
public class CircleScaleLayoutManager extends CircleLayoutManager {
    private float centerScale;

    public CircleScaleLayoutManager(Context context, int radius, int angleInterval, float centerScale, float maxRemoveAngle,
                                    float minRemoveAngle, int gravity, int zAlignment, boolean flipRotate, boolean reverseLayout) {
        super(context, radius, angleInterval, maxRemoveAngle, minRemoveAngle, gravity, zAlignment, flipRotate, reverseLayout);
        this.centerScale = centerScale;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // Calling super first keeps the rotation set by CircleLayoutManager.
        super.setItemViewProperty(itemView, targetOffset);
        // 1 at the centre, falling to 0 at one interval or more.
        float f = Math.max(0f, 1f - Math.abs(targetOffset) / mInterval);
        // With centerScale 1.2 and a 30-degree interval, offset 0 gives 1.2, offset 15 gives 1.1,
        // and 30 or beyond gives 1.
        float scale = 1f + (centerScale - 1f) * f;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    public float getCenterScale() {
        return centerScale;
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    public static class Builder extends CircleLayoutManager.Builder {
        /**
         * Defaults to 1.2; the other defaults come from CircleLayoutManager.Builder.
         */
        private float centerScale = 1.2f;

        public Builder(Context context) {
            super(context);
        }

        public Builder setCenterScale(float centerScale) {
            this.centerScale = centerScale;
            return this;
        }

        @Override
        public CircleScaleLayoutManager build() {
            return apply(new CircleScaleLayoutManager(context, radius, angleInterval, centerScale, maxRemoveAngle,
                    minRemoveAngle, gravity, zAlignment, flipRotate, reverseLayout));
        }
    }
}
