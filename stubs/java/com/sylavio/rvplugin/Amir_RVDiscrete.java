// Stand-in for the Amir_RVDiscrete plugin (com.sylavio.rvplugin.Amir_RVDiscrete): turns a RecyclerView into a discrete scroller that stops with one item centred.
package com.sylavio.rvplugin;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

/**
 * Lays the items in a line, lets the first and last item reach the centre, snaps the nearest
 * item to the centre when scrolling stops and raises <eventname>_onitemchanged(position) when the
 * centred item changes. ItemScaleTransformer shrinks the items away from the centre.
 */
@BA.ShortName("Amir_RVDiscrete")
public class Amir_RVDiscrete {
    public int HORIZONTAL = RecyclerView.HORIZONTAL;

    private BA ba;
    private String ev;
    private RecyclerView rv;
    private Manager lm;
    private final LinearSnapHelper snap = new LinearSnapHelper();
    private float minScale = 1f;
    private int current = RecyclerView.NO_POSITION;

    public void Initialize(BA ba, String eventName, RecyclerView recyclerView) {
        this.ba = ba;
        this.ev = eventName.toLowerCase(BA.cul);
        this.rv = recyclerView;
        lm = new Manager(recyclerView.getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // the adapter's count: in the pre-layout after a removal the state still counts the removed item
                int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : state.getItemCount();
                if (pos != 0 && pos != count - 1)
                    return;
                boolean h = lm.getOrientation() == RecyclerView.HORIZONTAL;
                int space = h ? parent.getWidth() : parent.getHeight();
                int edge = Math.max(0, (space - itemSize(view, h)) / 2);
                if (pos == 0) {
                    if (h) outRect.left = edge; else outRect.top = edge;
                }
                if (pos == count - 1) {
                    if (h) outRect.right = edge; else outRect.bottom = edge;
                }
            }
        });
        snap.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                transform();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    checkCurrent();
            }
        });
    }

    private static int itemSize(View view, boolean horizontal) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int size = horizontal ? lp.width : lp.height;
        if (size >= 0)
            return size;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    public void setOrientation(int orientation) {
        lm.setOrientation(orientation);
    }

    public ScaleTransformer ItemScaleTransformer() {
        return new ScaleTransformer();
    }

    public class ScaleTransformer {
        private float scale = 0.8f;

        public ScaleTransformer setMinScale(float minScale) {
            scale = minScale;
            return this;
        }

        public void Build() {
            minScale = scale;
            transform();
        }
    }

    /** Scales each item from 1 at the centre down to minScale one item size away. */
    private void transform() {
        boolean h = lm.getOrientation() == RecyclerView.HORIZONTAL;
        float center = (h ? rv.getWidth() : rv.getHeight()) / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            float size = h ? c.getWidth() : c.getHeight();
            float mid = h ? (c.getLeft() + c.getRight()) / 2f : (c.getTop() + c.getBottom()) / 2f;
            float f = size == 0 ? 0 : Math.min(1f, Math.abs(mid - center) / size);
            float s = 1f - (1f - minScale) * f;
            c.setScaleX(s);
            c.setScaleY(s);
        }
    }

    private void checkCurrent() {
        View v = snap.findSnapView(lm);
        if (v == null)
            return;
        int pos = rv.getChildAdapterPosition(v);
        if (pos != RecyclerView.NO_POSITION && pos != current) {
            current = pos;
            ba.raiseEvent(rv, ev + "_onitemchanged", pos);
        }
    }

    /** A LinearLayoutManager whose jumps and smooth scrolls end with the item centred. */
    private class Manager extends LinearLayoutManager {
        private boolean centre = true;
        private int target = RecyclerView.NO_POSITION;

        Manager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        public void scrollToPosition(int position) {
            centre = true;
            target = position;
            super.scrollToPosition(position);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            transform();
            if (centre && getChildCount() > 0) {
                centre = false;
                final int wanted = target;
                target = RecyclerView.NO_POSITION;
                rv.post(() -> {
                    View v = wanted != RecyclerView.NO_POSITION ? findViewByPosition(wanted) : null;
                    if (v == null)
                        v = snap.findSnapView(this);
                    if (v == null)
                        return;
                    int[] d = snap.calculateDistanceToFinalSnap(this, v);
                    if (d != null && (d[0] != 0 || d[1] != 0))
                        rv.scrollBy(d[0], d[1]);
                    checkCurrent();
                });
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller s = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 50f / displayMetrics.densityDpi;
                }
            };
            s.setTargetPosition(position);
            startSmoothScroll(s);
        }
    }
}
