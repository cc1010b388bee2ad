// Stand-in for AXEmojiView's sticker value (com.sylavio.emojiview.sticker.Sticker).
package com.sylavio.emojiview.sticker;

public class Sticker {
    private final Object data;

    public Sticker(Object data) { this.data = data; }

    public Object getData() { return data; }
}
