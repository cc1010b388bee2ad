package ir.syrolia.buttonprogressbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;

/**
 * Wraps DownloadButtonProgress as the B4A type RH_ButtonProgress, usable both from code through
 * Initialize and from the designer through DesignerCreateView.
 */
@BA.Author("Sample Author")
@BA.ShortName("RH_ButtonProgress")
@BA.Version(1.0f)
public class ButtonProgressWrapper extends ViewWrapper<DownloadButtonProgress> implements Common.DesignerCustomView {
    /**
     * Public entry point; the null passed as parameters is ignored by _initialize.
     */
    public void Initialize(final BA ba, final String eventName){
        _initialize(ba,null,eventName);

    }

    private String eventname;
    private DownloadButtonProgress bp;
    private BA ba;

    @BA.Hide
    public void _initialize(BA ba,Object parameters,String eventName){
        // The event prefix is lowercased with BA.cul because the sub names checked in the click
        // handlers are built lowercase, for example "btn" gives "btn_onidlebuttonclick".
        eventname = eventName.toLowerCase(BA.cul);
        this.ba=ba;
        bp = new DownloadButtonProgress(ba.context);

        setObject(bp);

        // The click listener is attached right after bp exists; a second call to Initialize builds
        // a new view and a new listener, leaving the old view detached from this wrapper.
        OnClickListener();
    }

    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {
        // The custom view takes the designer panel's parent and bounds, so _initialize must
        // already have run and created bp; the placeholder panel is removed after bp is added so
        // the slot keeps its place.
        AddToParent((ViewGroup) panelWrapper.getObject().getParent(),panelWrapper.getLeft(),panelWrapper.getTop(),panelWrapper.getWidth(),panelWrapper.getHeight());

        panelWrapper.RemoveView();


    }
    @BA.Hide
    public void AddToParent(ViewGroup viewGroup,@BA.Pixel int left,@BA.Pixel int top,@BA.Pixel int width,@BA.Pixel int height){
// The layout params carry left, top, width and height in pixels; the position setters below cast
// back to BALayout.LayoutParams, so the view has to be added through this method before they are
// used.
viewGroup.addView(bp,new BALayout.LayoutParams(left,top,width,height));
    }

    /**
     * Position and size setters change the stored layout params in place and then ask the parent
     * to lay out again; they throw if bp has no parent or its params are not
     * BALayout.LayoutParams.
     */
    public void setLeft(int left){
        ((BALayout.LayoutParams)bp.getLayoutParams()).left = left;
        bp.getParent().requestLayout();
    }
    /**
     * Getters read the stored layout params, not the measured size, so they return what was last
     * set even before a layout pass.
     */
    public int getLeft(){
        return  ((BALayout.LayoutParams)bp.getLayoutParams()).left;
    }
    public void setTop(int top){
        ((BALayout.LayoutParams)bp.getLayoutParams()).top = top;
        bp.getParent().requestLayout();
    }
    public int getTop(){
        return ((BALayout.LayoutParams)bp.getLayoutParams()).top;
    }
    public void setWidth(int width){
        ((BALayout.LayoutParams)bp.getLayoutParams()).width = width;
        bp.getParent().requestLayout();
    }
    public int getWidth(){
        return ((BALayout.LayoutParams)bp.getLayoutParams()).width;
    }
    public void setHeight(int height){
        ((BALayout.LayoutParams)bp.getLayoutParams()).height = height;
        bp.getParent().requestLayout();
    }
    public int getHeight(){
        return  ((BALayout.LayoutParams)bp.getLayoutParams()).height;
    }

    /**
     * get current state of button progress
     *
     * @return button progress state
     */
    public int getCurrState() {
        return bp.getCurrState();
    }

    /**
     * get max progress value
     *
     * @return progress max progress
     */
    public int getMaxProgress() {

        return bp.getMaxProgress();
    }

    /**
     * setting max progress value
     *
     * @param maxProgress max progress value
     */
    public void setMaxProgress(int maxProgress) {
        // Each style setter forwards to the view and then calls invalidate so the change is drawn
        // without waiting for another redraw.
        bp.setMaxProgress(maxProgress);

        bp.invalidate();
    }

    /**
     * get current progress
     *
     * @return current progress value
     */
    public int getCurrentProgress() {

        return bp.getCurrentProgress();
    }

    /**
     * get idle icon
     *
     * @return idle icon drawable
     */
    public Drawable getIdleIcon() {

        return bp.getIdleIcon();
    }

    /**
     * get cancel icon
     *
     * @return cancel icon drawable
     */
    public Drawable getCancelIcon() {

        return bp.getCancelIcon();
    }

    /**
     * get finish icon
     *
     * @return finish icon drawable
     */
    public Drawable getFinishIcon() {

        return bp.getFinishIcon();
    }

    /**
     * check if download progress is cancelable or not
     *
     * @return param that indicate if download progress cancellable
     * true if cancellable, false if it isn't
     */
    public boolean isCancelable() {

        return bp.isCancelable();
    }

    /**
     * getting idle icon width
     *
     * @return idle icon width
     */

    public int getIdleIconWidth() {

        return bp.getIdleIconWidth();
    }

    /**
     * getting idle icon height
     *
     * @return idle icon height
     */
    public int getIdleIconHeight() {

        return bp.getIdleIconHeight();
    }

    /**
     * getting width of cancel icon for progress cancellable
     *
     * @return width of cancel icon
     */
    public int getCancelIconWidth() {

        return bp.getCancelIconWidth();
    }

    /**
     * getting height of cancel icon for progress cancellable
     *
     * @return height of cancel icon
     */
    public int getCancelIconHeight() {

        return bp.getCancelIconHeight();
    }

    /**
     * getting finish icon width
     *
     * @return finish icon width
     */
    public int getFinishIconWidth() {

        return bp.getFinishIconWidth();
    }

    /**
     * getting finish icon height
     *
     * @return finish icon height
     */
    public int getFinishIconHeight() {

        return bp.getFinishIconHeight();
    }

    /**
     * getting background color on button idle state
     *
     * @return background color of button idle state
     */
    public int getIdleBgColor() {

        return bp.getIdleBgColor();
    }

    /**
     * setting background color of button idle state
     *
     * @param idleBgColor color of background button idle state
     */
    public void setIdleBgColor(int idleBgColor) {
        bp.setIdleBgColor(idleBgColor);

        bp.invalidate();
    }

    /**
     * getting background color of button finished state
     *
     * @return background color of button finished state
     */
    public int getFinishBgColor() {

        return bp.getFinishBgColor();
    }

    /**
     * setting background color of button finished state
     *
     * @param finishBgColor color of background button finished state
     */
    public void setFinishBgColor(int finishBgColor) {
        bp.setFinishBgColor(finishBgColor);

        bp.invalidate();
    }


    /**
     * getting background color of button indeterminate state
     *
     * @return background color of button indeterminate state
     */
    public int getIndeterminateBgColor() {

        return bp.getIndeterminateBgColor();
    }

    /**
     * setting background color of button indeterminate state
     *
     * @param indeterminateBgColor color of background button indeterminate state
     */
    public void setIndeterminateBgColor(int indeterminateBgColor) {
        bp.setIndeterminateBgColor(indeterminateBgColor);

        bp.invalidate();
    }

    /**
     * setting background color of button determinate state
     *
     * @param determinateBgColor color of background button determinate state
     */
    public void setDeterminateBgColor(int determinateBgColor) {
        bp.setDeterminateBgColor(determinateBgColor);

        bp.invalidate();
    }

    /**
     * getting background color of button determinate state
     *
     * @return background color of button determinate state
     */
    public int getDeterminateBgColor() {

        return bp.getDeterminateBgColor();
    }

    /**
     * getting drawable on value of background button idle state
     *
     * @return drawable of background button idle state
     */
    public Drawable getIdleBgDrawable() {

        return bp.getIdleBgDrawable();
    }

    /**
     * setting drawable of background button idle state
     *
     * @param idleBgDrawable drawable of background button idle state
     */
    public void setIdleBgDrawable(Drawable idleBgDrawable) {
        bp.setIdleBgDrawable(idleBgDrawable);

        bp.invalidate();
    }

    /**
     * getting drawable on value of background button finished state
     *
     * @return drawable of background button finished state
     */
    public Drawable getFinishBgDrawable() {

        return bp.getFinishBgDrawable();
    }

    /**
     * setting drawable of background button finished state
     *
     * @param finishBgDrawable drawable of background button finished state
     */
    public void setFinishBgDrawable(Drawable finishBgDrawable) {
        bp.setFinishBgDrawable(finishBgDrawable);

        bp.invalidate();
    }

    /**
     * getting drawable on value of background button indeterminate state
     *
     * @return drawable of background button indeterminate state
     */
    public Drawable getIndeterminateBgDrawable() {

        return bp.getIndeterminateBgDrawable();
    }

    /**
     * setting drawable of background button indeterminate state
     *
     * @param indeterminateBgDrawable drawable of background button indeterminate state
     */
    public void setIndeterminateBgDrawable(Drawable indeterminateBgDrawable) {
        bp.setIndeterminateBgDrawable(indeterminateBgDrawable);

        bp.invalidate();
    }

    /**
     * getting drawable on value of background button determinate state
     *
     * @return drawable of background button determinate state
     */
    public Drawable getDeterminateBgDrawable() {

        return bp.getDeterminateBgDrawable();
    }

    /**
     * setting drawable of background button determinate state
     *
     * @param determinateBgDrawable drawable of background button determinate state
     */
    public void setDeterminateBgDrawable(Drawable determinateBgDrawable) {
        bp.setDeterminateBgDrawable(determinateBgDrawable);

        bp.invalidate();
    }

    /**
     * setting color of progress on determinate value of button state
     *
     * @param progressDeterminateColor progress color of determinate state
     */
    public void setProgressDeterminateColor(int progressDeterminateColor) {
        bp.setProgressDeterminateColor(progressDeterminateColor);

        bp.invalidate();
    }

    /**
     * getting color of progress on determinate value of button state
     *
     * @return progress color for determinate state
     */
    public int getProgressDeterminateColor() {

        return bp.getProgressDeterminateColor();
    }

    /**
     * setting color of progress on indeterminate value of button state
     *
     * @param progressIndeterminateColor progress color of indeterminate state
     */
    public void setProgressIndeterminateColor(int progressIndeterminateColor) {
        bp.setProgressIndeterminateColor(progressIndeterminateColor);

        bp.invalidate();
    }

    /**
     * getting color of progress on indeterminate value of button state
     *
     * @return progress color for indeterminate state
     */
    public int getProgressIndeterminateColor() {

        return bp.getProgressIndeterminateColor();
    }

    /**
     * setting progress margin for determinate and indeterminate state value
     *
     * @param progressMargin progress margin value
     */
    public void setProgressMargin(int progressMargin) {
        bp.setProgressMargin(progressMargin);

        bp.invalidate();
    }

    /**
     * getting progress margin of determinate and indeterminate state value
     *
     * @return progress margin
     */
    public int getProgressMargin() {

        return bp.getProgressMargin();
    }

    /**
     * setting progress sweep angle for indeterminate state value
     *
     * @param progressIndeterminateSweepAngle progress indeterminate sweep angle
     */
    public void setProgressIndeterminateSweepAngle(int progressIndeterminateSweepAngle) {
        bp.setProgressIndeterminateSweepAngle(progressIndeterminateSweepAngle);

        bp.invalidate();
    }

    /**
     * getting progress sweep angle value for indeterminate state
     *
     * @return indeterminate progress sweep angle
     */
    public int getProgressIndeterminateSweepAngle() {

        return bp.getProgressIndeterminateSweepAngle();
    }

    /**
     * set current progress
     *
     * @param currentProgress the current progress
     */
    public void setCurrentProgress(int currentProgress) {
        // The value is handed straight to the view; no check against the max progress is made
        // here.
        bp.setCurrentProgress(currentProgress);

        bp.invalidate();
    }

    /**
     * setting button idle state
     */
    public void setIdle() {
        // State changes redraw at once through invalidate, so the matching icon and background
        // show immediately.
        bp.setIdle();
        bp.invalidate();

    }

    /**
     * setting button indeterminate state
     */
    public void setIndeterminate() {
        bp.setIndeterminate();
        bp.invalidate();
    }

    /**
     * setting button determinate state
     */
    public void setDeterminate() {
        bp.setDeterminate();
        bp.invalidate();
    }

    /**
     * setting button finished state / completed progress
     */
    public void setFinish() {
        bp.setFinish();
        bp.invalidate();
    }

    /**
     * setting whether the button hides on finish state
     *
     * @param hideOnFinish hide on finish state
     */
    public void setHideOnFinish(boolean hideOnFinish) {
        // This setter does not call invalidate; the flag only matters on a later change to the
        // finish state.
        bp.setHideOnFinish(hideOnFinish);

    }

    /**
     * setting idle icon
     *
     * @param idleIcon icon in idle state
     */
    public void setIdleIcon(Drawable idleIcon) {
        bp.setIdleIcon(idleIcon);
        bp.invalidate();
    }

    /**
     * setting idle icon height
     *
     * @param idleIconHeight idle icon height in idle state
     */
    public void setIdleIconHeight(int idleIconHeight) {
        bp.setIdleIconHeight(idleIconHeight);
        bp.invalidate();
    }

    /**
     * setting idle icon width
     *
     * @param idleIconWidth idle icon width in idle state
     */
    public void setIdleIconWidth(int idleIconWidth) {
        bp.setIdleIconWidth(idleIconWidth);
        bp.invalidate();
    }

    /**
     * set icon on cancel
     *
     * @param cancelIcon icon in cancel
     */
    public void setCancelIcon(Drawable cancelIcon) {
        bp.setCancelIcon(cancelIcon);
        bp.invalidate();
    }

    /**
     * set width of icon cancel
     *
     * @param cancelIconWidth cancel icon width size
     */
    public void setCancelIconWidth(int cancelIconWidth) {
        bp.setCancelIconWidth(cancelIconWidth);
        bp.invalidate();
    }

    /**
     * set height of icon cancel
     *
     * @param cancelIconHeight cancel icon height size
     */
    public void setCancelIconHeight(int cancelIconHeight) {
        bp.setCancelIconHeight(cancelIconHeight);
        bp.invalidate();
    }

    /**
     * set width of icon finish
     *
     * @param finishIconWidth finish icon width size
     */
    public void setFinishIconWidth(int finishIconWidth) {
        bp.setFinishIconWidth(finishIconWidth);
        bp.invalidate();
    }

    /**
     * set height of icon finish
     *
     * @param finishIconHeight finish icon height size
     */
    public void setFinishIconHeight(int finishIconHeight) {
        bp.setFinishIconHeight(finishIconHeight);
        bp.invalidate();
    }

    /**
     * set icon on finish state
     *
     * @param finishIcon icon in finish
     */
    public void setFinishIcon(Drawable finishIcon) {
        bp.setFinishIcon(finishIcon);
        bp.invalidate();
    }

    /**
     * set to make progress cancellable
     *
     * @param cancelable true to make the progress cancellable
     */
    public void setCancelable(boolean cancelable) {
        bp.setCancelable(cancelable);
        bp.invalidate();
    }



    @BA.Hide
    public void OnClickListener(){
        bp.addOnClickListener(new DownloadButtonProgress.OnClickListener() {
            @Override
            public void onIdleButtonClick(View view) {
                // The event is raised only when a matching sub exists, so an unhandled click does
                // nothing instead of raising an event with no receiver.
                if (ba.subExists(eventname + "_onidlebuttonclick")){

                    // The event is raised with a null sender and no arguments, so the handler sub
                    // cannot tell which button fired it beyond its own name.
                    ba.raiseEvent(null,eventname + "_onidlebuttonclick");

                }

            }

            @Override
            public void onFinishButtonClick(View view) {
                // Same check as for the idle click; the sub name is the lowercased prefix plus
                // "_onfinishbuttonclick".
                if (ba.subExists(eventname + "_onfinishbuttonclick")){

                    ba.raiseEvent(null,eventname + "_onfinishbuttonclick");

                }
            }

            @Override
            public void onCancelButtonClick(View view) {
                // Same check as for the idle click; the sub name is the lowercased prefix plus
                // "_oncancelbuttonclick".
                if (ba.subExists(eventname + "_oncancelbuttonclick")){

                    ba.raiseEvent(null,eventname + "_oncancelbuttonclick");

                }

            }
        });
    }
}
