// Stand-in for the SmoothBottomBar library's bottom navigation bar (me.ibrahimsn.lib.SmoothBottomBar).
package me.ibrahimsn.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SmoothBottomBar extends View {
    private final List<BottomBarItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private int barBackgroundColor = Color.WHITE, indicatorColor = 0x2F2DFFB9, iconTint = 0xFFC8FFFA, iconTintActive = Color.WHITE;
    private float indicatorRadius, sideMargins, itemPadding, iconSize, indicatorX = -1;
    private int iconMargin, animDuration = 200, active;
    private OnItemSelectedListener listener;

    public SmoothBottomBar(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
        indicatorRadius = 10 * dp;
        sideMargins = 10 * dp;
        itemPadding = 10 * dp;
        iconSize = 18 * dp;
        iconMargin = (int) (4 * dp);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public List<BottomBarItem> getItems() { return items; }
    public void setOnItemSelectedListener(OnItemSelectedListener l) { listener = l; }
    public int getActiveItem() { return active; }

    public void setActiveItem(int position) {
        active = position;
        if (getWidth() == 0 || items.isEmpty()) { invalidate(); return; }
        layoutItems();
        float target = items.get(Math.max(0, Math.min(position, items.size() - 1))).rect.left;
        ValueAnimator a = ValueAnimator.ofFloat(indicatorX < 0 ? target : indicatorX, target).setDuration(animDuration);
        a.addUpdateListener(v -> { indicatorX = (float) v.getAnimatedValue(); invalidate(); });
        a.start();
    }

    public void BarBackgroundColor(int c) { barBackgroundColor = c; invalidate(); }
    public void BarIndicatorColor(int c) { indicatorColor = c; invalidate(); }
    public void ItemTextColor(int c) { textPaint.setColor(c); invalidate(); }
    public void ItemTextSize(float px) { textPaint.setTextSize(px); invalidate(); }
    public void Typeface(android.graphics.Typeface tf) { textPaint.setTypeface(tf); invalidate(); }
    public void setBarIndicatorRadius(float r) { indicatorRadius = r; invalidate(); }
    public void setBarSideMargins(float m) { sideMargins = m; invalidate(); }
    public void setItemPadding(float p) { itemPadding = p; invalidate(); }
    public void setItemAnimDuration(int d) { animDuration = d; }
    public void setItemIconSize(float s) { iconSize = s; invalidate(); }
    public void setItemIconMargin(int m) { iconMargin = m; invalidate(); }
    public void setItemIconTint(int c) { iconTint = c; invalidate(); }
    public void setItemIconTintActive(int c) { iconTintActive = c; invalidate(); }

    private void layoutItems() {
        if (items.isEmpty()) return;
        float w = (getWidth() - 2 * sideMargins) / items.size();
        for (int i = 0; i < items.size(); i++)
            items.get(i).rect.set(sideMargins + i * w, 0, sideMargins + (i + 1) * w, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(barBackgroundColor);
        if (items.isEmpty()) return;
        layoutItems();
        int sel = Math.max(0, Math.min(active, items.size() - 1));
        RectF r = items.get(sel).rect;
        float left = indicatorX < 0 ? r.left : indicatorX;
        paint.setColor(indicatorColor);
        canvas.drawRoundRect(new RectF(left + itemPadding / 2, itemPadding, left + r.width() - itemPadding / 2, getHeight() - itemPadding),
                indicatorRadius, indicatorRadius, paint);
        for (int i = 0; i < items.size(); i++) {
            BottomBarItem it = items.get(i);
            float cx = it.rect.centerX(), cy = it.rect.centerY();
            boolean on = i == sel;
            float textW = on && it.title != null ? textPaint.measureText(it.title) + iconMargin : 0;
            float iconLeft = cx - (iconSize + textW) / 2;
            if (it.icon != null) {
                it.icon.mutate().setTint(on ? iconTintActive : iconTint);
                it.icon.setAlpha(it.alpha);
                it.icon.setBounds((int) iconLeft, (int) (cy - iconSize / 2), (int) (iconLeft + iconSize), (int) (cy + iconSize / 2));
                it.icon.draw(canvas);
            }
            if (on && it.title != null)
                canvas.drawText(it.title, iconLeft + iconSize + iconMargin + (textW - iconMargin) / 2, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            layoutItems(); // the items' places, also before the bar was first drawn
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).rect.contains(e.getX(), e.getY())) {
                    if (i != active) {
                        setActiveItem(i);
                        if (listener != null) listener.onItemSelect(i);
                    }
                    performClick();
                    break;
                }
        }
        return true;
    }
}
