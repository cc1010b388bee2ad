// Stand-in for AXEmojiView's emoji source (com.sylavio.emojiview.emoji.EmojiProvider).
package com.sylavio.emojiview.emoji;

public interface EmojiProvider {
    EmojiCategory[] getCategories();
}
