/*
 * Exposes a SmoothCheckBox view to B4A, created either in code through Initialize or by the visual
 * designer through DesignerCreateView. The position and size accessors read and write
 * BALayout.LayoutParams directly, so the view must already sit in a BALayout parent; each setter
 * then asks that parent to lay out again. The colour, stroke, animation and checked-state members
 * forward to the wrapped view. A checked-change event is raised only after
 * SetOnCheckedChangeListener has been called, and only if a matching handler sub exists.
 */
package com.sylavio.smoothcheckbox;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import cn.refactor.library.SmoothCheckBox;

@BA.Author("JaneDoe")
@BA.ShortName("Amir_SmoothCheckBox")
@BA.Version(1.00f)
public class Amir_SmoothCheckBoxWrapper extends ViewWrapper<SmoothCheckBox> implements Common.DesignerCustomView {
    /**
     * Lowercased event prefix set at initialisation; the listener appends "_oncheckedchanged" to
     * it.
     */
    private String ev;
    private BA ba;

    public String getAbout() {
        return "JaneDoe";
    }
    private SmoothCheckBox getWrapper() {
        return getObject();
    }

    @Override
    public void Initialize(BA ba, String eventName) {
        // Code creation passes a null tag; _initialize lowercases the name again, so both creation
        // paths store the same form.
        _initialize(ba, null, eventName.toLowerCase(BA.cul));
    }

    @Override
    @BA.Hide
    public void _initialize(BA ba, Object tag, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
        setObject(new SmoothCheckBox(ba.context));
    }

    // Replaces the designer placeholder panel with the check box at the same position and size
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        ((ViewGroup)base.getObject().getParent()).addView(getWrapper(), new BALayout.LayoutParams(base.getLeft(), base.getTop(), base.getWidth(), base.getHeight()));
        // The base's left, top, width and height have already been copied into the new layout
        // params, which is why the casts in the accessors below hold; the label and props
        // arguments are not used.
        base.RemoveView();
    }

    @Override
    public void setLeft(int left) {
        ((BALayout.LayoutParams)getWrapper().getLayoutParams()).left = left;
        // Only the stored param changes here, so requestLayout on the parent is needed to move the
        // view; a view without a parent fails at getParent().
        getWrapper().getParent().requestLayout();
    }

    @Override
    public int getLeft() {
        // Returns the stored param rather than the laid-out position, so after setLeft(20) it
        // reads 20 even before the next layout pass.
        return ((BALayout.LayoutParams)getWrapper().getLayoutParams()).left;
    }
    @Override
    public void setTop(int top) {
        ((BALayout.LayoutParams)getWrapper().getLayoutParams()).top = top;
        getWrapper().getParent().requestLayout();
    }

    @Override
    public int getTop() {
        return ((BALayout.LayoutParams)getWrapper().getLayoutParams()).top;
    }

    @Override
    public void setWidth(int width) {
        ((BALayout.LayoutParams)getWrapper().getLayoutParams()).width = width;
        getWrapper().getParent().requestLayout();
    }

    @Override
    public int getWidth() {
        // This is the layout-param value, so it can be a negative constant such as -1
        // (MATCH_PARENT) instead of a measured pixel width.
        return ((BALayout.LayoutParams)getWrapper().getLayoutParams()).width;
    }

    @Override
    public void setHeight(int height) {
        ((BALayout.LayoutParams)getWrapper().getLayoutParams()).height = height;
        getWrapper().getParent().requestLayout();
    }

    @Override
    public int getHeight() {
        return ((BALayout.LayoutParams)getWrapper().getLayoutParams()).height;
    }

    /*     PROPERTIES   */

    public void setFloorColor(int floorColor) {
        getWrapper().setFloorColor(floorColor);
    }
    public int getFloorColor() {
        return getWrapper().getFloorColor();
    }

    public void setAnimDuration(int animDuration) {
        getWrapper().setAnimDuration(animDuration);
    }
    public int getAnimDuration() {
        return getWrapper().getAnimDuration();
    }

    public void setCheckedColor(int checkedColor) {
        getWrapper().setCheckedColor(checkedColor);
    }
    public int getCheckedColor() {
        return getWrapper().getCheckedColor();
    }

    public void setUnCheckedColor(int unCheckedColor) {
        getWrapper().setUnCheckedColor(unCheckedColor);
    }
    public int getUnCheckedColor() {
        return getWrapper().getUnCheckedColor();
    }

    public void setStrokeWidth(int strokeWidth) {
        getWrapper().setStrokeWidth(strokeWidth);
    }
    public int getStrokeWidth() {
        return getWrapper().getStrokeWidth();
    }

    public void setFloorUnCheckedColor(int floorUnCheckedColor) {
        getWrapper().setFloorUnCheckedColor(floorUnCheckedColor);
    }
    public int getFloorUnCheckedColor() {
        return getWrapper().getFloorUnCheckedColor();
    }

    public void setTickColor(int tickColor) {
        getWrapper().setTickColor(tickColor);
    }
    public int getTickColor() {
        return getWrapper().getTickColor();
    }

    /*   METHODES   */

    public void ShowCheckBox(){
        getWrapper().ShowCheckBox();
    }
    public boolean getIsChecked(){
        return getWrapper().getIsChecked();
    }
    public void SetChecked(boolean checked, boolean anim){
        getWrapper().setChecked(checked,anim);
    }

    /* EVENTS*/

    public void SetOnCheckedChangeListener() {
        getWrapper().setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Raising is skipped when the B4A code defines no handler sub with this name.
                if (ba.subExists(ev + "_oncheckedchanged")) {
                    // A fresh wrapper around the same view gives the handler an object of this
                    // type; only its view is set, and its ba and ev stay null.
                    Amir_SmoothCheckBoxWrapper b = new Amir_SmoothCheckBoxWrapper();
                    b.setObject(checkBox);
                    // The view itself is the sender, and the handler receives the wrapper followed
                    // by the new checked state.
                    ba.raiseEvent(checkBox, ev + "_oncheckedchanged", b , isChecked);
                }
            }
        });
    }

}
