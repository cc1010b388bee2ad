// Stand-in for AXEmojiView's text helpers (com.sylavio.emojiview.AXEmojiUtils).
package com.sylavio.emojiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.emoji.EmojiCategory;
import com.sylavio.emojiview.utils.EmojiRange;

import java.util.ArrayList;
import java.util.List;

public class AXEmojiUtils {
    /** Every known emoji and variant, longest unicode first so the longest match wins. */
    private static List<Emoji> known() {
        List<Emoji> all = new ArrayList<>();
        for (EmojiCategory c : AXEmojiManager.getEmojiProvider().getCategories())
            for (Emoji e : c.getEmojis()) {
                all.add(e);
                all.addAll(e.getVariants());
            }
        all.sort((a, b) -> b.getLength() - a.getLength());
        return all;
    }

    public static Emoji getEmojiFromUnicode(String unicode) {
        for (Emoji e : known()) if (e.getUnicode().equals(unicode)) return e;
        return null;
    }

    public static List<EmojiRange> getEmojis(CharSequence text) {
        List<EmojiRange> out = new ArrayList<>();
        if (text == null) return out;
        List<Emoji> all = known();
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            Emoji hit = null;
            for (Emoji e : all) if (s.startsWith(e.getUnicode(), i)) { hit = e; break; }
            if (hit != null) {
                out.add(new EmojiRange(i, i + hit.getLength(), hit));
                i += hit.getLength();
            } else i += Character.charCount(s.codePointAt(i));
        }
        return out;
    }

    public static int getEmojisCount(CharSequence text) { return getEmojis(text).size(); }
    public static String getEmojiUnicode(int codePoint) { return new String(Character.toChars(codePoint)); }
    public static String getEmojiUnicode(int[] codePoints) { return new String(codePoints, 0, codePoints.length); }

    /** True when the text holds at least one emoji and nothing else but white space. */
    public static boolean isOnlyEmojis(CharSequence text) {
        List<EmojiRange> r = getEmojis(text);
        if (r.isEmpty()) return false;
        StringBuilder rest = new StringBuilder(text);
        for (int i = r.size() - 1; i >= 0; i--) rest.delete(r.get(i).start, r.get(i).end);
        return rest.toString().trim().isEmpty();
    }

    /** Puts the emoji in place of the selection. */
    public static void input(EditText editText, Emoji emoji) {
        if (editText == null || emoji == null) return;
        Editable t = editText.getText();
        int a = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int b = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        t.replace(a, b, emoji.getUnicode());
        Selection.setSelection(editText.getText(), a + emoji.getLength());
    }

    /** Deletes the selection, or the emoji (or character) before the cursor. */
    public static void backspace(EditText editText) {
        if (editText == null) return;
        Editable t = editText.getText();
        int a = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int b = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (b <= 0) return;
        if (a != b) { t.delete(Math.max(0, a), b); return; }
        int from = b - Character.charCount(Character.codePointBefore(t, b));
        for (EmojiRange r : getEmojis(t)) if (r.end == b) from = r.start;
        t.delete(from, b);
    }

    public static SpannableStringBuilder replaceWithEmojis(Context context, CharSequence text, float emojiSize) {
        SpannableStringBuilder s = new SpannableStringBuilder(text == null ? "" : text);
        for (EmojiRange r : getEmojis(s))
            s.setSpan(new EmojiSpan(r.emoji.getDrawable(context), emojiSize), r.start, r.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The span centres itself on the line with the paint's own metrics, so the text size needs no separate use. */
    public static SpannableStringBuilder replaceWithEmojis(Context context, CharSequence text, float emojiSize, float textSize) {
        return replaceWithEmojis(context, text, emojiSize);
    }

    public static SpannableStringBuilder replaceWithEmojis(Context context, Paint.FontMetrics fontMetrics, CharSequence text, float emojiSize) {
        return replaceWithEmojis(context, text, emojiSize);
    }

    /** Draws an emoji's drawable, emojiSize pixels square, centred on the text line. */
    private static class EmojiSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int size;

        EmojiSpan(Drawable d, float size) {
            drawable = d;
            this.size = Math.round(size);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt pm = paint.getFontMetricsInt();
                int extra = Math.max(0, size - (pm.descent - pm.ascent)) / 2;
                fm.ascent = pm.ascent - extra;
                fm.descent = pm.descent + extra;
                fm.top = Math.min(pm.top, fm.ascent);
                fm.bottom = Math.max(pm.bottom, fm.descent);
            }
            return size;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint.FontMetricsInt pm = paint.getFontMetricsInt();
            int centre = y + (pm.descent + pm.ascent) / 2;
            drawable.setBounds((int) x, centre - size / 2, (int) x + size, centre - size / 2 + size);
            drawable.draw(canvas);
        }
    }
}
