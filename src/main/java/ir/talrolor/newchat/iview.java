/*
 * Runs a full-screen image viewer on the B4A runtime. onCreate waits for the first layout pass and
 * then raises activity_create, which loads the layout, asks for permission to read storage and
 * calls _idownload. Depending on the static _mode, _idownload either asks the sdimage service for
 * a profile picture or a chat image, or loads a cached JPEG from the internal images folder. A
 * service reply is handled by _dimage_oncall and is guarded by a 30-second timer. The static
 * _imageid and _mode are shared across the process and most exit paths set _mode back to 0.
 * Pausing the activity always finishes it, and the labels close the viewer, save the picture or
 * rotate it.
 */
package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.ripple.Amir_RippleWrapper;

import ir.photo.view.HitexPhotoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class iview extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set, and the static event subs reach the current views through it.
	 */
	public static iview mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero width. Each onCreate resets it so the layout is
	 * waited for again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to that
	 * event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The process-wide runtime object. The first onCreate creates it and later instances reuse it;
	 * static subs raise events and run timers through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that is not finishing, so the next onCreate can finish
     * it and keep only one viewer alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
public Common __c = null;
public HitexPhotoView _pv = null;
public ir.talrolor.newchat.sdimage _dimage = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label4 = null;
public ir.talrolor.newchat.vloading _dialogbox = null;
public static RuntimePermissions _permissions = null;
public PanelWrapper _panel2 = null;
/**
 * Timeout for server replies, set to 30000 ms when initialized. _restarttimer starts it after each
 * request, and it is stopped when a reply arrives.
 */
public static Timer _tiout = null;
/**
 * Chooses what _idownload shows: 1 requests a profile picture, 2 requests a chat image and 3 loads
 * a cached file. With 0 there is nothing to show, and activity_create and activity_resume finish.
 */
public static int _mode = 0;
/**
 * Angle used for the next rotation in _label4_click; _globals sets it to -90.
 */
public static int _rotation = 0;
/**
 * Identifier of the image to show. If it is empty, activity_create finishes at once.
 */
public static String _imageid = "";
public JavaObject _jo = null;
public LabelWrapper _label2 = null;
/**
 * The bitmap that _label2_click can save. It is filled from the cache file or from a server reply
 * not marked secure.
 */
public CanvasWrapper.BitmapWrapper _bm = null;
public ir.talrolor.newchat.main _main = null;
public ir.talrolor.newchat.home _home = null;
public ir.talrolor.newchat.ipick _ipick = null;
public ir.talrolor.newchat.vchat _vchat = null;
public ir.talrolor.newchat.languages _languages = null;
public ir.talrolor.newchat.draww _draww = null;
public ir.talrolor.newchat.shuser _shuser = null;
public ir.talrolor.newchat.sockets _sockets = null;
public ir.talrolor.newchat.shfind _shfind = null;
public ir.talrolor.newchat.starter _starter = null;
public ir.talrolor.newchat.csearch _csearch = null;
public ir.talrolor.newchat.ecity _ecity = null;
public ir.talrolor.newchat.eenv _eenv = null;
public ir.talrolor.newchat.ename _ename = null;
public ir.talrolor.newchat.entf _entf = null;
public ir.talrolor.newchat.esen _esen = null;
public ir.talrolor.newchat.espc _espc = null;
public ir.talrolor.newchat.eunam _eunam = null;
public ir.talrolor.newchat.firebasemessaging _firebasemessaging = null;
public ir.talrolor.newchat.introh _introh = null;
public ir.talrolor.newchat.minvit _minvit = null;
public ir.talrolor.newchat.nclick _nclick = null;
public ir.talrolor.newchat.signup _signup = null;
public ir.talrolor.newchat.ui _ui = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA and sets the device scale. Later
		// instances instead finish the previous paused instance recorded in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.iview");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (iview).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout has run activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView, which is called two lines below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here after 5 ms only when startFromActivity returns true; wl
        // is also handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then pins its current size into the
	 * layout params and runs afterFirstLayout once. It stops early if the layout was already
	 * handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, initializes process and activity globals and
	 * raises activity_create. If this instance is still current, it then raises activity_resume
	 * and refreshes the options menu. The order matters because the event subs read fields that
	 * _globals creates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.iview");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.iview", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (iview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished or replaced this instance; in that case resume is not
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (iview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection, and any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items added by the activity code; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime locale so they match sub names; for
			// example, an item with event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick; other items go through their own
        // click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
	/**
	 * When a menu entry is tapped, raises <eventName>_click with the item title as sender and
	 * always reports the tap as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return iview.class;
	}
    /**
     * Cached results of subExists, looked up only on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // Posting Back moves the sub call out of the key callback, so the key is reported as
            // consumed before the sub decides.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            	HandleKeyDelayed hke = new HandleKeyDelayed();
            	hke.kc = keyCode;
            	BA.handler.post(hke);	
            	return true;
            }
            else {
            	if (new HandleKeyDelayed().runDirectly(keyCode))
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
			// A null or true result consumes the key; only an explicit false passes it on to
			// default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Runs activity_keypress for a key code. If the sub returns false for Back, the activity is
	 * finished here, so Back still closes the screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns true when the key was consumed. For Back with a false result it finishes and
		 * returns true; for other keys a false result returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (iview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (iview) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is still alive is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);

	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Resume is posted so it runs after this callback; ResumeMessage drops it if another
            // instance has become current by then.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was created for is still mostCurrent when the
     * message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            iview mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (iview) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to the runtime first; the hook then gets only the request and result codes,
		// not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates this instance's views and helpers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission raises its own event, and the event is queued from a different thread
        // context.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each entry becomes a (permission, granted) pair, so the Wait For in activity_create
            // receives the name in result[0] and the flag in result[1].
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
                
        }
        
    }
    /**
     * Runs main.initializeProcessGlobals through reflection on the package name. Any failure is
     * rethrown unchecked, which stops the create sequence.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Entry point for the activity_create event. The work runs in a ResumableSub so it can pause at
 * Sleep and Wait For.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity_create. Each case is one step and state names the next; a return
 * after Sleep or WaitFor ends the call until the runtime calls resume again with the saved state.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(ir.talrolor.newchat.iview parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
ir.talrolor.newchat.iview parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The views must exist before the photo view is added to panel2, so the layout is loaded first.
mostCurrent._dialogbox._initialize(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("lsview",mostCurrent.activityBA);
mostCurrent._pv.Initialize(mostCurrent.activityBA,"PV");
// The reply timer is created disabled and is only started by _restarttimer.
_tiout.Initialize(processBA,"tiout",(long) (30000));
_tiout.setEnabled(Common.False);
mostCurrent._dimage._initialize(processBA);
// The photo view fills panel2, using the panel size from the loaded layout.
mostCurrent._panel2.AddView(mostCurrent._pv.getObject(),0,0,mostCurrent._panel2.getWidth(),mostCurrent._panel2.getHeight());
// Sleep(0) yields once to the message loop before the image id is checked; execution continues in
// case 9.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 9;
return;
case 9:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// An empty _imageid leaves nothing to show, so case 3 resets _mode and finishes.
if ((_imageid).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_mode = 0;
mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_addrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label1.getObject()));
_addrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label2.getObject()));
_addrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label4.getObject()));
// Requests read access to external storage and waits for activity_permissionresult. Case 10 then
// receives the permission name and grant flag sent by onRequestPermissionsResult.
_permissions.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 10;
return;
case 10:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 5:
this.state = 8;
// Any result other than a granted READ_EXTERNAL_STORAGE ends the viewer in case 7 without loading
// anything.
if (!(_permission.equals("android.permission.READ_EXTERNAL_STORAGE") && _result)) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_mode = 0;
mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 8:
this.state = -1;
// With permission granted, the image is fetched or loaded.
_idownload();
if (true) break;

            }
        }
    }
}
public static void  _idownload() throws Exception{
ResumableSub_idownload rsub = new ResumableSub_idownload(null);
rsub.resume(processBA, null);
}
/**
 * State machine for loading the image. The outer try uses catchState 41, which only logs. Mode 3
 * runs inside an inner block with catchState 37, which logs, shows the error and finishes.
 */
public static class ResumableSub_idownload extends BA.ResumableSub {
public ResumableSub_idownload(ir.talrolor.newchat.iview parent) {
this.parent = parent;
}
ir.talrolor.newchat.iview parent;
String _enc = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 42;
this.catchState = 41;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 41;
// The save label stays hidden until a bitmap that may be saved is shown.
mostCurrent._label2.setVisible(Common.False);
mostCurrent._label2.setEnabled(Common.False);
 if (true) break;

case 4:
this.state = 39;
// switchObjectToInt maps _mode values 1, 2 and 3 to branches 0, 1 and 2. A _mode of 0, or any
// other value, matches none and goes straight to end state 39, showing nothing.
switch (BA.switchObjectToInt(_mode,1,2,3)) {
case 0: {
this.state = 6;
break;
}
case 1: {
this.state = 16;
break;
}
case 2: {
this.state = 26;
break;
}
}
if (true) break;

case 6:
this.state = 7;
// The image id is encrypted with draww before it is sent; an empty result stops the request.
_enc = draww._str_encrypt(mostCurrent.activityBA,_imageid);
if (true) break;

case 7:
this.state = 10;
if ((_enc).equals("")) { 
this.state = 9;
;}
if (true) break;

case 9:
this.state = 10;
_imageid = "";
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),Common.False);
_mode = 0;
mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 10:
this.state = 11;
mostCurrent._label4.setEnabled(Common.False);
// Rotation is disabled and the loading dialog stays up until a reply or the timeout arrives.
mostCurrent._dialogbox._showdialog();
if (true) break;

case 11:
this.state = 14;
// wait until the image service is ready
if (!mostCurrent._dimage._connected) {
this.state = 13;
}
if (true) break;

case 13:
this.state = 11;
// Polls every 50 ms by looping through cases 11, 13 and 43 until _connected turns true; the wait
// has no limit.
Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 43;
return;
case 43:
this.state = 11;
 if (true) break;

case 14:
this.state = 39;
// Sends getprofilo with the encrypted id, and the reply arrives in _dimage_oncall under the same
// name. The timer is restarted so a missing reply ends the screen after 30 s.
mostCurrent._dimage._emit("getprofilo",_enc);
_restarttimer();
 if (true) break;

case 16:
this.state = 17;
// Same steps as the profile branch, but the request is sent as getimage.
_enc = draww._str_encrypt(mostCurrent.activityBA,_imageid);
if (true) break;

case 17:
this.state = 20;
if ((_enc).equals("")) { 
this.state = 19;
;}
if (true) break;

case 19:
this.state = 20;
_imageid = "";
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),Common.False);
_mode = 0;
mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 20:
this.state = 21;
mostCurrent._label4.setEnabled(Common.False);
mostCurrent._dialogbox._showdialog();
if (true) break;

case 21:
this.state = 24;
if (!mostCurrent._dimage._connected) {
this.state = 23;
}
if (true) break;

case 23:
this.state = 21;
Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 44;
return;
case 44:
this.state = 21;
 if (true) break;

case 24:
this.state = 39;
mostCurrent._dimage._emit("getimage",_enc);
_restarttimer();
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 38;
this.catchState = 37;
this.state = 29;
if (true) break;

case 29:
this.state = 30;
this.catchState = 37;
if (true) break;

case 30:
this.state = 35;
// Mode 3 loads <id>.jpg from the internal images folder only if the name stays inside that folder
// and the file exists. Otherwise a dialog reports it.
if (_isinsidedir(Common.File.getDirInternal()+"/images",_imageid+".jpg") && Common.File.Exists(Common.File.getDirInternal()+"/images",_imageid+".jpg")) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
// The cached bitmap is also kept in _bm so it can be saved, and the save and rotate labels are
// enabled.
mostCurrent._bm = Common.LoadBitmap(Common.File.getDirInternal()+"/images",_imageid+".jpg");
mostCurrent._pv.setSetImageBitmap(mostCurrent._bm.getObject());
// Zoom ranges from 1x to 4x, with 2x as the middle step.
mostCurrent._pv.setSetMaximumScale((float) (4));
mostCurrent._pv.setMinScale((float) (1));
mostCurrent._pv.setSetMidScale((float) (2));
mostCurrent._label4.setEnabled(Common.True);
mostCurrent._label2.setVisible(Common.True);
mostCurrent._label2.setEnabled(Common.True);
 if (true) break;

case 34:
this.state = 35;
_shwmsg_dialog(languages._getlocalizedstring(mostCurrent.activityBA,"tgoogle"),languages._getlocalizedstring(mostCurrent.activityBA,"pimg5"));
 if (true) break;

case 35:
this.state = 38;
 if (true) break;

case 37:
this.state = 38;
this.catchState = 41;
Common.LogImpl("716449588",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Error : "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
mostCurrent._activity.Finish();
 if (true) break;

case 38:
this.state = 39;
this.catchState = 41;
 if (true) break;

case 39:
this.state = 42;
 if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
Common.LogImpl("716449594",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 42:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // An exception jumps to the current catchState and is recorded for LastException. With
            // catchState 0 it propagates to the caller.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Back clears the image id and mode and finishes. Returning true tells HandleKeyDelayed the key
 * was handled, so its own finish is skipped; other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_imageid = "";
_mode = 0;
mostCurrent._activity.Finish();
return true;
 };
return false;
}
/**
 * Any pause ends the viewer: it disconnects the image service, asks sockets to drop this activity,
 * clears FLAG_SECURE through enbdisp and finishes.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._dimage._disconnect();
Common.CallSubDelayed2(processBA,sockets.getObject(),"remove",getObject());
// The RunMethod call reaches enbdisp only because _activity_resume bound _jo to this activity.
mostCurrent._jo.RunMethod("enbdisp",(Object[])(Common.Null));
_mode = 0;
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
/**
 * Binds _jo to this activity and turns on FLAG_SECURE unless starter._promote is set. It then
 * finishes if _mode is 0; otherwise it connects the image service and registers with sockets.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._jo.InitializeContext(processBA);
if (!starter._promote) { 
mostCurrent._jo.RunMethod("disdisp",(Object[])(Common.Null));};
if (_mode==0) { 
mostCurrent._activity.Finish();}
else {
mostCurrent._dimage._connect();
Common.CallSubDelayed2(processBA,sockets.getObject(),"add",getObject());};
return "";
}
/**
 * Handles replies from the image service. For both names it stops the timeout, closes the loading
 * dialog, decrypts data[0] and parses it as JSON. An ev of ok with a file key shows the
 * Base64-decoded image; an ev of error shows a dialog when dis is exist and a toast with dis
 * otherwise.
 */
public static String  _dimage_oncall(String _fname,Object[] _data) throws Exception{
File.InputStreamWrapper _i = null;
File.OutputStreamWrapper _out = null;
CanvasWrapper.BitmapWrapper _img = null;
String _id = "";
String _txt = "";
Map _datamp = null;
String _eror = "";
byte[] _b = null;
try { 
switch (BA.switchObjectToInt(_fname,"getprofilo","getimage")) {
case 0: {
_stoptimer();
mostCurrent._dialogbox._dismissdialog();
mostCurrent._label2.setVisible(Common.False);
mostCurrent._label2.setEnabled(Common.False);
_txt = draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_data[0]));
_datamp = new Map();
_datamp = draww._parsejsonobject(mostCurrent.activityBA,_txt);
_eror = BA.ObjectToString(_datamp.GetDefault("ev",""));
// Not(IsInitialized)==False holds only when the map is initialized, so both an empty text and a
// failed parse take the serr1 branch.
if (Common.Not(_txt.equals("")) && Common.Not(_datamp.IsInitialized())==Common.False) { 
switch (BA.switchObjectToInt(_eror,"ok","error")) {
case 0: {
if (_datamp.ContainsKey("file")) { 
// The file value is decoded from Base64 into bytes, and the bitmap is read from a stream over
// those bytes.
_b = new StringUtils().DecodeBase64(BA.ObjectToString(_datamp.GetDefault("file","vvv")));
_i = new File.InputStreamWrapper();
_i.InitializeFromBytesArray(_b,0,_b.length);
_img = new CanvasWrapper.BitmapWrapper();
_img.Initialize2((java.io.InputStream)(_i.getObject()));
mostCurrent._pv.setSetImageBitmap(_img.getObject());
mostCurrent._pv.setSetMaximumScale((float) (4));
mostCurrent._pv.setMinScale((float) (1));
mostCurrent._pv.setSetMidScale((float) (2));
mostCurrent._label4.setEnabled(Common.True);
 };
 break; }
case 1: {
_eror = BA.ObjectToString(_datamp.GetDefault("dis",""));
if ((_eror).equals("exist")) { 
_txt = languages._getlocalizedstring(mostCurrent.activityBA,"tgoogle");
_shwmsg_dialog(_txt,languages._getlocalizedstring(mostCurrent.activityBA,"pimg5"));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+_eror),Common.True);
 };
 break; }
}
;
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),Common.False);
 };
 break; }
case 1: {
_stoptimer();
mostCurrent._dialogbox._dismissdialog();
mostCurrent._label2.setVisible(Common.False);
mostCurrent._label2.setEnabled(Common.False);
_txt = draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_data[0]));
_datamp = new Map();
_datamp = draww._parsejsonobject(mostCurrent.activityBA,_txt);
_eror = BA.ObjectToString(_datamp.GetDefault("ev",""));
if (Common.Not(_txt.equals("")) && Common.Not(_datamp.IsInitialized())==Common.False) { 
switch (BA.switchObjectToInt(_eror,"ok","error")) {
case 0: {
if (_datamp.ContainsKey("file")) { 
_b = new StringUtils().DecodeBase64(BA.ObjectToString(_datamp.GetDefault("file","vvv")));
_i = new File.InputStreamWrapper();
_i.InitializeFromBytesArray(_b,0,_b.length);
_img = new CanvasWrapper.BitmapWrapper();
_img.Initialize2((java.io.InputStream)(_i.getObject()));
mostCurrent._pv.setSetImageBitmap(_img.getObject());
mostCurrent._pv.setSetMaximumScale((float) (4));
mostCurrent._pv.setMinScale((float) (1));
mostCurrent._pv.setSetMidScale((float) (2));
mostCurrent._label4.setEnabled(Common.True);
// images that are not marked secure may be saved and are cached locally
if ((_datamp.GetDefault("secure",Common.True)).equals(Common.False)) { 
// A second stream over the same bytes is needed because the first one was consumed by the
// displayed bitmap; _bm keeps this copy for _label2_click.
_i = new File.InputStreamWrapper();
_i.InitializeFromBytesArray(_b,0,_b.length);
mostCurrent._bm.Initialize2((java.io.InputStream)(_i.getObject()));
mostCurrent._label2.setVisible(Common.True);
mostCurrent._label2.setEnabled(Common.True);
try { 
_id = BA.ObjectToString(_datamp.GetDefault("id",""));
// The cache file is written only for ids longer than six characters whose name resolves inside the
// images folder. For example, ../../abc is long enough but resolves outside, so nothing is
// written.
if (_id.length()>6 && _isinsidedir(Common.File.getDirInternal()+"/images",_id+".jpg")) { 
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(Common.File.getDirInternal()+"/images",_id+".jpg",Common.False);
_out.WriteBytes(_b,0,_b.length);
_out.Close();
 };
 } 
       catch (Exception e291) {
			// A failed cache write only logs and closes the stream; the image already shown is
			// kept.
			processBA.setLastException(e291);
Common.LogImpl("716121930",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
if (_out != null && _out.IsInitialized()) _out.Close();
 };
 };
 };
 break; }
case 1: {
_eror = BA.ObjectToString(_datamp.GetDefault("dis",""));
if ((_eror).equals("exist")) { 
_txt = languages._getlocalizedstring(mostCurrent.activityBA,"tgoogle");
_shwmsg_dialog(_txt,languages._getlocalizedstring(mostCurrent.activityBA,"pimg5"));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+_eror),Common.True);
 };
 break; }
}
;
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),Common.False);
 };
 break; }
}
;
 } 
       catch (Exception e314) {
			// Any failure while decoding or showing the reply ends in the pimg4 dialog, whose
			// button closes the viewer.
			processBA.setLastException(e314);
Common.LogImpl("716121944",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
_txt = languages._getlocalizedstring(mostCurrent.activityBA,"tgoogle");
_shwmsg_dialog(_txt,languages._getlocalizedstring(mostCurrent.activityBA,"pimg4"));
 };
return "";
}
/**
 * Creates this instance's wrappers. It runs through initializeGlobals before activity_create, so
 * these fields are already set when that event uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._pv = new HitexPhotoView();
mostCurrent._dimage = new ir.talrolor.newchat.sdimage();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._dialogbox = new ir.talrolor.newchat.vloading();
mostCurrent._panel2 = new PanelWrapper();
// _rotation restarts at -90 for each new activity instance.
_rotation = -90;
mostCurrent._jo = new JavaObject();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._bm = new CanvasWrapper.BitmapWrapper();
return "";
}
public static String  _label1_click() throws Exception{
_imageid = "";
_mode = 0;
mostCurrent._activity.Finish();
return "";
}
public static void  _label2_click() throws Exception{
ResumableSub_Label2_Click rsub = new ResumableSub_Label2_Click(null);
rsub.resume(processBA, null);
}
/**
 * Saves _bm as a JPEG under the external root in NewChat/NewChat_Pictures, named after the current
 * time in milliseconds, then notifies the media scanner and shows nam8. Any error jumps to case 9,
 * which hides the progress dialog, shows the message and closes the stream.
 */
public static class ResumableSub_Label2_Click extends BA.ResumableSub {
public ResumableSub_Label2_Click(ir.talrolor.newchat.iview parent) {
this.parent = parent;
}
ir.talrolor.newchat.iview parent;
String _diir = "";
String _nam = "";
File.OutputStreamWrapper _out = null;
IntentWrapper _i = null;
Phone _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 9;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(""),Common.False);
_diir = Common.File.getDirRootExternal()+"/NewChat/NewChat_Pictures";
if (true) break;

case 4:
this.state = 7;
if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"NewChat/NewChat_Pictures"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The folder is created on the first save, and Sleep(0) lets pending messages run before the file
// is written.
Common.File.MakeDir(Common.File.getDirRootExternal(),"NewChat/NewChat_Pictures");
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 11;
return;
case 11:
this.state = 7;
 if (true) break;

case 7:
this.state = 10;
_nam = BA.NumberToString(DateTime.getNow());
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(_diir,_nam+".jpg",Common.False);
// Quality 100 is the highest JPEG quality Bitmap compression accepts.
mostCurrent._bm.WriteToStream((java.io.OutputStream)(_out.getObject()),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 12;
return;
case 12:
this.state = 10;
// let the media scanner pick up the saved picture
_i = new IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+Common.File.Combine(_diir,_nam+".jpg"));
_p = new Phone();
_p.SendBroadcastIntent((Intent)(_i.getObject()));
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 13;
return;
case 13:
this.state = 10;
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"nam8")),Common.False);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
Common.LogImpl("716908311",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Error : "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
if (_out != null && _out.IsInitialized()) _out.Close();
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Rotates to the stored angle, then steps it by -90, wrapping after -360. Successive clicks use
 * -90, -180, -270 and -360, then -90 again, because -360 is first reset to 0 and then becomes -90.
 */
public static String  _label4_click() throws Exception{
try { 
mostCurrent._pv.setSetRotationTo(_rotation);
if (_rotation<=-360) { 
_rotation = 0;};
_rotation = _rotation-90;
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("716515080",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
_permissions = new RuntimePermissions();
_tiout = new Timer();
_mode = 0;
_imageid = "";
return "";
}
/**
 * Adds a light grey ripple with alpha 0.18 that lasts 230 ms and is drawn over the view's content.
 */
public static String  _addrippleeffect(final ConcreteViewWrapper _somelabel) throws Exception{
Amir_RippleWrapper _ripple = new Amir_RippleWrapper();
_ripple.Initialize(processBA);
_ripple.setView(_somelabel.getObject());
_ripple.RippleAlpha((float) (0.18)).RippleColor(Colors.RGB(230,230,230)).RippleDuration(230).RippleOverlay(Common.True).Create();
return "";
}
/**
 * Shows a one-button dialog in the app's fonts and colours; its sign_h2 button raises
 * shwmsg_onnegativeclicked, which closes the viewer. Errors while building the dialog are only
 * logged.
 */
public static String  _shwmsg_dialog(String _title,String _meg) throws Exception{
AX_CustomAlertDialogBuilder _ns = null;
try { 
_ns = new AX_CustomAlertDialogBuilder();
_ns.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_ns.getSTYLE_DIALOGUE()).SetTitle(_title).SetMessage(_meg).SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA,"sign_h2")).SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject()).SetTitleTypeface(draww._getiransansfont(mostCurrent.activityBA).getObject()).SetNegativeColor(Colors.RGB(65,170,254)).SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetOnNegativeClicked(mostCurrent.activityBA,"shwmsg").Build().Show();
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.LogImpl("716711697",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Dismisses the dialog when a view was passed, and in every case ends the viewer with the id and
 * mode cleared.
 */
public static String  _shwmsg_onnegativeclicked(ConcreteViewWrapper _tv,Object _dialog) throws Exception{
AX_CustomAlertDialogBuilder _ns = null;
if (_tv!= null) { 
_ns = new AX_CustomAlertDialogBuilder();
_ns.Initialize().Dismiss((Dialog)(_dialog));
 };
_imageid = "";
_mode = 0;
mostCurrent._activity.Finish();
return "";
}
public static String  _stoptimer() throws Exception{
_tiout.setEnabled(Common.False);
return "";
}
/**
 * Resolves both paths canonically and accepts the name only if the result lies below dir. For dir
 * /x/images, 1.jpg gives /x/images/1.jpg and is accepted, while ../a.jpg gives /x/a.jpg and is
 * rejected. Any IOException also rejects.
 */
private static boolean _isinsidedir(String _dir, String _name) {
try {
java.io.File base = new java.io.File(_dir).getCanonicalFile();
java.io.File target = new java.io.File(base, _name).getCanonicalFile();
return target.getPath().startsWith(base.getPath() + java.io.File.separator);
} catch (java.io.IOException e) {
return false;
}
}
/**
 * Disabling before enabling restarts the countdown, so each request gets the full 30 s.
 */
public static String  _restarttimer() throws Exception{
_tiout.setEnabled(Common.False);
_tiout.setEnabled(Common.True);
return "";
}
/**
 * Fires when no reply came within 30 s: it stops itself, shows pimg8, closes the loading dialog
 * and finishes with the id and mode cleared.
 */
public static String  _tiout_tick() throws Exception{
try { 
_tiout.setEnabled(Common.False);
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"pimg8")),Common.True);
mostCurrent._dialogbox._dismissdialog();
_imageid = "";
_mode = 0;
mostCurrent._activity.Finish();
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.LogImpl("716384009",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}

/**
 * Sets FLAG_SECURE, which keeps the window out of screenshots and non-secure displays;
 * _activity_resume calls it by name through _jo.
 */
public void disdisp(){
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
}
/**
 * Clears FLAG_SECURE; _activity_pause calls it by name through _jo.
 */
public void enbdisp(){
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
}
}
