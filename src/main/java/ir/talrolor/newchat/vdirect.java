/*
 * Builds and runs a full-screen dialog that shows the local direct-message history with one
 * contact and sends new messages to that contact. _initialize lays out every view once. _open then
 * fills the header from a contact map and stores the contact uid in sendButton's tag. It also
 * reads that contact's message ids from the local "direct" table, newest first, and rebuilds the
 * list through _addrecyclerview before showing the dialog. The _rv5_* adapter callbacks fetch each
 * row by id at bind time, so messageIds is the only list state held in memory. Sending passes
 * through a confirmation dialog, is encrypted and emitted through the sockets module, and
 * _handlesendresponse reacts to the server's reply.
 */
package ir.talrolor.newchat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.util.BClipboard;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.ripple.Amir_RippleWrapper;
import com.sylavio.rv.Amir_RVAdapter;
import com.sylavio.rv.Amir_RecyclerView;
import com.b4a.manamsoftware.PersianDate.ManamPersianDate;
import com.example.alimo_basedialog.Alimo_BaseDialog;

import ir.sylavio.retrofitglide.Amir_Glide;
import ir.sylavio.retrofitglide.Amir_GlideTransformation;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Event handlers are found by name: the prefix given to each view's Initialize (for example dbutt,
 * dtlbl4, Rv5) plus the event name gives the sub called, such as _dbutt_click.
 */
public class vdirect extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first innerInitialize fills it by reflecting over this class,
     * and later instances reuse the same table.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * The dialog whose content is panel; its show and dismiss events reach _basedialog_onshow and
     * _basedialog_ondismiss.
     */
    public Alimo_BaseDialog dialog = null;
	/**
	 * Loading dialog shown by _open while the conversation is read and the list is rebuilt.
	 */
	public vloading loading = null;
	/**
	 * Root view of the dialog, 100% of screen width and 130% of screen height, tinted with a
	 * translucent background.
	 */
	public PanelWrapper panel = null;
    /**
     * Card holding the title bar, the list and the input bar; _addrecyclerview relies on the list
     * being its last child.
     */
    public PanelWrapper contentPanel = null;
	public PanelWrapper titlePanel = null;
    /**
     * Closes the dialog (event prefix dtlbl1).
     */
    public LabelWrapper backIcon = null;
    public ImageViewWrapper avatarImage = null;
    public LabelWrapper nameLabel = null;
	public LabelWrapper statusLabel = null;
    /**
     * Opens the delete-conversation confirmation (event prefix dtlbl4).
     */
    public LabelWrapper menuIcon = null;
    public PanelWrapper bottomPanel = null;
    /**
     * Besides sending, its tag carries the uid of the open contact; an empty tag means no
     * conversation is open, and the send, delete, profile and reload handlers then do nothing.
     */
    public LabelWrapper sendButton = null;
    public EditTextWrapper messageEdit = null;
    /**
     * Off-screen label that serves only as the canvas target for measuring text widths in
     * _rv5_onbindviewholder.
     */
    public LabelWrapper textSizeLabel = null;
    /**
     * Transparent tap area over the avatar and name that opens the contact's profile.
     */
    public PanelWrapper profilePanel = null;
	/**
	 * Maps list position to local message id, with key 0 the newest; _rv5_getitemcount returns its
	 * size.
	 */
	public Map messageIds = null;
	public Amir_RecyclerView messageList = null;
	/**
	 * Zero padding (left, top, right, bottom) applied to many views so text uses their full area.
	 */
	public int[] padding = null;
	public IME keyboard = null;
	/**
	 * One-shot refresh trigger: _loaddirectids enables it when the ids change, and _resti_tick
	 * disables it before refreshing.
	 */
	public Timer refreshTimer = null;
	/**
	 * Set by _open from the contact's gens value and used only to pick the avatar.
	 */
	public String gender = "";
	/**
	 * Set from _open's second argument; when true, tapping the profile area closes the dialog
	 * without opening the profile.
	 */
	public boolean limited = false;
	/**
	 * Checks outgoing text in _send_onpositiveclicked; flagged text is reported and still sent.
	 */
	public abusemsg abuseMessage = null;
	public main mainModule = null;
	public home homeModule = null;
	public ipick ipickModule = null;
	public iview iviewModule = null;
	public vchat vchatModule = null;
	public languages languagesModule = null;
	public draww drawwModule = null;
	public shuser shuserModule = null;
	public sockets socketsModule = null;
	public shfind shfindModule = null;
	public starter starterModule = null;
	public csearch csearchModule = null;
	public ecity ecityModule = null;
	public eenv eenvModule = null;
	public ename enameModule = null;
	public entf entfModule = null;
	public esen esenModule = null;
	public espc espcModule = null;
	public eunam eunamModule = null;
	public firebasemessaging firebaseMessagingModule = null;
	public introh introModule = null;
	public minvit inviteModule = null;
	public nclick nclickModule = null;
	public signup signupModule = null;
	public ui uiModule = null;

    /**
     * Creates the BA context once per instance, then runs class_globals, directly by reflection in
     * shell mode or through raiseEvent2. That resets every field, so it must come before anything
     * in _initialize touches a view.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.vdirect");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", ir.talrolor.newchat.vdirect.class).invoke(this, new Object[] {null});
        } else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Replaces the message list with a new one backed by _ids. It returns a wrapper that callers can
 * WaitFor with the complete event, which _open does so that it shows the dialog only after the
 * list exists.
 */
public Common.ResumableSubWrapper  _addrecyclerview(final Map _ids) throws Exception {
ResumableSub_AddRecyclerView rsub = new ResumableSub_AddRecyclerView(this,_ids);
rsub.resume(ba, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_AddRecyclerView extends BA.ResumableSub {
public ResumableSub_AddRecyclerView(ir.talrolor.newchat.vdirect  parent,Map _ids) {
this.parent = parent;
this._ids = _ids;
}
ir.talrolor.newchat.vdirect  parent;
Map _ids;
Amir_RVAdapter _adapter = null;

/**
 * Each case is one step, and state names the next step. A break followed by the return leaves
 * resume, either to wait (Sleep, WaitFor) or for good when state is -1. An exception jumps to
 * catchState, or is rethrown when catchState is 0.
 */
@Override
public void resume(BA ba, final Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        // state 13 is overwritten at once by 3; catchState 12 covers every later
                        // step, so any exception is logged in step 12 and the sub then returns
                        // Null in step 13.
                        this.state = 13;
                        this.catchState = 12;
                        this.state = 3;
                        continue;
                    case 3:
                        this.state = 4;
                        this.catchState = 12;
                        continue;
                    case 4:
                        this.state = 7;
                        // Before _initialize there is no card to place the list in, so the sub
                        // returns Null at once.
                        if (parent.__c.Not(parent.contentPanel.IsInitialized())) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        parent.__c.ReturnFromResumableSub(this, parent.__c.Null);
                        break;
                    case 7:
                        this.state = 10;
                        // an older list is always the last child of the content panel
                        if (parent.contentPanel.GetView(parent.contentPanel.getNumberOfViews() - 1).getObjectOrNull() instanceof RecyclerView) {
                            this.state = 9;
                        }
                        continue;
                    case 9:
                        this.state = 10;
                        // Removing the previous list first keeps a single list in the card;
                        // without this each call would stack another RecyclerView on top.
                        parent.contentPanel.RemoveViewAt(parent.contentPanel.getNumberOfViews() - 1);
                        continue;
                    case 10:
                        this.state = 13;
                        // ReverseLayout with StackFromEnd puts position 0 at the bottom next to
                        // the input bar, so with ids ordered newest first the newest message is
                        // lowest and older ones stack upward.
                        parent.messageList.SetRecyclerViewStyle(ba, "VerticalScrollbarRecyclerView");
                        parent.messageList.Initializer(ba, "Rv5").ListView().Build();
                        parent.messageList.UpdateLayout().ListView().ReverseLayout(parent.__c.True);
                        parent.messageList.UpdateLayout().ListView().StackFromEnd(parent.__c.True);
                        // The list fills the gap between the title bar and the input bar: with a
                        // 144 px title bar and the input bar's top at 900 px, it starts at y 144
                        // and is 756 px tall.
                        parent.contentPanel.AddView((View) parent.messageList.getObject(), 0, parent.titlePanel.getHeight(), parent.contentPanel.getWidth(), parent.bottomPanel.getTop() - parent.titlePanel.getHeight());
                        // The map itself is assigned, not copied; getitemcount, bind and click all
                        // read messageIds, so later changes to it show after the next adapter
                        // refresh.
                        parent.messageIds = _ids;
                        parent.messageList.setColor(Colors.Transparent);
                        parent.messageList.getScrollSettings().setOverScrollMode(View.OVER_SCROLL_NEVER);
                        parent.messageList.getScrollSettings().setScrollBarSize(parent.__c.DipToCurrent(1));
                        _adapter = new Amir_RVAdapter();
                        // The Rv5 prefix matches the _rv5_ handlers below; LOOP_NEVER is passed so
                        // the adapter is not set to loop.
                        _adapter.Initialize(ba, "Rv5", _adapter.LOOP_NEVER);
                        _adapter.Ripple().Alpha(0.2F).Color(Colors.RGB(200, 200, 200)).Duration(250).Overlay(parent.__c.False).Build();
                        parent.messageList.setAdapter((RecyclerView.Adapter) _adapter.getObject());
                        // Sleep(0) yields once so the new list is attached and laid out; step 14
                        // then scrolls to position 0, the newest message.
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 14;
                        break;
                    case 12:
                        this.state = 13;
                        this.catchState = 0;
                        parent.__c.LogImpl("757344024", BA.ObjectToString(parent.__c.LastException(ba)), 0);
                        continue;
                    case 13:
                        this.state = -1;
                        this.catchState = 0;
                        // Reached both on success and after a logged exception, so any WaitFor
                        // caller always resumes and receives Null.
                        parent.__c.ReturnFromResumableSub(this, parent.__c.Null);
                        break;
                    case 14:
                        this.state = 13;
                        parent.messageList.ScrollToPosition(0);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Resets the dialog when it closes: an empty list, an empty tag and an empty draft, so handlers
 * keyed on the tag stay idle until _open runs again.
 */
public void  _basedialog_ondismiss() throws Exception{
new ResumableSub_BaseDialog_onDismiss(this).resume(ba, null);
}
public static class ResumableSub_BaseDialog_onDismiss extends BA.ResumableSub {
public ResumableSub_BaseDialog_onDismiss(ir.talrolor.newchat.vdirect  parent) {
this.parent = parent;
}
ir.talrolor.newchat.vdirect  parent;

@Override
public void resume(BA ba, final Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                this.state = 1;
                continue;
            case 1:
                this.state = 4;
                // Dismissed before _initialize: nothing to reset, so the sub ends.
                if (parent.__c.Not(parent.panel.IsInitialized())) {
                    this.state = 3;
                }
                continue;
            case 3:
                this.state = 4;
                break;
            case 4:
                this.state = -1;
                // Not waited for; the list is replaced with an empty one immediately unless the
                // card is missing.
                parent._addrecyclerview(parent.__c.createMap(new Object[0]));
                parent.sendButton.setTag("");
                parent.messageEdit.setText(BA.ObjectToCharSequence(""));
                parent.keyboard.HideKeyboard(ba);
                // After Sleep(0) yields once, step 5 calls HideKeyboard a second time, after
                // events queued behind the dismiss have run.
                parent.__c.Sleep(ba, this, 0);
                this.state = 5;
                break;
            case 5:
                this.state = -1;
                parent.keyboard.HideKeyboard(ba);
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Re-enables sending, which _send_onpositiveclicked turns off after each emit.
 */
public String  _basedialog_onshow() throws Exception{
sendButton.setEnabled(__c.True);
return "";
}
/**
 * Creates fresh wrappers and defaults for every view and state field; innerInitialize runs it
 * before _initialize lays anything out.
 */
public String  _class_globals() throws Exception{
dialog = new Alimo_BaseDialog();
loading = new vloading();
panel = new PanelWrapper();
contentPanel = new PanelWrapper();
titlePanel = new PanelWrapper();
backIcon = new LabelWrapper();
avatarImage = new ImageViewWrapper();
nameLabel = new LabelWrapper();
statusLabel = new LabelWrapper();
menuIcon = new LabelWrapper();
bottomPanel = new PanelWrapper();
sendButton = new LabelWrapper();
messageEdit = new EditTextWrapper();
textSizeLabel = new LabelWrapper();
profilePanel = new PanelWrapper();
messageIds = new Map();
messageList = new Amir_RecyclerView();
padding = new int[]{0, 0, 0, 0};
keyboard = new IME();
refreshTimer = new Timer();
// "g", "b" or "n"
gender = "n";
limited = __c.False;
abuseMessage = new abusemsg();
return "";
}
/**
 * Dismisses the dialog and logs any exception raised by the dismiss instead of passing it to the
 * caller.
 */
public String  _dismissdialog() throws Exception{
try {
_dialog_dismiss_safe();
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
__c.LogImpl("756229892",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
private void _dialog_dismiss_safe() throws Exception{
dialog.dismiss();
}
/**
 * Send button tap: if a contact is open, it hides the keyboard, yields once and then shows the
 * send confirmation from _send_dialog.
 */
public void  _dbutt_click() throws Exception{
new ResumableSub_dbutt_Click(this).resume(ba, null);
}
public static class ResumableSub_dbutt_Click extends BA.ResumableSub {
public ResumableSub_dbutt_Click(ir.talrolor.newchat.vdirect  parent) {
this.parent = parent;
}
ir.talrolor.newchat.vdirect  parent;
ConcreteViewWrapper _viw = null;

@Override
public void resume(BA ba, final Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 10;
                        this.catchState = 9;
                        this.state = 3;
                        continue;
                    case 3:
                        this.state = 4;
                        this.catchState = 9;
                        _viw = new ConcreteViewWrapper();
                        // Sender is the tapped view, which is sendButton, so its tag holds the
                        // open contact's uid.
                        _viw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) parent.__c.Sender(ba));
                        continue;
                    case 4:
                        this.state = 7;
                        // A null view or an empty tag leads to step 6, which ends the sub without
                        // sending.
                        if (_viw != null) {
                            if (!draww._isempty(ba, _viw.getTag())) {
                                continue;
                            }
                        }
                        this.state = 6;
                        continue;
                    case 6:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 10;
                        parent.keyboard.HideKeyboard(ba);
                        // The confirmation is shown in step 11, only after this Sleep(0) has
                        // returned to the message loop once.
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 11;
                        break;
                    case 9:
                        this.state = 10;
                        this.catchState = 0;
                        parent.__c.LogImpl("756950794", BA.ObjectToString(parent.__c.LastException(ba)), 0);
                        continue;
                    case 10:
                        this.state = -1;
                        this.catchState = 0;
                        continue;
                    case 11:
                        this.state = 10;
                        parent._send_dialog();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Enter in the message field only hides the keyboard; sending needs the send button.
 */
public String  _dedtt_enterpressed() throws Exception{
try {
keyboard.HideKeyboard(ba);
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("757278468",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Keeps the input aligned with its text direction. Non-empty text goes by its first character
 * through _isrighttoleft, so text starting with a Hebrew or Arabic letter aligns right and "hi"
 * aligns left. Exceptions are recorded without logging.
 */
public String  _dedtt_textchanged(String _oldtext,String _newtext) throws Exception{
String _txt = "";
try {
_txt = messageEdit.getText();
if (_txt.length()>0) { 
if (_isrighttoleft(_txt)) { 
messageEdit.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
 }else {
messageEdit.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
 }
 }else {
// Empty text aligns right when starter._needslanguage is set and left otherwise.
if (starter._needslanguage) { 
messageEdit.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
 }else {
messageEdit.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
 };
 };
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
 };
return "";
}
/**
 * Closes the dialog; the reset of list, tag and draft is done in _basedialog_ondismiss.
 */
public String  _dtlbl1_click() throws Exception{
dialog.dismiss();
return "";
}
/**
 * Menu icon tap: with a contact open, asks for confirmation and, on the positive answer only,
 * deletes every stored message with that contact and reloads the ids.
 */
public void  _dtlbl4_click() throws Exception{
new ResumableSub_dtlbl4_Click(this).resume(ba, null);
}
public static class ResumableSub_dtlbl4_Click extends BA.ResumableSub {
public ResumableSub_dtlbl4_Click(ir.talrolor.newchat.vdirect  parent) {
this.parent = parent;
}
ir.talrolor.newchat.vdirect  parent;
int _result = 0;

@Override
public void resume(BA ba, final Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 14;
                        this.catchState = 13;
                        this.state = 3;
                        continue;
                    case 3:
                        this.state = 4;
                        this.catchState = 13;
                        continue;
                    case 4:
                        this.state = 7;
                        if (parent.sendButton != null) {
                            if (!draww._isempty(ba, parent.sendButton.getTag())) {
                                continue;
                            }
                        }
                        this.state = 6;
                        continue;
                    case 6:
                        this.state = 7;
                        break;
                    case 7: {
                        this.state = 8;
                        CanvasWrapper.BitmapWrapper _noicon = AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null);
                        // The positive and cancel buttons get localized texts, the empty third
                        // text leaves out the negative button, no icon is shown, and the final
                        // True lets the box be cancelled.
                        parent.__c.Msgbox2Async(BA.ObjectToCharSequence(languages._getlocalizedstring(ba, "vdil1")), BA.ObjectToCharSequence(languages._getlocalizedstring(ba, "blck4")), languages._getlocalizedstring(ba, "rv29"), languages._getlocalizedstring(ba, "loc4"), "", _noicon, ba, parent.__c.True);
                        // Pauses until msgbox_result arrives; step 15 stores the button code in
                        // _result and step 8 compares it.
                        parent.__c.WaitFor("msgbox_result", ba, this, null);
                        this.state = 15;
                        break;
                    }
                    case 8:
                        this.state = 11;
                        // Cancel, or closing the box, skips the delete and ends the sub.
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 10;
                        }
                        continue;
                    case 10:
                        this.state = 11;
                        // Deletes by uid, so all messages exchanged with this contact are removed,
                        // not just the rows on screen.
                        starter._database.ExecNonQuery2("DELETE FROM \"direct\" WHERE uid = ?", parent.__c.ArrayToList(new String[]{BA.ObjectToString(parent.sendButton.getTag())}));
                        // When rows existed before, this finds an empty id set, swaps it into
                        // messageIds and enables refreshTimer, which then empties the list on
                        // screen.
                        parent._loaddirectids();
                        continue;
                    case 11:
                        this.state = 14;
                        continue;
                    case 13:
                        this.state = 14;
                        this.catchState = 0;
                        parent.__c.LogImpl("756688652", BA.ObjectToString(parent.__c.LastException(ba)), 0);
                        continue;
                    case 14:
                        this.state = -1;
                        this.catchState = 0;
                        continue;
                    case 15:
                        this.state = 8;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Empty sub for the msgbox_result event; the value is taken by the WaitFor in
 * ResumableSub_dtlbl4_Click.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Builds the whole dialog. Each position is derived from sizes set just before it, so the order
 * matters: for example, nameLabel's width needs backIcon and avatarImage, and the list needs
 * bottomPanel's top. Any exception is logged and leaves the layout partly built.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
try {
try {
if (panel.IsInitialized()) { 
panel.RemoveAllViews();
panel.RemoveView();
 }
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
 };
abuseMessage._initialize(ba);
panel.Initialize(ba,"pnl");
keyboard.Initialize("");
// A 10 ms interval, but the timer stays disabled until _loaddirectids detects a change.
refreshTimer.Initialize(ba,"resti",10L);
refreshTimer.setEnabled(__c.False);
loading._initialize(ba);
messageIds.Initialize();
textSizeLabel.Initialize(ba,"tsiz");
panel.setPadding(padding);
panel.setColor(Colors.ARGB(220,52,73,94));
dialog.Initialize(ba,"BaseDialog");
dialog.SetContentView(panel.getObject());
dialog.SetMargins(0,0,0,0);
dialog.SetGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
panel.setWidth(__c.PerXToCurrent(100.0F,ba));
panel.setHeight(__c.PerYToCurrent(130.0F,ba));
// Card height is 57% of screen height. If that is under 250dip, it becomes 92% of screen height
// when that is under 270dip, and 270dip otherwise. At density 1 on a 400 px screen: 57% is 228 <
// 250, and 92% is 368, not under 270, so the card is 270 px.
float _mainframeheight = __c.PerYToCurrent(57.0F,ba);
if (_mainframeheight<__c.DipToCurrent(250)) { 
if (__c.PerYToCurrent(92.0F,ba)<__c.DipToCurrent(270)) { 
_mainframeheight = __c.PerYToCurrent(92.0F,ba);
 }else {
_mainframeheight = __c.DipToCurrent(270);
 };
 };
ColorDrawable _bcd = new ColorDrawable();
contentPanel.Initialize(ba,"dhpnl");
panel.AddView(contentPanel.getObject(),0,0,__c.PerXToCurrent(80.0F,ba),(int) _mainframeheight);
// Centres the card: left is (full width - 80% width) / 2, which is 10% of the width. Top is
// centred on the screen height, not on panel's 130% height.
contentPanel.setLeft((int) ((__c.PerXToCurrent(100.0F,ba)-contentPanel.getWidth())/2.0));
contentPanel.setTop((int) ((__c.PerYToCurrent(100.0F,ba)-contentPanel.getHeight())/2.0));
// Light fill with a 7dip corner radius and a 1dip white border.
_bcd.Initialize2(Colors.RGB(245,245,245),__c.DipToCurrent(7),__c.DipToCurrent(1),Colors.White);
contentPanel.setBackground(_bcd.getObject());
// kept off-screen, only used to measure text
contentPanel.AddView(textSizeLabel.getObject(),0,__c.PerYToCurrent(150.0F,ba),__c.PerXToCurrent(100.0F,ba),__c.DipToCurrent(100));
titlePanel.Initialize(ba,"dtpnl");
contentPanel.AddView(titlePanel.getObject(),0,0,contentPanel.getWidth(),__c.DipToCurrent(48));
_bcd.Initialize(Colors.RGB(2,120,174),0);
titlePanel.setBackground(_bcd.getObject());
// The title bar gets two 7dip corners and two square ones, and bottomPanel gets the opposite pair,
// so both match the card's rounded outline.
draww._setcornerradii(ba,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) titlePanel.getObject()),__c.DipToCurrent(7),__c.DipToCurrent(7),0.0F,0.0F);
backIcon.Initialize(ba,"dtlbl1");
// 38dip wide and as tall as the 48dip title bar; menuIcon copies this size later.
titlePanel.AddView(backIcon.getObject(),0,0,__c.DipToCurrent(38),titlePanel.getHeight());
backIcon.setPadding(padding);
backIcon.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
backIcon.setTypeface(TypefaceWrapper.getMATERIALICONS());
backIcon.setTextColor(Colors.White);
backIcon.setTextSize(18.0F);
backIcon.setSingleLine(__c.True);
backIcon.setText(BA.ObjectToCharSequence(Character.valueOf(__c.Chr(0xe5cd))));
avatarImage.Initialize(ba,"dtimg");
titlePanel.AddView(avatarImage.getObject(),backIcon.getWidth(),0,__c.DipToCurrent(39),__c.DipToCurrent(39));
avatarImage.setTop((int) ((titlePanel.getHeight()-avatarImage.getHeight())/2.0));
nameLabel.Initialize(ba,"dtlbl2");
// Width 0 is replaced next: the label runs from 5dip after the avatar to backIcon's width plus
// 10dip short of the right edge, which leaves room for menuIcon.
titlePanel.AddView(nameLabel.getObject(),avatarImage.getLeft()+avatarImage.getWidth()+__c.DipToCurrent(5),0,0,__c.DipToCurrent(20));
nameLabel.setWidth(titlePanel.getWidth()-backIcon.getWidth()-__c.DipToCurrent(10)-nameLabel.getLeft());
// Name sits 2dip below the avatar's top, and statusLabel goes 1dip under it with the same width
// and height.
nameLabel.setTop(avatarImage.getTop()+__c.DipToCurrent(2));
nameLabel.setPadding(padding);
nameLabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
nameLabel.setTypeface(draww._getiransansfont(ba).getObject());
nameLabel.setTextColor(Colors.White);
nameLabel.setTextSize(14.0F);
nameLabel.setSingleLine(__c.True);
// Placeholder text; _open replaces it with the contact's name.
nameLabel.setText(BA.ObjectToCharSequence("Name"));
statusLabel.Initialize(ba,"dtlbl3");
titlePanel.AddView(statusLabel.getObject(),nameLabel.getLeft(),nameLabel.getTop()+nameLabel.getHeight()+__c.DipToCurrent(1),nameLabel.getWidth(),nameLabel.getHeight());
statusLabel.setPadding(padding);
statusLabel.setGravity(Bit.Or(Gravity.LEFT,Gravity.TOP));
statusLabel.setTypeface(draww.GetDefaultFont(ba).getObject());
statusLabel.setTextColor(Colors.ARGB(170,255,255,255));
statusLabel.setTextSize(10.0F);
statusLabel.setSingleLine(__c.True);
statusLabel.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"min21")));
profilePanel.Initialize(ba,"rpnl");
// The transparent profilePanel is added after the avatar and name labels, so it lies on top of them
// and takes their taps for opening the profile.
titlePanel.AddView(profilePanel.getObject(),avatarImage.getLeft(),0,nameLabel.getWidth()+avatarImage.getWidth()+__c.DipToCurrent(5),titlePanel.getHeight());
profilePanel.setPadding(padding);
profilePanel.setColor(Colors.Transparent);
menuIcon.Initialize(ba,"dtlbl4");
// Same size as backIcon, then moved flush to the title bar's right edge.
titlePanel.AddView(menuIcon.getObject(),0,0,backIcon.getWidth(),backIcon.getHeight());
menuIcon.setLeft(titlePanel.getWidth()-menuIcon.getWidth());
menuIcon.setPadding(padding);
menuIcon.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
menuIcon.setTypeface(TypefaceWrapper.getMATERIALICONS());
menuIcon.setTextColor(Colors.White);
menuIcon.setTextSize(22.0F);
menuIcon.setSingleLine(__c.True);
menuIcon.setText(BA.ObjectToCharSequence(Character.valueOf(__c.Chr(0xe92b))));
bottomPanel.Initialize(ba,"dbpnl");
// A 39dip bar moved to the card's bottom edge.
contentPanel.AddView(bottomPanel.getObject(),0,0,contentPanel.getWidth(),__c.DipToCurrent(39));
bottomPanel.setTop(contentPanel.getHeight()-bottomPanel.getHeight());
_bcd.Initialize(Colors.White,0);
bottomPanel.setBackground(_bcd.getObject());
draww._setcornerradii(ba,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) bottomPanel.getObject()),0.0F,0.0F,__c.DipToCurrent(7),__c.DipToCurrent(7));
sendButton.Initialize(ba,"dbutt");
// Width is 1.1 × the bar height (about 43dip for 39dip), and the button sits flush right.
bottomPanel.AddView(sendButton.getObject(),0,0,0,bottomPanel.getHeight());
sendButton.setWidth((int) (1.1*sendButton.getHeight()));
sendButton.setLeft(bottomPanel.getWidth()-sendButton.getWidth());
sendButton.setPadding(padding);
sendButton.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
sendButton.setTypeface(TypefaceWrapper.getMATERIALICONS());
sendButton.setTextColor(Colors.RGB(0,169,135));
sendButton.setTextSize(23.0F);
sendButton.setSingleLine(__c.True);
sendButton.setText(BA.ObjectToCharSequence(Character.valueOf(__c.Chr(0xe163))));
messageEdit.Initialize(ba,"dedtt");
// The edit box is 85% of the bar height, centred vertically, and spans from 10dip to 2dip left of
// the send button.
bottomPanel.AddView(messageEdit.getObject(),0,0,0,(int) (0.85*bottomPanel.getHeight()));
messageEdit.setTop((int) ((bottomPanel.getHeight()-messageEdit.getHeight())/2.0));
messageEdit.setLeft(__c.DipToCurrent(10));
messageEdit.setWidth(sendButton.getLeft()-__c.DipToCurrent(2)-messageEdit.getLeft());
messageEdit.setTextSize(14.0F);
messageEdit.setPadding(new int[]{__c.DipToCurrent(1),0,__c.DipToCurrent(1),0});
messageEdit.setHintColor(Colors.RGB(180,180,180));
messageEdit.setHint(languages._getlocalizedstring(ba,"min22"));
messageEdit.setTypeface(draww._getiransansfont(ba).getObject());
// Starts right-aligned; _dedtt_textchanged adjusts the alignment on every change.
messageEdit.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
messageEdit.setTextColor(Colors.RGB(25,25,25));
messageEdit.setSingleLine(__c.True);
messageEdit.setColor(Colors.Transparent);
_addripple(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) backIcon.getObject()));
_addripple(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) menuIcon.getObject()));
_addripplesoft(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) profilePanel.getObject()));
_addrippleround(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) sendButton.getObject()));
// Caps typing at 250 characters, the same limit that _send_onpositiveclicked checks after
// trimming.
keyboard.SetLengthFilter(messageEdit.getObject(),250);
// The list's height comes from bottomPanel's top, so this call has to follow the bottom bar's
// placement.
_addrecyclerview(__c.createMap(new Object[0]));
// The back key closes the dialog, but touches outside it do not.
dialog.SetCancelable(__c.True);
dialog.SetCanceledOnTouchOutside(__c.False);
 } 
       catch (Exception e157) {
			ba.setLastException(e157);
__c.LogImpl("756164486",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Calls isRtl on this instance by name; only the first character decides. Callers need non-empty
 * text, because charAt(0) throws on an empty string.
 */
public boolean  _isrighttoleft(String _str) throws Exception{
JavaObject _jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return BA.ObjectToBoolean(_jo.RunMethod("isRtl",new Object[]{_str}));
}
/**
 * Re-reads the open contact's ids, newest first, into a new map keyed by row index. It replaces
 * messageIds and enables refreshTimer only when the result differs from what is shown, so an
 * unchanged conversation causes no redraw.
 */
public String  _loaddirectids() throws Exception{
ConcreteViewWrapper _viw = null;
String _userid = "";
Map _mpp = null;
SQL.CursorWrapper _cur = null;
int _i = 0;
int _iid = 0;
try {
_viw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) sendButton.getObject());
if (_viw != null) { 
if (!draww._isempty(ba,_viw.getTag())) { 
_userid = BA.ObjectToString(_viw.getTag());
_mpp = new Map();
_mpp.Initialize();
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT id FROM \"direct\" WHERE uid = ? ORDER BY time DESC",new String[]{_userid}));
// With zero rows the limit is -1 and the loop does not run, so the new map is empty.
final int limit13 = _cur.getRowCount()-1;
for (_i = 0; _i <= limit13; _i++) {
// A row that fails to read is skipped with its index unused, so that position key is absent from
// the map.
try {
_cur.setPosition(_i);
_iid = _cur.GetInt("id");
_mpp.Put(_i,_iid);
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
 };
 }
_cur.getObject().close();
// Comparison through draww.mapsEqual; when equal, the list and timer are left alone.
if (__c.Not(draww.mapsEqual(ba,messageIds,_mpp))) { 
messageIds = _mpp;
refreshTimer.setEnabled(__c.True);
 };
 };
 };
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
__c.LogImpl("756360984",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Opens the conversation described by _mpp (uid, name, gens) and stores _lim in limited. Before
 * _initialize it does nothing. It always dismisses an open dialog first, and then stops without
 * showing anything when the map is uninitialized or its uid is empty.
 */
public void  _open(Map _mpp,boolean _lim) throws Exception{
new ResumableSub_open(this,_mpp,_lim).resume(ba, null);
}
public static class ResumableSub_open extends BA.ResumableSub {
public ResumableSub_open(ir.talrolor.newchat.vdirect  parent,Map _mpp,boolean _lim) {
this.parent = parent;
this._mpp = _mpp;
this._lim = _lim;
}
ir.talrolor.newchat.vdirect  parent;
Map _mpp;
boolean _lim;
SQL.CursorWrapper _cur = null;
Map _resmp = null;
String _uiid = "";
Amir_Glide _glide = null;
Amir_GlideTransformation _transformation = null;
int _i = 0;
int _iid = 0;
Object _result = null;
int step34;
int limit34;

@Override
public void resume(BA ba, final Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent.panel.IsInitialized())) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 5;
                        parent.dialog.dismiss();
                        continue;
                    case 5:
                        this.state = 8;
                        // Continues to step 8 only for an initialized map with a non-empty uid;
                        // otherwise step 7 ends the sub.
                        if (!parent.__c.Not(_mpp.IsInitialized())) {
                            if (!draww._isempty(ba, _mpp.Get("uid"))) {
                                continue;
                            }
                        }
                        this.state = 7;
                        continue;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = 9;
                        parent.loading._showdialog();
                        // The loading dialog stays up until step 29, after the list has been
                        // rebuilt.
                        parent.limited = _lim;
                        _cur = new SQL.CursorWrapper();
                        _resmp = new Map();
                        _uiid = BA.ObjectToString(_mpp.Get("uid"));
                        parent.nameLabel.setText(BA.ObjectToCharSequence(_mpp.Get("name")));
                        _glide = new Amir_Glide();
                        _glide.Initializer(ba).Default();
                        _transformation = new Amir_GlideTransformation();
                        continue;
                    case 9:
                        this.state = 16;
                        // gens "g" loads girl.png, "b" loads boy.png, and any other value,
                        // including a missing one, loads boy.png in grayscale; each is cropped to
                        // a circle.
                        switch (BA.switchObjectToInt(_mpp.Get("gens"), "g", "b")) {
                            case 0:
                                this.state = 11;
                                continue;
                            case 1:
                                this.state = 13;
                                continue;
                            default:
                                this.state = 15;
                                continue;
                        }
                    case 11:
                        this.state = 16;
                        parent.gender = "g";
                        _transformation.FitCenter().CircleCrop();
                        // SkipMemoryCache is set on each of the three avatar loads.
                        _glide.LoadWith().Bitmap(parent.__c.LoadBitmap(File.getDirAssets(), "girl.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(parent.__c.True)).Into(parent.avatarImage.getObject());
                        continue;
                    case 13:
                        this.state = 16;
                        parent.gender = "b";
                        _transformation.FitCenter().CircleCrop();
                        _glide.LoadWith().Bitmap(parent.__c.LoadBitmap(File.getDirAssets(), "boy.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(parent.__c.True)).Into(parent.avatarImage.getObject());
                        continue;
                    case 15:
                        this.state = 16;
                        parent.gender = "n";
                        _transformation.FitCenter().CircleCrop().Grayscale();
                        _glide.LoadWith().Bitmap(parent.__c.LoadBitmap(File.getDirAssets(), "boy.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(parent.__c.True)).Into(parent.avatarImage.getObject());
                        continue;
                    case 16:
                        this.state = 17;
                        // Every handler that needs the open contact reads it back from this tag.
                        parent.sendButton.setTag(_uiid);
                        _resmp.Initialize();
                        _cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT id FROM \"direct\" WHERE uid = ? ORDER BY time DESC", new String[]{_uiid}));
                        continue;
                    case 17:
                        this.state = 26;
                        // An unrolled for loop: step34 and limit34 are its step and bound, step 27
                        // tests, 19 to 25 are the body and 28 increments. With 3 rows the limit is
                        // 2, _i runs 0, 1, 2, and then step 26 follows.
                        step34 = 1;
                        limit34 = _cur.getRowCount() - 1;
                        _i = 0;
                        this.state = 27;
                        continue;
                    case 19:
                        this.state = 20;
                        continue;
                    case 20:
                        this.state = 25;
                        this.catchState = 24;
                        this.state = 22;
                        continue;
                    // A row that throws jumps to step 24, which only clears catchState, so the
                    // loop goes on with the next index.
                    case 22:
                        this.state = 25;
                        this.catchState = 24;
                        _cur.setPosition(_i);
                        _iid = _cur.GetInt("id");
                        _resmp.Put(_i, _iid);
                        continue;
                    case 24:
                        this.state = 25;
                        this.catchState = 0;
                        continue;
                    case 25:
                        this.state = 28;
                        this.catchState = 0;
                        continue;
                    case 26:
                        this.state = -1;
                        _cur.getObject().close();
                        // Waits for the complete event of the list rebuilt from _resmp; step 29
                        // then shows the dialog with the list already filled.
                        parent.__c.WaitFor("complete", ba, this, parent._addrecyclerview(_resmp));
                        this.state = 29;
                        break;
                    case 27:
                        this.state = 26;
                        if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) {
                            this.state = 19;
                        }
                        continue;
                    case 28:
                        this.state = 27;
                        _i = _i + 0 + step34;
                        continue;
                    case 29:
                        this.state = -1;
                        _result = result[0];
                        parent.dialog.show();
                        parent.loading._dismissdialog();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Empty sub for the complete event; the result is taken by the WaitFor in ResumableSub_open.
 */
public void  _complete(Object _result) throws Exception{
}
// Handles the encrypted server reply to a sent direct message.
public String  _handlesendresponse(String _response) throws Exception{
String _decrypted = "";
Map _resmap = null;
try {
// Ignored before _initialize; otherwise sending is re-enabled for any reply, whatever its content.
if (!__c.Not(messageEdit.IsInitialized())) { 
sendButton.setEnabled(__c.True);
_decrypted = draww._str_decrypt(ba,_response);
_resmap = draww._parsejsonobject(ba,_decrypted);
// An empty decrypt result, or text that does not parse into a map, falls through to the generic
// serr1 toast.
if (!_decrypted.equals("")) { 
if (!__c.Not(_resmap.IsInitialized())) { 
// ev "ok" means the message was accepted, so the draft is cleared.
if (_resmap.GetDefault("ev","error").equals("ok")) { 
messageEdit.setText(BA.ObjectToCharSequence(""));
return "";
 };
// A missing ev counts as "error". dis "block" and "coin" get their own dialogs, and any other dis
// shows serr2 followed by " : " and the dis text; a missing dis leaves nothing after the colon.
if (_resmap.GetDefault("ev","error").equals("error")) { 
switch (BA.switchObjectToInt(_resmap.GetDefault("dis",""),"block","coin")) {
case 0: {
_shwmsg_dialog(languages._getlocalizedstring(ba,"lim1"),languages._getlocalizedstring(ba,"vchat11"));
return "";
 }
case 1: {
_shwmsg_dialog(languages._getlocalizedstring(ba,"sreqs8"),languages._getlocalizedstring(ba,"sreqs11"));
return "";
 }
default: {
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"serr2")+" : "+BA.ObjectToString(_resmap.GetDefault("dis",""))),__c.True);
return "";
 }
}
 };
// A parsed reply with any other ev value ends here without a message.
return "";
 };
 };
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"serr1")),__c.True);
 };
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
__c.LogImpl("756819741",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Turns itself off first, so each change found by _loaddirectids causes one refresh, then makes
 * the adapter rebind every row from messageIds.
 */
public String  _resti_tick() throws Exception{
try {
refreshTimer.setEnabled(__c.False);
messageList.getAdapter2().NotifyDataSetChanged();
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("756426501",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Profile area tap: always closes the dialog. With a contact open and limited false, it stores the
 * uid in shuser._myuid and, after one yield, starts the shuser activity.
 */
public void  _rpnl_click() throws Exception{
new ResumableSub_rpnl_Click(this).resume(ba, null);
}
public static class ResumableSub_rpnl_Click extends BA.ResumableSub {
public ResumableSub_rpnl_Click(ir.talrolor.newchat.vdirect  parent) {
this.parent = parent;
}
ir.talrolor.newchat.vdirect  parent;
ConcreteViewWrapper _viw = null;
String _contactuid = "";

@Override
public void resume(BA ba, final Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 13;
                        this.catchState = 12;
                        this.state = 3;
                        continue;
                    case 3:
                        this.state = 4;
                        this.catchState = 12;
                        parent.dialog.dismiss();
                        _viw = new ConcreteViewWrapper();
                        _viw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) parent.sendButton.getObject());
                        continue;
                    case 4:
                        this.state = 7;
                        if (_viw != null) {
                            if (!draww._isempty(ba, _viw.getTag())) {
                                continue;
                            }
                        }
                        this.state = 6;
                        continue;
                    case 6:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 10;
                        // A limited conversation ends here after the dialog has been dismissed.
                        if (parent.limited) {
                            this.state = 9;
                        }
                        continue;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = 13;
                        _contactuid = BA.ObjectToString(_viw.getTag());
                        shuser._myuid = _contactuid;
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 14;
                        break;
                    case 12:
                        this.state = 13;
                        this.catchState = 0;
                        parent.__c.LogImpl("756754191", BA.ObjectToString(parent.__c.LastException(ba)), 0);
                        continue;
                    case 13:
                        this.state = -1;
                        this.catchState = 0;
                        continue;
                    case 14:
                        this.state = 13;
                        parent.__c.StartActivity(ba, shuser.getObject());
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Item count is the number of ids; an empty map gives an empty list.
 */
public int  _rv5_getitemcount() throws Exception{
return messageIds.getSize();
}
/**
 * Binds one row by reading its message from the database by id. It colours it by sender and sizes
 * the bubble to its text in two passes: the first sets the line mode, and the second shrinks the
 * width to the text with a cap. Exceptions are recorded without logging and leave the row as it
 * was.
 */
public String  _rv5_onbindviewholder(PanelWrapper _holder,int _position) throws Exception{
int _iid = 0;
SQL.CursorWrapper _cur = null;
int _youvalue = 0;
String _msg = "";
String _mymsg = "";
long _time = 0L;
boolean _you = false;
ColorDrawable _bcw = null;
float _h = 0f;
CanvasWrapper _c = null;
float _w = 0f;
String _timedate = "";
try {
// The row's inner panel; a local, so the class-level panel field keeps the dialog's root panel.
PanelWrapper _rowpanel = new PanelWrapper();
// Children 0 and 1 are the message and time labels in the order _rv5_oncreateviewholder adds them;
// these indices must follow that order.
_rowpanel = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _holder.GetView(0).getObject());
LabelWrapper _msglabel = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _rowpanel.GetView(0).getObject());
LabelWrapper _timelabel = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _rowpanel.GetView(1).getObject());
// Positions are the keys 0..n-1 written by _open and _loaddirectids.
_iid = (int) (BA.ObjectToNumber(messageIds.Get(_position)));
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT * FROM \"direct\" WHERE id = ? LIMIT 1",new String[]{BA.NumberToString(_iid)}));
// An id with no matching row (for example just deleted) leaves the holder's previous content in
// place.
if (_cur.getRowCount()==1) { 
_cur.setPosition(0);
// A you value of 1 selects the grey bubble on the right; any other value, or a missing column,
// selects the blue bubble on the left.
_youvalue = draww._hascursorvalue(ba,_cur,"you") ? _cur.GetInt("you") : 0;
_msg = draww._hascursorvalue(ba,_cur,"msg") ? _cur.GetString("msg") : "Null";
// Stored text is decrypted; when decryption yields an empty string, the stored text is shown as it
// is.
_mymsg = draww._loc_decrypt(ba,_msg);
if (!_mymsg.equals("")) { 
_msg = _mymsg;
 };
_time = draww._hascursorvalue(ba,_cur,"time") ? _cur.GetLong("time") : 0L;
_cur.getObject().close();
_you = _youvalue == 1;
// A negative time skips all styling and sizing for the row.
if (_time >= 0L) { 
_bcw = new ColorDrawable();
if (_you) { 
_bcw.Initialize(Colors.RGB(224,224,224),0);
 }else {
_bcw.Initialize(Colors.RGB(33,150,243),0);
 };
_rowpanel.setBackground(_bcw.getObject());
// First pass: 80% of the list width and a 34dip minimum height. A measured text height plus 8dip
// that exceeds the minimum makes the label multi-line.
_msglabel.setWidth((int) (0.8*messageList.getWidth()));
final int _minheight = __c.DipToCurrent(34);
_msglabel.setHeight(_minheight);
_msglabel.setText(BA.ObjectToCharSequence(_msg));
_msglabel.setTypeface(draww._getiransansfont(ba).getObject());
_h = (float) (_msglabel.getHeight());
_h = messageList.getUtils().GetTextHeight(_msglabel.getObject(),BA.ObjectToCharSequence(_msglabel.getText()));
_h = _h+__c.DipToCurrent(8);
if (_h>_msglabel.getHeight()) { 
_msglabel.setHeight((int) (_h));
_msglabel.setSingleLine(__c.False);
_msglabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
 }else {
_msglabel.setSingleLine(__c.True);
_msglabel.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
 };
// Second pass: the width becomes the text's single-line width plus 22dip, capped at 80% of the
// list. With a 1000 px list, text measuring 300 px gives a 322 px bubble. Text measuring 900 px
// gives 922, over the 800 cap, so the width is 800 and the height is recomputed but not lowered.
_w = (float) (_msglabel.getWidth());
_c = new CanvasWrapper();
// The canvas is drawn on the off-screen textSizeLabel only to supply MeasureStringWidth.
_c.Initialize(textSizeLabel.getObject());
_w = _c.MeasureStringWidth(_msglabel.getText(),_msglabel.getTypeface(),_msglabel.getTextSize());
_w = _w+__c.DipToCurrent(22);
if (_w>_msglabel.getWidth()) { 
_w = (float) (_msglabel.getWidth());
_h = messageList.getUtils().GetTextHeight(_msglabel.getObject(),BA.ObjectToCharSequence(_msglabel.getText()));
_h = _h+__c.DipToCurrent(8);
if (_h<_msglabel.getHeight()) { 
_h = (float) (_msglabel.getHeight());
 };
 };
_msglabel.setWidth((int) (_w));
_msglabel.setHeight((int) (_h));
// A message from today shows just the time.
if (DateTime.GetDayOfYear(_time)==DateTime.GetDayOfYear(DateTime.getNow()) && DateTime.GetYear(_time)==DateTime.GetYear(DateTime.getNow())) { 
_timedate = draww._padtwodigits(ba,BA.NumberToString(DateTime.GetHour(_time)))+":"+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetMinute(_time)));
 }else if (starter._needslanguage) { 
ManamPersianDate _persiandate = new ManamPersianDate();
String _date = _persiandate.GregorianToPersian(DateTime.GetYear(_time),DateTime.GetMonth(_time),DateTime.GetDayOfMonth(_time));
_timedate = _date+" "+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetHour(_time)))+":"+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetMinute(_time)));
 }else {
_timedate = BA.NumberToString(DateTime.GetYear(_time))+"/"+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetMonth(_time)))+"/"+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetDayOfMonth(_time)))+" "+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetHour(_time)))+":"+draww._padtwodigits(ba,BA.NumberToString(DateTime.GetMinute(_time)));
 };
_timelabel.setText(BA.ObjectToCharSequence(_timedate));
// The time label is as wide as its measured text plus 10dip.
_w = (float) (_timelabel.getWidth());
_w = _c.MeasureStringWidth(_timelabel.getText(),_timelabel.getTypeface(),_timelabel.getTextSize());
_w = _w+__c.DipToCurrent(10);
_timelabel.setWidth((int) (_w));
// The row is as wide as the wider of its two labels, so a short message with a long date still
// fits the date.
_rowpanel.setWidth((int) (__c.Max(_msglabel.getWidth(),_timelabel.getWidth())));
// Own-side rows right-align the time inside the row and use dark text; other rows left-align it
// and use white text.
if (_you) { 
_timelabel.setLeft(_rowpanel.getWidth()-_timelabel.getWidth());
_timelabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
_msglabel.setTextColor(Colors.RGB(33,33,33));
_timelabel.setTextColor(Colors.ARGB(210,160,160,160));
 }else {
_timelabel.setLeft(0);
_timelabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_msglabel.setTextColor(Colors.White);
_timelabel.setTextColor(Colors.ARGB(170,255,255,255));
 };
// The time sits under the message, and the row height is the message height plus the time label's
// 16dip.
_timelabel.setTop(_msglabel.getHeight());
_rowpanel.setHeight(_timelabel.getTop()+_timelabel.getHeight());
// The corner pattern mirrors by side, and the row moves to the list's right edge for you = 1 and
// the left edge otherwise.
if (_you) { 
draww._setcornerradii(ba,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _rowpanel.getObject()),__c.DipToCurrent(8),0.0F,0.0F,__c.DipToCurrent(8));
draww._setcornerradii(ba,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _msglabel.getObject()),__c.DipToCurrent(8),0.0F,0.0F,__c.DipToCurrent(8));
_rowpanel.setLeft(messageList.getWidth()-_rowpanel.getWidth());
 }else {
draww._setcornerradii(ba,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _rowpanel.getObject()),0.0F,__c.DipToCurrent(8),__c.DipToCurrent(8),0.0F);
draww._setcornerradii(ba,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _msglabel.getObject()),0.0F,__c.DipToCurrent(8),__c.DipToCurrent(8),0.0F);
_rowpanel.setLeft(0);
 };
// The line mode is checked again against the 34dip minimum after final sizing; multi-line text
// aligns by the direction of its first character.
if (_msglabel.getHeight()>_minheight) { 
_msglabel.setSingleLine(__c.False);
if (_isrighttoleft(_msglabel.getText())) { 
_msglabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
 }else {
_msglabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
 };
 }else {
_msglabel.setSingleLine(__c.True);
_msglabel.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
 };
// When the time label makes the row more than 1dip wider than the message, the message also aligns
// by direction instead of being centred.
if (_rowpanel.getWidth()>_msglabel.getWidth()+__c.DipToCurrent(1)) { 
if (_isrighttoleft(_msglabel.getText())) { 
_msglabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
 }else {
_msglabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
 };
 };
// Adds 4dip: the row starts 2dip down in the holder, which leaves 2dip below it as well.
_holder.setHeight(_rowpanel.getHeight()+__c.DipToCurrent(4));
 };
 };
 } 
       catch (Exception e80) {
			ba.setLastException(e80);
 };
return "";
}
/**
 * Builds the reusable row structure: the holder contains the row panel 2dip from the top, which
 * contains the message label (child 0) and the 16dip time label (child 1). Sizes start at 0, and
 * _rv5_onbindviewholder sets them for each message.
 */
public String  _rv5_oncreateviewholder(PanelWrapper _holder,int _viewtype) throws Exception{
try {
PanelWrapper _rowpanel = new PanelWrapper();
_rowpanel.Initialize(ba,"");
_holder.AddView(_rowpanel.getObject(),0,__c.DipToCurrent(2),0,0);
final LabelWrapper _msglabel = new LabelWrapper();
_msglabel.Initialize(ba,"");
_rowpanel.AddView(_msglabel.getObject(),0,0,0,0);
_msglabel.setPadding(new int[]{__c.DipToCurrent(5),__c.DipToCurrent(2),__c.DipToCurrent(5),__c.DipToCurrent(2)});
_msglabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_msglabel.setTextColor(Colors.White);
_msglabel.setTextSize(15.0F);
_msglabel.setTypeface(draww._getiransansfont(ba).getObject());
ColorDrawable _bcd = new ColorDrawable();
_bcd.Initialize(Colors.Transparent,0);
_msglabel.setBackground(_bcd.getObject());
final LabelWrapper _timelabel = new LabelWrapper();
_timelabel.Initialize(ba,"");
_rowpanel.AddView(_timelabel.getObject(),0,0,0,__c.DipToCurrent(16));
_timelabel.setPadding(new int[]{__c.DipToCurrent(2),0,__c.DipToCurrent(3),0});
_timelabel.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
_timelabel.setTextSize(10.0F);
_timelabel.setTypeface(draww.getRobotoRegularFont(ba).getObject());
_timelabel.setTextColor(Colors.White);
_timelabel.setColor(Colors.Transparent);
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
 };
return "";
}
/**
 * Tapping a row copies its decrypted text to the clipboard and shows a toast. Text that decrypts
 * to an empty string, or a missing row, copies nothing.
 */
public String  _rv5_onitemclick(PanelWrapper _holder,int _position) throws Exception{
int _iid = 0;
SQL.CursorWrapper _cur = null;
String _msg = "";
try {
_iid = (int) (BA.ObjectToNumber(messageIds.Get(_position)));
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT msg FROM \"direct\" WHERE id = ? LIMIT 1",new String[]{BA.NumberToString(_iid)}));
if (_cur.getRowCount()==1) { 
_cur.setPosition(0);
if (draww._hascursorvalue(ba,_cur,"msg")) { 
_msg = draww._loc_decrypt(ba,_cur.GetString("msg"));
if (!_msg.equals("")) { 
BClipboard _cl = new BClipboard();
_cl.setText(ba,_msg);
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"minvt5")),__c.False);
 };
 };
 };
_cur.getObject().close();
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
__c.LogImpl("757606162",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Builds the send confirmation; both buttons use the prefix "send", matching the two handlers
 * below, and any exception is logged.
 */
public String  _send_dialog() throws Exception{
try {
AX_CustomAlertDialogBuilder _dd = new AX_CustomAlertDialogBuilder();
_dd.Initialize().Create(ba).SetDialogStyleName("MyDialog").SetStyle(_dd.getSTYLE_DIALOGUE()).SetTitle(languages._getlocalizedstring(ba,"blck4")).SetMessage(languages._getlocalizedstring(ba,"dlog3")).SetPositiveText(languages._getlocalizedstring(ba,"dlog1")).SetPositiveColor(Colors.RGB(60,170,255)).SetMessageTypeface(draww.GetAppTypeface(ba).getObject()).SetTitleTypeface(draww.GetDefaultFont(ba).getObject()).SetPositiveTypeface(draww.getFaNumBoldFont(ba).getObject()).SetNegativeTypeface(draww.GetDefaultFont(ba).getObject()).SetNegativeText(languages._getlocalizedstring(ba,"dlog2")).SetNegativeColor(Colors.RGB(65,170,254)).SetDialogBackground(draww.GetLightBackgroundColor(ba).getObject()).SetOnPositiveClicked(ba,"send").SetOnNegativeClicked(ba,"send").Build().Show();
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
__c.LogImpl("757016341",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Cancel only closes the confirmation and keeps the draft.
 */
public String  _send_onnegativeclicked(ConcreteViewWrapper _view,Object _dialog) throws Exception{
if (_view!= null) { 
new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog)(_dialog));
 };
return "";
}
/**
 * Confirmed send. It cleans and checks the draft, reports abusive text, wraps the text in two
 * encryption layers and queues it for the socket. Over-long text shows vchat14, and empty text
 * does nothing.
 */
public String  _send_onpositiveclicked(ConcreteViewWrapper _view,Object _dialog) throws Exception{
String _contactuid = "";
String _message = "";
String _result = "";
String _mm = "";
String _rslt = "";
if (_view!= null) { 
new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog)(_dialog));
 };
_contactuid = BA.ObjectToString(sendButton.getTag());
// Trim first, then newlines and tabs become spaces, so "a\nb " is sent as "a b".
_message = messageEdit.getText().trim();
_message = _message.replace("\n"," ");
_message = _message.replace("\t"," ");
if (_message.length()>250) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"vchat14")),__c.True);
 }else if(_message.length()>0) { 
// Abusive text is reported with the sender uid, recipient uid and plain text, and the send still
// goes ahead.
if (abuseMessage._isabusive(_message)) { 
_result = draww._tojsonstring(ba,__c.createMap(new Object[]{"type","inapp","uid",starter._uid,"tid",_contactuid,"msg",_message}));
draww._reportabuse(ba,_result);
 };
// The first layer encrypts the text, and the second encrypts the JSON envelope {too, mee, txt}; an
// empty result at any of the three steps aborts with the serr4 toast.
_mm = draww._loc_encrypt(ba,_message);
if ((_mm).equals("")) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"serr4")),__c.True);
return "";
 };
_rslt = draww._tojsonstring(ba,__c.createMap(new Object[]{"too",_contactuid,"mee",starter._uid,"txt",_mm}));
if ((_rslt).equals("")) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"serr4")),__c.True);
return "";
 };
_mm = draww._str_encrypt(ba,_rslt);
if ((_mm).equals("")) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(ba,"serr4")),__c.True);
return "";
 };
// CallSubDelayed3 queues emit on the sockets module rather than calling it now.
__c.CallSubDelayed3(ba,sockets.getObject(),"emit","sendirect",_mm);
// Stays disabled until _handlesendresponse or the next dialog show re-enables it, which blocks
// double sends while a reply is pending.
sendButton.setEnabled(__c.False);
 };
return "";
}
/**
 * Plain ripple for the title icons: alpha 0.2, 280 ms, corner value 7, drawn over the view.
 */
public String  _addripple(ConcreteViewWrapper _rvw) throws Exception{
Amir_RippleWrapper _ripples = new Amir_RippleWrapper();
_ripples.Initialize(ba);
_ripples.setView(_rvw.getObject());
_ripples.RippleAlpha(0.2F).RippleColor(Colors.RGB(250,250,250)).RippleRoundedCorners(7).RippleDuration(280).RippleOverlay(__c.True).Create();
return "";
}
/**
 * Same as _addripple but 250 ms, with the corner radius given in dip (40dip) rather than the plain
 * number used by the other two.
 */
public String  _addrippleround(ConcreteViewWrapper _rvw) throws Exception{
Amir_RippleWrapper _ripples = new Amir_RippleWrapper();
_ripples.Initialize(ba);
_ripples.setView(_rvw.getObject());
_ripples.RippleAlpha(0.2F).RippleColor(Colors.RGB(250,250,250)).RippleDuration(250).RippleRoundedCorners(__c.DipToCurrent(40)).RippleOverlay(__c.True).Create();
return "";
}
/**
 * Fainter ripple for the profile area: alpha 0.18, 280 ms, corner value 2.
 */
public String  _addripplesoft(ConcreteViewWrapper _rvw) throws Exception{
Amir_RippleWrapper _ripples = new Amir_RippleWrapper();
_ripples.Initialize(ba);
_ripples.setView(_rvw.getObject());
_ripples.RippleAlpha(0.18F).RippleColor(Colors.RGB(250,250,250)).RippleDuration(280).RippleRoundedCorners(2).RippleOverlay(__c.True).Create();
return "";
}
/**
 * _lmm is the title and _msg the body, because MsgboxAsync takes the message first.
 */
public String  _shwmsg_dialog(String _lmm,String _msg) throws Exception{
try {
__c.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_lmm),ba);
 } 
       catch (Exception e3) {
			ba.setLastException(e3);
__c.LogImpl("756885252",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Stores the sender so Sender() can return it, and reports every name as not found, leaving
 * dispatch to the reflected methods in htSubs.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Called by name through JavaObject.RunMethod("isRtl").
public boolean isRtl(String s) {
// Only the first character counts: a Hebrew letter (R) or Arabic letter (AL) at the start returns
// true. Text starting with a digit, a space or a Latin letter returns false whatever follows, and
// an empty string throws StringIndexOutOfBoundsException.
return Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
        || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
        || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
}
}
