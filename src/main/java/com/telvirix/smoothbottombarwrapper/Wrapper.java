/*
 * Exposes a SmoothBottomBar to B4A as a view wrapper. Initialize passes through _initialize, which
 * builds the bar on mBa.context and attaches a selection listener that raises a B4A event. The
 * setters then forward styling values straight to the bar, and AddItem appends entries to its item
 * list, so Initialize must run before any other member is used.
 */
package com.telvirix.smoothbottombarwrapper;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.ActivityObject;
import anywheresoftware.b4a.BA.Author;
import anywheresoftware.b4a.BA.Hide;
import anywheresoftware.b4a.BA.ShortName;
import anywheresoftware.b4a.BA.Version;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import me.ibrahimsn.lib.BottomBarItem;
import me.ibrahimsn.lib.OnItemSelectedListener;
import me.ibrahimsn.lib.SmoothBottomBar;

@Version(1.71f)
@Author("Sample Author")
@ShortName("JK_SmoothBottomBar")
@ActivityObject
public class Wrapper extends ViewWrapper<SmoothBottomBar> implements Common.DesignerCustomView {
    private BA mBa;
    public void Initialize(final BA ba, final String EventName)
    {
        // Passes a null activity class, so code-created and designer paths share one setup
        // routine.
        _initialize(ba, null, EventName);
    }
    @Hide
    public void _initialize(final BA ba, Object activityClass,final String EventName) {
        // Stored so the listener can check for the event sub and raise it later.
        mBa = ba;
        setObject(new SmoothBottomBar(mBa.context));
        getObject().setOnItemSelectedListener(new OnItemSelectedListener() {
            // Built once when the listener is created, for example "nav" becomes
            // "nav_onitemselect".
            final String mEventName = EventName.toLowerCase(BA.cul) + "_onitemselect";
            @Override
            public void onItemSelect(int position) {
                // The event is skipped when the B4A module has no matching sub, and the listener
                // object itself is passed as the sender.
                if (mBa.subExists(mEventName))
                    mBa.raiseEvent(this, mEventName, position);
            }
        });
    }
    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {

    }
    public void setActiveItem(int position) {
        // Position is the item index passed to the bar, the same kind of value the selection event
        // reports.
        getObject().setActiveItem(position);
    }
    public int getActiveItem() {
        return getObject().getActiveItem();
    }
    public void setBarBackgroundColor(int color) {
        // Forwards to the bar's BarBackgroundColor method, which is not a standard setter.
        getObject().BarBackgroundColor(color);
    }
    public void setBarIndicatorColor(int color) {
        getObject().BarIndicatorColor(color);
    }
    public void setBarIndicatorRadius(float radius) {
        getObject().setBarIndicatorRadius(radius);
    }
    public void setBarSideMargins(float margin) {
        getObject().setBarSideMargins(margin);
    }
    public void setItemPadding(float padding) {
        getObject().setItemPadding(padding);
    }
    public void setItemAnimDuration(int duration) {
        getObject().setItemAnimDuration(duration);
    }
    public void setItemIconSize(float size) {
        getObject().setItemIconSize(size);
    }
    public void setItemIconMargin(int margin) {
        getObject().setItemIconMargin(margin);
    }
    public void setItemTextColor(int color) {
        // Like the bar color setters, this forwards to a method without the set prefix.
        getObject().ItemTextColor(color);
    }
    public void setItemIconTint(int color) {
        getObject().setItemIconTint(color);
    }
    public void setItemIconTintActive(int color) {
        getObject().setItemIconTintActive(color);
    }
    public void setItemTextSize(float size) {
        getObject().ItemTextSize(size);
    }
    public void setItemFontFamily(Typeface typeface) {
        // The Typeface is handed to the bar as is and is not loaded from a family name.
        getObject().Typeface(typeface);
    }
    public void AddItem(String title, Drawable iconDrawable, int alpha) {
        // Each new item starts with an empty RectF and the given alpha, and it is appended after
        // existing items, so it gets the next index.
        getObject().getItems().add(new BottomBarItem(title, iconDrawable, new RectF(), alpha));
    }
}
