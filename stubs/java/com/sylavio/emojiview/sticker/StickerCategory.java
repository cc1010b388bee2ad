// Stand-in for AXEmojiView's sticker category (com.sylavio.emojiview.sticker.StickerCategory).
package com.sylavio.emojiview.sticker;

import android.view.View;
import android.view.ViewGroup;

public interface StickerCategory {
    Sticker[] getStickers();
    Object getCategoryData();
    boolean useCustomView();
    View getView(ViewGroup parent);
    void bindView(View view);
    View getEmptyView(ViewGroup parent);
}
