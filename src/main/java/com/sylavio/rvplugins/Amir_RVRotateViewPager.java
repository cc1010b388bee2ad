/*
 * Drives a RecyclerView with a RotateLayoutManager and exposes its settings to B4A. Initializer
 * stores the BA, the lowercased event name and the RecyclerView, then returns a Builder that
 * collects options in a RotateLayoutManager.Builder. Build creates the manager, attaches it and
 * forwards page selection and scroll-state changes as "_onpageselected" and
 * "_onpagescrollstatechanged" events. The getters, setters, interpolator, smooth-scroll and lookup
 * methods all act on that manager, so they need Build first. The two snap-helper methods attach to
 * the RecyclerView itself.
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

@BA.ShortName("Amir_RVRotateViewPager")
public class Amir_RVRotateViewPager {
    //-------------------------------------------------------
    // RecycleView Rotate For Views
    //-------------------------------------------------------

    String ev;//The EventName
    RecyclerView rv;//The Recycleview in Designer
    BA ba;//BA Instance

    /**
     * Plain int values for B4A code to pass to setOrientation. The Builder's Horizontal and
     * Vertical use the RotateLayoutManager constants instead.
     */
    public int VERTICAL = 1; // VERTICAL
    public int HORIZONTAL = 0; // HORIZONTAL
    public int DETERMINE_BY_MAX_AND_MIN = -1; // DETERMINE_BY_MAX_AND_MIN

    /**
     * Nothing is attached to the RecyclerView yet. The returned Builder must be finished with
     * Build before any other method here is used.
     */
    public Builder Initializer(final BA ba, String EventName, RecyclerView rv) {
        this.ba=ba;
        this.ev=EventName.toLowerCase(BA.cul);
        this.rv=rv;

        return new Builder();
    }

    public class Builder {
        RotateLayoutManager.Builder b;
        /**
         * Reads ba.context, so a Builder is valid only after Initializer has stored ba, which it
         * does just before creating one.
         */
        public Builder() {
            b = new RotateLayoutManager.Builder(ba.context);
        }

        /**
         * Each option is held in the RotateLayoutManager.Builder and takes effect only when Build
         * creates the manager. After Build, use the matching setters on the outer class.
         */
        public Builder ItemSpace(int value) {
            b.setItemSpace(value);
            return this;
        }

        public Builder MoveSpeed(float value) {
            b.setMoveSpeed(value);
            return this;
        }

        public Builder ReverseLayout(boolean value) {
            b.setReverseLayout(value);
            return this;
        }

        public Builder MaxVisibleItemCount(int value) {
            b.setMaxVisibleItemCount(value);
            return this;
        }

        public Builder DistanceToBottom(int value) {
            b.setDistanceToBottom(value);
            return this;
        }

        public Builder Horizontal() {
            b.setOrientation(RotateLayoutManager.HORIZONTAL);
            return this;
        }

        public Builder Vertical() {
            b.setOrientation(RotateLayoutManager.VERTICAL);
            return this;
        }

        public Builder Angle(float value) {
            b.setAngle(value);
            return this;
        }

        public Builder ReverseRotate(boolean value) {
            b.setReverseRotate(value);
            return this;
        }

        public void Build(){
            // Each call builds a new manager and replaces the previous one both on the
            // RecyclerView and in the lm field.
            lm = b.build();
            rv.setLayoutManager(lm);
            // The RecyclerView is the sender for both events. onPageSelected passes the new
            // position, and onPageScrollStateChanged passes the scroll state int. subExists is
            // checked on every callback.
            lm.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (ba.subExists(ev + "_onpageselected")) {
                        ba.raiseEvent(rv, ev + "_onpageselected", position);
                    }
                }

                @Override
                public void onPageScrollStateChanged( int state) {
                    if (ba.subExists(ev + "_onpagescrollstatechanged")) {
                        ba.raiseEvent(rv, ev + "_onpagescrollstatechanged", state);
                    }
                }

            });
        }

    }

    /**
     * These accessors delegate directly to lm, which is null until Build runs.
     */
    public float getMoveSpeed() {
        return lm.getMoveSpeed();
    }

    public void setMoveSpeed(float value) {
        lm.setMoveSpeed(value);
    }

    public int getItemSpace() {
        return lm.getItemSpace();
    }

    public void setItemSpace(int value) {
        lm.setItemSpace(value);
    }

    public float getAngle() {
        return lm.getAngle();
    }

    public void setAngle(float value) {
        lm.setAngle(value);
    }

    public boolean getReverseRotate() {
        return lm.getReverseRotate();
    }

    public void setReverseRotate(boolean can) {
        lm.setReverseRotate(can);
    }


    public boolean getRecycleChildrenOnDetach(){
        return lm.getRecycleChildrenOnDetach();
    }


    public void setRecycleChildrenOnDetach(boolean can){
        lm.setRecycleChildrenOnDetach(can);
    }


    public int getOrientation(){
        return lm.getOrientation();
    }


    public void setOrientation(int orientation){
        lm.setOrientation(orientation);
    }


    public int getMaxVisibleItemCount(){
        return lm.getMaxVisibleItemCount();
    }


    public void setMaxVisibleItemCount(int count){
        lm.setMaxVisibleItemCount(count);
    }


    public boolean getReverseLayout(){
        return lm.getReverseLayout();
    }


    public void setReverseLayout(boolean can){
        lm.setReverseLayout(can);
    }

    public int getCurrentPosition(){
        return lm.getCurrentPosition();
    }

    public View GetViewByPosition(int position){
        // Uses the manager's findViewByPosition, which returns null for a position that has no
        // laid-out view.
        return lm.findViewByPosition(position);
    }

    public int GetLayoutPositionOfView(View view){
        return lm.getLayoutPositionOfView(view);
    }

    public int getCurrentPositionOffset(){
        return lm.getCurrentPositionOffset();
    }

    public int GetOffsetToCenter(){
        return lm.getOffsetToCenter();
    }

    public int GetOffsetToPosition(int position){
        return lm.getOffsetToPosition(position);
    }

    public void setInfinite(boolean can){
        lm.setInfinite(can);
    }

    public boolean getInfinite(){
        return lm.getInfinite();
    }


    public int getDistanceToBottom(){
        return lm.getDistanceToBottom();
    }
    public void setDistanceToBottom(int value){
        lm.setDistanceToBottom(value);
    }

    public void setSmoothScrollbarEnabled(boolean can){
        lm.setSmoothScrollbarEnabled(can);
    }

    public void setEnableBringCenterToFront(boolean can){
        lm.setEnableBringCenterToFront(can);
    }


    public boolean getEnableBringCenterToFront(){
        return lm.getEnableBringCenterToFront();
    }

    public boolean getSmoothScrollbarEnabled(){
        return lm.getSmoothScrollbarEnabled();
    }

    public void SmoothScrollToPosition(int position){
        // Passes both the RecyclerView and the manager to ScrollHelper, so Build must have run.
        ScrollHelper.smoothScrollToPosition(rv, lm, position);
    }


    /**
     * Each method creates a new interpolator and replaces the manager's smooth-scroll
     * interpolator, so the last call wins. The numbered variants take the Android constructor's
     * tuning arguments.
     */
    public class Interpolators{
        public void Accelerate () {
            lm.setSmoothScrollInterpolator(new AccelerateInterpolator());
        }

        /**
         * A factor of 1.0 gives the same curve as Accelerate, and larger values start slower.
         */
        public void Accelerate2 (float factor) {
            lm.setSmoothScrollInterpolator(new AccelerateInterpolator(factor));
        }

        public void AccelerateDecelerate () {
            lm.setSmoothScrollInterpolator(new AccelerateDecelerateInterpolator());
        }

        public void Anticipate () {
            lm.setSmoothScrollInterpolator(new AnticipateInterpolator());
        }
        public void Anticipate2 (float tension) {
            lm.setSmoothScrollInterpolator(new AnticipateInterpolator(tension));
        }

        public void AnticipateOvershoot2 (float tension) {
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension));
        }

        public void AnticipateOvershoot (){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator());
        }

        public void AnticipateOvershoot3 (float tension, float extraTension) {
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension, extraTension));
        }

        public void Bounce () {
            lm.setSmoothScrollInterpolator(new BounceInterpolator());
        }

        public void Cycle (float cycles) {
            // cycles sets how many sine periods the curve runs through; for example, 2 gives two
            // full periods over one scroll.
            lm.setSmoothScrollInterpolator(new CycleInterpolator(cycles));
        }

        public void Decelerate () {
            lm.setSmoothScrollInterpolator(new DecelerateInterpolator());
        }

        public void Decelerate2 (float factor) {
            lm.setSmoothScrollInterpolator(new DecelerateInterpolator(factor));
        }

        public void Linear (){
            lm.setSmoothScrollInterpolator(new LinearInterpolator());
        }

        public void Overshoot (){
            lm.setSmoothScrollInterpolator(new OvershootInterpolator());
        }

        public void Overshoot2 (float tension) {
            lm.setSmoothScrollInterpolator(new OvershootInterpolator(tension));
        }

        public void Path (float controlX1, float controlY1) {
            // A quadratic curve from (0,0) to (1,1) with one control point. Path2 uses two control
            // points for a cubic curve.
            lm.setSmoothScrollInterpolator(new PathInterpolator(controlX1, controlY1));
        }

        public void Path2 (float controlX1, float controlY1, float controlX2, float controlY2) {
            lm.setSmoothScrollInterpolator(new PathInterpolator(controlX1, controlY1, controlX2, controlY2));
        }

    }

    public Interpolators SmoothScrollInterpolator(){
        // Returns a new helper on each call, but every instance acts on the same outer lm.
        return new Interpolators();
    }


    public void CenterSnapHelper(){
        // Each call attaches a new helper instance to the RecyclerView.
        new CenterSnapHelper().attachToRecyclerView(rv);
    }

    public void PageSnapHelper(){
        new PageSnapHelper().attachToRecyclerView(rv);
    }

    //--------------------------------------
    //  Object
    //--------------------------------------
    RotateLayoutManager lm;


}
