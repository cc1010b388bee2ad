// Stand-in for AXEmojiView's emoji position in a text (com.sylavio.emojiview.utils.EmojiRange).
package com.sylavio.emojiview.utils;

import com.sylavio.emojiview.emoji.Emoji;

public class EmojiRange {
    public final int start, end;
    public final Emoji emoji;

    public EmojiRange(int start, int end, Emoji emoji) {
        this.start = start;
        this.end = end;
        this.emoji = emoji;
    }
}
