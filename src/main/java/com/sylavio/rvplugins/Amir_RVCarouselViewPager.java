/*
 * Exposes a CarouselLayoutManager to B4A code through a two-step setup. Initializer stores the BA,
 * a lower-cased event prefix and the RecyclerView, then returns a Builder whose chained calls
 * collect settings. Build creates the manager, installs it on the view and registers a page-change
 * listener that raises B4A events. The outer getters, setters and scroll call, and each
 * Interpolators method, act on the shared lm field that Build assigns, so they must run after
 * Build; before it lm is null and they throw NullPointerException.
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

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

@BA.ShortName("Amir_RVCarouselViewPager")
public class Amir_RVCarouselViewPager {
    /**
     * Shared by the outer class and both inner classes; only Builder.Build assigns it.
     */
    CarouselLayoutManager lm;
    BA ba;
    RecyclerView rv;
    /**
     * Lower-cased event prefix; Build appends lower-case suffixes to it, so the sub names it
     * checks are lower case throughout.
     */
    String ev;
    /**
     * Plain ints for B4A callers; 0 and 1 equal OrientationHelper.HORIZONTAL and VERTICAL, the
     * values Builder.Horizontal and Vertical pass.
     */
    public int VERTICAL = 1;
    public int HORIZONTAL = 0;
    public int DETERMINE_BY_MAX_AND_MIN = -1;

    /**
     * ba must be stored before the Builder is created, because the Builder constructor reads
     * ba.context. Nothing is attached to the view here; the layout manager is installed only when
     * the returned Builder's Build runs.
     */
    public Builder Initializer(BA ba, String eventName, RecyclerView view){
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
        rv = view;
        return new Builder();
    }

    public float getMoveSpeed() {
        return lm.getMoveSpeed();
    }
    public void setMoveSpeed(float moveSpeed) {
        lm.setMoveSpeed(moveSpeed);
    }
    public int getItemSpace() {
        return lm.getItemSpace();
    }
    public float getMinScale() {
        return lm.getMinScale();
    }
    public void setItemSpace(int itemSpace) {
        lm.setItemSpace(itemSpace);
    }
    public void setMinScale(float minScale) {
        lm.setMinScale(minScale);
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
     * Returns null when the manager has no view laid out for that position, as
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
     * Hands both the view and the manager to ScrollHelper, so it also needs Build to have run.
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
     * so the chosen curve stays set after the wrapper is discarded.
     */
    public Interpolators SmoothScrollInterpolator(){
        return new Interpolators();
    }

    /**
     * Each method replaces the interpolator lm uses for smooth scrolling with a new
     * android.view.animation instance. The numbered variants forward their arguments to the
     * matching constructor, so Accelerate2(2) sets AccelerateInterpolator(2f) while Accelerate
     * uses that class's default factor of 1.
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
     * CarouselLayoutManager.Builder, and each setter returns this so B4A code can chain calls
     * before Build.
     */
    public class Builder {
        CarouselLayoutManager.Builder b;

        public Builder(){
            b = new CarouselLayoutManager.Builder(ba.context);
        }

        public Builder ItemSpace(int itemSpace) {
            b.setItemSpace(itemSpace);
            return this;
        }
        public Builder MoveSpeed(float moveSpeed) {
            b.setMoveSpeed(moveSpeed);
            return this;
        }
        public Builder ReverseLayout(boolean reverseLayout) {
            b.setReverseLayout(reverseLayout);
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
        public Builder Horizontal() {
            b.setOrientation(OrientationHelper.HORIZONTAL);
            return this;
        }
        public Builder Vertical() {
            b.setOrientation(OrientationHelper.VERTICAL);
            return this;
        }
        public Builder MinScale(float minScale) {
            b.setMinScale(minScale);
            return this;
        }

        /**
         * lm is assigned first so that the outer methods reach the same manager the view uses.
         * Calling Build again assigns lm anew and installs that manager on the view.
         */
        public void Build(){
            lm = b.build();
            rv.setLayoutManager(lm);
            lm.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Raises the event only when the B4A module defines the matching sub; with
                    // prefix "pager" that is pager_onpageselected, called with the page position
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
