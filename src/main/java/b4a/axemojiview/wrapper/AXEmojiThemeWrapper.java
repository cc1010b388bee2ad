/*
 * Holds an AXEmojiTheme and exposes its colors, typeface and divider and footer switches as B4A
 * properties, with each getter and setter delegating straight to the held theme. The theme comes
 * either from the one-argument constructor or from Initialize, which replaces any held theme with
 * a new default one, and IsInitialized reports whether one is held. Every property reads the field
 * directly, so a theme must be set before any of them is used.
 */
package b4a.axemojiview.wrapper;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.AXEmojiTheme;

@BA.ShortName("AX_EmojiTheme")
public class AXEmojiThemeWrapper {
    /**
     * Stays null until the one-argument constructor or Initialize sets it; IsInitialized tests
     * exactly this field.
     */
    AXEmojiTheme theme;
    /**
     * Leaves the theme null, so an object made this way needs Initialize before its properties are
     * used.
     */
    public AXEmojiThemeWrapper() {}
    public AXEmojiThemeWrapper(AXEmojiTheme theme) {
        this.theme = theme;
    }
    /**
     * Calling this again discards the held theme, including one passed to the constructor, and any
     * colors already set on it.
     */
    public void Initialize() {
        theme = new AXEmojiTheme();
    }
    public boolean IsInitialized() {return theme != null;}
    public int getBackgroundColor() {return theme.getBackgroundColor();}
    public int getDefaultColor() {return theme.getDefaultColor();}
    public int getSelectedColor() {return theme.getSelectedColor();}
    public int getSelectionColor() {return theme.getSelectionColor();}
    public void setBackgroundColor(int color) {theme.setBackgroundColor(color);}
    public void setDefaultColor(int color) {theme.setDefaultColor(color);}
    public void setSelectedColor(int color) {theme.setSelectedColor(color);}
    public void setSelectionColor(int color) {theme.setSelectionColor(color);}
    public int getDividerColor() {return theme.getDividerColor();}
    public void setDividerColor(int color) {theme.setDividerColor(color);}
    /**
     * The theme's boolean accessor is named isVariantDividerEnabled; the get prefix here makes it
     * pair with the setter under the one property name VariantDividerEnabled.
     */
    public boolean getVariantDividerEnabled() {return theme.isVariantDividerEnabled();}
    public void setVariantDividerEnabled(boolean enabled) {theme.setVariantDividerEnabled(enabled);}
    public int getVariantDividerColor() {return theme.getVariantDividerColor();}
    public void setVariantDividerColor(int color) {theme.setVariantDividerColor(color);}
    public int getVariantPopupBackgroundColor() {return theme.getVariantPopupBackgroundColor();}
    public void setVariantPopupBackgroundColor(int color) {theme.setVariantPopupBackgroundColor(color);}
    public int getFooterBackgroundColor() {return theme.getFooterBackgroundColor();}
    public int getFooterItemColor() {return theme.getFooterItemColor();}
    public int getFooterSelectedItemColor() {return theme.getFooterSelectedItemColor();}
    public void setFooterBackgroundColor(int color) {theme.setFooterBackgroundColor(color);}
    public void setFooterItemColor(int color) {theme.setFooterItemColor(color);}
    public void setFooterSelectedItemColor(int color) {theme.setFooterSelectedItemColor(color);}
    /**
     * Like VariantDividerEnabled, this maps the theme's is-prefixed accessor onto a get/set pair
     * named FooterEnabled.
     */
    public boolean getFooterEnabled() {return theme.isFooterEnabled();}
    public void setFooterEnabled(boolean footerEnabled) {theme.setFooterEnabled(footerEnabled);}
    public int getTitleColor() {return theme.getTitleColor();}
    public Typeface getTitleTypeface() {return theme.getTitleTypeface();}
    public void setTitleColor(int color) {theme.setTitleColor(color);}
    public void setTitleTypeface(Typeface typeface) {theme.setTitleTypeface(typeface);}
    public void setCategoryColor(int color) {theme.setCategoryColor(color);}
    public int getCategoryColor() {return theme.getCategoryColor();}
    public void setAlwaysShowDivider(boolean alwaysShow) {theme.setAlwaysShowDivider(alwaysShow);}
    /**
     * The theme's getter is named shouldShowAlwaysDivider, with a different word order from its
     * setter, so this name keeps both sides of the AlwaysShowDivider property aligned.
     */
    public boolean getAlwaysShowDivider() {return theme.shouldShowAlwaysDivider();}
}
