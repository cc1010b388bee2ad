/*
 * Wraps a library Emoji for B4A. The seven Initialize variants choose an Emoji constructor by how
 * the emoji is given: as one code point, a code-point array or a unicode string, with or without
 * base emoji, each paired with a drawable resource id. The other members delegate to the wrapped
 * emoji, so an initializer or the one-argument constructor must run first.
 */
package b4a.axemojiview.wrapper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.emoji.Emoji;

import java.util.List;

@BA.ShortName("AX_Emoji")
public class AXEmojiWrapper extends AbsObjectWrapper<Emoji> {
    public AXEmojiWrapper() {}
    /**
     * Lets other wrappers, such as the click events of the emoji views, hand an existing Emoji to
     * B4A code in one step.
     */
    public AXEmojiWrapper(Emoji emoji) {
        setObject(emoji);
    }
    public void Initialize(Emoji emoji) {setObject(emoji);}
    public void Initialize2(@NonNull int[] codePointsArray, @DrawableRes int resource) {setObject(new Emoji(codePointsArray, resource));}
    public void Initialize3(int codePoint, @DrawableRes int resource) {setObject(new Emoji(codePoint, resource));}
    /**
     * The base emoji are taken as Java varargs; Initialize6 takes the same kind of input as a
     * plain array.
     */
    public void Initialize4(int codePoint, @DrawableRes int resource, Emoji... base) {setObject(new Emoji(codePoint, resource, base));}
    public void Initialize5(@NonNull int[] codePointsArray, @DrawableRes int resource, Emoji... base) {setObject(new Emoji(codePointsArray, resource, base));}
    public void Initialize6(String unicode, int resource, Emoji[] base) {setObject(new Emoji(unicode, resource, base));}
    public void Initialize7(String unicode, int resource) {setObject(new Emoji(unicode, resource));}
    public void setVariants(Emoji[] variants) {getObject().setVariants(variants);}
    @NonNull public String getUnicode() {return getObject().getUnicode();}
    @DrawableRes public int getResource() {return getObject().getResource();}
    @NonNull public Drawable GetDrawable(BA ba) {return getObject().getDrawable(ba.context);}
    @NonNull public List<Emoji> getVariantsList() {return getObject().getVariants();}
    /**
     * Each call builds a new wrapper around the emoji's base, so repeated calls return different
     * wrapper objects for the same base.
     */
    @NonNull public AXEmojiWrapper getBase() {return new AXEmojiWrapper(getObject().getBase());}
    public int getLength() {return getObject().getLength();}
    public boolean getHasVariants () {return getObject().hasVariants();}
    @NonNull public Bitmap getBitmap() {return getObject().getEmojiBitmap();}
    public void Destroy() {getObject().destroy();}
    public boolean IsLoading() {return getObject().isLoading();}
    /**
     * obj goes unchanged to the wrapped Emoji's equals and is not unwrapped first, so the result
     * depends on what the caller passes.
     */
    public boolean Equals(Object obj) {return getObject().equals(obj);}
    public int getHashCode() {return getObject().hashCode();}
}
