// Stand-in for AXEmojiView's sticker source (com.sylavio.emojiview.sticker.StickerProvider).
package com.sylavio.emojiview.sticker;

public interface StickerProvider {
    StickerCategory[] getCategories();
    StickerLoader getLoader();
    boolean isRecentEnabled();
}
