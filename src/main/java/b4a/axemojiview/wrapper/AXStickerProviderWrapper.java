/*
 * Builds a StickerProvider whose categories come from the public Categories list and whose loader
 * forwards sticker and category load requests to B4A subs named from a lowercased prefix.
 * Initialize creates the empty list that B4A code then fills, and getCategories copies the list
 * into a new array on each call, so categories added later appear on the next call. Each load
 * event is raised with the target view as sender, that view wrapped for B4A and the sticker or
 * category wrapped; category events also pass whether it is the recent category.
 */
package b4a.axemojiview.wrapper;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.sylavio.emojiview.sticker.Sticker;
import com.sylavio.emojiview.sticker.StickerCategory;
import com.sylavio.emojiview.sticker.StickerLoader;
import com.sylavio.emojiview.sticker.StickerProvider;

@BA.ShortName("AX_StickerProvider")
public class AXStickerProviderWrapper extends AbsObjectWrapper<StickerProvider> {
    /**
     * Every item must be a StickerCategory, because getCategories copies the items into a
     * StickerCategory array.
     */
    public List Categories;
    public void Initialize(BA ba,String eventName, final boolean RecentEnabled) {
        final String EventName = eventName.toLowerCase(BA.cul);
        // Initialize replaces the list with a new empty one, so calling it again drops categories
        // added before.
        Categories = new List();
        Categories.Initialize();
        setObject(new StickerProvider() {
            // One loader is created per provider and the same instance is returned by every
            // getLoader call.
            StickerLoader loader = new StickerLoader() {
                @Override
                public void onLoadSticker(View view, Sticker sticker) {
                    if (ba.subExists(EventName + "_onloadsticker"))
                        ba.raiseEvent(view, EventName + "_onloadsticker", new ConcreteViewWrapper(){
                            {
                                setObject(view);
                            }
                        }, new AXStickerWrapper(sticker));
                }
                @Override
                public void onLoadStickerCategory(View view, StickerCategory category, boolean isRecent) {
                    if (ba.subExists(EventName + "_onloadstickercategory"))
                        ba.raiseEvent(view, EventName + "_onloadstickercategory", new ConcreteViewWrapper(){
                            {
                                setObject(view);
                            }
                        }, new AXStickerCategoryWrapper(category), isRecent);
                }
            };
            @Override
            public StickerCategory[] getCategories() {
                return (StickerCategory[]) Categories.getObject().toArray(new StickerCategory[0]);
            }

            @Override
            public StickerLoader getLoader() {
                return loader;
            }

            @Override
            public boolean isRecentEnabled() {
                // Returns the flag passed to Initialize; it stays fixed for the life of this
                // provider.
                return RecentEnabled;
            }
        });
    }
    public boolean getIsRecentEnabled() {
        return getObject().isRecentEnabled();
    }
    public StickerLoader getStickerLoader() {
        return getObject().getLoader();
    }
}
