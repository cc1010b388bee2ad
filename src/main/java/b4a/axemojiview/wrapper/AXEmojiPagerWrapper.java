package b4a.axemojiview.wrapper;

import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.view.AXEmojiBase;
import com.sylavio.emojiview.view.AXEmojiPager;

/**
 * Wraps AXEmojiPager: emoji pages with a footer, usable as the content of AX_EmojiPopup.
 */
@BA.ShortName("AX_EmojiPager")
@BA.ActivityObject
public class AXEmojiPagerWrapper extends AbsObjectWrapper<AXEmojiPager> {
    /**
     * Page changes are reported through SetOnEmojiPageChangedListener, so EventName raises nothing.
     */
    public void Initialize(BA ba, String EventName) {
        // The pager is built on the module's context; EventName is not stored, so a later
        // SetOnEmojiPageChangedListener call must name the event again.
        setObject(new AXEmojiPager(ba.context));
    }
    /**
     * Page must be an emoji page object (AXEmojiBase); IconRes is a drawable id, 0 for none.
     */
    public void AddPage(Object Page, int IconRes) {getObject().addPage((AXEmojiBase) Page, IconRes);}
    public void setEditText(EditText editText) {getObject().setEditText(editText);}
    public EditText getEditText() {return getObject().getEditText();}
    /**
     * Floats View (Width x Height) over the bottom corner of the pages: the right corner when
     * AlignRight, else the left, SideMargin and BottomMargin away from the edges.
     */
    public void SetCustomFooter3(View View, boolean AlignRight, int Width, int Height, int SideMargin, int BottomMargin) {
        getObject().setCustomFooter(View, AlignRight, Width, Height, SideMargin, BottomMargin);
    }
    /**
     * Raises EventName_OnEmojiPageChanged (Page As AX_EmojiBase, Position As Int) when the user
     * moves to another page, if the sub exists.
     */
    public void SetOnEmojiPageChangedListener(final BA ba, String EventName) {
        // B4A matches sub names in lower case, so the name is lowered once here with BA.cul
        // instead of on every page change.
        final String ev = EventName.toLowerCase(BA.cul) + "_onemojipagechanged";
        getObject().setOnEmojiPageChangedListener(new AXEmojiPager.OnEmojiPageChangedListener() {
            @Override
            public void onPageChanged(AXEmojiPager pager, AXEmojiBase page, int position) {
                // The sub is looked up first, so no wrapper is built when the module has no
                // handler.
                if (ba.subExists(ev)) {
                    AXEmojiBaseWrapper w = new AXEmojiBaseWrapper();
                    w.setObject(page);
                    // The pager is the sender, so Sender in the sub is the AXEmojiPager itself,
                    // not this wrapper.
                    ba.raiseEvent(pager, ev, w, position);
                }
            }
        });
    }
}
