/*
 * Builds a StickerCategory whose content comes from B4A event subs named from a lowercased prefix:
 * stickers, category data, a custom view and an empty view are each requested by raising the
 * matching sub and converting its return value, and binding raises a sub with the view. Without a
 * given sub the category falls back to an empty sticker array, null data or a null view, and
 * binding does nothing. The one-argument constructor wraps an existing category instead, as the
 * sticker provider does for its load events.
 */
package b4a.axemojiview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.sticker.Sticker;
import com.sylavio.emojiview.sticker.StickerCategory;

@BA.ShortName("AX_StickerCategory")
public class AXStickerCategoryWrapper extends AbsObjectWrapper<StickerCategory> {
    public AXStickerCategoryWrapper() {}
    public AXStickerCategoryWrapper(StickerCategory category) {setObject(category);}
    /**
     * CustomViewEnabled and the event prefix are captured by the anonymous category and cannot be
     * changed later except by calling Initialize again, which replaces the whole category.
     */
    public void Initialize(final BA ba, String eventName, final boolean CustomViewEnabled) {
        final String EventName = eventName.toLowerCase(BA.cul);
        setObject(new StickerCategory() {
            @Override
            public Sticker[] getStickers() {
                // Trace: if the sub returns two AXStickerWrapper objects, a two-element Sticker
                // array of their wrapped stickers is returned; if the sub is missing or returns
                // null, the result is an empty array, never null.
                Object res = null;
                if (ba.subExists(EventName+"_getstickers"))
                    res = ba.raiseEvent(this,EventName+"_getstickers");
                if (res == null)
                    return new Sticker[0];
                else {
                    // The sub's return value is cast directly, so the sub must return an array of
                    // AXStickerWrapper.
                    AXStickerWrapper[] w = (AXStickerWrapper[])res;
                    Sticker[] stickers = new Sticker[w.length];
                    for (int i=0;i<w.length;i++)
                        stickers[i] = w[i].getObject();
                    return stickers;
                }
            }
            @Override
            public Object getCategoryData() {
                if (ba.subExists(EventName+"_getcategorydata"))
                    return ba.raiseEvent(this,EventName+"_getcategorydata");
                return null;
            }
            @Override
            public boolean useCustomView() {
                return CustomViewEnabled;
            }
            @Override
            public View getView(ViewGroup parent) {
                Object o;
                // The parent supplied by the caller is not forwarded; the sub's return value alone
                // is the view, and without the sub the result is null.
                if (ba.subExists(EventName+"_getcustomview"))
                    return (View) ba.raiseEvent(this, EventName+"_getcustomview");
                else
                    o = null;
                return o == null ? null : (View) o;
            }
            @Override
            public void bindView(View view) {
                // The view being bound is the event's only argument, and the sub's return value is
                // ignored.
                if (ba.subExists(EventName+"_onbindview"))
                    ba.raiseEvent(this, EventName+"_onbindview", view);
            }
            @Override
            public View getEmptyView(ViewGroup parent) {
                Object o;
                // Same flow as the custom view: the sub's result is cast to View, and a missing
                // sub or a null result gives null.
                if (ba.subExists(EventName+"_getemptyview"))
                    o = ba.raiseEvent(this,EventName+"_getemptyview");
                else
                    o = null;
                return o == null ? null : (View) o;
            }
        });
    }
    /**
     * Each call goes through the category and raises the getstickers event again, building a new
     * array every time.
     */
    public Sticker[] getStickers() {
        return getObject().getStickers();
    }
    public Object getCategoryData() {
        return getObject().getCategoryData();
    }
}
