/*
 * Wheel-picker layout built on LinearLayoutManager and wired into the RecyclerView passed to the
 * constructor, where it adds an end-padding decoration, a LinearSnapHelper and a scroll listener.
 * After every scroll and every completed layout, transform scales and fades the children by their
 * distance from the centre. Selection is reported through select in two cases. The first is when
 * scrolling goes idle with the snap view already centred; the second is once after a layout that
 * follows construction or scrollToPosition, where settle and target carry the request into
 * onLayoutCompleted.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

/**
 * Wheel picker: a LinearLayoutManager that lets the first and last item reach the centre, snaps
 * the nearest item to the centre and reports it through OnSelectedViewListener when scrolling
 * stops (and after scrollToPosition). Items shrink towards the given scale, and fade out when
 * isAlpha is set, the further they are from the centre; the effect reaches its end just outside
 * the itemCount items meant to be visible.
 */
@BA.Hide
public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Must be the RecyclerView this manager is set on, since the decoration, snap helper and
     * listener are all attached to it.
     */
    private final RecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * itemCount defaults to 3; itemWidth and itemHeight stay 0 until setSize is called.
     */
    private int pickerOrientation, itemCount = 3, itemWidth, itemHeight;
    private boolean isAlpha;
    private float scale = 1f;
    /**
     * Starts true so the first layout with children centres and reports an item.
     */
    private boolean settle = true;
    /**
     * The position asked for by scrollToPosition, cleared once used.
     */
    private int target = RecyclerView.NO_POSITION;
    private OnSelectedViewListener listener;

    public interface OnSelectedViewListener {
        void onSelectedView(View view, int position);
    }

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout, RecyclerView recyclerView, boolean isAlpha) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
        this.pickerOrientation = orientation;
        this.isAlpha = isAlpha;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int last = state.getItemCount() - 1;
                // Only the first and last items get padding; all other items keep zero offsets.
                if (pos != 0 && pos != last)
                    return;
                boolean vertical = pickerOrientation == VERTICAL;
                int size = vertical ? itemHeight : itemWidth;
                if (size <= 0)
                    size = vertical ? view.getLayoutParams().height : view.getLayoutParams().width;
                // Half the free space: a 600 px parent with 100 px items gives 250, enough for an
                // end item to reach the centre.
                int edge = Math.max(0, ((vertical ? parent.getHeight() : parent.getWidth()) - Math.max(0, size)) / 2);
                if (pos == 0) {
                    if (vertical) outRect.top = edge; else outRect.left = edge;
                }
                // Not else-if, so a single item gets padding on both sides.
                if (pos == last) {
                    if (vertical) outRect.bottom = edge; else outRect.right = edge;
                }
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Keeps scale and alpha in step with every scroll frame.
                transform();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;
                // Reported once the snap has finished, not when it starts.
                View v = snapHelper.findSnapView(PickerLayoutManager.this);
                int[] d = v == null ? null : snapHelper.calculateDistanceToFinalSnap(PickerLayoutManager.this, v);
                // A non-zero distance means the snap still has to move, so no selection is
                // reported yet.
                if (d != null && d[0] == 0 && d[1] == 0)
                    select(v);
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        settle = true;
        // Marks that the next completed layout should centre and report this position.
        target = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transform();
        if (settle && getChildCount() > 0) {
            settle = false;
            final int wanted = target;
            target = RecyclerView.NO_POSITION;
            // Posted because RecyclerView does not allow scrolling while it is computing a layout.
            recyclerView.post(() -> {
                View v = wanted != RecyclerView.NO_POSITION ? findViewByPosition(wanted) : null;
                if (v == null)
                    v = snapHelper.findSnapView(this);
                if (v == null)
                    return;
                int[] d = snapHelper.calculateDistanceToFinalSnap(this, v);
                if (d != null && (d[0] != 0 || d[1] != 0))
                    recyclerView.scrollBy(d[0], d[1]);
                select(v);
            });
        }
    }

    private void select(View v) {
        if (v != null && listener != null)
            listener.onSelectedView(v, getPosition(v));
    }

    private void transform() {
        boolean vertical = pickerOrientation == VERTICAL;
        float center = (vertical ? getHeight() : getWidth()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            float size = vertical ? c.getHeight() : c.getWidth();
            float mid = vertical ? (c.getTop() + c.getBottom()) / 2f : (c.getLeft() + c.getRight()) / 2f;
            // The effect reaches its end at (itemCount + 1) / 2 item sizes: 200 px for 100 px
            // items and itemCount 3.
            float range = size * (itemCount + 1) / 2f;
            // A zero-size child gets no effect. Otherwise, for example, an item 100 px off centre
            // with a range of 200 gives 0.5.
            float f = range <= 0 ? 0 : Math.min(1f, Math.abs(mid - center) / range);
            // With scale 0.8, f 0.5 gives 0.9 and f 1 gives 0.8; alpha, when on, is then 0.5 and
            // 0.
            float s = 1f - (1f - scale) * f;
            c.setScaleX(s);
            c.setScaleY(s);
            c.setAlpha(isAlpha ? 1f - f : 1f);
        }
    }

    public void setPikerOrientation(int orientation) {
        // Changes only the axis used by transform and by the end padding; the LinearLayoutManager
        // orientation from the constructor stays.
        pickerOrientation = orientation;
        requestLayout();
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    public void setIsAlpha(boolean isAlpha) {
        this.isAlpha = isAlpha;
        requestLayout();
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public void setSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        requestLayout();
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        // No layout is requested; a null listener stops selection reports.
        this.listener = listener;
    }
}
