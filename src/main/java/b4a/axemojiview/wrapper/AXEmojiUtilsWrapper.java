/*
 * Exposes static AXEmojiUtils and Utils helpers as instance methods for B4A, passing the context
 * held by the BA argument whenever a helper needs one. Overloads of one library method get
 * numbered names, such as getEmojiUnicode2 and ReplaceWithEmojis2 and 3, so each has a distinct
 * name. The object keeps no state, so the methods can be called in any order.
 */
package b4a.axemojiview.wrapper;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.AXEmojiUtils;
import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.utils.EmojiRange;
import com.sylavio.emojiview.utils.Utils;

import java.util.List;

@BA.ShortName("AX_EmojiUtils")
public class AXEmojiUtilsWrapper {
    public AXEmojiUtilsWrapper() {}
    public void Backspace(EditText editText) {AXEmojiUtils.backspace(editText);}
    /**
     * The lookup result is wrapped without any check, so even a failed lookup yields a new wrapper
     * object.
     */
    public AXEmojiWrapper getEmojiFromUnicode(String unicode) {
        return new AXEmojiWrapper(AXEmojiUtils.getEmojiFromUnicode(unicode));
    }
    public List<EmojiRange> getEmojis(CharSequence text) {return AXEmojiUtils.getEmojis(text);}
    public int getEmojisCount(CharSequence text) {return AXEmojiUtils.getEmojisCount(text);}
    public String getEmojiUnicode(int codePoint) {return AXEmojiUtils.getEmojiUnicode(codePoint);}
    /**
     * Takes a whole code-point sequence instead of the single code point accepted by
     * getEmojiUnicode.
     */
    public String getEmojiUnicode2(int[] codePoints) {return AXEmojiUtils.getEmojiUnicode(codePoints);}
    public void Input(EditText to, Emoji emoji) {AXEmojiUtils.input(to, emoji);}
    public boolean IsOnlyEmojis(CharSequence text) {return AXEmojiUtils.isOnlyEmojis(text);}
    /**
     * The three ReplaceWithEmojis variants differ only in sizing input: emoji size alone, emoji
     * size plus text size, or a Paint's font metrics plus emoji size; each takes only the context
     * from ba.
     */
    public SpannableStringBuilder ReplaceWithEmojis(BA ba, CharSequence text, float emojiSize) {
        return AXEmojiUtils.replaceWithEmojis(ba.context, text, emojiSize);
    }
    public SpannableStringBuilder ReplaceWithEmojis2(BA ba, CharSequence text, float emojiSize, float textSize) {
        return AXEmojiUtils.replaceWithEmojis(ba.context, text, emojiSize, textSize);
    }
    public SpannableStringBuilder ReplaceWithEmojis3(BA ba, Paint.FontMetrics fontMetrics, CharSequence text, float emojiSize) {
        return AXEmojiUtils.replaceWithEmojis(ba.context, fontMetrics, text, emojiSize);
    }
    public int GetStickerColumnWidth(BA ba) {
        return Utils.getStickerColumnWidth(ba.context);
    }
    /**
     * Passing false clears every touch listener on the button, not only one installed by
     * enableBackspaceTouch, so any other touch handling set on that view is removed as well.
     */
    public void SetBackspaceTouch(View backspaceButton, EditText editText, boolean enableTouch) {
        if (enableTouch)
            Utils.enableBackspaceTouch(backspaceButton, editText);
        else
            backspaceButton.setOnTouchListener(null);
    }
}
