// Stand-in for AXEmojiView's emoji click callbacks (com.sylavio.emojiview.listener.OnEmojiActions).
package com.sylavio.emojiview.listener;

import android.view.View;

import com.sylavio.emojiview.emoji.Emoji;

public interface OnEmojiActions {
    void onClick(View view, Emoji emoji, boolean fromRecent, boolean fromVariant);
    void onLongClick(View view, Emoji emoji, boolean fromRecent, boolean fromVariant);
}
