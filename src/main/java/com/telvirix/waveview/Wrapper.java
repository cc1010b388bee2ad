/*
 * Exposes a MultiWaveHeader view to B4A as a ViewWrapper. Initialize builds the view from the
 * activity context and registers it with setObject. Every other method forwards to getObject(), so
 * Initialize has to run before any of them. setShapeType is the only method that changes its
 * input: it turns a shape name into an integer code.
 */
package com.telvirix.waveview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@BA.ShortName("JK_StormWave")
@BA.Author("Sample Author")
@BA.Version(1.0f)
@BA.ActivityObject

public class Wrapper extends ViewWrapper<MultiWaveHeader> {
	/**
	 * Kept only so Initialize can reach the context that constructs the view.
	 */
	private BA mBa;
	public void Initialize(BA ba) {
		mBa=ba;
		setObject(new MultiWaveHeader(this.mBa.context));
	}
	public void setWaveHeight(int WaveHeight){
		getObject().setWaveHeight(WaveHeight);
	}
	public float getVelocity(){
		return getObject().getVelocity();
	}
	public void  setVelocity(float velocity){
		getObject().setVelocity(velocity);
	}
	public float getProgress(){
		return getObject().getProgress();
	}
	public void setProgress(float progress){
		getObject().setProgress(progress);
	}
	public int getGradientAngle(){
		return getObject().getGradientAngle();
	}
	public void setGradientAngle(int gradientAngle){
		getObject().setGradientAngle(gradientAngle);
	}
	public int getStartColor(){
		return getObject().getStartColor();
	}
	public void setStartColor(int StartColor){
		getObject().setStartColor(StartColor);
	}
	public int getCloseColor(){
		return getObject().getCloseColor();
	}
	public void setCloseColor(int CloseColor){
		getObject().setCloseColor(CloseColor);
	}
	public float getColorAlpha(){
		return getObject().getColorAlpha();
	}
	public void setColorAlpha(float colorAlpha){
		getObject().setColorAlpha(colorAlpha);
	}
	public void start(){
		getObject().start();
	}
	public void stop(){
		getObject().stop();
	}
	public boolean isRunning(){
		return getObject().isRunning();
	}
	public void setEnableFullScreen(boolean enableFullScreen){
		getObject().setEnableFullScreen(enableFullScreen);
	}
	public boolean isEnableFullScreen(){
		return getObject().isEnableFullScreen();
	}
	public void setScaleY(float scaleY){
		getObject().setScaleY(scaleY);
	}
	// 0 = Rect, 1 = Oval, 2 = RoundRect
	public void setShapeType(String shapeType){
		// Matching uses exact, case-sensitive equals. A null argument, or names such as "oval" or
		// "Rect", fall through to 0, so "Rect" needs no branch of its own.
		if("Oval".equals(shapeType))
			getObject().setShape(1);
		else if("RoundRect".equals(shapeType))
			getObject().setShape(2);
		else
			getObject().setShape(0);
	}
}
