/*
 * Exposes a gallery-style RecyclerView layout manager to B4A code, with settings for item space,
 * an alpha range and a rotation angle. Initializer records the B4A context, a lowercased event
 * prefix and the target RecyclerView, then hands back a Builder. Build turns the collected
 * settings into a GalleryLayoutManager, sets it on the view and relays page selection and
 * scroll-state changes as B4A events. The accessors, snap helpers, smooth scrolling and
 * interpolator choices all go through the shared lm field afterwards, so nothing but Initializer
 * and the Builder may be used before Build.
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
 * Keeps the B4A context, view, prefix and layout manager that the inner Builder and Interpolators
 * classes share.
 */
@BA.ShortName("Amir_RVGalleryViewPager")
public class Amir_RVGalleryViewPager {

    /**
     * The Builder's constructor needs ba.context, and the page listener needs ba to check for and
     * call event subs.
     */
    BA ba;
    RecyclerView rv;
    /**
     * Remains null until Builder.Build, so any accessor called earlier throws
     * NullPointerException.
     */
    GalleryLayoutManager lm;
    /**
     * Stored in lowercase so that prefix plus "_onpageselected" or "_onpagescrollstatechanged"
     * gives the sub name checked at event time.
     */
    String ev;

    /**
     * Readable from an instance by B4A code; the class itself does not use them, and its Builder's
     * Horizontal and Vertical read ViewPagerLayoutManager's constants instead.
     */
    public int VERTICAL = 1;
    public int HORIZONTAL = 0;
    public int DETERMINE_BY_MAX_AND_MIN = -1;

    /**
     * Sets ba before creating the Builder, since the Builder's constructor reads ba.context at
     * once. For eventName "Gallery" the stored prefix is "gallery".
     */
    public Builder Initializer(BA ba, String eventName, RecyclerView rv) {
        this.ba = ba;
        this.ev = eventName.toLowerCase(BA.cul);
        this.rv = rv;
        return new Builder();
    }


    /**
     * Accessors delegate directly to the built layout manager without caching anything, so a
     * getter returns the value currently held there.
     */
    public float getMoveSpeed() {
        return lm.getMoveSpeed();
    }

    public void setMoveSpeed(float moveSpeed) {
        lm.setMoveSpeed(moveSpeed);
    }

    public int getItemSpace() {
        return lm.getItemSpace();
    }

    public void setItemSpace(int itemSpace) {
        lm.setItemSpace(itemSpace);
    }

    /**
     * Alpha, angle and rotation settings are changed on the live layout manager rather than on the
     * Builder, so they work only after Build.
     */
    public float getMaxAlpha(){return lm.getMaxAlpha();}
    public float getMinAlpha(){return lm.getMinAlpha();}
    public float getAngle(){return lm.getAngle();}
    public boolean getFlipRotate(){return lm.getFlipRotate();}
    public boolean getRotateFromEdge(){return lm.getRotateFromEdge();}

    public void setMaxAlpha(float maxAlpha){lm.setMaxAlpha(maxAlpha);}
    public void setMinAlpha(float minAlpha){lm.setMinAlpha(minAlpha);}
    public void setAngle(float angle){lm.setAngle(angle);}
    public void setFlipRotate(boolean flipRotate){lm.setFlipRotate(flipRotate);}
    public void setRotateFromEdge(boolean rotateFromEdge){lm.setRotateFromEdge(rotateFromEdge);}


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

    /**
     * Position and offset queries read the layout manager's current state; GetViewByPosition uses
     * the LayoutManager's own findViewByPosition.
     */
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
     * ScrollHelper receives rv together with lm, which must already be built.
     */
    public void SmoothScrollToPosition(int position){ ScrollHelper.smoothScrollToPosition(rv,lm,position);}

    /**
     * A new helper object is attached on every call and not stored, so this class has no way to
     * remove it afterwards.
     */
    public void CenterSnapHelper(){new CenterSnapHelper().attachToRecyclerView(rv);}
    public void PageSnapHelper(){new PageSnapHelper().attachToRecyclerView(rv);}

    /**
     * The returned object holds no fields of its own and acts on whatever lm refers to when one of
     * its methods runs.
     */
    public Interpolators SmoothScrollInterpolator(){
        return new Interpolators();
    }
    /**
     * Every method installs a new interpolator on lm and discards the previous one. Numbered
     * variants pass their arguments on to the Android constructor; for example, Overshoot2(3f)
     * sets an OvershootInterpolator with tension 3.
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
         * Path uses one control point for a quadratic curve from (0,0) to (1,1); Path2 gives two
         * control points for a cubic curve.
         */
        public void Path(float x,float y){
            lm.setSmoothScrollInterpolator(new PathInterpolator(x, y));
        }
        public void Path2(float controlX1, float controlY1, float controlX2, float controlY2){
            lm.setSmoothScrollInterpolator(new PathInterpolator(controlX1, controlY1, controlX2, controlY2));
        }
    }


    /**
     * Settings are stored in the GalleryLayoutManager.Builder and reach the view only in Build;
     * every setter returns this for chaining.
     */
    public class Builder{
        GalleryLayoutManager.Builder builder;

        public Builder(){
            builder = new GalleryLayoutManager.Builder(ba.context);
        }

        public Builder MoveSpeed(float moveSpeed){
            builder.setMoveSpeed(moveSpeed);
            return this;
        }
        public Builder ReverseLayout(boolean reverseLayout){
            builder.setReverseLayout(reverseLayout);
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
         * Horizontal and Vertical write the same orientation setting, so if both are called the
         * later call wins.
         */
        public Builder Horizontal(){
            builder.setOrientation(ViewPagerLayoutManager.HORIZONTAL);
            return this;
        }
        public Builder Vertical(){
            builder.setOrientation(ViewPagerLayoutManager.VERTICAL);
            return this;
        }

        public Builder ItemSpace(int itemSpace){
            builder.setItemSpace(itemSpace);
            return this;
        }
        public Builder MaxAlpha(float maxAlpha){
            builder.setMaxAlpha(maxAlpha);
            return this;
        }
        public Builder MinAlpha(float minAlpha){
            builder.setMinAlpha(minAlpha);
            return this;
        }
        public Builder Angle(float angle){
            builder.setAngle(angle);
            return this;
        }
        public Builder FlipRotate(boolean flipRotate){
            builder.setFlipRotate(flipRotate);
            return this;
        }
        public Builder RotateFromEdge(boolean rotateFromEdge){
            builder.setRotateFromEdge(rotateFromEdge);
            return this;
        }


        /**
         * Creates and installs the layout manager, then registers a listener that raises B4A
         * events with rv as sender. An event fires only when a sub with the matching lowercased
         * name exists. A repeated Build replaces lm and the view's layout manager with a new one.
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
