// Stand-in for AXEmojiView's global settings (com.sylavio.emojiview.AXEmojiManager).
package com.sylavio.emojiview;

import com.sylavio.emojiview.emoji.DefaultEmojiProvider;
import com.sylavio.emojiview.emoji.EmojiProvider;
import com.sylavio.emojiview.view.AXEmojiBase;
import com.sylavio.emojiview.view.AXEmojiView;
import com.sylavio.emojiview.view.AXSingleEmojiView;

public class AXEmojiManager {
    private static AXEmojiTheme emojiTheme = new AXEmojiTheme(), stickerTheme = new AXEmojiTheme();
    /**
     * The provider is preset here, while the library expects AXEmojiManager.install to set one
     * before use.
     */
    private static EmojiProvider provider = new DefaultEmojiProvider();
    private static boolean backspaceCategoryEnabled = true;

    public static AXEmojiTheme getEmojiViewTheme() { return emojiTheme; }
    public static void setEmojiViewTheme(AXEmojiTheme t) { emojiTheme = t; }
    public static AXEmojiTheme getStickerViewTheme() { return stickerTheme; }
    public static void setStickerViewTheme(AXEmojiTheme t) { stickerTheme = t; }
    public static EmojiProvider getEmojiProvider() { return provider; }
    public static boolean isBackspaceCategoryEnabled() { return backspaceCategoryEnabled; }
    public static void setBackspaceCategoryEnabled(boolean v) { backspaceCategoryEnabled = v; }

    /** True for the emoji pages (as opposed to sticker or custom pages). */
    public static boolean isAXEmojiView(AXEmojiBase page) {
        return page instanceof AXEmojiView || page instanceof AXSingleEmojiView;
    }
}
