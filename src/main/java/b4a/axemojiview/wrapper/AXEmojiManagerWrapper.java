package b4a.axemojiview.wrapper;

import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.AXEmojiManager;
import com.sylavio.emojiview.view.AXEmojiBase;

/**
 * Access to the library's process-wide settings; every instance sees the same themes.
 */
@BA.ShortName("AX_EmojiManager")
public class AXEmojiManagerWrapper {
    /**
     * The returned wrapper shares the current theme, so its setters change it in place.
     */
    public AXEmojiThemeWrapper getEmojiViewTheme() {return new AXEmojiThemeWrapper(AXEmojiManager.getEmojiViewTheme());}
    /**
     * Passing Null as the wrapper throws a NullPointerException when its theme field is read.
     */
    public void setEmojiViewTheme(AXEmojiThemeWrapper theme) {AXEmojiManager.setEmojiViewTheme(theme.theme);}
    public AXEmojiThemeWrapper getStickerViewTheme() {return new AXEmojiThemeWrapper(AXEmojiManager.getStickerViewTheme());}
    public void setStickerViewTheme(AXEmojiThemeWrapper theme) {AXEmojiManager.setStickerViewTheme(theme.theme);}
    public void setBackspaceCategoryEnabled(boolean enabled) {AXEmojiManager.setBackspaceCategoryEnabled(enabled);}
    /**
     * Looks the drawable up by name in the app's resources; 0 when there is none.
     */
    public int GetDrawableResourceID(String name) {
        return BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName);
    }
    /**
     * True when the object is an emoji page (not a sticker or custom page).
     */
    public boolean IsAXEmojiView(Object page) {
        // The instanceof check lets any object be passed; anything that is not an AXEmojiBase
        // gives False instead of a ClassCastException.
        return page instanceof AXEmojiBase && AXEmojiManager.isAXEmojiView((AXEmojiBase) page);
    }
}
