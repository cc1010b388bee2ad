// Stand-in for the ButtonProgress library's download button with a progress ring (com.github.abdularis.buttonprogress.DownloadButtonProgress).
package com.github.abdularis.buttonprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class DownloadButtonProgress extends View implements View.OnClickListener {
    public interface OnClickListener {
        void onIdleButtonClick(View view);
        void onCancelButtonClick(View view);
        void onFinishButtonClick(View view);
    }

    public static final int STATE_IDLE = 1, STATE_INDETERMINATE = 2, STATE_DETERMINATE = 3, STATE_FINISHED = 4;

    private final List<OnClickListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int state = STATE_IDLE, maxProgress = 100, currentProgress;
    private Drawable idleIcon, cancelIcon, finishIcon;
    private int idleIconWidth, idleIconHeight, cancelIconWidth, cancelIconHeight, finishIconWidth, finishIconHeight;
    private int idleBgColor = 0xFF2196F3, finishBgColor = 0xFF4CAF50, indeterminateBgColor = 0xFF2196F3, determinateBgColor = 0xFF2196F3;
    private Drawable idleBgDrawable, finishBgDrawable, indeterminateBgDrawable, determinateBgDrawable;
    private int progressDeterminateColor = Color.WHITE, progressIndeterminateColor = Color.WHITE, progressMargin, sweepAngle = 90;
    private boolean hideOnFinish, cancelable = true;
    private float startAngle;
    private ValueAnimator spin;

    public DownloadButtonProgress(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        idleIconWidth = idleIconHeight = cancelIconWidth = cancelIconHeight = finishIconWidth = finishIconHeight = (int) (24 * dp);
        progressMargin = (int) (4 * dp);
        setOnClickListener(this);
    }

    public int getCurrState() { return state; }
    public int getMaxProgress() { return maxProgress; }
    public void setMaxProgress(int v) { maxProgress = v; }
    public int getCurrentProgress() { return currentProgress; }
    public void setCurrentProgress(int v) { currentProgress = Math.max(0, Math.min(v, maxProgress)); invalidate(); }
    public Drawable getIdleIcon() { return idleIcon; }
    public void setIdleIcon(Drawable d) { idleIcon = d; }
    public Drawable getCancelIcon() { return cancelIcon; }
    public void setCancelIcon(Drawable d) { cancelIcon = d; }
    public Drawable getFinishIcon() { return finishIcon; }
    public void setFinishIcon(Drawable d) { finishIcon = d; }
    public int getIdleIconWidth() { return idleIconWidth; }
    public void setIdleIconWidth(int v) { idleIconWidth = v; }
    public int getIdleIconHeight() { return idleIconHeight; }
    public void setIdleIconHeight(int v) { idleIconHeight = v; }
    public int getCancelIconWidth() { return cancelIconWidth; }
    public void setCancelIconWidth(int v) { cancelIconWidth = v; }
    public int getCancelIconHeight() { return cancelIconHeight; }
    public void setCancelIconHeight(int v) { cancelIconHeight = v; }
    public int getFinishIconWidth() { return finishIconWidth; }
    public void setFinishIconWidth(int v) { finishIconWidth = v; }
    public int getFinishIconHeight() { return finishIconHeight; }
    public void setFinishIconHeight(int v) { finishIconHeight = v; }
    public int getIdleBgColor() { return idleBgColor; }
    public void setIdleBgColor(int c) { idleBgColor = c; }
    public int getFinishBgColor() { return finishBgColor; }
    public void setFinishBgColor(int c) { finishBgColor = c; }
    public int getIndeterminateBgColor() { return indeterminateBgColor; }
    public void setIndeterminateBgColor(int c) { indeterminateBgColor = c; }
    public int getDeterminateBgColor() { return determinateBgColor; }
    public void setDeterminateBgColor(int c) { determinateBgColor = c; }
    public Drawable getIdleBgDrawable() { return idleBgDrawable; }
    public void setIdleBgDrawable(Drawable d) { idleBgDrawable = d; }
    public Drawable getFinishBgDrawable() { return finishBgDrawable; }
    public void setFinishBgDrawable(Drawable d) { finishBgDrawable = d; }
    public Drawable getIndeterminateBgDrawable() { return indeterminateBgDrawable; }
    public void setIndeterminateBgDrawable(Drawable d) { indeterminateBgDrawable = d; }
    public Drawable getDeterminateBgDrawable() { return determinateBgDrawable; }
    public void setDeterminateBgDrawable(Drawable d) { determinateBgDrawable = d; }
    public int getProgressDeterminateColor() { return progressDeterminateColor; }
    public void setProgressDeterminateColor(int c) { progressDeterminateColor = c; }
    public int getProgressIndeterminateColor() { return progressIndeterminateColor; }
    public void setProgressIndeterminateColor(int c) { progressIndeterminateColor = c; }
    public int getProgressMargin() { return progressMargin; }
    public void setProgressMargin(int v) { progressMargin = v; }
    public int getProgressIndeterminateSweepAngle() { return sweepAngle; }
    public void setProgressIndeterminateSweepAngle(int v) { sweepAngle = v; }
    public void setHideOnFinish(boolean v) { hideOnFinish = v; }
    public boolean isCancelable() { return cancelable; }
    public void setCancelable(boolean v) { cancelable = v; }
    public void addOnClickListener(OnClickListener l) { listeners.add(l); }

    public void setIdle() { changeState(STATE_IDLE); }
    public void setIndeterminate() { changeState(STATE_INDETERMINATE); }
    public void setDeterminate() { changeState(STATE_DETERMINATE); }

    public void setFinish() {
        changeState(STATE_FINISHED);
        if (hideOnFinish) setVisibility(GONE);
    }

    private void changeState(int s) {
        state = s;
        if (spin != null) { spin.cancel(); spin = null; }
        if (s == STATE_INDETERMINATE) {
            spin = ValueAnimator.ofFloat(0, 360).setDuration(1000);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.addUpdateListener(a -> { startAngle = (float) a.getAnimatedValue(); invalidate(); });
            spin.start();
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (state == STATE_IDLE) for (OnClickListener l : listeners) l.onIdleButtonClick(this);
        else if (state == STATE_FINISHED) for (OnClickListener l : listeners) l.onFinishButtonClick(this);
        else if (cancelable) {
            for (OnClickListener l : listeners) l.onCancelButtonClick(this);
            changeState(STATE_IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spin != null) spin.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
        Drawable bg = state == STATE_IDLE ? idleBgDrawable : state == STATE_FINISHED ? finishBgDrawable
                : state == STATE_INDETERMINATE ? indeterminateBgDrawable : determinateBgDrawable;
        if (bg != null) {
            bg.setBounds(0, 0, w, h);
            bg.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(state == STATE_IDLE ? idleBgColor : state == STATE_FINISHED ? finishBgColor
                    : state == STATE_INDETERMINATE ? indeterminateBgColor : determinateBgColor);
            canvas.drawCircle(cx, cy, r, paint);
        }
        if (state == STATE_IDLE) drawIcon(canvas, idleIcon, idleIconWidth, idleIconHeight, cx, cy);
        else if (state == STATE_FINISHED) drawIcon(canvas, finishIcon, finishIconWidth, finishIconHeight, cx, cy);
        else {
            if (cancelable) drawIcon(canvas, cancelIcon, cancelIconWidth, cancelIconHeight, cx, cy);
            float stroke = Math.max(2f, r / 10f), rr = r - progressMargin - stroke / 2;
            ring.set(cx - rr, cy - rr, cx + rr, cy + rr);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (state == STATE_INDETERMINATE) {
                paint.setColor(progressIndeterminateColor);
                canvas.drawArc(ring, startAngle, sweepAngle, false, paint);
            } else {
                paint.setColor(progressDeterminateColor);
                canvas.drawArc(ring, -90, maxProgress <= 0 ? 0 : 360f * currentProgress / maxProgress, false, paint);
            }
        }
    }

    private void drawIcon(Canvas c, Drawable d, int iw, int ih, float cx, float cy) {
        if (d == null) return;
        d.setBounds((int) (cx - iw / 2f), (int) (cy - ih / 2f), (int) (cx + iw / 2f), (int) (cy + ih / 2f));
        d.draw(c);
    }
}
