/*
 * Wraps a ViewPager2 in a FrameLayout, passes the pager's API through, keeps an optional
 * PageIndicatorView in step with the pages, and can step through the pages on a timer. The pager's
 * own page-change callback drives the indicator during scrolls and selections. An adapter observer
 * refreshes the indicator's count after data changes. The auto-turn Runnable posts itself again
 * while the autoTurning flag is set, so starting and stopping must go through the methods that set
 * that flag and remove pending posts.
 */
package ir.telvirix.viewpager2.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ir.telvirix.viewpager2.indicator.PageIndicatorView;

/**
 * A FrameLayout holding a ViewPager2 (ViewPager2 itself is final), plus the optional dot indicator
 * and the timer that turns the pages on its own.
 */
public class ViewPager2Layout extends FrameLayout {
    public int ItemsCount;
    private final ViewPager2 pager;
    private PageIndicatorView indicator;
    private boolean autoTurning;
    /**
     * Delay in milliseconds between turns; 3000 until setAutoTurning changes it.
     */
    private long autoTurningTime = 3000;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> a = pager.getAdapter();
            // Turns only with at least two items; the modulo wraps the last page to the first, so
            // with 5 items page 4 goes to 0.
            if (a != null && a.getItemCount() > 1)
                pager.setCurrentItem((pager.getCurrentItem() + 1) % a.getItemCount(), true);
            // Posts itself again even when there was nothing to turn, so the timer keeps going
            // until stopAutoTurning clears the flag.
            if (autoTurning)
                postDelayed(this, autoTurningTime);
        }
    };

    public ViewPager2Layout(Context context) {
        super(context);
        pager = new ViewPager2(context);
        // Added first, so an indicator added later is drawn on top of it.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator may be unset; itemCount reads the adapter on each call, so the
                // count passed is current.
                if (indicator != null)
                    indicator.setPosition(itemCount(), position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null)
                    indicator.select(itemCount(), position);
            }
        });
    }

    /**
     * Zero when no adapter is set.
     */
    private int itemCount() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    /**
     * Assumes the pager's first child is its RecyclerView; any other child type would throw
     * ClassCastException.
     */
    private RecyclerView recyclerView() {
        return (RecyclerView) pager.getChildAt(0);
    }

    /** Pages added or removed: the indicator shows the new count once the adapter has it. */
    private final RecyclerView.AdapterDataObserver countObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Posting defers the read of count and current item to a later message, rather than
            // reading them in the middle of the change notification.
            post(ViewPager2Layout.this::showCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Insertions and removals go through onChanged; other range events such as moves fall
            // back to the observer's default handling and do not refresh the indicator.
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    private void showCount() {
        if (indicator != null)
            indicator.select(itemCount(), pager.getCurrentItem());
    }

    /**
     * Moves the count observer from the old adapter to the new one, so only the current adapter
     * refreshes the indicator; a null adapter leaves no observer and shows a count of 0.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (pager.getAdapter() != null)
            pager.getAdapter().unregisterAdapterDataObserver(countObserver);
        pager.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(countObserver);
        // Refreshes the indicator straight away, because swapping adapters fires no observer
        // callback.
        showCount();
    }

    /** Padding and clipping apply to the pager's list, so neighbouring pages can show in the padding. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // While pager is still null during construction, padding goes to the frame itself; after
        // that it goes to the list, not the frame.
        if (pager == null)
            super.setPadding(left, top, right, bottom);
        else
            recyclerView().setPadding(left, top, right, bottom);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        // Set on both the frame and the list, so pages drawn in the padding are clipped by neither
        // or both.
        super.setClipToPadding(clipToPadding);
        if (pager != null)
            recyclerView().setClipToPadding(clipToPadding);
    }

    public void setOrientation(int orientation) { pager.setOrientation(orientation); }

    @Override
    public void setLayoutDirection(int layoutDirection) {
        super.setLayoutDirection(layoutDirection);
        if (pager != null)
            pager.setLayoutDirection(layoutDirection);
    }

    /**
     * Scroll checks answer for the pager, so a parent deciding whether to intercept touches sees
     * the pager's scrollability, not the frame's.
     */
    @Override
    public boolean canScrollHorizontally(int direction) { return pager.canScrollHorizontally(direction); }
    @Override
    public boolean canScrollVertically(int direction) { return pager.canScrollVertically(direction); }

    public void setCurrentItem(int item) { pager.setCurrentItem(item); }
    public void setCurrentItem(int item, boolean smoothScroll) { pager.setCurrentItem(item, smoothScroll); }
    public int getCurrentItem() { return pager.getCurrentItem(); }
    public void setOffscreenPageLimit(int limit) { pager.setOffscreenPageLimit(limit); }
    public int getOffscreenPageLimit() { return pager.getOffscreenPageLimit(); }
    public boolean beginFakeDrag() { return pager.beginFakeDrag(); }
    public boolean fakeDragBy(float offsetPx) { return pager.fakeDragBy(offsetPx); }
    public boolean endFakeDrag() { return pager.endFakeDrag(); }
    public boolean isFakeDragging() { return pager.isFakeDragging(); }
    public void setUserInputEnabled(boolean enabled) { pager.setUserInputEnabled(enabled); }
    public boolean isUserInputEnabled() { return pager.isUserInputEnabled(); }
    public void addItemDecoration(RecyclerView.ItemDecoration decor) { pager.addItemDecoration(decor); }
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) { pager.addItemDecoration(decor, index); }
    public int getItemDecorationCount() { return pager.getItemDecorationCount(); }
    public void invalidateItemDecorations() { pager.invalidateItemDecorations(); }
    public void removeItemDecorationAt(int index) { pager.removeItemDecorationAt(index); }
    public void setPageTransformer(ViewPager2.PageTransformer transformer) { pager.setPageTransformer(transformer); }
    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) { pager.registerOnPageChangeCallback(callback); }

    /** Turns to the next page (wrapping to the first) every autoTurningTime ms. */
    public void setAutoTurning(long autoTurningTime) {
        setAutoTurning(true, autoTurningTime);
    }

    /**
     * The delay is stored even when turning is switched off, so a later startAutoTurning uses it.
     */
    public void setAutoTurning(boolean canAutoTurning, long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        if (canAutoTurning) startAutoTurning(); else stopAutoTurning();
    }

    public void startAutoTurning() {
        // Clears any pending turn first, so calling start twice does not queue two turns.
        removeCallbacks(turn);
        autoTurning = true;
        postDelayed(turn, autoTurningTime);
    }

    public void stopAutoTurning() {
        // Clearing the flag also stops a turn that is in the middle of running, for example stop
        // called from a page callback during setCurrentItem, from posting itself again.
        autoTurning = false;
        removeCallbacks(turn);
    }

    /** Shows the indicator over the bottom of the pager, replacing an earlier one. */
    public void setIndicator(PageIndicatorView view) {
        // Removes the old indicator so only one is shown; view must not be null, because its
        // margins are read next.
        if (indicator != null)
            removeView(indicator);
        indicator = view;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Margins come from the indicator's own leftMargin, rightMargin and bottomMargin fields;
        // the top margin is always 0.
        lp.setMargins(view.leftMargin, 0, view.rightMargin, view.bottomMargin);
        addView(view, lp);
        // Syncs the new indicator with the current count and page at once, since the callbacks
        // only fire on later changes.
        view.select(itemCount(), pager.getCurrentItem());
    }
}
