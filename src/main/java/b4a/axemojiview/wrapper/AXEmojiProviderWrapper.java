/*
 * Adapts an array of B4A category wrappers into an EmojiProvider whose category array is fixed
 * during Initialize; getCategories reads that array back through the wrapped provider.
 */
package b4a.axemojiview.wrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.emoji.EmojiCategory;
import com.sylavio.emojiview.emoji.EmojiProvider;

@BA.ShortName("AX_EmojiProvider")
public class AXEmojiProviderWrapper extends AbsObjectWrapper<EmojiProvider> {
    public void Initialize(final AXEmojiCategoryWrapper[] categoryWrappers) {
        // The wrapped categories are copied into a new array once, so reassigning entries of the
        // caller's array afterwards does not change what the provider returns; an empty input
        // gives a provider with no categories.
        final EmojiCategory[] emojiCategories = new EmojiCategory[categoryWrappers.length];
        for (int i=0;i<categoryWrappers.length;i++)
            emojiCategories[i] = categoryWrappers[i].getObject();
        setObject(new EmojiProvider() {
            @Override
            public EmojiCategory[] getCategories() {
                return emojiCategories;
            }
        });
    }
    public EmojiCategory[] getCategories() {return getObject().getCategories();}
}
