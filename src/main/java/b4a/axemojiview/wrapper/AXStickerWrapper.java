package b4a.axemojiview.wrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.sticker.Sticker;

/**
 * Wraps a Sticker for the sticker provider and category events.
 */
@BA.ShortName("AX_Sticker")
public class AXStickerWrapper extends AbsObjectWrapper<Sticker> {
    /**
     * The sticker is set at construction, so the wrapper is ready without a later setObject.
     */
    public AXStickerWrapper(Sticker sticker) {
        setObject(sticker);
    }
}
