// Stand-in for AXEmojiView's single-list emoji picker (com.sylavio.emojiview.view.AXSingleEmojiView).
package com.sylavio.emojiview.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.emojiview.AXEmojiManager;

/** All categories in one scrolling grid, each under its title; the page index is the category. */
public class AXSingleEmojiView extends AXEmojiBase {
    private final RecyclerView list;

    public AXSingleEmojiView(Context context) {
        super(context);
        setBackgroundColor(AXEmojiManager.getEmojiViewTheme().getBackgroundColor());
        list = EmojiGridAdapter.grid(this, AXEmojiManager.getEmojiProvider().getCategories(), true);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() { return list; }

    @Override
    public void setPageIndex(int index) {
        super.setPageIndex(index);
        EmojiGridAdapter a = (EmojiGridAdapter) list.getAdapter();
        int seen = -1;
        for (int i = 0; i < a.rows.size(); i++)
            if (a.rows.get(i) instanceof String && ++seen == index) {
                ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
    }
}
