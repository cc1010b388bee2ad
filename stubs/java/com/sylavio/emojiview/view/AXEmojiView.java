// Stand-in for AXEmojiView's paged emoji keyboard (com.sylavio.emojiview.view.AXEmojiView).
package com.sylavio.emojiview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylavio.emojiview.AXEmojiManager;
import com.sylavio.emojiview.emoji.EmojiCategory;
import com.sylavio.emojiview.listener.OnEmojiActions;

/** One page per emoji category. */
public class AXEmojiView extends AXEmojiBase {
    private final ViewPager pager;

    public AXEmojiView(Context context) { this(context, null); }

    public AXEmojiView(Context context, OnEmojiActions actions) {
        super(context);
        listener = actions;
        setBackgroundColor(AXEmojiManager.getEmojiViewTheme().getBackgroundColor());
        final EmojiCategory[] categories = AXEmojiManager.getEmojiProvider().getCategories();
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return categories.length; }

            @Override
            public boolean isViewFromObject(View view, Object o) { return view == o; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = EmojiGridAdapter.grid(AXEmojiView.this, new EmojiCategory[]{categories[position]}, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() { return pager; }

    @Override
    public void setPageIndex(int i) {
        super.setPageIndex(i);
        pager.setCurrentItem(i);
    }

    @Override
    public int getPageIndex() { return pager.getCurrentItem(); }
}
