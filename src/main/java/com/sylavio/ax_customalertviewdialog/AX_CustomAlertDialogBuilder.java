/*
 * Exposes a chainable Basic4Android wrapper around a CustomAlertDialogue.Builder, so scripts can
 * configure, build and show custom alert dialogs. Create stores a new Builder made from the BA
 * context. Every other builder member reads or replaces that one wrapped object through
 * getWrapper, so Create must run first. Most setters forward a value, store the library's returned
 * object back with setObject, and return this so calls can be chained. The listener setters turn
 * library callbacks into B4A events named from EventName plus a fixed suffix, lowercased, and
 * raise them only when a matching sub exists.
 */
package com.sylavio.ax_customalertviewdialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

import stream.customalert.CustomAlertDialogue;

/**
 * Published to B4A under the short name AX_CustomAlertDialog; the wrapped type is the library
 * Builder, not a dialog.
 */
@BA.ShortName("AX_CustomAlertDialog")
@BA.Author("SampleAuthor")
@BA.Version(1.1f)
@BA.ActivityObject
public class AX_CustomAlertDialogBuilder extends AbsObjectWrapper<CustomAlertDialogue.Builder> {

    /**
     * View identifiers exposed to callers as plain ints. The sequence jumps from 4 to 6, so no
     * constant has the value 5, and code should not treat them as a contiguous range.
     */
    public final static int  VIEW_TITLE = 0;
    public final static int  VIEW_MESSAGE = 1;
    public final static int  VIEW_POSITIVE = 2;
    public final static int  VIEW_NEGATIVE = 3;
    public final static int  VIEW_CANCEL = 4;
    public final static int  VIEW_BOX_INPUT = 6;
    public final static int  VIEW_BOX_HINT = 7;
    public final static int  VIEW_LINE_INPUT = 8;
    public final static int  VIEW_LINE_HINT = 9;
    public final static int  VIEW_ACTIONSHEET_LISTVIEW = 10;
    public final static int  VIEW_DIALOG     = 11;

    /**
     * Does nothing but return this. It neither creates nor resets the Builder, so a wrapper
     * initialized only this way still wraps nothing and needs Create.
     */
    public AX_CustomAlertDialogBuilder Initialize(){ return this; }

    @BA.Hide
    public CustomAlertDialogue.Builder getWrapper(){
        return getObject();
    }

    /**
     * Replaces any earlier Builder with a fresh one built from ba.context, which discards all
     * settings made before. Call it before any other setter or getter.
     */
    public AX_CustomAlertDialogBuilder Create(BA ba){
        Initialize();
        setObject(new CustomAlertDialogue.Builder(ba.context));
        return this;
    }

    public AX_CustomAlertDialogBuilder SetStyle(CustomAlertDialogue.Style style)
    {
        // Stores whatever setStyle returns as the wrapped object, the pattern most chained setters
        // follow. If the library returned a different Builder, later calls would act on that one.
        setObject(getWrapper().setStyle(style));
        return this;
    }
    public CustomAlertDialogue.Style GetStyle()
    {
        return getWrapper().getStyle();
    }

    public AX_CustomAlertDialogBuilder SetGravity(Integer gravity)
    {
        setObject(getWrapper().setGravity(gravity));
        return this;
    }
    public Integer GetGravity()
    {
        return getWrapper().getGravity();
    }

    public AX_CustomAlertDialogBuilder SetTitle(String title)
    {
        setObject(getWrapper().setTitle(title));
        return this;
    }
    public String GetTitle()
    {
        return getWrapper().getTitle();
    }

    public AX_CustomAlertDialogBuilder SetMessage(String message)
    {
        setObject(getWrapper().setMessage(message));
        return this;
    }
    public String GetMessage()
    {
        return getWrapper().getMessage();
    }

    public AX_CustomAlertDialogBuilder SetPositiveText(String text)
    {
        setObject(getWrapper().setPositiveText(text));
        return this;
    }
    public String GetPositiveText()
    {
        return getWrapper().getPositiveText();
    }

    public AX_CustomAlertDialogBuilder SetNegativeText(String text)
    {
        setObject(getWrapper().setNegativeText(text));
        return this;
    }
    public String GetNegativeText()
    {
        return getWrapper().getNegativeText();
    }

    public AX_CustomAlertDialogBuilder SetCancelText(String text)
    {
        setObject(getWrapper().setCancelText(text));
        return this;
    }
    public String GetCancelText()
    {
        return getWrapper().getCancelText();
    }


    /**
     * Colors are packed Android ARGB ints, for example 0xFFFF0000 for opaque red, and are passed
     * through unchanged.
     */
    public AX_CustomAlertDialogBuilder SetTitleColor(int color)
    {
        setObject(getWrapper().setTitleColor(color));
        return this;
    }
    public int GetTitleColor()
    {
        return getWrapper().getTitleColor();
    }

    public AX_CustomAlertDialogBuilder SetMessageColor(int color)
    {
        setObject(getWrapper().setMessageColor(color));
        return this;
    }
    public int GetMessageColor()
    {
        return getWrapper().getMessageColor();
    }

    public AX_CustomAlertDialogBuilder SetPositiveColor(int color)
    {
        setObject(getWrapper().setPositiveColor(color));
        return this;
    }
    public int GetPositiveColor()
    {
        return getWrapper().getPositiveColor();
    }

    public AX_CustomAlertDialogBuilder SetNegativeColor(int color)
    {
        setObject(getWrapper().setNegativeColor(color));
        return this;
    }
    public int GetNegativeColor()
    {
        return getWrapper().getNegativeColor();
    }

    public AX_CustomAlertDialogBuilder SetCancelColor(int color)
    {
        setObject(getWrapper().setCancelColor(color));
        return this;
    }
    public int GetCancelColor()
    {
        return getWrapper().getCancelColor();
    }

    public AX_CustomAlertDialogBuilder SetBackgroundColor(int color)
    {
        setObject(getWrapper().setBackgroundColor(color));
        return this;
    }
    public int GetBackgroundColor()
    {
        return getWrapper().getBackgroundColor();
    }

    /**
     * The wrapper's Typeface names map to the library's Font methods for the title and message,
     * and to its Typeface methods for the buttons and the alert.
     */
    public AX_CustomAlertDialogBuilder SetTitleTypeface(Typeface font)
    {
        setObject(getWrapper().setTitleFont(font));
        return this;
    }
    public Typeface GetTitleTypeface()
    {
        return getWrapper().getTitleFont();
    }

    public AX_CustomAlertDialogBuilder SetMessageTypeface(Typeface font)
    {
        setObject(getWrapper().setMessageFont(font));
        return this;
    }
    public Typeface GetMessageTypeface()
    {
        return getWrapper().getMessageFont();
    }

    public AX_CustomAlertDialogBuilder SetPositiveTypeface(Typeface font)
    {
        setObject(getWrapper().setPositiveTypeface(font));
        return this;
    }
    public Typeface GetPositiveTypeface()
    {
        return getWrapper().getPositiveTypeface();
    }

    public AX_CustomAlertDialogBuilder SetNegativeTypeface(Typeface font)
    {
        setObject(getWrapper().setNegativeTypeface(font));
        return this;
    }
    public Typeface GetNegativeTypeface()
    {
        return getWrapper().getNegativeTypeface();
    }

    public AX_CustomAlertDialogBuilder SetAlertTypeface(Typeface font)
    {
        setObject(getWrapper().setAlertTypeface(font));
        return this;
    }
    public Typeface GetAlertTypeface()
    {
        return getWrapper().getAlertTypeface();
    }

    /**
     * Registers a callback that raises an event on each positive click, for example
     * dlg_onpositiveclicked when EventName is "Dlg". The name is built and lowercased before the
     * lookup, so a mixed-case EventName still matches. The sender passed to raiseEvent is the
     * anonymous listener, not this wrapper. The view is wrapped in a ConcreteViewWrapper so B4A
     * code can use it.
     */
    public AX_CustomAlertDialogBuilder SetOnPositiveClicked(final BA ba, final String EventName){
        setObject(getWrapper().setOnPositiveClicked(new CustomAlertDialogue.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        // If the sub is missing, nothing is raised and no wrapper is allocated, so
                        // clicks without a handler are ignored.
                        if (ba.subExists((EventName + "_OnPositiveClicked").toLowerCase(BA.cul))) {
                            ConcreteViewWrapper vw = new ConcreteViewWrapper();
                            vw.setObject(view);
                            ba.raiseEvent(this, (EventName + "_OnPositiveClicked").toLowerCase(BA.cul),vw,dialog);
                        }
                    }
                }));
        return this;
    }

    /**
     * Same pattern as the positive handler with the suffix _OnNegativeClicked; EventName "Dlg"
     * yields dlg_onnegativeclicked.
     */
    public AX_CustomAlertDialogBuilder SetOnNegativeClicked(final BA ba, final String EventName){
        setObject(getWrapper().setOnNegativeClicked(new CustomAlertDialogue.OnNegativeClicked() {
            @Override
            public void OnClick(View view, Dialog dialog) {
                if (ba.subExists((EventName + "_OnNegativeClicked").toLowerCase(BA.cul))) {
                    ConcreteViewWrapper vw = new ConcreteViewWrapper();
                    vw.setObject(view);
                    ba.raiseEvent(this, (EventName + "_OnNegativeClicked").toLowerCase(BA.cul),vw,dialog);
                }
            }
        }));
        return this;
    }

    /**
     * Same pattern with the suffix _OnCancelClicked, passing the wrapped view and the dialog.
     */
    public AX_CustomAlertDialogBuilder SetOnCancelClicked(final BA ba, final String EventName){
        setObject(getWrapper().setOnCancelClicked(new CustomAlertDialogue.OnCancelClicked() {
            @Override
            public void OnClick(View view, Dialog dialog) {
                if (ba.subExists((EventName + "_OnCancelClicked").toLowerCase(BA.cul))) {
                    ConcreteViewWrapper vw = new ConcreteViewWrapper();
                    vw.setObject(view);
                    ba.raiseEvent(this, (EventName + "_OnCancelClicked").toLowerCase(BA.cul),vw,dialog);
                }
            }
        }));
        return this;
    }

    /**
     * Unlike the button handlers, the sender is the AdapterView. The event carries the wrapped row
     * view, the item's text, its position and its id. For position 2 in a list of three strings,
     * the item is the third string.
     */
    public AX_CustomAlertDialogBuilder SetOnItemClickListener(final BA ba, final String EventName){
        setObject(getWrapper().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (ba.subExists((EventName + "_onItemClick").toLowerCase(BA.cul))) {
                    // Runs only when the sub exists, so adapter items are converted to text only
                    // when someone will receive them. A null item at that position would throw here.
                    String item= adapterView.getItemAtPosition(position).toString();
                    ConcreteViewWrapper vw = new ConcreteViewWrapper();
                    vw.setObject(view);
                    ba.raiseEvent(adapterView, (EventName + "_onItemClick").toLowerCase(BA.cul),vw,item,position,id);
                }
            }
        }));
        return this;
    }

    /**
     * Wraps the library's ArrayList of input strings in a B4A List before raising the event. The
     * handler receives the view, the dialog and that list as three arguments.
     */
    public AX_CustomAlertDialogBuilder SetOnInputClicked(final BA ba, final String EventName){
        setObject(getWrapper().setOnInputClicked(new CustomAlertDialogue.OnInputClicked() {
            @Override
            public void OnClick(View view, Dialog dialog, ArrayList<String> input) {
                if (ba.subExists((EventName + "_OnInputClicked").toLowerCase(BA.cul))) {
                    ConcreteViewWrapper vw = new ConcreteViewWrapper();
                    vw.setObject(view);
                    List values=new List();
                    values.setObject(input);
                    ba.raiseEvent(this, (EventName + "_OnInputClicked").toLowerCase(BA.cul),vw,dialog,values);
                }
            }
        }));
        return this;
    }

    public AX_CustomAlertDialogBuilder SetDestructive(ArrayList<String> values){
        setObject(getWrapper().setDestructive(values));
        return this;
    }
    public ArrayList<String> GetDestructive(){
        return getWrapper().getDestructive();
    }

    public AX_CustomAlertDialogBuilder SetOthers(ArrayList<String> values){
        setObject(getWrapper().setOthers(values));
        return this;
    }
    public ArrayList<String> GetOthers(){
        return getWrapper().getOthers();
    }

    /**
     * Line inputs and box inputs each take a text list and a hint list. These are set
     * independently, and nothing here checks that their lengths agree.
     */
    public AX_CustomAlertDialogBuilder SetLineInputText(ArrayList<String> values){
        setObject(getWrapper().setLineInputText(values));
        return this;
    }
    public ArrayList<String> GetLineInputText(){
        return getWrapper().getLineInputText();
    }

    public AX_CustomAlertDialogBuilder SetLineInputHint(ArrayList<String> values){
        setObject(getWrapper().setLineInputHint(values));
        return this;
    }
    public ArrayList<String> GetLineInputHint(){
        return getWrapper().getLineInputHint();
    }

    public AX_CustomAlertDialogBuilder SetBoxInputText(ArrayList<String> values){
        setObject(getWrapper().setBoxInputText(values));
        return this;
    }
    public ArrayList<String> GetBoxInputText(){
        return getWrapper().getBoxInputText();
    }

    public AX_CustomAlertDialogBuilder SetBoxInputHint(ArrayList<String> values){
        setObject(getWrapper().setBoxInputHint(values));
        return this;
    }
    public ArrayList<String> GetBoxInputHint(){
        return getWrapper().getBoxInputHint();
    }

    /**
     * Auto-hide and its delay are stored separately; SetTimeToHide alone does not turn auto-hide
     * on in this wrapper.
     */
    public AX_CustomAlertDialogBuilder SetAutoHide(boolean autoHide)
    {
        setObject(getWrapper().setAutoHide(autoHide));
        return this;
    }
    public boolean IsAutoHide()
    {
        return getWrapper().isAutoHide();
    }

    public AX_CustomAlertDialogBuilder SetTimeToHide(int timeToHide)
    {
        setObject(getWrapper().setTimeToHide(timeToHide));
        return this;
    }
    public int GetTimeToHide()
    {
        return getWrapper().getTimeToHide();
    }

    public AX_CustomAlertDialogBuilder SetCancelable(boolean cancelable)
    {
        setObject(getWrapper().setCancelable(cancelable));
        return this;
    }
    public boolean IsCancelable()
    {
        return getWrapper().getCancelable();
    }

    public AX_CustomAlertDialogBuilder SetDecorView(View view){
        setObject(getWrapper().setDecorView(view));
        return this;
    }
    /**
     * Uses the current activity's window decor view, so ba must carry an activity; a null
     * ba.activity would throw here.
     */
    public AX_CustomAlertDialogBuilder SetWindowDecorView(BA ba){
        setObject(getWrapper().setDecorView(ba.activity.getWindow().getDecorView()));
        return this;
    }
    public View GetDecorView(){
        return getWrapper().getDecorView();
    }

    /**
     * Replaces the wrapped object with the result of build(). Later setters and Show act on that
     * result, so settings made after Build go to it rather than to the earlier Builder.
     */
    public AX_CustomAlertDialogBuilder Build(){
        setObject(getWrapper().build());
        return this;
    }

    /**
     * Writes a static field on CustomAlertDialogue, not this wrapper's Builder. The name applies
     * to every dialog built afterwards and stays in place when this wrapper is discarded.
     */
    public AX_CustomAlertDialogBuilder SetDialogStyleName(String styleName){
        CustomAlertDialogue.StyleName=styleName;
        return this;
    }

    /**
     * Dismisses whichever Dialog is passed in, such as the one returned by Show or the one
     * delivered to a click event. It does not touch the wrapped Builder.
     */
    public void Dismiss(Dialog dialog){
        dialog.dismiss();
    }

    /**
     * Acts on the library's shared instance from the static getInstance, not on this wrapper's
     * Builder.
     */
    public void Dismiss2(){
        CustomAlertDialogue.getInstance().dismiss();
    }

    public CustomAlertDialogue getInstance(){
        return CustomAlertDialogue.getInstance();
    }

    /**
     * Returns the Dialog from the wrapped object's show(), which B4A code can keep and later hand
     * to Dismiss.
     */
    public Dialog Show()
    {
        return getWrapper().show();
    }

    public AX_CustomAlertDialogBuilder SetDialogBackground(Drawable drawable)
    {
        // Unlike most setters, the return value of setDialogBackground is not stored. The wrapped
        // Builder stays the same object, and the change must be held by it.
        getWrapper().setDialogBackground(drawable);
        return this;
    }
    public Drawable GetDialogBackground()
    {
        return getWrapper().getBackground();
    }

    public AX_CustomAlertDialogBuilder SetCancelBackground(Drawable drawable)
    {
        getWrapper().setCancelBackground(drawable);
        return this;
    }
    public Drawable GetCancelBackground()
    {
        return getWrapper().getCancelBackground();
    }

    /**
     * One binder handles two library callbacks. It raises _OnBindView with the view and position,
     * and _OnBindActionsheetView with an extra destructive flag. Each event is raised only if its
     * own sub exists, so a script may handle either one or both.
     */
    public AX_CustomAlertDialogBuilder SetOnViewBinder(final BA ba, final String EventName){
        setObject(getWrapper().setOnBinder(new CustomAlertDialogue.OnBinder() {
            @Override
            public void OnBindView(View view, int position) {
                if(ba.subExists((EventName + "_OnBindView").toLowerCase(BA.cul))){
                    ConcreteViewWrapper vw = new ConcreteViewWrapper();
                    vw.setObject(view);
                    ba.raiseEvent(this, (EventName + "_OnBindView").toLowerCase(BA.cul),vw,position);
                }
            }

            @Override
            public void OnBindActionsheetView(View view, int position, boolean destructive) {
                if(ba.subExists((EventName + "_OnBindActionsheetView").toLowerCase(BA.cul))){
                    ConcreteViewWrapper vw = new ConcreteViewWrapper();
                    vw.setObject(view);
                    ba.raiseEvent(this, (EventName + "_OnBindActionsheetView").toLowerCase(BA.cul),vw,position,destructive);
                }
            }
        }));
        return this;
    }

    /**
     * The actionsheet setters, like the background ones, discard the library's return value and
     * keep the current wrapped object.
     */
    public AX_CustomAlertDialogBuilder SetActionsheetColor(int color){
        getWrapper().setActionsheetColor(color);
        return this;
    }

    public AX_CustomAlertDialogBuilder SetActionsheetDestructiveColor(int color){
        getWrapper().setActionsheetDestructiveColor(color);
        return this;
    }

    public AX_CustomAlertDialogBuilder SetActionsheetTypeface(Typeface typeface){
        getWrapper().setActionsheetTypeface(typeface);
        return this;
    }

    public AX_CustomAlertDialogBuilder SetActionsheetTextSize(int textSize){
        getWrapper().setActionsheetTextSize(textSize);
        return this;
    }

    /**
     * These expose the library's Style constants to B4A as properties, for passing to SetStyle.
     */
    public CustomAlertDialogue.Style getSTYLE_DIALOGUE(){ return CustomAlertDialogue.Style.DIALOGUE; }
    public CustomAlertDialogue.Style getSTYLE_ACTIONSHEET(){ return CustomAlertDialogue.Style.ACTIONSHEET; }
    public CustomAlertDialogue.Style getSTYLE_SELECTOR(){ return CustomAlertDialogue.Style.SELECTOR; }
    public CustomAlertDialogue.Style getSTYLE_INPUT(){ return CustomAlertDialogue.Style.INPUT; }

    /**
     * Returns a fixed string unrelated to the wrapped Builder.
     */
    public String getAbout(){
        return "SampleAuthor";
    }
}
