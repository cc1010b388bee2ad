/*
 * Wraps a scaling, pager-style RecyclerView layout manager for B4A. Initializer stores the BA, a
 * lowercased event prefix and the RecyclerView, then returns a Builder whose chained calls
 * configure a ScaleLayoutManager.Builder. Build creates the manager, installs it on the
 * RecyclerView and forwards page-selected and scroll-state callbacks as B4A events. The outer
 * getters, setters, position helpers and the Interpolators object all act on the one shared
 * layoutManager field, so Build must run before any of them, or they throw NullPointerException on
 * the null field. SmoothScrollToPosition hands the work to ScrollHelper, which turns a position
 * into a pixel distance along the active axis.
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

@BA.Author("ExampleDeveloper")
@BA.ShortName("Amir_RVScaleViewPager")
@BA.Version(1.0f)
public class Amir_RVScaleViewPager {

    BA ba;
    /**
     * Kept lowercase so that it matches the all-lowercase suffixes appended to it in Build.
     */
    String eventName;
    /**
     * Null until Builder.Build assigns it; every delegating method below dereferences it.
     */
    ScaleLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * These values match the ViewPagerLayoutManager constants the Builder passes to
     * setOrientation and that ScrollHelper checks for vertical.
     */
    public int VERTICAL = 1;
    public int HORIZONTAL = 0;
    public int DETERMINE_BY_MAX_AND_MIN = -1;

    /**
     * Must be called first, because the Builder constructor reads ba.context and so needs ba
     * assigned before new Builder() runs.
     */
    public Builder Initializer(final BA ba,String EventName, RecyclerView recyclerView){
        this.ba = ba;
        this.eventName = EventName.toLowerCase(BA.cul);
        this.recyclerView = recyclerView;
        return new Builder();
    }

    /**
     * Each getter and setter from here down only forwards to layoutManager and keeps no state of
     * its own, so values given to the Builder and values set here read back from the same manager.
     */
    public int getItemSpace() {
        return layoutManager.getItemSpace();
    }

    public float getMinScale() {
        return layoutManager.getMinScale();
    }

    public float getMoveSpeed() {
        return layoutManager.getMoveSpeed();
    }

    public float getMaxAlpha() {
        return layoutManager.getMaxAlpha();
    }

    public float getMinAlpha() {
        return layoutManager.getMinAlpha();
    }

    public void setItemSpace(int itemSpace) {
        layoutManager.setItemSpace(itemSpace);

    }
    public void setMinScale(float minScale) {
        layoutManager.setMinScale(minScale);
    }
    public void setMaxAlpha(float maxAlpha) {
        layoutManager.setMaxAlpha(maxAlpha);
    }

    public void setMinAlpha(float minAlpha) {
        layoutManager.setMinAlpha(minAlpha);
    }

    public void setMoveSpeed(float moveSpeed) {
        layoutManager.setMoveSpeed(moveSpeed);
    }


    public boolean getRecycleChildrenOnDetach() {
        return layoutManager.getRecycleChildrenOnDetach();
    }

    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
        layoutManager.setRecycleChildrenOnDetach(recycleChildrenOnDetach);
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public int getMaxVisibleItemCount() {
        return layoutManager.getMaxVisibleItemCount();
    }


    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        layoutManager.setMaxVisibleItemCount(maxVisibleItemCount);

    }

    public boolean getReverseLayout() {
        return layoutManager.getReverseLayout();
    }

    public void setReverseLayout(boolean reverseLayout) {
        layoutManager.setReverseLayout(reverseLayout);
    }

    public int getCurrentPosition() {
        return layoutManager.getCurrentPosition();
    }

    /**
     * Returns null when no child view is laid out for that position, as RecyclerView's
     * findViewByPosition does.
     */
    public View GetViewByPosition(int position) {
        return layoutManager.findViewByPosition(position);
    }

    public int GetLayoutPositionOfView(View view) {
        return layoutManager.getLayoutPositionOfView(view);
    }

    public int getCurrentPositionOffset() {
        return layoutManager.getCurrentPositionOffset();
    }

    public int GetOffsetToCenter() {
        return layoutManager.getOffsetToCenter();
    }

    /**
     * Pixel distance, the same value ScrollHelper passes to smoothScrollBy.
     */
    public int GetOffsetToPosition(int position) {
        return layoutManager.getOffsetToPosition(position);
    }

    public void setInfinite(boolean withInfinite) {
        layoutManager.setInfinite(withInfinite);
    }

    public boolean getInfinite() {
        return layoutManager.getInfinite();
    }

    public int getDistanceToBottom() {
        return layoutManager.getDistanceToBottom();
    }

    public void setDistanceToBottom(int distanceToBottom) {

        layoutManager.setDistanceToBottom(distanceToBottom);
    }

    public void setSmoothScrollbarEnabled(boolean smoothScrollbarEnabled) {
        layoutManager.setSmoothScrollbarEnabled(smoothScrollbarEnabled);
    }

    public void setEnableBringCenterToFront(boolean enableBringCenterToFront) {
        layoutManager.setEnableBringCenterToFront(enableBringCenterToFront);
    }

    public boolean getEnableBringCenterToFront() {
        return layoutManager.getEnableBringCenterToFront();
    }

    public boolean getSmoothScrollbarEnabled() {
        return layoutManager.getSmoothScrollbarEnabled();
    }

    /**
     * ScrollHelper scrolls by GetOffsetToPosition(position) pixels, vertically when the
     * orientation is VERTICAL and horizontally otherwise.
     */
    public void SmoothScrollToPosition(int position) {
        ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, position);
    }

    public void CenterSnapHelper(){
        new CenterSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Uses the RecyclerView saved by Initializer, and each call attaches a new helper; the
     * helper's fling handling casts the RecyclerView's layout manager to ViewPagerLayoutManager.
     */
    public void PageSnapHelper() {
        new PageSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Inner class, so it reads the outer ba and recyclerView and writes the outer layoutManager.
     * Every setter returns this for chaining, and nothing reaches the RecyclerView until Build.
     */
    public class Builder {

        ScaleLayoutManager.Builder builder;

        public Builder() {
            this.builder = new ScaleLayoutManager.Builder(ba.context);
        }

        public Builder ItemSpace(int itemSpace) {
            builder.setItemSpace(itemSpace);
            return this;
        }

        /**
         * Horizontal and Vertical overwrite each other, so the last one called before Build
         * decides the orientation.
         */
        public Builder Horizontal() {
            builder.setOrientation(ViewPagerLayoutManager.HORIZONTAL);
            return this;
        }

        public Builder Vertical() {
            builder.setOrientation(ViewPagerLayoutManager.VERTICAL);
            return this;
        }

        public Builder DistanceToBottom(int distance) {
            builder.setDistanceToBottom(distance);
            return this;
        }

        public Builder MaxAlpha(float maxAlpha) {
            builder.setMaxAlpha(maxAlpha);
            return this;
        }

        public Builder MaxVisibleItemCount(int maxVisibleItemCount) {
            builder.setMaxVisibleItemCount(maxVisibleItemCount);
            return this;
        }

        public Builder MinAlpha(float minAlpha) {
            builder.setMinAlpha(minAlpha);
            return this;
        }

        public Builder MinScale(float minScale) {
            builder.setMinScale(minScale);
            return this;
        }

        public Builder MoveSpeed(float moveSpeed) {
            builder.setMoveSpeed(moveSpeed);
            return this;
        }

        public Builder ReverseLayout(boolean reverseLayout) {
            builder.setReverseLayout(reverseLayout);
            return this;
        }

        /**
         * Creates the manager, installs it on the RecyclerView, then registers the page listener.
         * The listener reads ba, eventName and recyclerView from the outer object each time a
         * callback fires, so a later Initializer call redirects the events. Each callback skips
         * the event when subExists finds no matching sub, and raises it with the RecyclerView as
         * sender and the position or scroll state as the single argument.
         */
        public void Build(){
            layoutManager = builder.build();
            recyclerView.setLayoutManager(layoutManager);

            layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (ba.subExists(eventName + "_onpageselected")) {
                        ba.raiseEvent(recyclerView, eventName + "_onpageselected", position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (ba.subExists(eventName + "_onpagescrollstatechanged")) {
                        ba.raiseEvent(recyclerView, eventName + "_onpagescrollstatechanged", state);
                    }
                }
            });
        }
    }

    /**
     * Returns a stateless helper. Every method writes straight to layoutManager, so only the last
     * interpolator chosen stays in effect, and Build must have run first.
     */
    public Interpolators SmoothScrollInterpolator(){
        return new Interpolators();
    }
    public class Interpolators{

        public void Accelerate(){
            layoutManager.setSmoothScrollInterpolator(new AccelerateInterpolator());
        }

        /**
         * The numbered variants pass their arguments to the android.view.animation constructors;
         * the plain variants use those classes' default parameters.
         */
        public void Accelerate2(float factor){
            layoutManager.setSmoothScrollInterpolator(new AccelerateInterpolator(factor));
        }

        public void AccelerateDecelerate(){
            layoutManager.setSmoothScrollInterpolator(new AccelerateDecelerateInterpolator());
        }


        public void Anticipate() {
            layoutManager.setSmoothScrollInterpolator(new AnticipateInterpolator());
        }

        public void Anticipate2(float tension) {
            layoutManager.setSmoothScrollInterpolator(new AnticipateInterpolator(tension));
        }

        public void AnticipateOvershoot2(float tension) {
            layoutManager.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension));
        }
        public void AnticipateOvershoot() {
            layoutManager.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator());
        }
        public void AnticipateOvershoot3(float tension,float extraTension) {
            layoutManager.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension,extraTension));
        }

        public void Bounce() {
            layoutManager.setSmoothScrollInterpolator(new BounceInterpolator());
        }
        /**
         * cycles is the number of sine cycles CycleInterpolator completes over the whole scroll.
         */
        public void Cycle(float cycles) {
            layoutManager.setSmoothScrollInterpolator(new CycleInterpolator(cycles));
        }

        public void Decelerate(){
            layoutManager.setSmoothScrollInterpolator(new DecelerateInterpolator());
        }
        public void Decelerate2(float factor){
            layoutManager.setSmoothScrollInterpolator(new DecelerateInterpolator(factor));
        }


        public void Linear(){
            layoutManager.setSmoothScrollInterpolator(new LinearInterpolator());
        }

        public void Overshoot(){
            layoutManager.setSmoothScrollInterpolator(new OvershootInterpolator());
        }
        public void Overshoot2(float tension){
            layoutManager.setSmoothScrollInterpolator(new OvershootInterpolator(tension));
        }

        /**
         * With one control point PathInterpolator traces a quadratic Bezier from (0,0) to (1,1),
         * and Path2 traces a cubic one with two control points. PathInterpolator requires API
         * level 21 or higher.
         */
        public void Path(float controlX1,float controlY1){
            layoutManager.setSmoothScrollInterpolator(new PathInterpolator(controlX1,controlY1));
        }
        public void Path2(float controlX1,float controlY1,float controlX2,float controlY2){
            layoutManager.setSmoothScrollInterpolator(new PathInterpolator(controlX1,controlY1,controlX2,controlY2));
        }
    }

}
