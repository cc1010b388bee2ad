// Stand-in for AXEmojiView's emoji value (com.sylavio.emojiview.emoji.Emoji).
package com.sylavio.emojiview.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Emoji {
    private static final int BITMAP_SIZE = 64;
    private final String unicode;
    private final int resource;
    private List<Emoji> variants = new ArrayList<>();
    private Emoji base;
    private Bitmap bitmap;

    public Emoji(int[] codePoints, int resource) { this(new String(codePoints, 0, codePoints.length), resource); }
    public Emoji(int codePoint, int resource) { this(new int[]{codePoint}, resource); }
    public Emoji(int codePoint, int resource, Emoji... variants) { this(new int[]{codePoint}, resource, variants); }
    public Emoji(int[] codePoints, int resource, Emoji... variants) { this(new String(codePoints, 0, codePoints.length), resource, variants); }
    public Emoji(String unicode, int resource, Emoji[] variants) { this(unicode, resource); setVariants(variants); }

    public Emoji(String unicode, int resource) {
        this.unicode = unicode;
        this.resource = resource;
    }

    public void setVariants(Emoji[] v) {
        variants = new ArrayList<>(v == null ? new ArrayList<>() : Arrays.asList(v));
        for (Emoji e : variants) e.base = this;
    }

    public String getUnicode() { return unicode; }
    public int getResource() { return resource; }
    public List<Emoji> getVariants() { return variants; }
    public boolean hasVariants() { return !variants.isEmpty(); }
    public int getLength() { return unicode.length(); }

    /** The emoji this one is a variant of, or itself. */
    public Emoji getBase() {
        Emoji e = this;
        while (e.base != null) e = e.base;
        return e;
    }

    /** The drawable resource when one was given, otherwise the emoji drawn as text. */
    public Drawable getDrawable(Context context) {
        if (resource != 0) return context.getResources().getDrawable(resource, context.getTheme());
        return new BitmapDrawable(context.getResources(), getEmojiBitmap());
    }

    /** The emoji's character drawn onto a square bitmap (made once, until destroy). */
    public Bitmap getEmojiBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(BITMAP_SIZE, BITMAP_SIZE, Bitmap.Config.ARGB_8888);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(BITMAP_SIZE * 0.8f);
            p.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(unicode, BITMAP_SIZE / 2f, BITMAP_SIZE / 2f - (p.descent() + p.ascent()) / 2, p);
        }
        return bitmap;
    }

    public void destroy() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }

    /** Bitmaps are drawn at once here, so an emoji is never still loading. */
    public boolean isLoading() { return false; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && ((Emoji) o).unicode.equals(unicode) && ((Emoji) o).resource == resource;
    }

    @Override
    public int hashCode() { return unicode.hashCode() * 31 + resource; }
}
