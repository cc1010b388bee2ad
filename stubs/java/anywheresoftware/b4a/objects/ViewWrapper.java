// Stand-in for the B4A runtime's ViewWrapper (anywheresoftware.b4a.objects.ViewWrapper).
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Concrete wrappers create their view unless keepOldObject, then call this: id and click events. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        final View v = getObject();
        v.setId(++lastId);
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(x -> { ba.raiseEvent(v, eventName + "_longclick"); return true; });
    }

    private ViewGroup.LayoutParams lp() {
        View v = getObject();
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new BALayout.LayoutParams(0, 0, 0, 0));
        return v.getLayoutParams();
    }

    private void relayout() {
        getObject().setLayoutParams(getObject().getLayoutParams());
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
    }

    public void setLeft(int left) {
        if (lp() instanceof BALayout.LayoutParams) ((BALayout.LayoutParams) lp()).left = left;
        relayout();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }

    public void setTop(int top) {
        if (lp() instanceof BALayout.LayoutParams) ((BALayout.LayoutParams) lp()).top = top;
        relayout();
    }

    public int getWidth() {
        int w = lp().width;
        return w >= 0 ? w : getObject().getWidth();
    }

    public void setWidth(int width) {
        lp().width = width;
        relayout();
    }

    public int getHeight() {
        int h = lp().height;
        return h >= 0 ? h : getObject().getHeight();
    }

    public void setHeight(int height) {
        lp().height = height;
        relayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public void SetLayoutAnimated(int duration, final int left, final int top, final int width, final int height) {
        if (duration <= 0) {
            SetLayout(left, top, width, height);
            return;
        }
        final int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.addUpdateListener(x -> {
            float f = (float) x.getAnimatedValue();
            SetLayout((int) (l0 + (left - l0) * f), (int) (t0 + (top - t0) * f), (int) (w0 + (width - w0) * f), (int) (h0 + (height - h0) * f));
        });
        a.start();
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        final View v = getObject();
        v.animate().cancel();
        if (visible) {
            if (v.getVisibility() != View.VISIBLE) v.setAlpha(0f);
            v.setVisibility(View.VISIBLE);
            v.animate().alpha(1f).setDuration(duration).start();
        } else {
            v.animate().alpha(0f).setDuration(duration).withEndAction(() -> { v.setVisibility(View.GONE); v.setAlpha(1f); }).start();
        }
    }

    /** Sets a solid background; a rounded GradientDrawable background keeps its corner radius. */
    public void setColor(int color) {
        Drawable bg = getObject().getBackground();
        float radius = bg instanceof GradientDrawable ? ((GradientDrawable) bg).getCornerRadius() : 0f;
        if (radius > 0) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(color);
            gd.setCornerRadius(radius);
            getObject().setBackground(gd);
        } else {
            getObject().setBackgroundColor(color);
        }
    }

    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        ValueAnimator a = ValueAnimator.ofArgb(fromColor, toColor);
        a.setDuration(duration);
        a.addUpdateListener(x -> setColor((int) x.getAnimatedValue()));
        a.start();
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setPadding(int[] p) {
        getObject().setPadding(p[0], p[1], p[2], p[3]);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup)
            ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public void Invalidate2(Rect rect) {
        getObject().invalidate(rect);
    }

    public void Invalidate3(int left, int top, int right, int bottom) {
        getObject().invalidate(left, top, right, bottom);
    }
}
