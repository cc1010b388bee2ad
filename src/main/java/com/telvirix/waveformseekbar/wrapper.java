/*
 * Exposes a WaveformSeekBar to B4A as a view wrapper. Initialize passes through _initialize, which
 * creates the bar and a progress listener that raises "<event>_onprogresschanged".
 * DesignerCreateView puts the bar where the designer's placeholder panel was and then removes that
 * panel. The size setters turn dp into pixels through mBa.context, so they need Initialize to have
 * run. WaveGravity returns a small helper object whose methods set the bar's gravity.
 */
package com.telvirix.waveformseekbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.ActivityObject;
import anywheresoftware.b4a.BA.Author;
import anywheresoftware.b4a.BA.Hide;
import anywheresoftware.b4a.BA.Pixel;
import anywheresoftware.b4a.BA.ShortName;
import anywheresoftware.b4a.BA.Version;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.masoudss.lib.SeekBarOnProgressChanged;
import com.masoudss.lib.WaveGravity;
import com.masoudss.lib.WaveformOptions;
import com.masoudss.lib.WaveformSeekBar;

@Version(1.14f)
@Author("Sample Author")
@ShortName("JK_WaveformSeekBar")
@ActivityObject
public class wrapper extends ViewWrapper<WaveformSeekBar> implements Common.DesignerCustomView {
    private BA mBa;
    public void Initialize(final BA ba, final String EventName)
    {
        _initialize(ba, null, EventName);
    }
    @Hide
    public void _initialize(final BA ba, Object ActivityObject, final String EventName) {
        mBa = ba;
        setObject(new WaveformSeekBar(mBa.context));
        // Lowercased once here, and the suffix is added in the listener.
        final String mEventName = EventName.toLowerCase(BA.cul);
        getObject().setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser) {
                // Only raised when the sub exists, and the bar itself is the sender, with progress
                // and the fromUser flag as arguments.
                if (mBa.subExists(mEventName + "_onprogresschanged"))
                    mBa.raiseEventFromDifferentThread(getObject(), null, 0, mEventName + "_onprogresschanged",
                            true, new Object[] {progress, fromUser});
            }
        });
    }
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        // Reuses the placeholder's parent and its left, top, width and height, so the bar takes
        // exactly the designer's place.
        AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());
        // Removed after the bar is added, so the parent is never left without the view.
        base.RemoveView();
    }
    @Hide
    public void AddToParent(ViewGroup Parent, @Pixel int left, @Pixel int top, @Pixel int width, @Pixel int height) {
        // BALayout.LayoutParams places the view at absolute pixel coordinates in the parent.
        Parent.addView(getObject(), new BALayout.LayoutParams(left,top,width,height));
    }
    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
    /**
     * Treats the argument as dp and returns pixels: on a density 2.0 screen, 3 becomes 6.0.
     */
    private float convertDpToPixels(Context context, float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }
    public void setWaveWidth(int width) {
        // Width is taken as dp, so a value of 2 on a density 3.0 screen becomes 6.0 pixels, and
        // the gap, minimum height and corner radius setters convert the same way.
        getObject().setWaveWidth(convertDpToPixels(mBa.context, width));
    }
    public void setWaveGap(int gap) {
        getObject().setWaveGap(convertDpToPixels(mBa.context, gap));
    }
    public void setWaveMinHeight(int MinHeight) {
        getObject().setWaveMinHeight(convertDpToPixels(mBa.context, MinHeight));
    }
    public void setWaveBackgroundColor(int Color) {
        // Colors are passed through unchanged, with no dp conversion.
        getObject().setWaveBackgroundColor(Color);
    }
    public void setWaveCornerRadius(int CornerRadius) {
        getObject().setWaveCornerRadius(convertDpToPixels(mBa.context, CornerRadius));
    }
    public void setWaveProgressColor(int Color) {
        getObject().setWaveProgressColor(Color);
    }
    public void Sample(int[] Sample) {
        // Replaces the bar's sample array with the given one.
        getObject().setSample(Sample);
    }
    public int[] SampleFrom(String FilePath, boolean ignoreExtension) {
        // Static library call that does not touch this view, so its result still has to be passed
        // to Sample to be shown.
        return WaveformOptions.getSampleFrom(FilePath, ignoreExtension);
    }
    public WaveGravitys WaveGravity() {
        // A new helper is created on each call, and it is tied to this wrapper, so its methods act
        // on this wrapper's bar.
        return new WaveGravitys();
    }
    /**
     * Each method sets one WaveGravity value on the enclosing wrapper's bar.
     */
    public class WaveGravitys {
        public void TOP() {
            getObject().setWaveGravity(WaveGravity.TOP);
        }
        public void CENTER() {
            getObject().setWaveGravity(WaveGravity.CENTER);
        }
        public void BOTTOM() {
            getObject().setWaveGravity(WaveGravity.BOTTOM);
        }
    }
}
