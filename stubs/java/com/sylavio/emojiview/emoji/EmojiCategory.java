// Stand-in for AXEmojiView's emoji category (com.sylavio.emojiview.emoji.EmojiCategory).
package com.sylavio.emojiview.emoji;

public interface EmojiCategory {
    Emoji[] getEmojis();
    String getTitle();
}
