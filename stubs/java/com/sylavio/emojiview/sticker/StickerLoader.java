// Stand-in for AXEmojiView's sticker image loader (com.sylavio.emojiview.sticker.StickerLoader).
package com.sylavio.emojiview.sticker;

import android.view.View;

public interface StickerLoader {
    void onLoadSticker(View view, Sticker sticker);
    void onLoadStickerCategory(View view, StickerCategory category, boolean isRecent);
}
