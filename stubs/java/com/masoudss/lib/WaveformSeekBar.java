// Stand-in for the WaveformSeekBar library's waveform seek bar (com.masoudss.lib.WaveformSeekBar).
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class WaveformSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int[] sample;
    private int progress; // 0..100
    private float waveWidth, waveGap, waveMinHeight, cornerRadius;
    private int backgroundColor = Color.LTGRAY, progressColor = Color.WHITE;
    private WaveGravity gravity = WaveGravity.CENTER;
    private SeekBarOnProgressChanged listener;

    public WaveformSeekBar(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        waveWidth = 5 * dp;
        waveGap = 2 * dp;
        waveMinHeight = waveWidth;
        cornerRadius = 2 * dp;
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged l) { listener = l; }
    public void setProgress(int p) { setProgress(p, false); }
    public void setWaveWidth(float w) { waveWidth = w; invalidate(); }
    public void setWaveGap(float g) { waveGap = g; invalidate(); }
    public void setWaveMinHeight(float h) { waveMinHeight = h; invalidate(); }
    public void setWaveBackgroundColor(int c) { backgroundColor = c; invalidate(); }
    public void setWaveCornerRadius(float r) { cornerRadius = r; invalidate(); }
    public void setWaveProgressColor(int c) { progressColor = c; invalidate(); }
    public void setSample(int[] s) { sample = s; invalidate(); }
    public void setWaveGravity(WaveGravity g) { gravity = g; invalidate(); }

    private void setProgress(int p, boolean fromUser) {
        p = Math.max(0, Math.min(100, p));
        if (p == progress) return;
        progress = p;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, p, fromUser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sample == null || sample.length == 0 || getWidth() == 0) return;
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        int bars = Math.max(1, (int) (w / (waveWidth + waveGap)));
        int max = 1;
        for (int v : sample) max = Math.max(max, Math.abs(v));
        float progressX = getPaddingLeft() + w * progress / 100f;
        for (int i = 0; i < bars; i++) {
            int v = Math.abs(sample[(int) ((long) i * sample.length / bars)]);
            float bh = Math.max(waveMinHeight, h * v / max);
            float left = getPaddingLeft() + i * (waveWidth + waveGap);
            float top = gravity == WaveGravity.TOP ? getPaddingTop()
                    : gravity == WaveGravity.BOTTOM ? getPaddingTop() + h - bh : getPaddingTop() + (h - bh) / 2;
            bar.set(left, top, left + waveWidth, top + bh);
            paint.setColor(left + waveWidth / 2 <= progressX ? progressColor : backgroundColor);
            canvas.drawRoundRect(bar, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        int a = e.getAction();
        if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE || a == MotionEvent.ACTION_UP) {
            float w = getWidth() - getPaddingLeft() - getPaddingRight();
            if (w > 0) setProgress(Math.round((e.getX() - getPaddingLeft()) * 100f / w), true);
            if (a == MotionEvent.ACTION_UP) performClick();
        }
        return true;
    }
}
