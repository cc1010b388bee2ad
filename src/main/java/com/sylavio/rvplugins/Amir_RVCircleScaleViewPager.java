/*
 * Exposes a CircleScaleLayoutManager to B4A code through the same two-step setup as the carousel
 * wrapper. Initializer stores the BA, a lower-cased event prefix and the RecyclerView and returns
 * a Builder that collects radius, angle, scale, gravity and other settings. Build creates the
 * manager, installs it on the view and registers a listener that raises page-selected and
 * scroll-state events into B4A. Every outer getter and setter, the scroll call and each
 * Interpolators method act on the lm field Build assigns, so they must follow Build; until then lm
 * is null and they throw NullPointerException.
 */
package com.sylavio.rvplugins;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

@BA.ShortName("Amir_RVCircleScaleViewPager")
public class Amir_RVCircleScaleViewPager {
    /**
     * Shared by the outer class and both inner classes; only Builder.Build assigns it.
     */
    CircleScaleLayoutManager lm;
    BA ba;
    RecyclerView rv;
    /**
     * Lower-cased event prefix; Build appends lower-case suffixes, so the sub names it looks up
     * are entirely lower case.
     */
    String ev;
    /**
     * Plain ints for B4A callers passing an orientation to setOrientation; 0 and 1 match the
     * RecyclerView convention of horizontal and vertical.
     */
    public int VERTICAL = 1;
    public int HORIZONTAL = 0;
    public int DETERMINE_BY_MAX_AND_MIN = -1;

    /**
     * ba is stored before the Builder is constructed because the Builder constructor reads
     * ba.context. No manager is attached here; the view gets one only when the returned Builder's
     * Build runs.
     */
    public Builder Initializer(BA ba, String eventName, RecyclerView view){
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
        rv = view;
        return new Builder();
    }

    /**
     * Declared static final, unlike the instance fields above, so they are compile-time constants
     * shared by all instances; nothing in this class uses them directly.
     */
    public static final int LEFT_ON_TOP = 4;
    public static final int RIGHT_ON_TOP = 5;
    public static final int CENTER_ON_TOP = 6;

    public static final int LEFT = 10;
    public static final int RIGHT = 11;
    public static final int TOP = 12;
    public static final int BOTTOM = 13;

    public float getMoveSpeed() {
        return lm.getMoveSpeed();
    }
    public void setMoveSpeed(float moveSpeed) {
        lm.setMoveSpeed(moveSpeed);
    }

    public int getRadius() {
        return lm.getRadius();
    }
    public int getAngleInterval() {
        return lm.getAngleInterval();
    }
    public float getCenterScale() {
        return lm.getCenterScale();
    }
    public float getMaxRemoveAngle() {
        return lm.getMaxRemoveAngle();
    }
    public float getMinRemoveAngle() {
        return lm.getMinRemoveAngle();
    }
    public int getGravity() {
        return lm.getGravity();
    }


    public boolean getFlipRotate() {
        return lm.getFlipRotate();
    }
    public int getZAlignment() {
        return lm.getZAlignment();
    }

    public void setRadius(int radius) {
        lm.setRadius(radius);
    }
    public void setAngleInterval(int angleInterval) {
        lm.setAngleInterval(angleInterval);
    }
    public void setCenterScale(float centerScale) {
        lm.setCenterScale(centerScale);
    }
    public void setMaxRemoveAngle(float maxRemoveAngle) {
        lm.setMaxRemoveAngle(maxRemoveAngle);
    }
    public void setMinRemoveAngle(float minRemoveAngle) {
        lm.setMinRemoveAngle(minRemoveAngle);
    }
    public void setGravity(int gravity) {
        lm.setGravity(gravity);
    }

    public void setFlipRotate(boolean flipRotate) {
        lm.setFlipRotate(flipRotate);
    }
    public void setZAlignment(int zAlignment) {
        lm.setZAlignment(zAlignment);
    }

    public boolean getRecycleChildrenOnDetach() {
        return lm.getRecycleChildrenOnDetach();
    }
    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
        lm.setRecycleChildrenOnDetach(recycleChildrenOnDetach);
    }
    public int getOrientation() {
        return lm.getOrientation();
    }
    public void setOrientation(int orientation) {
        lm.setOrientation(orientation);
    }
    public int getMaxVisibleItemCount() {
        return lm.getMaxVisibleItemCount();
    }
    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        lm.setMaxVisibleItemCount(maxVisibleItemCount);
    }
    public boolean getReverseLayout() {
        return lm.getReverseLayout();
    }
    public void setReverseLayout(boolean reverseLayout) {
        lm.setReverseLayout(reverseLayout);
    }
    public int getCurrentPosition() {
        return lm.getCurrentPosition();
    }
    /**
     * Returns null when the manager has no view laid out at that position, as
     * LayoutManager.findViewByPosition does.
     */
    public View GetViewByPosition(int position) {
        return lm.findViewByPosition(position);
    }
    public int GetLayoutPositionOfView(View v) {
        return lm.getLayoutPositionOfView(v);
    }
    public int getCurrentPositionOffset() {
        return lm.getCurrentPositionOffset();
    }
    public int GetOffsetToCenter() {
        return lm.getOffsetToCenter();
    }
    public int GetOffsetToPosition(int pos) {
        return lm.getOffsetToPosition(pos);
    }
    public void setInfinite(boolean infinite) {
        lm.setInfinite(infinite);
    }
    public boolean getInfinite() {
        return lm.getInfinite();
    }
    public int getDistanceToBottom() {
        return lm.getDistanceToBottom();
    }
    public void setDistanceToBottom(int distanceToBottom) {
        lm.setDistanceToBottom(distanceToBottom);
    }
    public void setSmoothScrollbarEnabled(boolean enabled){
        lm.setSmoothScrollbarEnabled(enabled);
    }
    public void setEnableBringCenterToFront(boolean bringCenterToFront) {
        lm.setEnableBringCenterToFront(bringCenterToFront);
    }
    public boolean getEnableBringCenterToFront() {
        return lm.getEnableBringCenterToFront();
    }
    public boolean getSmoothScrollbarEnabled(){
        return lm.getSmoothScrollbarEnabled();
    }

    /**
     * Passes both the view and the manager to ScrollHelper, so it also depends on Build having set
     * lm.
     */
    public void SmoothScrollToPosition(int position) {
        ScrollHelper.smoothScrollToPosition(rv,lm,position);
    }

    /**
     * Creates a new helper on every call and attaches it to the stored view.
     */
    public void CenterSnapHelper() {
        new CenterSnapHelper().attachToRecyclerView(rv);
    }

    public void PageSnapHelper() {
        new PageSnapHelper().attachToRecyclerView(rv);
    }

    /**
     * Returns a fresh, stateless wrapper each time; its methods write straight to the current lm,
     * so the chosen curve stays set after the wrapper is dropped.
     */
    public Interpolators SmoothScrollInterpolator(){
        return new Interpolators();
    }

    /**
     * Each method swaps the interpolator lm uses for smooth scrolling for a new
     * android.view.animation instance. The numbered variants forward their arguments to the
     * matching constructor, so Overshoot2(3) sets OvershootInterpolator(3f) while Overshoot uses
     * that class's default tension of 2.
     */
    public class Interpolators{

        public void Accelerate(){
            lm.setSmoothScrollInterpolator(new AccelerateInterpolator());
        }
        public void Accelerate2(float factor){
            lm.setSmoothScrollInterpolator(new AccelerateInterpolator(factor));
        }

        public void AccelerateDecelerate(){
            lm.setSmoothScrollInterpolator(new AccelerateDecelerateInterpolator());
        }

        public void Anticipate(){
            lm.setSmoothScrollInterpolator(new AnticipateInterpolator());
        }
        public void Anticipate2(float tension){
            lm.setSmoothScrollInterpolator(new AnticipateInterpolator(tension));
        }

        public void AnticipateOvershoot2(float tension){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension));
        }
        public void AnticipateOvershoot(){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator());
        }
        public void AnticipateOvershoot3(float tension, float extraFactor){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension,extraFactor));
        }

        public void Bounce(){
            lm.setSmoothScrollInterpolator(new BounceInterpolator());
        }

        /**
         * CycleInterpolator repeats a sine wave the given number of times, so with cycles above
         * 0.5 its output swings below zero and the scroll moves backwards part of the way.
         */
        public void Cycle(float cycles){
            lm.setSmoothScrollInterpolator(new CycleInterpolator(cycles));
        }

        public void Decelerate(){
            lm.setSmoothScrollInterpolator(new DecelerateInterpolator());
        }
        public void Decelerate2(float factor){
            lm.setSmoothScrollInterpolator(new DecelerateInterpolator(factor));
        }

        public void Linear(){
            lm.setSmoothScrollInterpolator(new LinearInterpolator());
        }

        public void Overshoot() {
            lm.setSmoothScrollInterpolator(new OvershootInterpolator());
        }
        public void Overshoot2(float tension) {
            lm.setSmoothScrollInterpolator(new OvershootInterpolator(tension));
        }

        /**
         * One control point gives a quadratic curve from (0,0) to (1,1); Path2's two control
         * points give a cubic one. PathInterpolator needs API level 21 or higher.
         */
        public void Path(float controlX, float controlY) {
            lm.setSmoothScrollInterpolator(new PathInterpolator(controlX,controlY));
        }
        public void Path2(float controlX1, float controlY1, float controlX2, float controlY2) {
            lm.setSmoothScrollInterpolator(new PathInterpolator(controlX1,controlY1,controlX2,controlY2));
        }
    }


    /**
     * Inner class so its constructor can read the outer ba; it wraps
     * CircleScaleLayoutManager.Builder and each setter returns this for chaining. Unlike the
     * carousel Builder it has no orientation step, so orientation can only be changed after Build
     * through the outer setOrientation.
     */
    public class Builder {
        CircleScaleLayoutManager.Builder b;

        public Builder(){
            b = new CircleScaleLayoutManager.Builder(ba.context);
        }

        public Builder Radius(int radius) {
            b.setRadius(radius);
            return this;
        }
        public Builder AngleInterval(int angleInterval) {
            b.setAngleInterval(angleInterval);
            return this;
        }
        public Builder CenterScale(float centerScale) {
            b.setCenterScale(centerScale);
            return this;
        }
        public Builder MoveSpeed(float moveSpeed) {
            b.setMoveSpeed(moveSpeed);
            return this;
        }
        public Builder MaxRemoveAngle(float maxRemoveAngle) {
            b.setMaxRemoveAngle(maxRemoveAngle);
            return this;
        }
        public Builder MinRemoveAngle(float minRemoveAngle) {
            b.setMinRemoveAngle(minRemoveAngle);
            return this;
        }
        public Builder ReverseLayout(boolean reverseLayout) {
            b.setReverseLayout(reverseLayout);
            return this;
        }
        /**
         * Gravity and ZAlignment take plain ints and hand them to the wrapped builder without
         * checking them here.
         */
        public Builder Gravity(int gravity) {
            b.setGravity(gravity);
            return this;
        }
        public Builder FlipRotate(boolean flipRotate) {
            b.setFlipRotate(flipRotate);
            return this;
        }
        public Builder ZAlignment(int zAlignment) {
            b.setZAlignment(zAlignment);
            return this;
        }
        public Builder MaxVisibleItemCount(int maxVisibleItemCount) {
            b.setMaxVisibleItemCount(maxVisibleItemCount);
            return this;
        }
        public Builder DistanceToBottom(int distanceToBottom) {
            b.setDistanceToBottom(distanceToBottom);
            return this;
        }
        /**
         * lm is assigned before the view and listener are set up so that the outer methods reach
         * the manager the view actually uses. Calling Build again assigns lm anew and installs
         * that manager on the view.
         */
        public void Build(){
            lm = b.build();
            rv.setLayoutManager(lm);
            lm.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Raises the event only when the B4A module defines the matching sub; with
                    // prefix "wheel" that is wheel_onpageselected, called with the page position
                    // and rv as the sender.
                    if (ba.subExists(ev+"_onpageselected")) {
                        ba.raiseEvent(rv,ev+"_onpageselected", position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Same guard as above; the state integer from the manager is passed through
                    // unchanged.
                    if (ba.subExists(ev+"_onpagescrollstatechanged")) {
                        ba.raiseEvent(rv,ev+"_onpagescrollstatechanged", state);
                    }
                }
            });
        }
        
    }

}
