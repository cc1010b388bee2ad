package b4a.axemojiview.wrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.view.AXEmojiBase;

/**
 * Wraps any emoji page (emoji view, single emoji view, pager) as handed to B4A events.
 */
@BA.ShortName("AX_EmojiBase")
public class AXEmojiBaseWrapper extends AbsObjectWrapper<AXEmojiBase> {
}
