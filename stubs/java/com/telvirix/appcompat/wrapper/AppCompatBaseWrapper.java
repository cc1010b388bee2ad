// Stand-in for the B4A AppCompat helper library (com.telvirix.appcompat.wrapper.AppCompatBaseWrapper).
package com.telvirix.appcompat.wrapper;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class AppCompatBaseWrapper {
    /** Tints the given drawable itself, so the caller can keep using the same object. */
    public void SetDrawableTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
