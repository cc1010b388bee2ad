/*
 * Lays out a RecyclerView's items one per step along a single axis and centres the item that the
 * scrolled offset mOffset is nearest to; subclasses decide each item's look. onLayoutChildren
 * measures one probe item to fix mInterval. It then sets mOffset from a pending position, or
 * clamps it, and calls layoutItems. layoutItems picks the items whose offset lies inside the
 * remove limits, sorts them into drawing order and lays out each one. scrollBy moves mOffset,
 * clamped unless infinite, and lays out again. When scrolling goes idle, or a layout completes
 * while idle, a changed position is reported to the listener; in infinite mode indexes wrap modulo
 * the item count.
 */
package com.sylavio.rvplugins;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import anywheresoftware.b4a.BA;

/**
 * Base of the pager-like layout managers. Every item i sits at offset i * mInterval on one axis;
 * mOffset is the scrolled offset, so item i is drawn at (i * mInterval - mOffset) from the centre.
 * Scrolling by dx pixels moves mOffset by dx * getDistanceRatio(). Subclasses choose the interval
 * and turn an item's offset from the centre into a position and a look (scale, rotation, alpha).
 */
@BA.Hide
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Means there is no cap on the number of items laid out; only the remove offsets bound them.
     */
    public static final int DETERMINE_BY_MAX_AND_MIN = -1;
    /** No distance to the bottom edge given: items are centred on the other axis. */
    public static final int INVALID_SIZE = Integer.MAX_VALUE;

    int mOrientation;
    /**
     * Scroll position in offset units. In reverse layout it runs negative, because position p then
     * sits at index -p.
     */
    float mOffset;
    /**
     * Set from setInterval on every onLayoutChildren, using the probe item's size, and zero before
     * the first layout; most offset maths divides by it or scales by it.
     */
    float mInterval;
    /** Size of the current item along the scroll axis and across it (with decorations). */
    protected int mDecoratedMeasurement, mDecoratedMeasurementInOther;

    private boolean mReverseLayout, mInfinite, mRecycleChildrenOnDetach, mEnableBringCenterToFront;
    private boolean mSmoothScrollbarEnabled = true;
    private float mMoveSpeed = 1f;
    private int mMaxVisibleItemCount = DETERMINE_BY_MAX_AND_MIN;
    private int mDistanceToBottom = INVALID_SIZE;
    /**
     * Position asked for by scrollToPosition; the next onLayoutChildren applies it and then clears
     * it.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    /**
     * Last position sent to onPageSelected, so each position change is reported once.
     */
    private int mLastSelected = RecyclerView.NO_POSITION;
    private Interpolator mSmoothScrollInterpolator;
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * Kept from attach so onLayoutCompleted can check the scroll state.
     */
    private RecyclerView mRecyclerView;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPagerLayoutManager(int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
        // With prefetch off, RecyclerView asks this manager for no extra views ahead of a scroll.
        setItemPrefetchEnabled(false);
    }

    /** Distance between neighbouring items, in offset units. */
    protected abstract float setInterval();

    /** Gives the view its look for the given offset from the centre. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    /** Position of the item along the scroll axis, relative to the centred place. */
    protected float calItemLeft(View itemView, float targetOffset) {
        return mOrientation == VERTICAL ? 0 : targetOffset;
    }

    /** Position of the item across the scroll axis, relative to the centred place. */
    protected float calItemTop(View itemView, float targetOffset) {
        return mOrientation == VERTICAL ? targetOffset : 0;
    }

    /** Items at an offset beyond these limits are not laid out. */
    protected float maxRemoveOffset() {
        // Half the padded space plus half an item reaches the edge of the view, and one more
        // interval keeps in an item that is just entering. Width 1000, item 200 and interval 220
        // give 600 + 220 = 820.
        return (getTotalSpaceMain() + mDecoratedMeasurement) / 2f + mInterval;
    }

    protected float minRemoveOffset() {
        return -maxRemoveOffset();
    }

    /** Drawing order: views with a higher value are added later, so they are drawn on top. */
    protected float getViewElevation(float targetOffset) {
        // Nearer items get higher values, so the centred item is added last and drawn over its
        // neighbours.
        return -Math.abs(targetOffset);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Only with this flag are the views recycled and the recycler cleared at detach; otherwise
        // the attached views are left as they are.
        if (mRecycleChildrenOnDetach) {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view goes back to the recycler and the offset returns to zero, so a
        // list that fills later starts at position 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // The probe is the pending position, clamped to the last item, or else the current
        // position. Its measured size stands for all items, so items of other sizes still share
        // this one interval.
        int measurePos = mPendingScrollPosition != RecyclerView.NO_POSITION
                ? Math.min(mPendingScrollPosition, state.getItemCount() - 1) : getCurrentPosition();
        View probe = recycler.getViewForPosition(Math.max(0, measurePos));
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        mDecoratedMeasurement = mainSize(probe);
        mDecoratedMeasurementInOther = otherSize(probe);
        // The probe is scrapped again so it is not left attached; layoutItems can take it back
        // from scrap when it adds the views in drawing order.
        detachAndScrapView(probe, recycler);
        // mInterval must be set before the offset is derived from it below.
        mInterval = setInterval();
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            // Reverse layout keeps positions at negative indexes: position 3 with interval 200
            // gives offset -600.
            mOffset = (mReverseLayout ? -mPendingScrollPosition : mPendingScrollPosition) * mInterval;
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        } else if (!mInfinite) {
            // Clamping keeps the offset within the list when the item count or the interval has
            // shrunk since the last layout; an infinite layout has no ends to clamp to.
            mOffset = Math.max(getMinOffset(), Math.min(getMaxOffset(), mOffset));
        }
        layoutItems(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reporting only while idle keeps layouts during a drag or fling from announcing pages
        // that are just passing; onScrollStateChanged reports once scrolling stops.
        if (getItemCount() > 0 && (mRecyclerView == null || mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE))
            dispatchPageSelected();
    }

    private int mainSize(View v) {
        return mOrientation == VERTICAL ? getDecoratedMeasuredHeight(v) : getDecoratedMeasuredWidth(v);
    }

    private int otherSize(View v) {
        return mOrientation == VERTICAL ? getDecoratedMeasuredWidth(v) : getDecoratedMeasuredHeight(v);
    }

    protected int getTotalSpaceMain() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected int getTotalSpaceInOther() {
        return mOrientation == VERTICAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // With a zero interval every index would map to the same offset, so nothing is laid out
        // and the scrapped views are recycled.
        if (count == 0 || mInterval == 0) {
            recycleScrap(recycler);
            return;
        }
        // Index nearest the current offset; the search below works outward from it on both sides.
        int center = getCurrentPositionOffset();
        float min = minRemoveOffset(), max = maxRemoveOffset();
        // In an infinite layout, taking at most count indexes keeps each position to one view,
        // because the first count indexes taken outward form a run of consecutive integers.
        int limit = mInfinite ? count : Integer.MAX_VALUE;
        if (mMaxVisibleItemCount != DETERMINE_BY_MAX_AND_MIN)
            limit = Math.min(limit, mMaxVisibleItemCount);
        // Indexes from the centre outwards, so the nearest items are kept when a limit applies.
        List<Integer> indexes = new ArrayList<>();
        for (int step = 0; step <= count && indexes.size() < limit; step++) {
            boolean inRange = false;
            // sign takes 1 and then -1, so each step tries the index after the centre and then the
            // one before; step 0 is tried only once.
            for (int sign = 1; sign >= -1 && indexes.size() < limit; sign -= 2) {
                if (step == 0 && sign == -1)
                    break;
                int index = center + sign * step;
                float target = index * mInterval - mOffset;
                // The limits are exclusive: an offset exactly on a limit is skipped.
                if (target <= min || target >= max)
                    continue;
                // A step counts as in range even when its index lies past the list end, so the
                // search keeps going while the other side still has items.
                inRange = true;
                int pos = mReverseLayout ? -index : index;
                if (mInfinite || (pos >= 0 && pos < count))
                    indexes.add(index);
            }
            // With a positive interval, offsets only grow with each step, so once neither side of
            // a step is in range no later step can be.
            if (!inRange && step > 0)
                break;
        }
        final float offset = mOffset;
        // Views are added in this order and later ones are drawn on top. With bring-to-front
        // enabled, the centre index sorts last whatever its elevation.
        Collections.sort(indexes, (a, b) -> {
            if (mEnableBringCenterToFront) {
                if (a == center) return 1;
                if (b == center) return -1;
            }
            return Float.compare(getViewElevation(a * mInterval - offset), getViewElevation(b * mInterval - offset));
        });
        int mainSpace = getTotalSpaceMain(), otherSpace = getTotalSpaceInOther();
        for (int index : indexes) {
            int pos = mReverseLayout ? -index : index;
            // Wraps any index into the list: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4.
            if (mInfinite)
                pos = ((pos % count) + count) % count;
            float target = index * mInterval - mOffset;
            View view = recycler.getViewForPosition(pos);
            measureChildWithMargins(view, 0, 0);
            addView(view);
            int main = mainSize(view), other = otherSize(view);
            // The item starts centred on the main axis; calItemLeft and calItemTop then add the
            // subclass's shift.
            int startMain = (mainSpace - main) / 2;
            // Across the axis the item is centred. When a distance to bottom is set, its far edge
            // sits that many pixels in from the far side instead: space 500, item 300 and distance
            // 20 give a start of 180.
            int startOther = mDistanceToBottom == INVALID_SIZE ? (otherSpace - other) / 2 : otherSpace - other - mDistanceToBottom;
            int left, top;
            if (mOrientation == VERTICAL) {
                left = getPaddingLeft() + startOther + (int) calItemLeft(view, target);
                top = getPaddingTop() + startMain + (int) calItemTop(view, target);
            } else {
                left = getPaddingLeft() + startMain + (int) calItemLeft(view, target);
                top = getPaddingTop() + startOther + (int) calItemTop(view, target);
            }
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
            // The look is applied after layout, using the same offset that placed the view.
            setItemViewProperty(view, target);
        }
        recycleScrap(recycler);
    }

    private void recycleScrap(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        // Any view still in scrap was not reused in this pass and goes back to the pool. The loop
        // runs backwards because recycleView takes the view out of this scrap list.
        for (int i = scrap.size() - 1; i >= 0; i--)
            recycler.recycleView(scrap.get(i).itemView);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? 0 : scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? 0 : scrollBy(dy, recycler);
    }

    private int scrollBy(int pixels, RecyclerView.Recycler recycler) {
        // There is nothing to move before the first layout has added views.
        if (getChildCount() == 0 || pixels == 0)
            return 0;
        float ratio = getDistanceRatio();
        // ratio turns pixels into offset units: at move speed 0.5, a 100-pixel drag moves the
        // offset by 50.
        float target = mOffset + pixels * ratio;
        int consumed = pixels;
        if (!mInfinite) {
            float clamped = Math.max(getMinOffset(), Math.min(getMaxOffset(), target));
            if (clamped != target)
                consumed = Math.round((clamped - mOffset) / ratio);
            target = clamped;
        }
        mOffset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The listener hears every state change, before the idle case reports the selected page.
        if (mOnPageChangeListener != null)
            mOnPageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE)
            dispatchPageSelected();
    }

    private void dispatchPageSelected() {
        int current = getCurrentPosition();
        // Only a change of position reaches the listener, so repeated idles on one page report
        // nothing.
        if (current != mLastSelected) {
            mLastSelected = current;
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageSelected(current);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions out of range are ignored; the jump itself happens in the next
        // onLayoutChildren.
        if (position < 0 || position >= getItemCount())
            return;
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The distance is passed to smoothScrollBy, so the animation runs through scrollBy and the
        // move speed just like a drag, eased by the interpolator set here.
        int offset = getOffsetToPosition(position);
        if (mOrientation == VERTICAL)
            recyclerView.smoothScrollBy(0, offset, mSmoothScrollInterpolator);
        else
            recyclerView.smoothScrollBy(offset, 0, mSmoothScrollInterpolator);
    }

    // ---- offsets and positions ----

    /** Offset units moved per scrolled pixel. */
    public float getDistanceRatio() {
        return mMoveSpeed;
    }

    public float getMaxOffset() {
        // Offset of the last item. In reverse layout items lie at negative offsets, so the maximum
        // is the first item, at 0.
        return mReverseLayout ? 0 : (getItemCount() - 1) * mInterval;
    }

    public float getMinOffset() {
        return mReverseLayout ? -(getItemCount() - 1) * mInterval : 0;
    }

    public int getCurrentPositionOffset() {
        // Rounds to the nearest index, so an item becomes current once the offset is over half an
        // interval toward it: offset 350 with interval 200 gives 2.
        return mInterval == 0 ? 0 : Math.round(mOffset / mInterval);
    }

    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0)
            return 0;
        int pos = mReverseLayout ? -getCurrentPositionOffset() : getCurrentPositionOffset();
        // Infinite layouts wrap the index into the list; finite ones clamp it to the first or last
        // item.
        return mInfinite ? ((pos % count) + count) % count : Math.max(0, Math.min(count - 1, pos));
    }

    /**
     * Pixels to scroll so that the given position is centred. In an infinite layout the nearest
     * copy of the position is taken.
     */
    public int getOffsetToPosition(int position) {
        int index = getCurrentPositionOffset();
        // delta counts positions from the current one and is turned back into index direction when
        // the target is built.
        int delta = position - (mReverseLayout ? -index : index);
        int count = getItemCount();
        if (mInfinite && count > 0) {
            // In infinite mode delta takes the shorter way round: with 10 items, going from
            // position 1 to 9 gives 8, which becomes -2.
            delta = ((delta % count) + count) % count;
            if (delta > count / 2)
                delta -= count;
        }
        // The target is measured from the rounded current index, so the result also covers the
        // part of a step already scrolled. Dividing by the ratio turns offset units back into
        // pixels.
        float target = (index + (mReverseLayout ? -delta : delta)) * mInterval;
        return Math.round((target - mOffset) / getDistanceRatio());
    }

    public int getOffsetToCenter() {
        // Pixels needed to settle the current item exactly in the centre; zero when it is already
        // aligned.
        return getOffsetToPosition(getCurrentPosition());
    }

    public int getLayoutPositionOfView(View v) {
        return getPosition(v);
    }

    // ---- scroll bar ----

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return computeScrollOffset();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return computeScrollOffset();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return computeScrollExtent();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return computeScrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return computeScrollRange();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return computeScrollRange();
    }

    private int computeScrollOffset() {
        if (getChildCount() == 0 || mInterval == 0)
            return 0;
        // Without a smooth scrollbar the bar moves in whole items: the offset is the position, the
        // extent 1 and the range the item count.
        if (!mSmoothScrollbarEnabled)
            return getCurrentPosition();
        float range = getItemCount() * mInterval;
        // Infinite offsets wrap into one pass of the list, so -250 with a range of 1000 gives 750.
        // Finite offsets are measured from the minimum offset, which is negative in reverse
        // layout.
        float from = mInfinite ? ((mOffset % range) + range) % range : mOffset - getMinOffset();
        return Math.round(from / getDistanceRatio());
    }

    private int computeScrollExtent() {
        if (getChildCount() == 0)
            return 0;
        // One item's share of the bar, in pixels.
        return mSmoothScrollbarEnabled ? Math.round(mInterval / getDistanceRatio()) : 1;
    }

    private int computeScrollRange() {
        if (getChildCount() == 0)
            return 0;
        return mSmoothScrollbarEnabled ? Math.round(getItemCount() * mInterval / getDistanceRatio()) : getItemCount();
    }

    // ---- settings ----

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != mOrientation) {
            mOrientation = orientation;
            // Views placed on the old axis are removed before the new layout.
            removeAllViews();
            requestLayout();
        }
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        if (reverseLayout != mReverseLayout) {
            mReverseLayout = reverseLayout;
            // Reverse layout mirrors the indexes, so negating the offset keeps the same item
            // centred.
            mOffset = -mOffset;
            removeAllViews();
            requestLayout();
        }
    }

    public boolean getInfinite() {
        return mInfinite;
    }

    public void setInfinite(boolean enable) {
        if (enable != mInfinite) {
            mInfinite = enable;
            requestLayout();
        }
    }

    public float getMoveSpeed() {
        return mMoveSpeed;
    }

    public void setMoveSpeed(float moveSpeed) {
        // No layout is requested; the new speed takes effect on the next scroll.
        mMoveSpeed = moveSpeed;
    }

    public int getMaxVisibleItemCount() {
        return mMaxVisibleItemCount;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        mMaxVisibleItemCount = maxVisibleItemCount;
        requestLayout();
    }

    public int getDistanceToBottom() {
        return mDistanceToBottom;
    }

    public void setDistanceToBottom(int distanceToBottom) {
        mDistanceToBottom = distanceToBottom;
        requestLayout();
    }

    public boolean getRecycleChildrenOnDetach() {
        return mRecycleChildrenOnDetach;
    }

    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
        mRecycleChildrenOnDetach = recycleChildrenOnDetach;
    }

    public boolean getEnableBringCenterToFront() {
        return mEnableBringCenterToFront;
    }

    public void setEnableBringCenterToFront(boolean bringCenterToTop) {
        mEnableBringCenterToFront = bringCenterToTop;
        requestLayout();
    }

    public boolean getSmoothScrollbarEnabled() {
        return mSmoothScrollbarEnabled;
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        mSmoothScrollbarEnabled = enabled;
    }

    public void setSmoothScrollInterpolator(Interpolator smoothScrollInterpolator) {
        mSmoothScrollInterpolator = smoothScrollInterpolator;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    /** Settings shared by the builders of the subclasses. */
    static class BaseBuilder {
        final Context context;
        int orientation = HORIZONTAL;
        boolean reverseLayout;
        float moveSpeed = 1f;
        int maxVisibleItemCount = DETERMINE_BY_MAX_AND_MIN;
        int distanceToBottom = INVALID_SIZE;

        BaseBuilder(Context context) {
            this.context = context;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
        }

        public void setMoveSpeed(float moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public void setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
        }

        public void setDistanceToBottom(int distanceToBottom) {
            this.distanceToBottom = distanceToBottom;
        }

        <T extends ViewPagerLayoutManager> T apply(T lm) {
            // Copies the builder settings that the subclass constructors do not take; orientation
            // and reverse layout go in through the constructor.
            ViewPagerLayoutManager base = lm;
            base.mMoveSpeed = moveSpeed;
            base.mMaxVisibleItemCount = maxVisibleItemCount;
            base.mDistanceToBottom = distanceToBottom;
            return lm;
        }
    }
}
