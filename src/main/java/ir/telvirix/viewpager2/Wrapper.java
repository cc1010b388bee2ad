/*
 * Wraps a ViewPager2-style pager layout as a B4A view whose pages, page events and visual effects
 * are driven by event subs in the calling code. _initialize creates the ViewPager2Layout and
 * registers a page-change callback that forwards to optional subs named from the lowercased event
 * prefix. Show then checks for the two required view-holder subs and attaches a
 * RecyclerViewPagerAdapterWrapper seeded with ItemsCount. The notify methods forward to that
 * adapter and then hand it the current ItemsCount, so the count kept on the layout is the state
 * shared between caller and adapter. DotsIndicators and Transformers are inner helpers that
 * configure an indicator or a page transformer on the same layout.
 */
package ir.telvirix.viewpager2;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import ir.telvirix.viewpager2.adapter.RecyclerViewPagerAdapterWrapper;
import ir.telvirix.viewpager2.indicator.PageIndicatorView;
import ir.telvirix.viewpager2.transformer.AccordionTransformer;
import ir.telvirix.viewpager2.transformer.BackgroundToForegroundTransformer;
import ir.telvirix.viewpager2.transformer.ClockSpinTransformer;
import ir.telvirix.viewpager2.transformer.CubeInDepthTransformer;
import ir.telvirix.viewpager2.transformer.CubeInScalingTransformer;
import ir.telvirix.viewpager2.transformer.CubeInTransformer;
import ir.telvirix.viewpager2.transformer.CubeOutDepthTransformer;
import ir.telvirix.viewpager2.transformer.CubeOutScalingTransformer;
import ir.telvirix.viewpager2.transformer.CubeOutTransformer;
import ir.telvirix.viewpager2.transformer.DepthPageTransformer;
import ir.telvirix.viewpager2.transformer.DrawFromBackTransformer;
import ir.telvirix.viewpager2.transformer.FadeTransformer;
import ir.telvirix.viewpager2.transformer.FanTransformer;
import ir.telvirix.viewpager2.transformer.FidgetSpinTransformer;
import ir.telvirix.viewpager2.transformer.FlipHorizontalTransformer;
import ir.telvirix.viewpager2.transformer.FlipVerticalTransformer;
import ir.telvirix.viewpager2.transformer.GateTransformer;
import ir.telvirix.viewpager2.transformer.HingeTransformer;
import ir.telvirix.viewpager2.transformer.MultiplePagerScaleInTransformerHelper;
import ir.telvirix.viewpager2.transformer.PopTransformer;
import ir.telvirix.viewpager2.transformer.RotateDownTransformer;
import ir.telvirix.viewpager2.transformer.RotateUpTransformer;
import ir.telvirix.viewpager2.transformer.ScaleInOutTransformer;
import ir.telvirix.viewpager2.transformer.SpinnerTransformer;
import ir.telvirix.viewpager2.transformer.StackTransformer;
import ir.telvirix.viewpager2.transformer.TabletTransformer;
import ir.telvirix.viewpager2.transformer.TossTransformer;
import ir.telvirix.viewpager2.transformer.VerticalShutTransformer;
import ir.telvirix.viewpager2.transformer.ZoomInTransformer;
import ir.telvirix.viewpager2.transformer.ZoomOutPageTransformer;
import ir.telvirix.viewpager2.view.ViewPager2Layout;

@BA.Author("Alex Rowan")
@BA.ShortName("JK_ViewPager2")
@BA.Version(1.01f)
@BA.ActivityObject
public class Wrapper extends ViewWrapper<ViewPager2Layout> implements Common.DesignerCustomView {
    /**
     * Set only in _initialize; Show, the page callbacks and the DotsIndicators constructor all
     * read it, so Initialize must run before any of them.
     */
    private BA mBa;
    /**
     * Stored already lowercased, so appending lowercase suffixes such as "_onpageselected" gives
     * the exact names checked with subExists; for example "Pager" becomes "pager_onpageselected".
     */
    private String mEventName;
    /**
     * Stays null until Show runs, and every notify method dereferences it, so Show must be called
     * before the first notify call; each later Show call replaces it with a new adapter.
     */
    private RecyclerViewPagerAdapterWrapper adapter;
    /**
     * ViewPager2's default marker (-1); a limit of 0 is not a valid setOffscreenPageLimit argument.
     */
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    /**
     * These values match ViewPager2's scroll-state constants, which are the numbers passed to the
     * onpagescrollstatechanged sub.
     */
    public static int SCROLLSTATE_IDLE = 0;
    public static int SCROLLSTATE_DRAGGING = 1;
    public static int SCROLLSTATE_SETTLING = 2;
    /**
     * These match ViewPager2's orientation constants and are meant as the argument to
     * setOrientation.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    @Override
    public void Initialize(BA ba, String EventName) {
        // Passes a null tag because the tag argument is not used by _initialize.
        _initialize(ba, null, EventName);
    }

    /**
     * Both view-holder subs are checked by their lowercase names before anything is built, so a
     * missing sub fails here with a readable message instead of later inside the adapter. The
     * item-view-type sub is optional; its presence is only recorded as a flag. The adapter
     * receives the ItemsCount value at this moment, so the count should be set before Show.
     */
    @BA.RaisesSynchronousEvents
    public void Show() {
        if (!mBa.subExists(mEventName + "_oncreateviewholder")) {
            // The message spells the sub name in mixed case for readability, while the check above
            // uses the lowercase form.
            throw new IllegalStateException("You forgot to Add Sub '" + mEventName + "_onCreateViewHolder'");
        }
        if (!mBa.subExists(mEventName + "_onbindviewholder")) {
            throw new IllegalStateException("You forgot to Add Sub '" + mEventName + "_onBindViewHolder'");
        }
        int count = getItemCount();
        boolean hasItemViewType = mBa.subExists(mEventName + "_getitemviewtype");
        adapter = new RecyclerViewPagerAdapterWrapper(this, mBa, mEventName, count, hasItemViewType);
        getObject().setAdapter(adapter);
    }

    public void Padding2(int left, int top, int right, int bottom) {
        getObject().setPadding(left, top, right, bottom);
    }

    public void setClipToPadding(boolean clipToPadding) {
        getObject().setClipToPadding(clipToPadding);
    }

    public void setOrientation(int orientation) {
        getObject().setOrientation(orientation);
    }

    public void setCurrentItem(int item) {
        getObject().setCurrentItem(item);
    }

    /**
     * Unlike setCurrentItem, this lets the caller choose whether the move animates; the
     * page-change callback may raise the scroll and selection events while this call is still
     * running.
     */
    @BA.RaisesSynchronousEvents
    public void GotoPage(int item, boolean smoothScroll) {
        getObject().setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return getObject().getCurrentItem();
    }

    /**
     * A fake drag follows the order beginFakeDrag, any number of fakeDragBy calls, then
     * endFakeDrag; each call returns the layout's boolean result unchanged.
     */
    public boolean beginFakeDrag() {
        return getObject().beginFakeDrag();
    }

    public boolean fakeDragBy(float offsetPxFloat) {
        return getObject().fakeDragBy(offsetPxFloat);
    }

    public boolean endFakeDrag() {
        return getObject().endFakeDrag();
    }

    public boolean isFakeDragging() {
        return getObject().isFakeDragging();
    }

    public void setUserInputEnabled(boolean enabled) {
        getObject().setUserInputEnabled(enabled);
    }

    public boolean isUserInputEnabled() {
        return getObject().isUserInputEnabled();
    }

    public void setOffscreenPageLimit(int limit) {
        getObject().setOffscreenPageLimit(limit);
    }

    public int getOffscreenPageLimit() {
        return getObject().getOffscreenPageLimit();
    }

    /**
     * The adapter is handed whatever ItemsCount holds now, so the caller should already have
     * lowered the count with setItemCount; this method does not change it.
     */
    @BA.RaisesSynchronousEvents
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
        adapter.setUpdateCount(getItemCount());
    }

    @BA.RaisesSynchronousEvents
    public void notifyDataSetChanged() {
        // Same count rule as the other notify methods: ItemsCount should hold the new total before
        // this call.
        adapter.notifyDataSetChanged();
        adapter.setUpdateCount(getItemCount());
    }

    @BA.RaisesSynchronousEvents
    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(position);
        adapter.setUpdateCount(getItemCount());
    }

    /**
     * A move keeps the total unchanged, so unlike the insert and remove methods no count update
     * follows.
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @BA.RaisesSynchronousEvents
    public void notifyItemAdded() {
        // ItemsCount still holds the old total: the new item is reported at index getItemCount(), one
        // past the end, and the total grows by one. For example, with 5 items the insert is reported at
        // index 5 and the pager then has 6.
        adapter.notifyItemInserted(getItemCount());
        setItemCount(getItemCount() + 1);
        adapter.setUpdateCount(getItemCount());
    }

    /**
     * A change in place keeps the total unchanged, so the adapter's count is left as it is.
     */
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @BA.RaisesSynchronousEvents
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @BA.RaisesSynchronousEvents
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // ItemsCount is not raised here; for example, inserting 3 items into 5 needs
        // setItemCount(8) first so the adapter is given 8.
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        adapter.setUpdateCount(getItemCount());
    }

    @BA.RaisesSynchronousEvents
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        // As with the insert, the caller sets the reduced total first; removing 2 of 8 items needs
        // setItemCount(6) before this call.
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
        adapter.setUpdateCount(getItemCount());
    }

    /**
     * ItemsCount is read straight from the layout field; it is the single count that Show and
     * every count-updating notify method pass to the adapter.
     */
    public int getItemCount() {
        return getObject().ItemsCount;
    }

    /**
     * Changing this alone does not tell the adapter; the new value reaches it only at Show or at
     * the next notify method that updates the count.
     */
    public void setItemCount(int itemCount) {
        getObject().ItemsCount = itemCount;
    }

    /**
     * View.setLayoutDirection exists from API 17, hence the annotation.
     */
    @RequiresApi(17)
    public void setLayoutDirection(int layoutDirection) {
        getObject().setLayoutDirection(layoutDirection);
    }

    public boolean canScrollHorizontally(int direction) {
        return getObject().canScrollHorizontally(direction);
    }

    public boolean canScrollVertically(int direction) {
        return getObject().canScrollVertically(direction);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        getObject().addItemDecoration(decor);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        getObject().addItemDecoration(decor, index);
    }

    public int getItemDecorationCount() {
        return getObject().getItemDecorationCount();
    }

    public void invalidateItemDecorations() {
        getObject().invalidateItemDecorations();
    }

    public void removeItemDecorationAt(int index) {
        getObject().removeItemDecorationAt(index);
    }

    public void setAutoTurning(long autoTurningTime) {
        getObject().setAutoTurning(autoTurningTime);
    }

    /**
     * Unlike setAutoTurning, this also takes the flag that enables or disables turning, forwarded
     * with the time to the two-argument form.
     */
    public void setAutoTurning2(boolean canAutoTurning, long autoTurningTime) {
        getObject().setAutoTurning(canAutoTurning, autoTurningTime);
    }

    public void startAutoTurning() {
        getObject().startAutoTurning();
    }

    public void stopAutoTurning() {
        getObject().stopAutoTurning();
    }

    /**
     * Each call returns a new builder with its own new indicator view; settings on one builder do
     * not carry over to another.
     */
    public DotsIndicators Indicators() {
        return new DotsIndicators();
    }

    /**
     * The returned object holds no state; each of its methods acts on the pager directly.
     */
    public Transformers Transformer() {
        return new Transformers();
    }

    /**
     * Every setter returns this so calls can be chained, and nothing reaches the pager until
     * Build; for example Indicators().Radius(8).SelectedColor(c).Build().
     */
    public class DotsIndicators {
        /**
         * Built when the builder is created, using the activity context from mBa, which is why
         * Initialize must have run first.
         */
        PageIndicatorView dotsIndicator = new PageIndicatorView(mBa.context);

        public DotsIndicators Radius(float radius) {
            dotsIndicator.setRadius(radius);
            return this;
        }

        public DotsIndicators SelectedColor(int selectedColor) {
            dotsIndicator.setSelectedColor(selectedColor);
            return this;
        }

        public DotsIndicators UnSelectedColor(int unSelectedColor) {
            dotsIndicator.setUnselectedColor(unSelectedColor);
            return this;
        }

        public DotsIndicators DotsPadding(float dotsPadding) {
            dotsIndicator.setPadding(dotsPadding);
            return this;
        }

        public DotsIndicators ScaleFactor(float factor) {
            dotsIndicator.setScaleFactor(factor);
            return this;
        }

        public DotsIndicators StrokeWidth(float strokePx) {
            dotsIndicator.setStrokeWidth(strokePx);
            return this;
        }

        public DotsIndicators AnimationDuration(long duration) {
            dotsIndicator.setAnimationDuration(duration);
            return this;
        }

        public DotsIndicators setIdleDuration(long duration) {
            dotsIndicator.setIdleDuration(duration);
            return this;
        }

        public DotsIndicators FadeOnIdle(boolean fadeOnIdle) {
            dotsIndicator.setFadeOnIdle(fadeOnIdle);
            return this;
        }

        public DotsIndicators AnimationType(int type) {
            dotsIndicator.setAnimationType(type);
            return this;
        }

        public DotsIndicators InteractiveAnimation(boolean isInteractive) {
            dotsIndicator.setInteractiveAnimation(isInteractive);
            return this;
        }

        public DotsIndicators LeftMargin(int leftMargin) {
            dotsIndicator.setLeftMargin(leftMargin);
            return this;
        }

        public DotsIndicators BottomMargin(int bottomMargin) {
            dotsIndicator.setBottomMargin(bottomMargin);
            return this;
        }

        public DotsIndicators RightMargin(int rightMargin) {
            dotsIndicator.setRightMargin(rightMargin);
            return this;
        }

        public DotsIndicators Direction(int direction) {
            dotsIndicator.setDirection(direction);
            return this;
        }

        public void Build() {
            // The only step that touches the pager; it hands over the indicator configured by the
            // earlier chained calls.
            getObject().setIndicator(dotsIndicator);
        }
    }

    public class Transformers {
        /**
         * MultiplePageScaleInTransformer
         *
         * @param nextItemVisiblePx                   Sets how many px the next item should be visible
         * @param currentItemHorizontalMarginPx       Extra space between two items
         * @param scale                               maximum scale size on non-current
         */
        public void MultiplePagerScaleIn(int nextItemVisiblePx, int currentItemHorizontalMarginPx, float scale) {
            // Unlike the other methods, this goes through a helper built around the pager, whose
            // build call applies the visible-neighbour width, margin and scale together.
            new MultiplePagerScaleInTransformerHelper(getObject()).setMultiplePagerScaleInTransformer(nextItemVisiblePx, currentItemHorizontalMarginPx, scale).build();

        }

        /**
         * Each method from here on passes a newly created transformer to setPageTransformer, so
         * the most recent call decides which transformer was set last.
         */
        public void DepthPage() {
            getObject().setPageTransformer(new DepthPageTransformer());
        }

        public void RotateUp() {
            getObject().setPageTransformer(new RotateUpTransformer());
        }

        public void Stack() {
            getObject().setPageTransformer(new StackTransformer());
        }

        public void Accordion() {
            getObject().setPageTransformer(new AccordionTransformer());
        }

        public void ZoomOutPage() {
            getObject().setPageTransformer(new ZoomOutPageTransformer());
        }

        public void CubeIn() {
            getObject().setPageTransformer(new CubeInTransformer());
        }

        public void CubeOut() {
            getObject().setPageTransformer(new CubeOutTransformer());
        }

        public void Fade() {
            getObject().setPageTransformer(new FadeTransformer());
        }

        public void RotateDown() {
            getObject().setPageTransformer(new RotateDownTransformer());
        }

        public void Tablet() {
            getObject().setPageTransformer(new TabletTransformer());
        }

        public void ZoomIn() {
            getObject().setPageTransformer(new ZoomInTransformer());
        }

        public void BackgroundToForeground() {
            getObject().setPageTransformer(new BackgroundToForegroundTransformer());
        }

        public void FlipHorizontal() {
            getObject().setPageTransformer(new FlipHorizontalTransformer());
        }

        public void FlipVertical() {
            getObject().setPageTransformer(new FlipVerticalTransformer());
        }

        public void ScaleInOut() {
            getObject().setPageTransformer(new ScaleInOutTransformer());
        }

        public void DrawFromBack() {
            getObject().setPageTransformer(new DrawFromBackTransformer());
        }

        public void ClockSpin() {
            getObject().setPageTransformer(new ClockSpinTransformer());
        }

        public void FidgetSpin() {
            getObject().setPageTransformer(new FidgetSpinTransformer());
        }

        public void Pop() {
            getObject().setPageTransformer(new PopTransformer());
        }
        public void CubeInScaling() {
            getObject().setPageTransformer(new CubeInScalingTransformer());
        }
        public void CubeOutScaling() {
            getObject().setPageTransformer(new CubeOutScalingTransformer());
        }
        public void CubeOutDepth() {
            getObject().setPageTransformer(new CubeOutDepthTransformer());
        }
        public void CubeInDepth() {
            getObject().setPageTransformer(new CubeInDepthTransformer());
        }
        public void Hinge() {
            getObject().setPageTransformer(new HingeTransformer());
        }
        public void Gate() {
            getObject().setPageTransformer(new GateTransformer());
        }
        public void Toss() {
            getObject().setPageTransformer(new TossTransformer());
        }
        public void Fan() {
            getObject().setPageTransformer(new FanTransformer());
        }
        public void Spinner() {
            getObject().setPageTransformer(new SpinnerTransformer());
        }
        public void VerticalShut() {
            getObject().setPageTransformer(new VerticalShutTransformer());
        }
    }

    @BA.Hide
    @Override
    public void DesignerCreateView(PanelWrapper prev, LabelWrapper lw, Map props) {

    }

    /**
     * Order matters: mBa and the lowercase event name are stored before the layout is created and
     * the callback registered, because the callback and later calls rely on both.
     */
    @BA.Hide
    @Override
    public void _initialize(BA ba, Object tag, String EventName) {
        this.mBa = ba;
        // BA.cul gives a fixed culture for lowercasing, so the sub names built from this prefix do
        // not depend on the device locale.
        mEventName = EventName.toLowerCase(BA.cul);
        setObject(new ViewPager2Layout(mBa.context));
        /*
         pageChange
         */
        getObject().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (mBa.subExists(mEventName + "_onpagescrollstatechanged")) {
                    // The state is one of the SCROLLSTATE values above; for example a swipe
                    // usually reports 1 while dragging, then 2 while settling, then 0.
                    mBa.raiseEvent(getObject(), mEventName + "_onpagescrollstatechanged", state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (mBa.subExists(mEventName + "_onpagescrolled")) {
                    // The offset is the fraction toward the next page; halfway from page 2 to page
                    // 3 arrives as position 2 with an offset near 0.5 and the matching pixel
                    // distance.
                    mBa.raiseEvent(getObject(), mEventName + "_onpagescrolled", position, positionOffset, positionOffsetPixels);
                }

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mBa.subExists(mEventName + "_onpageselected")) {
                    // The position is the index of the newly selected page, raised with the layout
                    // as the event sender like the other two events.
                    mBa.raiseEvent(getObject(), mEventName + "_onpageselected", position);
                }

            }
        });
    }
}
