/*
 * Overrides fling handling so that a fast fling lands on a whole page. It projects the fling
 * distance with mGravityScroller, compares that distance with one item interval, and asks
 * ScrollHelper to smooth-scroll either to the current page or one page further. It reads the
 * manager's offset, orientation, reverse flag and interval fields directly, so the RecyclerView
 * must use a ViewPagerLayoutManager.
 */
package com.sylavio.rvplugins;

import anywheresoftware.b4a.BA;

/**
 * It is similar to {@link CenterSnapHelper} but it also can handle fast scroll.
 */
@BA.Hide
public class PageSnapHelper extends CenterSnapHelper {
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        boolean handled = false;
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null && mRecyclerView.getAdapter() != null) {
            // Infinite layouts are always handled. A finite layout whose offset sits exactly at
            // its minimum or maximum returns false, which leaves the fling to RecyclerView.
            if (layoutManager.getInfinite()
                    || (layoutManager.mOffset != layoutManager.getMaxOffset()
                    && layoutManager.mOffset != layoutManager.getMinOffset())) {
                int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
                // The fling starts from zero with unbounded limits only so that getFinalX or
                // getFinalY can give the projected travel distance.
                mGravityScroller.fling(0, 0, velocityX, velocityY,
                        Integer.MIN_VALUE, Integer.MAX_VALUE,
                        Integer.MIN_VALUE, Integer.MAX_VALUE);
                // Set before the velocity check, so a fling slower than minFlingVelocity is still
                // consumed but starts no scroll.
                handled = true;
                if (layoutManager.mOrientation == ViewPagerLayoutManager.HORIZONTAL
                        && Math.abs(velocityX) > minFlingVelocity) {
                    // For example, with currentPositionOffset 3 and a projected distance times
                    // getDistanceRatio above mInterval, the target is 4, otherwise 3; with a
                    // reversed layout the sign flips to -4 or -3. A fling in the negative
                    // direction gives a negative final value and targets the current offset.
                    int currentPositionOffset = layoutManager.getCurrentPositionOffset();
                    boolean toStart;
                    if (layoutManager.getReverseLayout()) {
                        toStart = mGravityScroller.getFinalX()
                                * layoutManager.getDistanceRatio() > layoutManager.mInterval;
                        ScrollHelper.smoothScrollToPosition(mRecyclerView, layoutManager, toStart ? -currentPositionOffset - 1 : -currentPositionOffset);
                    } else {
                        toStart = mGravityScroller.getFinalX()
                                * layoutManager.getDistanceRatio() > layoutManager.mInterval;
                        ScrollHelper.smoothScrollToPosition(mRecyclerView, layoutManager, toStart ? currentPositionOffset + 1 : currentPositionOffset);
                    }
                } else if (layoutManager.mOrientation == ViewPagerLayoutManager.VERTICAL
                        && Math.abs(velocityY) > minFlingVelocity) {
                    // Applies the same rule as the horizontal branch, using velocityY and
                    // getFinalY.
                    int currentPositionOffset = layoutManager.getCurrentPositionOffset();
                    boolean toStart;
                    if (layoutManager.getReverseLayout()) {
                        toStart = mGravityScroller.getFinalY()
                                * layoutManager.getDistanceRatio() > layoutManager.mInterval;
                        ScrollHelper.smoothScrollToPosition(mRecyclerView, layoutManager, toStart ? -currentPositionOffset - 1 : -currentPositionOffset);
                    } else {
                        toStart = mGravityScroller.getFinalY()
                                * layoutManager.getDistanceRatio() > layoutManager.mInterval;
                        ScrollHelper.smoothScrollToPosition(mRecyclerView, layoutManager, toStart ? currentPositionOffset + 1 : currentPositionOffset);
                    }
                }
            }
        }
        return handled;
    }
}
