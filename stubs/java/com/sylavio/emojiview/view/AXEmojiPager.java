// Stand-in for AXEmojiView's pager of emoji/sticker pages with a footer (com.sylavio.emojiview.view.AXEmojiPager).
package com.sylavio.emojiview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylavio.emojiview.AXEmojiManager;
import com.sylavio.emojiview.AXEmojiTheme;
import com.sylavio.emojiview.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AXEmojiPager extends AXEmojiBase {
    public interface OnEmojiPageChangedListener {
        void onPageChanged(AXEmojiPager pager, AXEmojiBase page, int position);
    }

    private final List<AXEmojiBase> pages = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout footer;
    private OnEmojiPageChangedListener pageListener;

    public AXEmojiPager(Context context) {
        super(context);
        AXEmojiTheme t = AXEmojiManager.getEmojiViewTheme();
        setBackgroundColor(t.getBackgroundColor());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return pages.size(); }

            @Override
            public boolean isViewFromObject(View view, Object o) { return view == o; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tintFooter();
                if (pageListener != null) pageListener.onPageChanged(AXEmojiPager.this, pages.get(position), position);
            }
        });
        column.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        footer = new LinearLayout(context);
        footer.setBackgroundColor(t.getFooterBackgroundColor());
        footer.setGravity(Gravity.CENTER_VERTICAL);
        footer.setVisibility(t.isFooterEnabled() ? VISIBLE : GONE);
        column.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addPage(AXEmojiBase page, int iconRes) {
        pages.add(page);
        icons.add(iconRes);
        page.setEditText(getEditText());
        pager.getAdapter().notifyDataSetChanged();
        buildFooter();
    }

    @Override
    public void setEditText(EditText e) {
        super.setEditText(e);
        for (AXEmojiBase p : pages) p.setEditText(e);
        buildFooter();
    }

    public ViewPager getViewPager() { return pager; }

    @Override
    public void setPageIndex(int i) {
        super.setPageIndex(i);
        pager.setCurrentItem(i);
    }

    @Override
    public int getPageIndex() { return pager.getCurrentItem(); }

    public void setOnEmojiPageChangedListener(OnEmojiPageChangedListener l) { pageListener = l; }

    /**
     * Floats a view of width x height over the pages at the bottom corner: the right one when
     * alignRight, else the left one; sideMargin keeps it off that side, bottomMargin off the bottom.
     */
    public void setCustomFooter(View view, boolean alignRight, int width, int height, int sideMargin, int bottomMargin) {
        LayoutParams lp = new LayoutParams(width, height, Gravity.BOTTOM | (alignRight ? Gravity.RIGHT : Gravity.LEFT));
        if (alignRight) lp.rightMargin = sideMargin;
        else lp.leftMargin = sideMargin;
        lp.bottomMargin = bottomMargin;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, lp);
    }

    private void buildFooter() {
        footer.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView icon = new ImageView(getContext());
            if (icons.get(i) != 0) icon.setImageResource(icons.get(i));
            final int index = i;
            icon.setOnClickListener(v -> pager.setCurrentItem(index));
            icon.setPadding(dp(10), dp(10), dp(10), dp(10));
            footer.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
        }
        if (AXEmojiManager.isBackspaceCategoryEnabled() && getEditText() != null) {
            footer.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
            TextView back = new TextView(getContext());
            back.setText("\u232B");
            back.setGravity(Gravity.CENTER);
            back.setTextColor(AXEmojiManager.getEmojiViewTheme().getFooterItemColor());
            Utils.enableBackspaceTouch(back, getEditText());
            footer.addView(back, new LinearLayout.LayoutParams(dp(44), dp(44)));
        }
        tintFooter();
    }

    private void tintFooter() {
        AXEmojiTheme t = AXEmojiManager.getEmojiViewTheme();
        for (int i = 0; i < pages.size() && i < footer.getChildCount(); i++)
            ((ImageView) footer.getChildAt(i)).setColorFilter(i == pager.getCurrentItem() ? t.getFooterSelectedItemColor() : t.getFooterItemColor());
    }
}
