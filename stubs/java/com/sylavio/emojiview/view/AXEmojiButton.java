// Stand-in for AXEmojiView's button that shows emojis as images (com.sylavio.emojiview.view.AXEmojiButton).
package com.sylavio.emojiview.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.sylavio.emojiview.AXEmojiUtils;

public class AXEmojiButton extends AppCompatButton {
    private boolean ready; // false while the superclass constructor runs

    public AXEmojiButton(Context context) {
        super(context);
        ready = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(ready ? AXEmojiUtils.replaceWithEmojis(getContext(), text, getTextSize()) : text, type);
    }
}
