/*
 * Wraps a popup built around a given emoji view and forwards its dismiss, show and keyboard events
 * to B4A subs named from a lowercased event prefix. Initialize must run before Dismiss, Toggle or
 * the getters, since they all act on the object it sets. A listener is attached only when at least
 * one of the four event subs exists, and each callback checks again for its own sub before raising
 * it, so a missing sub is skipped.
 */
package b4a.axemojiview.wrapper;

import android.widget.PopupWindow;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.sylavio.emojiview.listener.PopupListener;
import com.sylavio.emojiview.view.AXEmojiBase;
import com.sylavio.emojiview.view.AXEmojiPopup;

@BA.ShortName("AX_EmojiPopup")
@BA.ActivityObject
public class AXEmojiPopupWrapper extends AbsObjectWrapper<AXEmojiPopup> {
    String eventName;
    public void Initialize(AXEmojiBase emojiView, BA ba, String EventName) {
        setObject(new AXEmojiPopup(emojiView));
        // Lowercasing with BA.cul matches the prefix against lowercased sub names; for example
        // "Popup" leads to a lookup of "popup_onshow".
        eventName = EventName.toLowerCase(BA.cul);
        if (ba.subExists(eventName+"_ondismiss") || ba.subExists(eventName+"_onshow") ||
                ba.subExists(eventName+"_onkeyboardopened") || ba.subExists(eventName+"_onkeyboardclosed")) {
            // Inside the listener, "this" is the anonymous listener, so events are raised with the
            // listener as sender, not with this wrapper.
            getObject().setPopupListener(new PopupListener() {
                @Override
                public void onDismiss() {
                    if (ba.subExists(eventName+"_ondismiss"))
                        ba.raiseEvent(this, eventName+"_ondismiss");
                }

                @Override
                public void onShow() {
                    if (ba.subExists(eventName+"_onshow"))
                        ba.raiseEvent(this, eventName+"_onshow");
                }

                @Override
                public void onKeyboardOpened(int keyboardHeight) {
                    // The keyboard height reported by the popup is passed through as the only
                    // argument of the onkeyboardopened event.
                    if (ba.subExists(eventName+"_onkeyboardopened"))
                        ba.raiseEvent(this, eventName+"_onkeyboardopened", keyboardHeight);
                }

                @Override
                public void onKeyboardClosed() {
                    if (ba.subExists(eventName+"_onkeyboardclosed"))
                        ba.raiseEvent(this, eventName+"_onkeyboardclosed");
                }
            });
        }
    }
    public void Dismiss() {getObject().dismiss();}
    public void Toggle() {getObject().toggle();}
    public boolean getIsShowing() {return getObject().isShowing();}
    public PopupWindow getPopupWindow() {return getObject().getPopupWindow();}
}
