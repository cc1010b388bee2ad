// Stand-in for the TurnLayoutManager library (com.sylavio.layout.TurnLayoutManager): a LinearLayoutManager that bends its items along a circle.
package com.sylavio.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in a line, then moves each one across the scroll axis so that the items follow
 * an arc of the given radius whose top lies peekDistance inside the edge named by gravity
 * (Gravity.START or Gravity.END). With rotate, each item also turns along the arc. A radius of 0
 * keeps the items in a straight line.
 */
public class TurnLayoutManager extends LinearLayoutManager {
    private int radius, peekDistance, gravity = Gravity.START;
    private boolean rotate = true;

    public TurnLayoutManager(Context context, int radius, int peekDistance) {
        super(context);
        this.radius = radius;
        this.peekDistance = peekDistance;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setPeekDistance(int peekDistance) {
        this.peekDistance = peekDistance;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        bend();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int done = super.scrollHorizontallyBy(dx, recycler, state);
        bend();
        return done;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int done = super.scrollVerticallyBy(dy, recycler, state);
        bend();
        return done;
    }

    private void bend() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        boolean end = gravity == Gravity.END || gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float along = (horizontal ? (child.getLeft() + child.getRight()) : (child.getTop() + child.getBottom())) / 2f - center;
            float shift = 0, angle = 0;
            if (radius > 0) {
                float d = Math.min(Math.abs(along), radius);
                shift = peekDistance + radius - (float) Math.sqrt((double) radius * radius - (double) d * d);
                angle = (float) Math.toDegrees(Math.asin(d / radius)) * Math.signum(along);
            }
            if (end) {
                shift = -shift;
                angle = -angle;
            }
            if (horizontal) {
                child.setTranslationY(shift);
                child.setTranslationX(0);
            } else {
                child.setTranslationX(shift);
                child.setTranslationY(0);
                angle = -angle;
            }
            child.setRotation(rotate ? angle : 0);
        }
    }
}
