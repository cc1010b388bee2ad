/*
 * Shows a one-to-one chat with _partnerid: a header row with a pick button, a RecyclerView of
 * messages read from starter's "chat" table, and a bottom bar with an emoji button and a text
 * field tied to an emoji popup. onCreate sets up an empty layout and WaitForLayout polls until it
 * has a width; afterFirstLayout then creates activityBA, runs the process globals and _globals,
 * and raises activity_create and activity_resume. _ids holds the partner's message row ids in time
 * order, and the RecyclerView callbacks look up each row by the id at its position. _crcell drains
 * pendingQueue, reloads _ids and scrolls to the newest message; it runs on every resume and after
 * an image is added.
 */
package ir.talrolor.newchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.axemojiview.wrapper.AXEmojiPagerWrapper;
import b4a.axemojiview.wrapper.AXEmojiPopupWrapper;
import b4a.axemojiview.wrapper.views.AXEmojiLabelWrapper;

import com.sylavio.rv.Amir_RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class vchat extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static _
	 * method reaches the views through it.
	 */
	public static vchat mostCurrent;
	/**
	 * Reset in each onCreate so WaitForLayout calls afterFirstLayout exactly once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the module unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Looked up lazily on the first key press and cached after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Must be at least 5 characters, or _activity_create finishes the activity. Matched against both
 * the froom and too columns.
 */
public static String _partnerid = "";
/**
 * Holds String arrays; _crcell removes them in order and logs only element 0.
 */
public static List pendingQueue = null;
/**
 * Set by _itemslide to the id of the swiped row.
 */
public static String _replyid = "";
/**
 * Row ids as strings, ordered by time, so index i is RecyclerView position i.
 */
public static List _ids = null;
public com.sylavio.rv.Amir_RecyclerView _rv = null;
/**
 * Set only after the views and ids are ready; until then _crcell returns without touching the
 * views.
 */
public boolean _built = false;
public anywheresoftware.b4a.objects.LabelWrapper _header = null;
public anywheresoftware.b4a.objects.LabelWrapper _pick = null;
public ir.talrolor.newchat.replytouchhelper _swipe = null;
/**
 * Placed at 150% of the screen height, below the visible area, and passed to fitLabelSize when
 * sizing message labels.
 */
public anywheresoftware.b4a.objects.LabelWrapper _measure = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _emoji = null;
public b4a.axemojiview.wrapper.AXEmojiPagerWrapper _pager = null;
public b4a.axemojiview.wrapper.AXEmojiPopupWrapper _popup = null;
 public static Class<?> getObject() {
		return vchat.class;
	}

    @Override
     public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA; a later creation instead finishes
		// a stale earlier instance.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.vchat");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vchat).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has run activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Cleared so nothing reaches the old activity BA before afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When this returns true, polling starts here after 5 ms; otherwise wl is left to the
        // starter helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
	}

    private void afterFirstLayout() {
        // Skips the work if a newer instance has replaced this one while waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.vchat");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for this activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.vchat", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // _globals must run before activity_create, because it constructs the view wrappers that
        // _activity_create initializes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (vchat) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish or replace this instance, so the check is repeated before
		// resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vchat) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Rebuilds the options menu so items added during create appear.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected here and turned into real menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only if an activity_actionbarhomeclick handler
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook returning true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<lowercased eventName>_click" when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before the activity_keypress check.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, the back key is consumed at once and handed to activity_keypress
			// on a later pass; that pass finishes the activity when the handler returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are decided synchronously, and an unconsumed key falls back to the
				// default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	       if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
			if (onKeyUpSubExist == null)
				onKeyUpSubExist = processBA.subExists("activity_keyup");
			if (onKeyUpSubExist) {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				// A null or true result from activity_keyup consumes the key.
				if (res == null || res == true)
                    return true;
                }
            return super.onKeyUp(keyCode, event);
				}
 @Override
 public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 @Override 
 public void onPause() {
    super.onPause();
    // Returns early if first layout never completed or if this is a stale instance.
    if (_activity == null)
        return;
    if (this != mostCurrent) 
		return; 
    // Dismisses any open message box.
    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (vchat) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **"); 
        else
            BA.LogInfo("** Activity (vchat) Pause event (activity is not paused). **"); 
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		if (!dontPause) {
            processBA.setActivityPaused(true);
		    mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
}
 @Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
 @Override 
 public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // Without activityBA, first layout has not happened yet, and afterFirstLayout will raise
    // activity_resume itself.
    if (activityBA != null) {
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
 private static class ResumeMessage implements Runnable {
 	private final WeakReference<Activity> activity;
 	public ResumeMessage(Activity activity) {
 		this.activity = new WeakReference<Activity>(activity);
 	}
    @Override
    public void run() {
        vchat mc = mostCurrent;
        // Drops the resume if the activity was replaced or paused before this ran.
        if (mc == null || mc != activity.get())
            return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vchat) Resume **");
        if (mc != mostCurrent)
            return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    }
}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, pairing each name with whether it
        // was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// A partner id such as "abcd" (4 characters) finishes the activity right away.
if (_partnerid.length()<5) { 
mostCurrent._activity.Finish();
return "";
 };
// Set while the chat is visible; _activity_pause clears it when the user closes the screen, and
// _activity_resume sets it again.
starter._connected = true;
mostCurrent._activity.setColor(Colors.White);
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
mostCurrent._header.setText(BA.ObjectToCharSequence(_partnerid));
mostCurrent._header.setTextColor(Colors.White);
mostCurrent._header.setGravity(Gravity.CENTER_VERTICAL);
mostCurrent._header.setColor(Colors.RGB(33,150,243));
mostCurrent._header.setPadding(new int[]{Common.DipToCurrent(10),0,0,0});
mostCurrent._activity.AddView(mostCurrent._header.getObject(),0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._pick.Initialize(mostCurrent.activityBA,"pick");
mostCurrent._pick.setText(BA.ObjectToCharSequence("ipick"));
mostCurrent._pick.setTextColor(Colors.White);
mostCurrent._pick.setGravity(Gravity.CENTER);
// The pick button covers the right 80 dip of the 50 dip header; on a 360 dip wide screen it starts
// at x = 280 dip.
mostCurrent._activity.AddView(mostCurrent._pick.getObject(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(80),0,Common.DipToCurrent(80),Common.DipToCurrent(50));
mostCurrent._rv.Initializer(mostCurrent.activityBA,"rv").ListView().Build();
mostCurrent._rv.setColor(Colors.Transparent);
// The list starts below the 50 dip header, and its height of 100%y minus 100 dip leaves 50 dip
// free at the bottom for the input row.
mostCurrent._activity.AddView(mostCurrent._rv.getObject(),0,Common.DipToCurrent(50),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(100));
mostCurrent._measure.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._measure.getObject(),0,Common.PerYToCurrent((float) (150),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent(100));
mostCurrent._emoji.Initialize(mostCurrent.activityBA,"emoji");
mostCurrent._emoji.setBackground(new anywheresoftware.b4a.object.XmlLayoutBuilder().GetDrawable("ic_msg_panel_smiles"));
mostCurrent._activity.AddView(mostCurrent._emoji.getObject(),Common.DipToCurrent(10),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(40),Common.DipToCurrent(30),Common.DipToCurrent(30));
mostCurrent._edt.Initialize(mostCurrent.activityBA,"");
mostCurrent._edt.setTextColor(Colors.Black);
// Starts 50 dip from the left, after the 30 dip emoji button at 10 dip, and its width of 100%x
// minus 60 dip leaves a 10 dip right margin.
mostCurrent._activity.AddView(mostCurrent._edt.getObject(),Common.DipToCurrent(50),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(50),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(60),Common.DipToCurrent(50));
ui.showSmilesPage = true;
ui.simpleMode = true;
ui.applyLightTheme(mostCurrent.activityBA);
mostCurrent._pager = ui.createEmojiPager(mostCurrent.activityBA,mostCurrent._edt);
mostCurrent._popup.Initialize(mostCurrent._pager.getObject(),mostCurrent.activityBA,"popup");
// _ids is loaded before _built is set, so no refresh runs against half-built views.
_loadids();
mostCurrent._rv.DefaultAdapter();
mostCurrent._built = true;
try {
// A failure here is logged, and the activity stays open without swipe handling.
mostCurrent._swipe._initialize(mostCurrent.activityBA,mostCurrent._rv,_partnerid);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Only a pause caused by the user closing the screen clears the flag.
if (_userclosed) { 
starter._connected = false;
 };
return "";
}
public static String  _activity_resume() throws Exception{
starter._connected = true;
// Each resume picks up queued updates and reloads the message list.
_crcell();
return "";
}
public static String  _afinish() throws Exception{
if (mostCurrent != null) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _crcell() throws Exception{
String[] _item = null;
// The queue is emptied even when the views are not built yet, so entries that arrive early are
// logged and dropped.
while (pendingQueue.getSize()>0) {
_item = (String[])(pendingQueue.Get(0));
pendingQueue.getObject().remove(0);
Common.LogImpl("","chat update : "+_item[0],0);
}
if (mostCurrent == null || !mostCurrent._built) { 
return "";
 };
_loadids();
mostCurrent._rv.getAdapter2().NotifyDataSetChanged();
// With 12 ids it scrolls to position 11; an empty list skips the scroll.
if (_ids.getSize()>0) { 
mostCurrent._rv.ScrollToPosition(_ids.getSize()-1);
 };
return "";
}
public static String  _dimage_oncall(String _event,Object[] _data) throws Exception{
return "";
}
public static String  _emoji_click() throws Exception{
mostCurrent._popup.Toggle();
return "";
}
/**
 * Creates fresh wrappers for each activity instance; called through the "globals" event before
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._rv = new Amir_RecyclerView();
mostCurrent._measure = new LabelWrapper();
mostCurrent._edt = new EditTextWrapper();
mostCurrent._emoji = new ImageViewWrapper();
mostCurrent._pager = new AXEmojiPagerWrapper();
mostCurrent._popup = new AXEmojiPopupWrapper();
mostCurrent._header = new LabelWrapper();
mostCurrent._pick = new LabelWrapper();
mostCurrent._swipe = new ir.talrolor.newchat.replytouchhelper();
return "";
}
public static String  _imagecall(String _imageid) throws Exception{
// Stores an image message from this user to the partner with the current time as its timestamp, so
// the ascending time order in _loadids puts it last; _crcell then shows it.
starter._database.ExecNonQuery2("INSERT INTO \"chat\" (type, time, msg, froom, too, mid) VALUES (?, ?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{"image",DateTime.getNow(),_imageid,starter._uid,_partnerid,0}));
_crcell();
return "";
}
public static String  _itemslide(int _position) throws Exception{
// Positions outside the list are ignored and leave _replyid unchanged.
if (_position>=0 && _position<_ids.getSize()) { 
_replyid = BA.ObjectToString(_ids.Get(_position));
 };
return "";
}
public static String  _loadids() throws Exception{
SQL.CursorWrapper _cur = null;
// Initialize empties the list before reloading. The query takes rows sent from or to the partner,
// oldest first, and the cursor is closed after copying the ids.
_ids.Initialize();
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT id FROM \"chat\" WHERE froom = ? OR too = ? ORDER BY time ASC",new String[]{_partnerid,_partnerid}));
for (int _i = 0; _i < _cur.getRowCount(); _i++) {
_cur.setPosition(_i);
_ids.Add(_cur.GetString("id"));
}
_cur.getObject().close();
return "";
}
public static String  _pick_click() throws Exception{
// The result code is set before ipick starts, so it is already in place when that activity begins.
ipick._resultcode = 2;
Common.StartActivity(processBA,ipick.getObject());
return "";
}
public static String  _process_globals() throws Exception{
_partnerid = "";
pendingQueue = new List();
_replyid = "";
_ids = new List();
_ids.Initialize();
return "";
}
public static int  _rv_getitemcount() throws Exception{
return _ids.getSize();
}
public static String  _rv_onbindviewholder(PanelWrapper _holder,int _position) throws Exception{
SQL.CursorWrapper _cur = null;
String _msg = "";
// The first child is the label created in _rv_oncreateviewholder.
AXEmojiLabelWrapper _lbl = AbsObjectWrapper.ConvertToWrapper(new AXEmojiLabelWrapper(), (TextView)(_holder.GetView(0).getObject()));
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT type, msg, froom FROM \"chat\" WHERE id = ? LIMIT 1",new String[]{BA.ObjectToString(_ids.Get(_position))}));
// If the id has no row, the holder keeps whatever content and height it had before.
if (_cur.getRowCount()==1) { 
_cur.setPosition(0);
_msg = _cur.GetString("msg");
if (!(_cur.GetString("type")).equals("image")) { 
// Text messages go through draww._loc_decrypt; an empty result keeps the stored text as it is.
String _plain = draww._loc_decrypt(mostCurrent.activityBA,_msg);
if (!_plain.equals("")) { 
_msg = _plain;
 };
 };
_lbl.setWidth((int) (0.8*mostCurrent._rv.getWidth()));
_lbl.setHeight(Common.DipToCurrent(34));
_lbl.setText(BA.ObjectToCharSequence(_msg));
draww.fitLabelSize(mostCurrent.activityBA,_lbl,mostCurrent._measure,mostCurrent._rv);
// Own messages are grey and aligned 10 dip from the right edge using the label's fitted width;
// partner messages are light blue, 10 dip from the left.
if ((_cur.GetString("froom")).equals(starter._uid)) { 
_lbl.setColor(Colors.RGB(224,224,224));
_lbl.setLeft(mostCurrent._rv.getWidth()-_lbl.getWidth()-Common.DipToCurrent(10));
 }else {
_lbl.setColor(Colors.RGB(187,222,251));
_lbl.setLeft(Common.DipToCurrent(10));
 };
// The row is the label height plus 8 dip, matching the 4 dip margin above and below.
_holder.setHeight(_lbl.getHeight()+Common.DipToCurrent(8));
 };
_cur.getObject().close();
return "";
}
public static String  _rv_oncreateviewholder(PanelWrapper _holder,int _viewtype) throws Exception{
AXEmojiLabelWrapper _lbl = new AXEmojiLabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTextColor(Colors.Black);
_lbl.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
_lbl.setPadding(new int[]{Common.DipToCurrent(8),0,Common.DipToCurrent(8),0});
// The label is 80% of the list width and 34 dip tall at (10 dip, 4 dip), which gives the 42 dip
// default row height.
_holder.AddView(_lbl.getObject(),Common.DipToCurrent(10),Common.DipToCurrent(4),(int) (0.8*mostCurrent._rv.getWidth()),Common.DipToCurrent(34));
_holder.setHeight(Common.DipToCurrent(42));
return "";
}
public static String  _rv_onitemclick(Object _v,int _position) throws Exception{
SQL.CursorWrapper _cur = null;
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery2("SELECT type, msg FROM \"chat\" WHERE id = ? LIMIT 1",new String[]{BA.ObjectToString(_ids.Get(_position))}));
if (_cur.getRowCount()==1) { 
_cur.setPosition(0);
// Only image rows react to a click. iview opens in mode 3 when images/<id>.jpg exists in internal
// storage and in mode 2 otherwise.
if ((_cur.GetString("type")).equals("image")) { 
iview._imageid = _cur.GetString("msg");
if (File.Exists(File.Combine(File.getDirInternal(),"images"),iview._imageid+".jpg")) { 
iview._mode = 3;
 }else {
iview._mode = 2;
 };
Common.StartActivity(processBA,iview.getObject());
 };
 };
_cur.getObject().close();
return "";
}

/**
 * Runs the activity_keypress event either posted for later (back key) or directly.
 */
private class HandleKeyDelayed implements Runnable {
    int kc;
    @Override
	public void run() {
        runDirectly(kc);
    }
        public boolean runDirectly(int keyCode) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        // A null or true result consumes the key; false with the back key finishes the activity.
        if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
        }
        return false;
    }
    
}

/**
 * Polls every 5 ms until the layout has a width, fixes the layout params to the measured size,
 * then runs afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5L);
            return;
        }
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
    }
}
}
