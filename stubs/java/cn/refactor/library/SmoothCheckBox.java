// Stand-in for the SmoothCheckBox library's round animated check box (cn.refactor.library.SmoothCheckBox).
package cn.refactor.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class SmoothCheckBox extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private int floorColor = 0xFFE0E0E0, animDuration = 300, checkedColor = 0xFF009688, unCheckedColor = Color.WHITE;
    private int floorUnCheckedColor = 0xFFDFDFDF, tickColor = Color.WHITE, strokeWidth;
    private boolean checked;
    private float fraction; // 0 = unchecked look, 1 = checked look
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SmoothCheckBox(Context context) {
        super(context);
        strokeWidth = (int) (2 * context.getResources().getDisplayMetrics().density);
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public int getFloorColor() { return floorColor; }
    public void setFloorColor(int c) { floorColor = c; invalidate(); }
    public int getAnimDuration() { return animDuration; }
    public void setAnimDuration(int d) { animDuration = d; }
    public int getCheckedColor() { return checkedColor; }
    public void setCheckedColor(int c) { checkedColor = c; invalidate(); }
    public int getUnCheckedColor() { return unCheckedColor; }
    public void setUnCheckedColor(int c) { unCheckedColor = c; invalidate(); }
    public int getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(int w) { strokeWidth = w; invalidate(); }
    public int getFloorUnCheckedColor() { return floorUnCheckedColor; }
    public void setFloorUnCheckedColor(int c) { floorUnCheckedColor = c; invalidate(); }
    public int getTickColor() { return tickColor; }
    public void setTickColor(int c) { tickColor = c; invalidate(); }

    /** Makes the box visible and draws it in its current state. */
    public void ShowCheckBox() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public boolean getIsChecked() { return checked; }

    public void setChecked(boolean value, boolean animate) {
        if (animator != null) animator.cancel();
        boolean changed = value != checked;
        checked = value;
        float target = value ? 1f : 0f;
        if (animate && animDuration > 0) {
            animator = ValueAnimator.ofFloat(fraction, target).setDuration(animDuration);
            animator.addUpdateListener(a -> { fraction = (float) a.getAnimatedValue(); invalidate(); });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        if (changed && listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) { listener = l; }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        if (r <= 0) return;
        // Ring: the unchecked floor colour, or the checked colour once any fill shows.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fraction > 0 ? checkedColor : floorUnCheckedColor);
        canvas.drawCircle(cx, cy, r, paint);
        // Inner disc shrinks as the box fills with the checked colour.
        float inner = (r - strokeWidth) * (1f - fraction);
        if (inner > 0) {
            paint.setColor(fraction > 0 ? floorColor : unCheckedColor); // the floor shows while filling
            canvas.drawCircle(cx, cy, inner, paint);
        }
        if (fraction > 0.5f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(strokeWidth, r / 6f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(tickColor);
            float t = (fraction - 0.5f) * 2f; // the tick grows in the second half
            tick.reset();
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.45f + r * 0.3f * Math.min(1f, t * 2), cy + r * 0.3f * Math.min(1f, t * 2));
            if (t > 0.5f) tick.lineTo(cx - r * 0.15f + r * 0.6f * (t - 0.5f) * 2, cy + r * 0.3f - r * 0.6f * (t - 0.5f) * 2);
            canvas.drawPath(tick, paint);
        }
    }
}
