package b4a.axemojiview.wrapper;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.AXEmojiTheme;

/**
 * Plain holder for an AXEmojiTheme, not an object wrapper; every getter and setter fails until
 * Initialize or the one-argument constructor has set the theme.
 */
@BA.ShortName("AX_EmojiTheme")
public class AXEmojiThemeWrapper {
    AXEmojiTheme theme;
    public AXEmojiThemeWrapper() {}
    /**
     * Shares the given theme rather than copying it, so changes made through this wrapper affect
     * every user of that theme.
     */
    public AXEmojiThemeWrapper(AXEmojiTheme theme) {
        this.theme = theme;
    }
    public void Initialize() {
        theme = new AXEmojiTheme();
    }
    /**
     * True only after a theme has been supplied by the constructor or by Initialize.
     */
    public boolean IsInitialized() {return theme != null;}
    public int getBackgroundColor() {return theme.getBackgroundColor();}
    public int getDefaultColor() {return theme.getDefaultColor();}
    public int getSelectedColor() {return theme.getSelectedColor();}
    public int getSelectionColor() {return theme.getSelectionColor();}
    public void setBackgroundColor(int i) {theme.setBackgroundColor(i);}
    public void setDefaultColor(int i) {theme.setDefaultColor(i);}
    public void setSelectedColor(int i) {theme.setSelectedColor(i);}
    public void setSelectionColor(int i) {theme.setSelectionColor(i);}
    public int getDividerColor() {return theme.getDividerColor();}
    public void setDividerColor(int i) {theme.setDividerColor(i);}
    public boolean getVariantDividerEnabled() {return theme.isVariantDividerEnabled();}
    public void setVariantDividerEnabled(boolean i) {theme.setVariantDividerEnabled(i);}
    public int getVariantDividerColor() {return theme.getVariantDividerColor();}
    public void setVariantDividerColor(int i) {theme.setVariantDividerColor(i);}
    public int getVariantPopupBackgroundColor() {return theme.getVariantPopupBackgroundColor();}
    public void setVariantPopupBackgroundColor(int i) {theme.setVariantPopupBackgroundColor(i);}
    public int getFooterBackgroundColor() {return theme.getFooterBackgroundColor();}
    public int getFooterItemColor() {return theme.getFooterItemColor();}
    public int getFooterSelectedItemColor() {return theme.getFooterSelectedItemColor();}
    public void setFooterBackgroundColor(int i) {theme.setFooterBackgroundColor(i);}
    public void setFooterItemColor(int i) {theme.setFooterItemColor(i);}
    public void setFooterSelectedItemColor(int i) {theme.setFooterSelectedItemColor(i);}
    public boolean getFooterEnabled() {return theme.isFooterEnabled();}
    public void setFooterEnabled(boolean footerEnabled) {theme.setFooterEnabled(footerEnabled);}
    public int getTitleColor() {return theme.getTitleColor();}
    public Typeface getTitleTypeface() {return theme.getTitleTypeface();}
    public void setTitleColor(int i) {theme.setTitleColor(i);}
    public void setTitleTypeface(Typeface i) {theme.setTitleTypeface(i);}
    public void setCategoryColor(int i) {theme.setCategoryColor(i);}
    public int getCategoryColor() {return theme.getCategoryColor();}
    public void setAlwaysShowDivider(boolean i) {theme.setAlwaysShowDivider(i);}
    /**
     * The B4A property name reads differently from the library method shouldShowAlwaysDivider, but
     * both refer to the same setting.
     */
    public boolean getAlwaysShowDivider() {return theme.shouldShowAlwaysDivider();}
}
