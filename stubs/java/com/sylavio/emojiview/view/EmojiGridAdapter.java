// Stand-in helper for AXEmojiView's emoji grids (com.sylavio.emojiview.view.EmojiGridAdapter).
package com.sylavio.emojiview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.emojiview.AXEmojiManager;
import com.sylavio.emojiview.AXEmojiTheme;
import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.List;

/** Rows of emojis; with titles, each category starts with a full-width title row. */
class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int COLUMNS = 8;
    private final AXEmojiBase base;
    final List<Object> rows = new ArrayList<>(); // Emoji or String (a title)

    EmojiGridAdapter(AXEmojiBase base, EmojiCategory[] categories, boolean titles) {
        this.base = base;
        for (EmojiCategory c : categories) {
            if (titles) rows.add(c.getTitle());
            for (Emoji e : c.getEmojis()) rows.add(e);
        }
    }

    static RecyclerView grid(AXEmojiBase base, EmojiCategory[] categories, boolean titles) {
        final EmojiGridAdapter a = new EmojiGridAdapter(base, categories, titles);
        RecyclerView rv = new RecyclerView(base.getContext());
        GridLayoutManager lm = new GridLayoutManager(base.getContext(), COLUMNS);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) { return a.rows.get(position) instanceof String ? COLUMNS : 1; }
        });
        rv.setLayoutManager(lm);
        rv.setAdapter(a);
        rv.setBackgroundColor(AXEmojiManager.getEmojiViewTheme().getBackgroundColor());
        return rv;
    }

    @Override
    public int getItemViewType(int position) { return rows.get(position) instanceof String ? 1 : 0; }

    @Override
    public int getItemCount() { return rows.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v;
        if (type == 1) {
            AXEmojiTheme t = AXEmojiManager.getEmojiViewTheme();
            TextView tv = new TextView(parent.getContext());
            tv.setTextColor(t.getTitleColor());
            tv.setTypeface(t.getTitleTypeface());
            tv.setPadding(base.dp(12), base.dp(8), base.dp(12), base.dp(4));
            v = tv;
        } else {
            v = new android.widget.FrameLayout(parent.getContext());
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : base.dp(40);
            v.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        }
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) h.itemView).setText((String) row);
            return;
        }
        android.widget.FrameLayout cell = (android.widget.FrameLayout) h.itemView;
        cell.removeAllViews();
        int size = h.itemView.getLayoutParams().width;
        cell.addView(base.emojiCell((Emoji) row, size));
    }
}
