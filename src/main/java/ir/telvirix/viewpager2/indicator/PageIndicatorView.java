package ir.telvirix.viewpager2.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * A row of dots, one per page; the selected dot has the selected colour and is scaled by scaleFactor.
 * Animation type 0 jumps to the new dot, any other type moves between dots over animationDuration ms;
 * with interactive animation the dots follow the finger while scrolling. With a stroke width the
 * unselected dots are drawn as rings. Direction 1 lays the dots out from right to left. With fade on
 * idle the dots fade out after idleDuration ms without a page change.
 */
public class PageIndicatorView extends View {
    public int leftMargin, bottomMargin, rightMargin;
    private float radius, padding, scaleFactor = 1.4f, strokeWidth;
    private int selectedColor = 0xFFFFFFFF, unselectedColor = 0x80FFFFFF, animationType = 1, direction;
    private long animationDuration = 250, idleDuration = 2000;
    private boolean fadeOnIdle, interactive;
    private int count;
    private float position; // selected page, fractional while moving between two pages
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Posted by active(); after idleDuration ms it fades the dots out over animationDuration ms.
     */
    private final Runnable fade = () -> animate().alpha(0f).setDuration(animationDuration);

    public PageIndicatorView(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        radius = 4 * d;
        padding = 8 * d;
    }

    public void setRadius(float radius) { this.radius = radius; requestLayout(); }
    public void setSelectedColor(int color) { selectedColor = color; invalidate(); }
    public void setUnselectedColor(int color) { unselectedColor = color; invalidate(); }
    public void setPadding(float padding) { this.padding = padding; requestLayout(); }
    public void setScaleFactor(float factor) { scaleFactor = factor; requestLayout(); }
    public void setStrokeWidth(float width) { strokeWidth = width; requestLayout(); }
    public void setAnimationDuration(long duration) { animationDuration = duration; }
    public void setIdleDuration(long duration) { idleDuration = duration; }
    public void setFadeOnIdle(boolean fadeOnIdle) { this.fadeOnIdle = fadeOnIdle; active(); }
    public void setAnimationType(int type) { animationType = type; }
    public void setInteractiveAnimation(boolean interactive) { this.interactive = interactive; }
    public void setLeftMargin(int margin) { leftMargin = margin; }
    public void setBottomMargin(int margin) { bottomMargin = margin; }
    public void setRightMargin(int margin) { rightMargin = margin; }
    public void setDirection(int direction) { this.direction = direction; invalidate(); }

    /** A new page is selected. */
    public void select(int count, int page) {
        // When the count changes the dot jumps, because the old position may not match the new
        // row.
        boolean resized = count != this.count;
        this.count = count;
        // Cancelled so that a running slide cannot overwrite the new position.
        if (animator != null)
            animator.cancel();
        // With interactive animation the scroll has already moved the dot, so it is only set to
        // the exact page.
        if (animationType == 0 || resized || interactive) {
            position = page;
            invalidate();
        } else {
            // Starts at the current, possibly fractional, position, so an interrupted slide
            // carries on from where it stopped.
            animator = ValueAnimator.ofFloat(position, page).setDuration(animationDuration);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        // The measured width depends on count.
        if (resized)
            requestLayout();
        active();
    }

    /** The pages are being scrolled. */
    public void setPosition(int count, int page, float offset) {
        // Offsets for another count are ignored until select has taken the new count.
        if (interactive && count == this.count) {
            position = page + offset;
            invalidate();
            active();
        }
    }

    /**
     * Any change shows the dots fully and restarts the idle timer. A fade already running is
     * cancelled first, so it cannot finish after the alpha is reset.
     */
    private void active() {
        removeCallbacks(fade);
        animate().cancel();
        setAlpha(1f);
        if (fadeOnIdle)
            postDelayed(fade, idleDuration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with radius 4, scaleFactor 1.4, no stroke, padding 8 and 3 dots, big is 5.6,
        // the width is ceil(11.2 + 2 × 16) = 44 and the height is 12.
        float big = radius * scaleFactor + strokeWidth;
        int w = count == 0 ? 0 : (int) Math.ceil(2 * big + (count - 1) * (2 * radius + padding));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) Math.ceil(2 * big), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float big = radius * scaleFactor + strokeWidth, cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Direction 1 mirrors only the slot; dot i is still page i.
            int slot = direction == 1 ? count - 1 - i : i;
            // The first centre sits big from the edge, so the scaled dot and its stroke fit.
            float cx = big + slot * (2 * radius + padding);
            // Example: at position 1.25 dot 1 gets 0.75, dot 2 gets 0.25 and all others get 0.
            float t = Math.max(0f, 1f - Math.abs(position - i)); // 1 on the selected dot
            paint.setColor(ColorUtils.blendARGB(unselectedColor, selectedColor, t));
            // Only dots with no share of the selection become rings; blended dots are filled.
            paint.setStyle(strokeWidth > 0 && t == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth);
            // The radius grows from radius to radius × scaleFactor as t goes from 0 to 1.
            canvas.drawCircle(cx, cy, radius * (1 + (scaleFactor - 1) * t), paint);
        }
    }
}
