// Stand-in for AXEmojiView's colour theme (com.sylavio.emojiview.AXEmojiTheme).
package com.sylavio.emojiview;

import android.graphics.Typeface;

public class AXEmojiTheme {
    private int backgroundColor = 0xFFFFFFFF, defaultColor = 0xFF9AA7AF, selectedColor = 0xFF28C5F5, selectionColor = 0xFF28C5F5;
    private int dividerColor = 0xFFE0E0E0, variantDividerColor = 0xFFE0E0E0, variantPopupBackgroundColor = 0xFFFFFFFF;
    private int footerBackgroundColor = 0xFFFFFFFF, footerItemColor = 0xFF9AA7AF, footerSelectedItemColor = 0xFF28C5F5;
    private int titleColor = 0xFF9AA7AF, categoryColor = 0xFFFFFFFF;
    private Typeface titleTypeface = Typeface.DEFAULT;
    private boolean variantDividerEnabled = true, footerEnabled = true, alwaysShowDivider;

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int c) { backgroundColor = c; }
    public int getDefaultColor() { return defaultColor; }
    public void setDefaultColor(int c) { defaultColor = c; }
    public int getSelectedColor() { return selectedColor; }
    public void setSelectedColor(int c) { selectedColor = c; }
    public int getSelectionColor() { return selectionColor; }
    public void setSelectionColor(int c) { selectionColor = c; }
    public int getDividerColor() { return dividerColor; }
    public void setDividerColor(int c) { dividerColor = c; }
    public int getVariantDividerColor() { return variantDividerColor; }
    public void setVariantDividerColor(int c) { variantDividerColor = c; }
    public int getVariantPopupBackgroundColor() { return variantPopupBackgroundColor; }
    public void setVariantPopupBackgroundColor(int c) { variantPopupBackgroundColor = c; }
    public int getFooterBackgroundColor() { return footerBackgroundColor; }
    public void setFooterBackgroundColor(int c) { footerBackgroundColor = c; }
    public int getFooterItemColor() { return footerItemColor; }
    public void setFooterItemColor(int c) { footerItemColor = c; }
    public int getFooterSelectedItemColor() { return footerSelectedItemColor; }
    public void setFooterSelectedItemColor(int c) { footerSelectedItemColor = c; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int c) { titleColor = c; }
    public int getCategoryColor() { return categoryColor; }
    public void setCategoryColor(int c) { categoryColor = c; }
    public Typeface getTitleTypeface() { return titleTypeface; }
    public void setTitleTypeface(Typeface t) { titleTypeface = t; }
    public boolean isVariantDividerEnabled() { return variantDividerEnabled; }
    public void setVariantDividerEnabled(boolean v) { variantDividerEnabled = v; }
    public boolean isFooterEnabled() { return footerEnabled; }
    public void setFooterEnabled(boolean v) { footerEnabled = v; }
    public boolean shouldShowAlwaysDivider() { return alwaysShowDivider; }
    public void setAlwaysShowDivider(boolean v) { alwaysShowDivider = v; }
}
