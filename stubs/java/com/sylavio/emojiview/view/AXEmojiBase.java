// Stand-in for AXEmojiView's base page (com.sylavio.emojiview.view.AXEmojiBase).
package com.sylavio.emojiview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sylavio.emojiview.AXEmojiManager;
import com.sylavio.emojiview.AXEmojiUtils;
import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.listener.OnEmojiActions;

public class AXEmojiBase extends FrameLayout {
    private EditText editText;
    private int pageIndex;
    protected OnEmojiActions listener;
    AXEmojiPopup popup; // set while shown in a popup

    public AXEmojiBase(Context context) { super(context); }

    public void setEditText(EditText e) { editText = e; }
    public EditText getEditText() { return editText; }
    public void setOnEmojiActionsListener(OnEmojiActions l) { listener = l; }
    public void setPageIndex(int i) { pageIndex = i; }
    public int getPageIndex() { return pageIndex; }

    /** Closes the popup this page (or the pager holding it) is shown in, if any. */
    public void dismiss() {
        if (popup != null) popup.dismiss();
        else for (android.view.ViewParent p = getParent(); p != null; p = p.getParent())
            if (p instanceof AXEmojiBase) { ((AXEmojiBase) p).dismiss(); return; }
    }

    protected int dp(float v) { return Math.round(v * getResources().getDisplayMetrics().density); }

    /** A grid cell for one emoji: a click types it, a long click offers its variants. */
    protected View emojiCell(final Emoji emoji, int size) {
        final ImageView v = new ImageView(getContext());
        v.setImageDrawable(emoji.getDrawable(getContext()));
        v.setPadding(dp(6), dp(6), dp(6), dp(6));
        v.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        v.setContentDescription(emoji.getUnicode());
        v.setOnClickListener(x -> emojiClicked(x, emoji, false));
        v.setOnLongClickListener(x -> {
            if (listener != null) listener.onLongClick(x, emoji, false, false);
            if (emoji.hasVariants()) showVariants(x, emoji, size);
            return true;
        });
        return v;
    }

    protected void emojiClicked(View v, Emoji emoji, boolean fromVariant) {
        AXEmojiUtils.input(editText, emoji);
        if (listener != null) listener.onClick(v, emoji, false, fromVariant);
    }

    private void showVariants(View anchor, Emoji emoji, int size) {
        LinearLayout row = new LinearLayout(getContext());
        final PopupWindow pw = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(AXEmojiManager.getEmojiViewTheme().getVariantPopupBackgroundColor()));
        for (final Emoji e : emoji.getVariants()) {
            View cell = emojiCell(e, size);
            cell.setOnClickListener(x -> { emojiClicked(x, e, true); pw.dismiss(); });
            row.addView(cell);
        }
        pw.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
