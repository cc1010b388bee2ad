package b4a.axemojiview.wrapper.views;

import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

import com.sylavio.emojiview.AXEmojiUtils;

/**
 * A label whose text shows known emojis as images, sized to the label's text.
 */
@BA.ShortName("AX_EmojiLabel")
public class AXEmojiLabelWrapper extends LabelWrapper {
    @Override
    public void setText(CharSequence text) {
        TextView tv = getObject();
        // The emoji size comes from the text size at this call, so set TextSize before Text.
        tv.setText(AXEmojiUtils.replaceWithEmojis(tv.getContext(), text, tv.getTextSize()));
    }
}
