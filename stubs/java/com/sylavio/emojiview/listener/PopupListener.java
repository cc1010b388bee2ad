// Stand-in for AXEmojiView's popup callbacks (com.sylavio.emojiview.listener.PopupListener).
package com.sylavio.emojiview.listener;

public interface PopupListener {
    void onDismiss();
    void onShow();
    void onKeyboardOpened(int height);
    void onKeyboardClosed();
}
