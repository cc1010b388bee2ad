/*
 * Exposes an AutoLinkTextView to B4A as a label that styles text matched by the AutoLinkMode kinds
 * and reports taps on the matches. _initialize, reached from Initialize or the designer, stores
 * the BA and the lowercased event prefix and creates the view; the click listener later reads both
 * to raise the event. Position and size are read and written straight on BALayout.LayoutParams, so
 * those accessors work only once the view sits in a BALayout parent.
 */
package com.sylavio.autolink;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.util.List;

@BA.Author("ExampleDeveloper")
@BA.ShortName("Amir_AutoLinkLabel")
@BA.Version(1.00f)

public class Amir_AutoLinkLabelWrapper extends LabelWrapper implements Common.DesignerCustomView {
    /**
     * Set in _initialize and read by the click listener, so Initialize must run before
     * SetAutoLinkOnClickListener.
     */
    private BA ba;
    private String eventPrefix;
    /**
     * Public so B4A code can put these constants into the lists passed to AddAutoLinkMode and
     * setBoldAutoLinkModes.
     */
    public AutoLinkMode MODE_HASHTAG = AutoLinkMode.MODE_HASHTAG;
    public AutoLinkMode MODE_MENTION = AutoLinkMode.MODE_MENTION;
    public AutoLinkMode MODE_URL = AutoLinkMode.MODE_URL;
    public AutoLinkMode MODE_PHONE = AutoLinkMode.MODE_PHONE;
    public AutoLinkMode MODE_EMAIL = AutoLinkMode.MODE_EMAIL;
    public AutoLinkMode MODE_CUSTOM = AutoLinkMode.MODE_CUSTOM;

    public String getAbout() {
        return "ExampleDeveloper";
    }

    /**
     * Passes a null tag; the name is lowercased again in _initialize, which changes nothing the
     * second time.
     */
    public void Initialize(BA ba,String EventName)
    {
        _initialize(ba,null, EventName.toLowerCase(BA.cul));
    }

    @BA.Hide
    @Override
    public void _initialize(final BA ba, Object tag, String EventName)
    {
        this.ba = ba;
        eventPrefix = EventName.toLowerCase(BA.cul);
        setObject(new AutoLinkTextView(ba.context));
    }

    /**
     * Only the base panel's position and size are used; lw and props are not read, so designer
     * text and font settings are not applied. The base is removed only after the view is added,
     * because the parent is looked up through the base.
     */
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        ((ViewGroup)base.getObject().getParent()).addView(getWrapper(),
                new BALayout.LayoutParams(base.getLeft(), base.getTop(), base.getWidth(), base.getHeight()));
        base.RemoveView();
    }

    /**
     * The cast holds as long as _initialize has set the object.
     */
    private AutoLinkTextView getWrapper(){
        return ((AutoLinkTextView)getObject());
    }

    /**
     * Writing the layout params alone does not move the view; requestLayout on the parent makes
     * the change take effect on the next layout pass. Getters return the stored value, so
     * setWidth(200) followed by getWidth gives 200 before any layout happens.
     */
    @Override
    public void setLeft(int left) {
        ((BALayout.LayoutParams)getWrapper().getLayoutParams()).left = left;
        getWrapper().getParent().requestLayout();
    }
    @Override
    public int getLeft() {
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

    /**
     * Each color is an ARGB int passed unchanged to the view for that kind of match.
     */
    public void setMentionModeColor(int color) {
        getWrapper().setMentionModeColor(color);
    }

    public void setHashtagModeColor(int color) {
        getWrapper().setHashtagModeColor(color);
    }

    public void setUrlModeColor(int color) {
        getWrapper().setUrlModeColor(color);
    }

    public void setPhoneModeColor(int color) {
        getWrapper().setPhoneModeColor(color);
    }

    public void setEmailModeColor(int color) {
        getWrapper().setEmailModeColor(color);
    }

    public void setCustomModeColor(int color) {
        getWrapper().setCustomModeColor(color);
    }

    public void setSelectedStateColor(int color) {
        getWrapper().setSelectedStateColor(color);
    }

    public void AddAutoLinkMode(List<AutoLinkMode> modes) {
        getWrapper().addAutoLinkMode(modes);
    }

    public void setBoldAutoLinkModes(List<AutoLinkMode> modes) {
        getWrapper().setBoldAutoLinkModes(modes);
    }

    public void setCustomRegex(String regex) {
        getWrapper().setCustomRegex(regex);
    }

    /**
     * Each tap checks that the sub named prefix_onautolinktextclick exists before raising it, with
     * the view as sender and the match kind and matched text as arguments, so a project without
     * that sub sees no error.
     */
    public void SetAutoLinkOnClickListener() {
        getWrapper().setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if (ba.subExists(eventPrefix + "_onautolinktextclick"))
                    ba.raiseEvent(getWrapper(),eventPrefix+"_onautolinktextclick",autoLinkMode,matchedText);
            }
        });
    }

    public void EnableUnderLine(){
        getWrapper().enableUnderLine();
    }
}
