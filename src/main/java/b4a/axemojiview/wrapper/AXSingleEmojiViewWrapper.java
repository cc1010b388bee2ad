/*
 * Wraps a single emoji view for B4A, forwarding its emoji click and long-click callbacks to subs
 * named from a lowercased event prefix. Initialize creates the view with the activity context and
 * installs a listener only when at least one of the two subs exists. Each callback then raises its
 * own sub, if defined, with the clicked view as sender, a new AXEmojiWrapper and the titleView and
 * isUserDefined flags. The remaining members delegate to the view and require Initialize first.
 */
package b4a.axemojiview.wrapper;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.emoji.Emoji;
import com.sylavio.emojiview.listener.OnEmojiActions;
import com.sylavio.emojiview.view.AXSingleEmojiView;

@BA.ShortName("AX_SingleEmojiView")
@BA.ActivityObject
public class AXSingleEmojiViewWrapper extends AbsObjectWrapper<AXSingleEmojiView> {
    public void Initialize(BA ba, String EventName) {
        setObject(new AXSingleEmojiView(ba.context));
        // Lowercasing with BA.cul matches B4A's lowercased sub names; for example "Single" leads
        // to "single_onemojiclick".
        final String eventName = EventName.toLowerCase(BA.cul);
        // With neither sub defined no listener is set, so clicks reach no B4A code.
        if (ba.subExists(eventName+"_onemojiclick") || ba.subExists(eventName+"_onemojilongclick"))
            getObject().setOnEmojiActionsListener(new OnEmojiActions() {
                @Override
                public void onClick(View view, Emoji emoji, boolean titleView, boolean isUserDefined) {
                    if (ba.subExists(eventName+"_onemojiclick"))
                        ba.raiseEvent(view, eventName+"_onemojiclick", new AXEmojiWrapper(emoji), titleView, isUserDefined);
                }
                @Override
                public void onLongClick(View view, Emoji emoji, boolean titleView, boolean isUserDefined) {
                    if (ba.subExists(eventName+"_onemojilongclick"))
                        ba.raiseEvent(view, eventName+"_onemojilongclick", new AXEmojiWrapper(emoji), titleView, isUserDefined);
                }
            });
    }
    public void setEditText(EditText editText) {getObject().setEditText(editText);}
    public EditText getEditText() {return getObject().getEditText();}
    public void Dismiss() {getObject().dismiss();}
    public void setPageIndex(int pageIndex) {getObject().setPageIndex(pageIndex);}
    public int getPageIndex() {return getObject().getPageIndex();}
    public RecyclerView getRecyclerView() {return getObject().getRecyclerView();}
}
