package b4a.axemojiview.wrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.emoji.EmojiCategory;

/**
 * Wraps an EmojiCategory; AX_EmojiProvider unwraps an array of these.
 */
@BA.ShortName("AX_EmojiCategory")
public class AXEmojiCategoryWrapper extends AbsObjectWrapper<EmojiCategory> {
}
