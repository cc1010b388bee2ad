/*
 * Wraps a circular RecyclerView layout manager so B4A code can set it up, adjust it and receive
 * page events. Initializer stores the B4A context, a lowercased event prefix and the RecyclerView,
 * and returns a Builder that collects settings. Builder.Build creates the CircleLayoutManager,
 * installs it on the RecyclerView and forwards its page callbacks to B4A subs. Every getter,
 * setter, scroll helper and Interpolators method then works on that one layout manager held in lm,
 * so calls must go in the order Initializer, Build, then anything else.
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

/**
 * One instance drives the RecyclerView passed to Initializer; a later Initializer call replaces
 * the stored context, prefix and view.
 */
@BA.ShortName("Amir_RVCircleViewPager")
public class Amir_RVCircleViewPager {

    /**
     * Static ints that callers can pass as arguments; no code in this class reads them.
     */
    public static final int LEFT_ON_TOP = 4,
            RIGHT_ON_TOP = 5,
            CENTER_ON_TOP = 6,
            LEFT = 10,
            RIGHT = 11,
            TOP = 12,
            BOTTOM = 13;

    /**
     * Builder's constructor reads ba.context, and the listener in Build uses ba to look up and
     * raise events.
     */
    BA ba;
    RecyclerView rv;
    /**
     * Stays null until Builder.Build assigns it; every accessor below dereferences it, so calling
     * one earlier throws NullPointerException.
     */
    CircleLayoutManager lm;
    /**
     * Lowercased once in Initializer, so every sub name built in Build, prefix plus a lowercase
     * suffix, is entirely lowercase.
     */
    String ev;

    /**
     * Instance fields rather than static constants, so B4A code reads them through an object;
     * nothing in this class uses them.
     */
    public int VERTICAL = 1;
    public int HORIZONTAL = 0;
    public int DETERMINE_BY_MAX_AND_MIN = -1;

    /**
     * Must run first, because the returned Builder's constructor reads ba.context. With eventName
     * "Pager" the prefix becomes "pager", and Build later looks for a sub named
     * "pager_onpageselected". A null eventName throws here.
     */
    public Builder Initializer(BA ba, String eventName, RecyclerView rv) {
        this.ba = ba;
        this.ev = eventName.toLowerCase(BA.cul);
        this.rv = rv;
        return new Builder();
    }


    /**
     * Each accessor passes straight through to lm and keeps no copy here, so it always reflects
     * the layout manager's current state.
     */
    public float getMoveSpeed() {
        return lm.getMoveSpeed();
    }

    public void setMoveSpeed(float moveSpeed) {
        lm.setMoveSpeed(moveSpeed);
    }

    public int getRadius() {
        return lm.getRadius();
    }
    public int getAngleInterval(){return lm.getAngleInterval();}
    public float getMaxRemoveAngle(){return lm.getMaxRemoveAngle();}
    public float getMinRemoveAngle(){return lm.getMinRemoveAngle();}
    public int getGravity(){return lm.getGravity();}
    public boolean getFlipRotate(){return lm.getFlipRotate();}
    public int getZAlignment(){return lm.getZAlignment();}

    public void setRadius(int radius) {
        lm.setRadius(radius);
    }
    public void setAngleInterval(int angleInterval){lm.setAngleInterval(angleInterval);}
    public void setMaxRemoveAngle(float maxRemoveAngle){lm.setMaxRemoveAngle(maxRemoveAngle);}
    public void setMinRemoveAngle(float minRemoveAngle){lm.setMinRemoveAngle(minRemoveAngle);}
    public void setGravity(int mode) {lm.setGravity(mode);}
    public void setFlipRotate(boolean flipRotate){lm.setFlipRotate(flipRotate);}
    public void setZAlignment(int zAlignment){lm.setZAlignment(zAlignment);}



    public boolean getRecycleChildrenOnDetach(){return lm.getRecycleChildrenOnDetach();}
    public void setRecycleChildrenOnDetach(boolean b){lm.setRecycleChildrenOnDetach(b);}
    public int getOrientation(){ return lm.getOrientation();}
    public void setOrientation(int orientation){lm.setOrientation(orientation);}
    public int getMaxVisibleItemCount() {return lm.getMaxVisibleItemCount();}
    public void setMaxVisibleItemCount(int maxVisibleItemCount){
        lm.setMaxVisibleItemCount(maxVisibleItemCount);
    }

    public boolean getReverseLayout(){return lm.getReverseLayout();}
    public void setReverseLayout(boolean b){lm.setReverseLayout(b);}

    public int getCurrentPosition(){return lm.getCurrentPosition();}
    public View GetViewByPosition(int position){return lm.findViewByPosition(position);}
    public int GetLayoutPositionOfView(View v){return lm.getLayoutPositionOfView(v);}
    public int getCurrentPositionOffset(){return lm.getCurrentPositionOffset();}
    public int GetOffsetToCenter(){return lm.getOffsetToCenter();}
    public int GetOffsetToPosition(int position){return lm.getOffsetToPosition(position);}

    public void setInfinite(boolean infinite){lm.setInfinite(infinite);}
    public boolean getInfinite(){return lm.getInfinite();}

    public int getDistanceToBottom(){return lm.getDistanceToBottom();}
    public void setDistanceToBottom(int distanceToBottom){
        lm.setDistanceToBottom(distanceToBottom);
    }

    public void setSmoothScrollbarEnabled(boolean b){lm.setSmoothScrollbarEnabled(b);}
    public void setEnableBringCenterToFront(boolean b){lm.setEnableBringCenterToFront(b);}
    public boolean getEnableBringCenterToFront(){return lm.getEnableBringCenterToFront();}
    public boolean getSmoothScrollbarEnabled(){return lm.getSmoothScrollbarEnabled();}

    /**
     * Hands both the RecyclerView and its layout manager to ScrollHelper, so Build must have run
     * first.
     */
    public void SmoothScrollToPosition(int position){ ScrollHelper.smoothScrollToPosition(rv,lm,position);}

    /**
     * Each call creates a new snap helper and attaches it to rv. No reference is kept, so this
     * class cannot detach it later.
     */
    public void CenterSnapHelper(){new CenterSnapHelper().attachToRecyclerView(rv);}
    public void PageSnapHelper(){new PageSnapHelper().attachToRecyclerView(rv);}

    /**
     * A new, stateless Interpolators object is returned on each call; it writes to whatever lm
     * holds when its methods run.
     */
    public Interpolators SmoothScrollInterpolator(){
        return new Interpolators();
    }
    /**
     * Each method replaces the layout manager's smooth-scroll interpolator, so the last call wins.
     * Methods with a number take the arguments of the matching Android constructor; for example,
     * Accelerate2(2f) sets an AccelerateInterpolator with factor 2.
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
        public void AnticipateOvershoot2(float factor){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(factor));
        }
        public void AnticipateOvershoot(){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator());
        }
        public void AnticipateOvershoot3(float tension,float extraTension){
            lm.setSmoothScrollInterpolator(new AnticipateOvershootInterpolator(tension,extraTension));
        }
        public void Bounce(){
            lm.setSmoothScrollInterpolator(new BounceInterpolator());
        }
        /**
         * CycleInterpolator follows a sine wave repeated the given number of times, so Cycle(1f)
         * runs one full period and ends where it began.
         */
        public void Cycle(float cycle){
            lm.setSmoothScrollInterpolator(new CycleInterpolator(cycle));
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
        public void Overshoot(){
            lm.setSmoothScrollInterpolator(new OvershootInterpolator());
        }
        public void Overshoot2(float tension){
            lm.setSmoothScrollInterpolator(new OvershootInterpolator(tension));
        }
        /**
         * Quadratic Bezier from (0,0) to (1,1) with (x, y) as its one control point; Path2 builds
         * a cubic curve with two control points.
         */
        public void Path(float x,float y){
            lm.setSmoothScrollInterpolator(new PathInterpolator(x, y));
        }
        public void Path2(float controlX1, float controlY1, float controlX2, float controlY2){
            lm.setSmoothScrollInterpolator(new PathInterpolator(controlX1, controlY1, controlX2, controlY2));
        }
    }


    /**
     * An inner class, so it reads the outer ba and writes the outer lm. Its setters only record
     * values in the CircleLayoutManager.Builder and leave rv untouched until Build; each returns
     * this so calls can be chained.
     */
    public class Builder{
        CircleLayoutManager.Builder builder;

        public Builder(){
            builder =  new CircleLayoutManager.Builder(ba.context);
        }

        public Builder Radius(int radius){
            builder.setRadius(radius);
            return this;
        }
        public Builder AngleInterval(int angleInterval){
            builder.setAngleInterval(angleInterval);
            return this;
        }
        public Builder MoveSpeed(float moveSpeed){
            builder.setMoveSpeed(moveSpeed);
            return this;
        }
        public Builder MaxRemoveAngle(float maxRemoveAngle){
            builder.setMaxRemoveAngle(maxRemoveAngle);
            return this;
        }
        public Builder MinRemoveAngle(float minRemoveAngle){
            builder.setMinRemoveAngle(minRemoveAngle);
            return this;
        }
        public Builder ReverseLayout(boolean reverseLayout){
            builder.setReverseLayout(reverseLayout);
            return this;
        }
        public Builder Gravity(int mode) {
            builder.setGravity(mode);
            return this;
        }
        public Builder FlipRotate(boolean flipRotate){
            builder.setFlipRotate(flipRotate);
            return this;
        }
        public Builder ZAlignment(int zAlignment){
            builder.setZAlignment(zAlignment);
            return this;
        }
        public Builder MaxVisibleItemCount(int maxVisibleItemCount){
            builder.setMaxVisibleItemCount(maxVisibleItemCount);
            return this;
        }
        public Builder DistanceToBottom(int distanceToBottom){
            builder.setDistanceToBottom(distanceToBottom);
            return this;
        }

        /**
         * Raises each event with rv as the sender, and only if the host defines a sub with that
         * lowercased name, so undefined handlers are skipped. Calling Build twice creates a second
         * layout manager that replaces the first in both lm and rv.
         */
        public void Build(){
            lm = builder.build();
            rv.setLayoutManager(lm);
            lm.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    if(ba.subExists(ev + "_onpageselected")){ //event Org_onpageselected(position as int)
                        ba.raiseEvent(rv, ev + "_onpageselected", position);
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                    if(ba.subExists(ev + "_onpagescrollstatechanged")){ //event Org_onpagescrollstatechanged(state as int)
                        ba.raiseEvent(rv, ev + "_onpagescrollstatechanged", state);
                    }
                }
            });
        }

    }
}
