/*
 * Keeps a ViewPagerLayoutManager snapped to an item by taking over the RecyclerView's fling and by
 * watching its scroll state. onFling turns the fling velocity into a target item, using a Scroller
 * together with the manager's offset and interval. The idle listener recentres the current
 * position whenever scrolling stops off centre. Both paths scroll through
 * ScrollHelper.smoothScrollToPosition. attachToRecyclerView must run before any fling, since it
 * sets mRecyclerView and creates mGravityScroller.
 */
package com.sylavio.rvplugins;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

/**
 * Snaps a ViewPagerLayoutManager so that an item is centred: after a fling it scrolls to the
 * item nearest to where the fling would stop, and when scrolling stops anywhere else it scrolls
 * to the nearest item.
 */
@BA.Hide
public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    RecyclerView mRecyclerView;
    Scroller mGravityScroller;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE)
                return;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof ViewPagerLayoutManager) {
                if (((ViewPagerLayoutManager) lm).getOffsetToCenter() != 0) {
                    ScrollHelper.smoothScrollToPosition(recyclerView, (ViewPagerLayoutManager) lm,
                            ((ViewPagerLayoutManager) lm).getCurrentPosition());
                }
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Re-attaching the same view does nothing, so the listeners are never added twice.
        if (mRecyclerView == recyclerView)
            return;
        // The previous view loses both listeners; passing null only detaches.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(mScrollListener);
            mGravityScroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager l = mRecyclerView.getLayoutManager();
        // Returning false lets RecyclerView handle the fling as usual.
        if (!(l instanceof ViewPagerLayoutManager) || mRecyclerView.getAdapter() == null)
            return false;
        ViewPagerLayoutManager lm = (ViewPagerLayoutManager) l;
        // At either end of a finite list, the fling is left to RecyclerView.
        if (!lm.getInfinite() && (lm.mOffset == lm.getMaxOffset() || lm.mOffset == lm.getMinOffset()))
            return false;
        int velocity = lm.mOrientation == ViewPagerLayoutManager.VERTICAL ? velocityY : velocityX;
        if (Math.abs(velocity) < mRecyclerView.getMinFlingVelocity())
            return false;
        // Flinging from 0 with no bounds only measures how far the fling would travel;
        // mGravityScroller is never animated.
        mGravityScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Distance in pixels along the scroll axis. With mOffset 250, distance 400, distance ratio
        // 1 and interval 200, the next line rounds 650 / 200 = 3.25 to item 3.
        int distance = lm.mOrientation == ViewPagerLayoutManager.VERTICAL ? mGravityScroller.getFinalY() : mGravityScroller.getFinalX();
        // The offset where the fling would stop, rounded to the nearest item.
        int index = lm.mInterval == 0 ? 0 : Math.round((lm.mOffset + distance * lm.getDistanceRatio()) / lm.mInterval);
        // Finite lists clamp the index to the items between the min and max offsets.
        if (!lm.getInfinite())
            index = (int) Math.max(lm.getMinOffset() / lm.mInterval, Math.min(lm.getMaxOffset() / lm.mInterval, index));
        // Reverse layout negates the index before scrolling.
        ScrollHelper.smoothScrollToPosition(mRecyclerView, lm, lm.getReverseLayout() ? -index : index);
        // Returning true tells RecyclerView the fling is consumed.
        return true;
    }
}
