/*
 * Places items on a circle. Each item's offset is an angle in degrees, and calItemLeft and
 * calItemTop turn it into a sine and cosine displacement of radiusInUse. gravity chooses which
 * edge the arc bends from and, through orientationOf, the scroll axis. getDistanceRatio converts
 * finger pixels into degrees of arc, the interval is angleInterval, and the remove angles bound
 * which items stay. Elevation follows zAlignment and rotation follows the angle; every setter
 * requests a new layout so changes apply on the next pass.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * Items on a circle of the given radius, angleInterval degrees apart. The offset is an angle in
 * degrees. gravity names the edge the arc lies along: with TOP or BOTTOM the items move
 * horizontally, with LEFT or RIGHT vertically; each item turns with its place on the circle.
 * Items beyond minRemoveAngle..maxRemoveAngle are not shown.
 */
@BA.Hide
public class CircleLayoutManager extends ViewPagerLayoutManager {
    /**
     * zAlignment values; anything other than LEFT_ON_TOP or RIGHT_ON_TOP behaves as CENTER_ON_TOP.
     */
    public static final int LEFT_ON_TOP = 4, RIGHT_ON_TOP = 5, CENTER_ON_TOP = 6;
    /**
     * gravity values; any value other than LEFT or RIGHT scrolls horizontally.
     */
    public static final int LEFT = 10, RIGHT = 11, TOP = 12, BOTTOM = 13;
    /** Radius not given: half the space along the scroll axis. */
    public static final int INVALID_RADIUS = -1;

    /**
     * A radius of 0 or less means radiusInUse falls back to a computed radius.
     */
    private int radius, angleInterval, gravity, zAlignment;
    private float maxRemoveAngle, minRemoveAngle;
    private boolean flipRotate;

    public CircleLayoutManager(Context context, int radius, int angleInterval, float maxRemoveAngle, float minRemoveAngle,
                               int gravity, int zAlignment, boolean flipRotate, boolean reverseLayout) {
        // The orientation is derived from gravity rather than passed in.
        super(orientationOf(gravity), reverseLayout);
        this.radius = radius;
        this.angleInterval = angleInterval;
        this.maxRemoveAngle = maxRemoveAngle;
        this.minRemoveAngle = minRemoveAngle;
        this.gravity = gravity;
        this.zAlignment = zAlignment;
        this.flipRotate = flipRotate;
    }

    private static int orientationOf(int gravity) {
        // LEFT and RIGHT arcs scroll vertically; TOP, BOTTOM and any other value scroll
        // horizontally.
        return gravity == LEFT || gravity == RIGHT ? VERTICAL : HORIZONTAL;
    }

    protected int radiusInUse() {
        // With no radius, uses the larger of mDecoratedMeasurement and half of getTotalSpaceMain.
        return radius > 0 ? radius : Math.max(mDecoratedMeasurement, getTotalSpaceMain() / 2);
    }

    @Override
    protected float setInterval() {
        // The interval is an angle: with 30, neighbouring items are 30 degrees apart.
        return angleInterval;
    }

    /** moveSpeed 1 lets an item on the circle follow the finger. */
    @Override
    public float getDistanceRatio() {
        // Arc length is r × angle in radians, so degrees per pixel is 180 / (π r). With r 360 and
        // moveSpeed 1, a 100 px drag turns about 15.9 degrees; max(1, …) keeps a zero radius from
        // dividing by zero.
        return (float) (getMoveSpeed() * 180.0 / (Math.PI * Math.max(1, radiusInUse())));
    }

    @Override
    protected float maxRemoveOffset() {
        // Items at angles above this are outside the kept range.
        return maxRemoveAngle;
    }

    @Override
    protected float minRemoveOffset() {
        return minRemoveAngle;
    }

    @Override
    protected float calItemLeft(View itemView, float targetOffset) {
        // Example for BOTTOM with r 360 at 30 degrees: left is r·sin = 180 and top is r·cos − r ≈
        // −48, so the item sits right of the centre and raised.
        double a = Math.toRadians(targetOffset);
        int r = radiusInUse();
        switch (gravity) {
            case LEFT:
                // LEFT gives 0 at the centre, growing to r at 90 degrees, so items bend away from
                // the left edge.
                return (float) (r - r * Math.cos(a));
            case RIGHT:
                // RIGHT mirrors LEFT into negative x.
                return (float) (r * Math.cos(a) - r);
            default:
                // TOP and BOTTOM move items sideways along the scroll axis.
                return (float) (r * Math.sin(a));
        }
    }

    @Override
    protected float calItemTop(View itemView, float targetOffset) {
        double a = Math.toRadians(targetOffset);
        int r = radiusInUse();
        switch (gravity) {
            case TOP:
                // With TOP, items drop down as they move away from the centre.
                return (float) (r - r * Math.cos(a));
            case BOTTOM:
                // With BOTTOM, items rise, giving negative y.
                return (float) (r * Math.cos(a) - r);
            default:
                // LEFT and RIGHT move items along the vertical scroll axis.
                return (float) (r * Math.sin(a));
        }
    }

    @Override
    protected float getViewElevation(float targetOffset) {
        switch (zAlignment) {
            case LEFT_ON_TOP:
                // Negative offsets get higher elevation, so items on that side draw above.
                return -targetOffset;
            case RIGHT_ON_TOP:
                return targetOffset;
            default:
                // Elevation falls with distance on either side, so the centred item is on top.
                return -Math.abs(targetOffset);
        }
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // TOP and RIGHT turn with the angle, while LEFT, BOTTOM and other values turn against it;
        // flipRotate reverses either.
        float rotation = gravity == TOP || gravity == RIGHT ? targetOffset : -targetOffset;
        itemView.setRotation(flipRotate ? -rotation : rotation);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public int getAngleInterval() {
        return angleInterval;
    }

    public void setAngleInterval(int angleInterval) {
        this.angleInterval = angleInterval;
        requestLayout();
    }

    public float getMaxRemoveAngle() {
        return maxRemoveAngle;
    }

    public void setMaxRemoveAngle(float maxRemoveAngle) {
        this.maxRemoveAngle = maxRemoveAngle;
        requestLayout();
    }

    public float getMinRemoveAngle() {
        return minRemoveAngle;
    }

    public void setMinRemoveAngle(float minRemoveAngle) {
        this.minRemoveAngle = minRemoveAngle;
        requestLayout();
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // Switching gravity also switches the scroll axis: going from BOTTOM to LEFT makes the
        // list scroll vertically.
        setOrientation(orientationOf(gravity));
        requestLayout();
    }

    public boolean getFlipRotate() {
        return flipRotate;
    }

    public void setFlipRotate(boolean flipRotate) {
        this.flipRotate = flipRotate;
        requestLayout();
    }

    public int getZAlignment() {
        return zAlignment;
    }

    public void setZAlignment(int zAlignment) {
        this.zAlignment = zAlignment;
        requestLayout();
    }

    public static class Builder extends BaseBuilder {
        /**
         * Package-private so the CircleScaleLayoutManager builder can pass them on. The defaults
         * give a bottom arc with items 30 degrees apart.
         */
        int radius = INVALID_RADIUS, angleInterval = 30, gravity = BOTTOM, zAlignment = CENTER_ON_TOP;
        /**
         * Default removal bounds: items more than 90 degrees either side of the centre.
         */
        float maxRemoveAngle = 90f, minRemoveAngle = -90f;
        boolean flipRotate;

        public Builder(Context context) {
            super(context);
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setAngleInterval(int angleInterval) {
            this.angleInterval = angleInterval;
            return this;
        }

        public Builder setMaxRemoveAngle(float maxRemoveAngle) {
            this.maxRemoveAngle = maxRemoveAngle;
            return this;
        }

        public Builder setMinRemoveAngle(float minRemoveAngle) {
            this.minRemoveAngle = minRemoveAngle;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setZAlignment(int zAlignment) {
            this.zAlignment = zAlignment;
            return this;
        }

        public Builder setFlipRotate(boolean flipRotate) {
            this.flipRotate = flipRotate;
            return this;
        }

        public CircleLayoutManager build() {
            return apply(new CircleLayoutManager(context, radius, angleInterval, maxRemoveAngle, minRemoveAngle,
                    gravity, zAlignment, flipRotate, reverseLayout));
        }
    }
}
