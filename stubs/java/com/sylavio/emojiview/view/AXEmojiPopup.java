// Stand-in for AXEmojiView's keyboard-replacing popup (com.sylavio.emojiview.view.AXEmojiPopup).
package com.sylavio.emojiview.view;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.sylavio.emojiview.listener.PopupListener;

/** Shows the page at the bottom of its EditText's window, as tall as the soft keyboard was. */
public class AXEmojiPopup {
    private final AXEmojiBase content;
    private final PopupWindow window;
    private PopupListener listener;
    private int keyboardHeight;
    private boolean keyboardOpen;
    private ViewTreeObserver.OnGlobalLayoutListener watcher;

    public AXEmojiPopup(AXEmojiBase content) {
        this.content = content;
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, 0, false);
        window.setOnDismissListener(() -> {
            content.popup = null;
            if (listener != null) listener.onDismiss();
        });
    }

    public void setPopupListener(PopupListener l) { listener = l; }
    public PopupWindow getPopupWindow() { return window; }
    public boolean isShowing() { return window.isShowing(); }
    public void dismiss() { window.dismiss(); }

    public void toggle() {
        if (window.isShowing()) dismiss();
        else show();
    }

    private void show() {
        if (content.getEditText() == null) throw new IllegalStateException("AXEmojiPopup: setEditText first");
        final View root = content.getEditText().getRootView();
        if (watcher == null) {
            watcher = () -> {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int h = root.getHeight() - r.bottom;
                boolean open = h > root.getHeight() / 5;
                if (open) keyboardHeight = h;
                if (open != keyboardOpen && listener != null) {
                    if (open) listener.onKeyboardOpened(h);
                    else listener.onKeyboardClosed();
                }
                keyboardOpen = open;
            };
            root.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        }
        window.setHeight(keyboardHeight > 0 ? keyboardHeight : content.dp(260));
        content.popup = this;
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        if (listener != null) listener.onShow();
    }
}
