// Stand-in for AXEmojiView's view helpers (com.sylavio.emojiview.utils.Utils).
package com.sylavio.emojiview.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sylavio.emojiview.AXEmojiUtils;

public class Utils {
    /** Width of one sticker column: the screen split into as many 80dp columns as fit. */
    public static int getStickerColumnWidth(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int col = (int) (80 * context.getResources().getDisplayMetrics().density);
        return w / Math.max(1, w / Math.max(1, col));
    }

    /** Pressing the view deletes once, then keeps deleting while it is held. */
    public static void enableBackspaceTouch(View view, final EditText editText) {
        final Handler h = new Handler(Looper.getMainLooper());
        final Runnable repeat = new Runnable() {
            @Override
            public void run() {
                AXEmojiUtils.backspace(editText);
                h.postDelayed(this, 50);
            }
        };
        view.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    AXEmojiUtils.backspace(editText);
                    h.postDelayed(repeat, 350);
                    v.setPressed(true);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    h.removeCallbacks(repeat);
                    v.setPressed(false);
                    return true;
            }
            return true;
        });
    }
}
