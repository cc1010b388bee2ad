/*
 * Wraps an emoji view and routes its emoji click and long-click callbacks to B4A subs named from a
 * lowercased event prefix. Each event is raised with the clicked view as sender, a new
 * AXEmojiWrapper for the emoji and the titleView and isUserDefined flags. Initialize creates the
 * view and attaches a listener only if either sub exists, while Initialize2 passes a listener to
 * the view's constructor regardless. In both, each callback checks for its own sub before raising
 * it, and the remaining members delegate to the wrapped view, so one of the initializers must run
 * first.
 */
package b4a.axemojiview.wrapper;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.listener.OnEmojiActions;
import com.sylavio.emojiview.view.AXEmojiView;

@BA.ShortName("AX_EmojiView")
@BA.ActivityObject
public class AXEmojiViewWrapper extends AbsObjectWrapper<AXEmojiView>  {
    public void Initialize(BA ba, String eventName) {
        setObject(new AXEmojiView(ba.context));
        // Lowercasing with BA.cul matches B4A's lowercased sub names; for example "Emoji" leads to
        // "emoji_onemojiclick".
        final String EventName = eventName.toLowerCase(BA.cul);
        // When neither sub exists no listener is set at all, so the view's clicks then reach no
        // B4A code.
        if (ba.subExists(EventName+"_onemojiclick") || ba.subExists(EventName+"_onemojilongclick"))
            getObject().setOnEmojiActionsListener(new OnEmojiActions() {
                @Override
                public void onClick(View view, Emoji emoji, boolean titleView, boolean isUserDefined) {
                    // Each event wraps the emoji afresh, so two clicks on the same emoji deliver
                    // two distinct wrapper objects.
                    if (ba.subExists(EventName+"_onemojiclick"))
                        ba.raiseEvent(view, EventName+"_onemojiclick", new AXEmojiWrapper(emoji), titleView, isUserDefined);
                }
                @Override
                public void onLongClick(View view, Emoji emoji, boolean titleView, boolean isUserDefined) {
                    if (ba.subExists(EventName+"_onemojilongclick"))
                        ba.raiseEvent(view, EventName+"_onemojilongclick", new AXEmojiWrapper(emoji), titleView, isUserDefined);
                }
            });
    }
    public void Initialize2(BA ba, String eventName) {
        final String EventName = eventName.toLowerCase(BA.cul);
        // Unlike Initialize, the listener is handed over at construction and installed whether or
        // not any matching sub exists; the per-callback checks still skip missing subs.
        setObject(new AXEmojiView(ba.context, new OnEmojiActions() {
            @Override
            public void onClick(View view, Emoji emoji, boolean titleView, boolean isUserDefined) {
                if (ba.subExists(EventName+"_onemojiclick"))
                    ba.raiseEvent(view, EventName+"_onemojiclick", new AXEmojiWrapper(emoji), titleView, isUserDefined);
            }
            @Override
            public void onLongClick(View view, Emoji emoji, boolean titleView, boolean isUserDefined) {
                if (ba.subExists(EventName+"_onemojilongclick"))
                    ba.raiseEvent(view, EventName+"_onemojilongclick", new AXEmojiWrapper(emoji), titleView, isUserDefined);
            }
        }));
    }
    public void setEditText(EditText editText) {getObject().setEditText(editText);}
    public EditText getEditText() {return getObject().getEditText();}
    public void Dismiss() {getObject().dismiss();}
    public void setPageIndex(int pageIndex) {getObject().setPageIndex(pageIndex);}
    public int getPageIndex() {return getObject().getPageIndex();}
    public ViewPager getViewPager() {return getObject().getViewPager();}
}
