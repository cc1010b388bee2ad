/*
 * Animates by redrawing itself. Each onDraw advances one shared phase by the time since the
 * previous frame, clips to the chosen shape, and fills three wave-edged regions that share one
 * gradient shader. While running, it then asks for the next frame. Setters that change the look
 * call invalidate so the change shows on the next draw, while start and stop only switch the frame
 * loop on or off.
 */
package com.telvirix.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;

/**
 * A header that fills its top part with a colour gradient whose lower edge is a set of moving waves.
 * Progress is the filled fraction of the height, velocity the waves' speed in wavelengths per second,
 * shape clips the view (0 rect, 1 oval, 2 round rect).
 */
public class MultiWaveHeader extends View {
    /**
     * waveHeight scales each row's amplitude, the second value counts full cycles across the
     * width, and the third shifts the start by a fraction of a cycle; the last row is drawn opaque
     * over the others.
     */
    private static final float[][] WAVES = {{1.0f, 1.0f, 0f}, {0.7f, 1.5f, 0.33f}, {0.5f, 0.8f, 0.66f}}; // amplitude, wavelengths per view, phase
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveHeight, gradientAngle = 45, startColor = 0xFF056CD0, closeColor = 0xFF31AFFE, shape;
    /**
     * phase is in cycles and wrapped with % 1, so 1.25 becomes 0.25 and the sine is unchanged.
     */
    private float velocity = 1f, progress = 1f, colorAlpha = 0.45f, phase;
    private boolean running = true, enableFullScreen;
    /**
     * A value of 0 means no previous frame, so the next onDraw records the time without advancing
     * phase.
     */
    private long lastFrame;

    public MultiWaveHeader(Context context) {
        super(context);
        // Default wave height is 50 dp in pixels, for example 150 px at density 3.
        waveHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    /** Wave height in dip. */
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = (int) (waveHeight * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public float getVelocity() { return velocity; }
    public void setVelocity(float velocity) { this.velocity = velocity; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; invalidate(); }
    public float getColorAlpha() { return colorAlpha; }
    public void setColorAlpha(float colorAlpha) { this.colorAlpha = colorAlpha; invalidate(); }
    public int getGradientAngle() { return gradientAngle; }
    public void setGradientAngle(int gradientAngle) { this.gradientAngle = gradientAngle; invalidate(); }
    public int getStartColor() { return startColor; }
    public void setStartColor(int startColor) { this.startColor = startColor; invalidate(); }
    public int getCloseColor() { return closeColor; }
    public void setCloseColor(int closeColor) { this.closeColor = closeColor; invalidate(); }
    public boolean isRunning() { return running; }
    public boolean isEnableFullScreen() { return enableFullScreen; }
    /** Full screen: the waves run along the bottom edge whatever the progress. */
    public void setEnableFullScreen(boolean enableFullScreen) { this.enableFullScreen = enableFullScreen; invalidate(); }
    public void setShape(int shape) { this.shape = shape; invalidate(); }

    public void start() {
        running = true;
        // Clearing lastFrame keeps the time spent stopped from being added to phase in one jump on
        // the first frame after a restart.
        lastFrame = 0;
        invalidate();
    }

    public void stop() {
        // No invalidate here: the next onDraw sees running false, keeps the phase and posts no
        // further frame.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // A zero-size view draws nothing, which also keeps the later divisions by w from running.
        if (w == 0 || h == 0)
            return;
        long now = SystemClock.uptimeMillis();
        if (running && lastFrame != 0)
            phase = (phase + velocity * (now - lastFrame) / 1000f) % 1f;
        lastFrame = running ? now : 0;

        // save and restore keep the shape clip from applying to anything drawn on this canvas
        // after the view.
        canvas.save();
        Path clip = new Path();
        RectF bounds = new RectF(0, 0, w, h);
        // Shape 1 gives an oval, 2 a rounded rectangle with radius min(w, h) / 8 (25 px for 400 x
        // 200), and any other value a plain rectangle.
        if (shape == 1) clip.addOval(bounds, Path.Direction.CW);
        else if (shape == 2) clip.addRoundRect(bounds, Math.min(w, h) / 8f, Math.min(w, h) / 8f, Path.Direction.CW);
        else clip.addRect(bounds, Path.Direction.CW);
        canvas.clipPath(clip);

        double a = Math.toRadians(gradientAngle);
        // The gradient runs through the centre along gradientAngle; at 45 degrees on 400 x 200 it
        // goes from about (59, 29) to (341, 171).
        float dx = (float) Math.cos(a) * w / 2, dy = (float) Math.sin(a) * h / 2;
        paint.setShader(new LinearGradient(w / 2f - dx, h / 2f - dy, w / 2f + dx, h / 2f + dy, startColor, closeColor, Shader.TileMode.CLAMP));
        // base is set so that a crest of amplitude 1 reaches progress * h. With h 300, progress
        // 0.5 and waveHeight 50, base is 100 and the first wave spans y 50 to 150.
        float base = (enableFullScreen ? 1f : progress) * h - waveHeight;
        for (int i = 0; i < WAVES.length; i++) {
            float[] wave = WAVES[i];
            Path p = new Path();
            p.moveTo(0, 0);
            // x steps by 4 px but is clamped to w, so the last point lands exactly on the right
            // edge even when w is not a multiple of 4.
            for (int x = 0; ; x = Math.min(w, x + 4)) {
                // Odd-index waves subtract the phase, so they drift in the opposite direction to
                // the others.
                double t = 2 * Math.PI * (wave[1] * x / w + phase * (i % 2 == 0 ? 1 : -1) + wave[2]);
                p.lineTo(x, base + waveHeight * wave[0] * (float) Math.sin(t));
                if (x == w) break;
            }
            // Returning along the top edge and closing fills the region from the top of the view
            // down to the wave.
            p.lineTo(w, 0);
            p.close();
            // The default colorAlpha of 0.45 gives alpha 114 for the two under-waves.
            paint.setAlpha(i == WAVES.length - 1 ? 255 : (int) (255 * colorAlpha));
            canvas.drawPath(p, paint);
        }
        canvas.restore();
        // Frames chain only while running; after stop the loop ends at the next draw.
        if (running)
            postInvalidateOnAnimation();
    }
}
