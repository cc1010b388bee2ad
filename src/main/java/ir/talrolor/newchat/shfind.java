/*
 * Shows a horizontal, paged carousel of user cards built from the process-wide _items map, after
 * removing every uid that is already stored in the local "users" table. The Android lifecycle
 * callbacks forward to the BA runtime, which raises the event subs further down (activity_create,
 * activity_resume, activity_pause, the recycler_* subs, socket_oncall, dimage_oncall). Card
 * details and pictures are fetched lazily on bind: getinfo sends a request through the sockets
 * module and getimg through the image socket, and the replies come back through socket_oncall and
 * dimage_oncall into setinfo and pasteimage, which update a card only if it is still bound.
 * Pending requests are timestamped in item_times and image_times so a uid is not asked for twice,
 * and the gettim timer expires them once a second. Static fields such as mostCurrent, processBA
 * and _items are shared across instances, and most static subs assume mostCurrent points at a
 * created activity.
 */
package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.ripple.Amir_RippleWrapper;
import com.sylavio.rv.Amir_RVAdapter;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rv.ViewHolderData;
import com.sylavio.rvplugin.Amir_RVDiscrete;
import com.telvirix.waveview.Wrapper;

import ir.sylavio.retrofitglide.Amir_Glide;
import ir.sylavio.retrofitglide.Amir_GlideTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class shfind extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance the static event subs work on. It is set in onCreate and onResume, and onPause
	 * clears it unless dontPause is set.
	 */
	public static shfind mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per creation. It is reset to false in
	 * every onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised, and is passed to
	 * that sub as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. Only the first onCreate builds it, so it outlives activity
	 * recreation and the static subs can keep raising events through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime, built only after the first layout pass. It is null until then, and
     * onResume checks for that.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu. It stays
     * null when no item was added.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * runtime paused.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The order below matters: the runtime must exist before the hooks run, and the window
        // feature must be requested before setContentView.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds the shared BA and loads its subs. Any
		// later creation finishes a leftover paused instance instead, so two instances never stay
		// alive at once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.shfind");
            processBA.loadHtSubs(this.getClass());
            
	        // Screen density is stored globally so dip-based layout values scale to pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps a recreated instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (shfind).");
				p.finish();
			}
		}		
        // Marks the runtime paused so no events reach this instance until afterFirstLayout raises
        // the resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView on the next lines, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        // Drops the weak link to the previous activity's BA, so nothing targets it while the new
        // one is built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does its work for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. The first 5 ms poll is posted here only when the
        // helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a measured width. It then pins the layout params
	 * to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass has not happened yet, so it reposts itself
			// and tries again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes the root to its measured pixel size, so views loaded later are placed
			// against fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and its wrapper, runs the process and activity globals, then raises
	 * activity_create followed by activity_resume. Globals must run first, because _globals
	 * creates the wrappers that LoadLayout fills inside activity_create.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.shfind");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering, so ids given during this creation's layout load start from
        // zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra SHELL and CREATE events are raised only when the runtime reports shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.shfind", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Any failure here is rethrown as a RuntimeException by initializeProcessGlobals, which
        // aborts the creation.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (shfind) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From here on, later creations pass firsttime = false.
		isFirst = false;
		// activity_create can start or finish activities, so this instance may no longer be
		// current. In that case the resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (shfind) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection is used to call invalidateOptionsMenu on API 11 and later, so
        // onCreateOptionsMenu runs again with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Queues a menu entry. It only appears once onCreateOptionsMenu runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true has handled the menu, so the queued items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when nothing was queued means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Items flagged addToBar go on the action bar only if there is room.
				        // Reflection keeps the call off older APIs.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Subs are looked up by lowercase name, so an item whose event name is "MnuSave"
			// raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
	 // The home button is answered here and raises activity_actionbarhomeclick. Every other id
	 // goes to the default handling.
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
    // The hook's return value is ignored, and the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
/**
 * The event is raised only when a matching sub exists, so no work is done for screens without one.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
    /**
     * Binds one menu entry to its event name. The item title is passed as the event sender.
     */
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
    /**
     * Class handle that other modules use to start this screen or call into it, for example in
     * activity_pause and activity_resume.
     */
    public static Class<?> getObject() {
		return shfind.class;
	}
    /**
     * Lazily cached answer to whether activity_keypress exists. null means it has not been checked
     * yet. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once, and activity_keypress is
			// raised later from a handler post instead of inside onKeyDown.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older APIs, are answered synchronously. If the sub does
				// not consume the key, the default handling runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns whether the key was consumed. A null or true result from the sub consumes it. A
		 * false result on back finishes the activity; for example, if the sub returns false for
		 * back, finish() runs and true is returned. A false result on any other key returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before the first layout finished, so there
        // is nothing to report yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open modal message box is dismissed before the pause event runs.
		Msgbox.dismiss(true);
        // activityBA is dereferenced here, so this line relies on _activity having been set in
        // afterFirstLayout.
        if (!dontPause)
            BA.LogInfo("** Activity (shfind) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (shfind) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the instance stays current, so static subs keep targeting it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish leaves this instance in previousOne, so the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing previousOne means a later onCreate has no old instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // This instance becomes the target of the static subs again before the resume event is
        // queued.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted instead of raised directly. During creation, afterFirstLayout
        // raises it itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);		
	}
    /**
     * Holds only a weak reference. When it runs, the resume is dropped unless that same instance
     * is still current, so a resume queued for a replaced activity does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (shfind) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the runtime first. The hook then gets only the request and result
		// codes, not the returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission, in request order.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // grantResults lines up with permissions by index. For example, two permissions with
            // the second denied give the events (first, true) then (second, false).
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // The main class is found by reflection from the package name, so its
            // initializeProcessGlobals must be public and static.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public Common __c = null;
/**
 * Process-wide map. Its keys, in map order, are the carousel pages by position, and its values
 * serve as the stable item ids.
 */
public static Map _items = null;
/**
 * Fires gettim_tick every 1000 ms once activity_create has set it up.
 */
public static Timer _gettimtimer = null;
/**
 * Index of the page now shown. It is updated by setcurrentpage and used by the previous, next and
 * open buttons.
 */
public static int _currentpos = 0;
/**
 * x position of the last ACTION_DOWN in panel5_touch. ACTION_UP measures the swipe from it.
 */
public static float _touchstartx = 0f;
/**
 * Localized status text, shown in label2 whenever the sockets module is connected.
 */
public static String _statustext = "";
/**
 * Ensures the end-of-list toast is shown once. It is reset only by _globals.
 */
public static boolean _endreached = false;
/**
 * One-shot flag that tells activity_pause not to finish this screen.
 */
public static boolean _keepopen = false;
/**
 * Becomes true only after the carousel adapter is attached. It gates the refresh in
 * dimage_oncall's connect branch.
 */
public static boolean _listready = false;
/**
 * Key at index 0 when the carousel was built. activity_resume compares it with the current first
 * key.
 */
public static String _firstkey = "";
public Wrapper waveView = null;
/**
 * Separate connection used only for picture requests. It is connected on resume and disconnected
 * on pause.
 */
public sdimage _imagesocket = null;
/**
 * One slot per item position. An uninitialized slot means that picture has not arrived yet.
 */
public CanvasWrapper.BitmapWrapper[] _bitmaps = null;
public Amir_RecyclerView _recycler = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _label1 = null;
public PanelWrapper _panel3 = null;
public PanelWrapper _panel2 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label7 = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label8 = null;
/**
 * uid to the raw JSON string from an info reply. getinfo reuses it instead of asking the server
 * again.
 */
public Map _item_cache = null;
/**
 * uid to the time in ms when an info request was sent. While the uid is present it is not
 * requested again.
 */
public Map _item_times = null;
/**
 * uid to the time in ms when a picture request was sent. It is used the same way for images.
 */
public Map _image_times = null;
public LabelWrapper _label3 = null;
/**
 * Used to call enbdisp and disdisp on this activity by name.
 */
public JavaObject _activityjava = null;
/**
 * These module references are left null here. The code reaches these modules through their static
 * members.
 */
public ir.talrolor.newchat.main _main = null;
public ir.talrolor.newchat.home _home = null;
public ir.talrolor.newchat.ipick _ipick = null;
public ir.talrolor.newchat.iview _iview = null;
public ir.talrolor.newchat.vchat _vchat = null;
public ir.talrolor.newchat.languages _languages = null;
public ir.talrolor.newchat.draww _draww = null;
public ir.talrolor.newchat.shuser _shuser = null;
public ir.talrolor.newchat.sockets _sockets = null;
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
/**
 * Starts the resumable creation sub with no parent instance. It runs until its first Sleep or
 * WaitFor, and the runtime resumes it from there.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for the creation steps. A return suspends it. catchState names the state to jump
 * to when a step throws, and 0 means the exception propagates.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(ir.talrolor.newchat.shfind parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
ir.talrolor.newchat.shfind parent;
boolean _firsttime;
/**
 * Bounds and step for the loop over database rows.
 */
int limit35;
int step35;
int _clls = 0;
ColorDrawable _cls = null;
JavaObject _jo = null;
SQL.CursorWrapper _cur = null;
int _i = 0;
String _uid = "";
CanvasWrapper.BitmapWrapper[] _tbmp = null;
Amir_RVDiscrete _discrete = null;
Amir_RVAdapter _adapter = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Initializes the picture socket and the three caches, loads the "serly" layout (which fills the
// view fields) and shows a progress dialog. Sleep(0) then yields to the message loop, and the sub
// continues at state 20.
case 0:
this.state = 1;
mostCurrent._imagesocket._initialize(processBA);
mostCurrent._item_cache.Initialize();
mostCurrent._item_times.Initialize();
mostCurrent._image_times.Initialize();
mostCurrent._activity.LoadLayout("serly",mostCurrent.activityBA);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(""),false);
Common.Sleep(mostCurrent.activityBA,this,0);
// Setting the state after Sleep makes the next resume enter case 20. That case then sets state 1,
// so the database read follows the view setup.
this.state = 20;
return;

case 20:
this.state = 1;
mostCurrent.waveView.Initialize(mostCurrent.activityBA);
mostCurrent.waveView.setScaleY(1.0F);
mostCurrent.waveView.setVelocity(0.9F);
mostCurrent.waveView.setProgress(1.0F);
mostCurrent.waveView.setGradientAngle(35);
mostCurrent.waveView.setWaveHeight(18);
// The same colour is used for both gradient ends, so the wave has a single colour.
_clls = Colors.RGB(33,134,205);
mostCurrent.waveView.setStartColor(_clls);
mostCurrent.waveView.setCloseColor(_clls);
// The wave fills panel1, and the labels are brought in front of it afterwards so they stay
// visible.
mostCurrent._panel1.AddView(mostCurrent.waveView.getObject(),0,0,mostCurrent._panel1.getWidth(),mostCurrent._panel1.getHeight());
mostCurrent._label2.BringToFront();
mostCurrent._label2.setTypeface(draww.getDefaultBoldFont(mostCurrent.activityBA).getObject());
_statustext = languages._getlocalizedstring(mostCurrent.activityBA,"sfind1");
mostCurrent._label2.setText(BA.ObjectToCharSequence(_statustext));
mostCurrent._label3.BringToFront();
mostCurrent._label1.BringToFront();
_cls = new ColorDrawable();
// Radius 0 here; setCornerRadii below replaces it with per-corner values.
_cls.Initialize(Colors.RGB(207,216,220),0);
mostCurrent._panel2.setBackground(_cls.getObject());
_jo = new JavaObject();
// setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
// corners. With a panel 1080 px wide, each top corner gets x = 540 px and y = 25 dip, and the
// bottom corners stay square.
_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._panel2.getBackground());
// rounds only the two top corners of the panel background
_jo.RunMethod("setCornerRadii",new Object[]{new float[]{(float) (mostCurrent._panel2.getWidth()/2.0),Common.DipToCurrent(25),(float) (mostCurrent._panel2.getWidth()/2.0),Common.DipToCurrent(25),0.0F,0.0F,0.0F,0.0F}});
// label8 gets a 38 dip radius on all four corners.
draww._setcornerradii(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label8.getObject()),Common.DipToCurrent(38),Common.DipToCurrent(38),Common.DipToCurrent(38),Common.DipToCurrent(38));
mostCurrent._label8.setTypeface(draww.getDefaultBoldFont(mostCurrent.activityBA).getObject());
mostCurrent._label8.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sfind2")));
break;

// catchState 15 means any failure while reading the database skips straight to the items check in
// state 16 instead of stopping the sub.
case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 15;
_cur = new SQL.CursorWrapper();
// Reads every uid stored in the local users table.
_cur = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database.ExecQuery("SELECT uid FROM \"users\""));
break;

case 4:
this.state = 13;
this.step35 = 1;
// The limit is rowCount - 1. With 0 rows the limit is -1, so the body never runs. With 3 rows, i
// takes 0, 1 and 2.
this.limit35 = _cur.getRowCount()-1;
_i = 0;
this.state = 21;
break;

case 21:
this.state = 13;
if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) {
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// The inner catchState 11 means a failing row is skipped and the loop goes on with the next row.
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// Moves the cursor to row i before reading its uid.
_cur.setPosition(_i);
_uid = _cur.GetString("uid");
// users already stored locally are not offered again
_items.Remove(_uid);
break;

case 11:
this.state = 12;
this.catchState = 15;
break;

case 12:
this.state = 22;
this.catchState = 15;
break;

case 22:
this.state = 21;
// Advances the index. The step is always 1 here.
_i = _i + 0 + step35;
break;

case 13:
this.state = 16;
break;

case 15:
this.state = 16;
this.catchState = 0;
break;

case 16:
this.state = 19;
this.catchState = 0;
// An uninitialized or empty items map, including after the local uids were removed, leads to a
// message and then closing the screen.
if ((Common.Not(_items.IsInitialized())) || (_items.getSize()<=0)) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sfind7")),BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"tgoogle")),processBA);
// Suspends until the message box is answered. The sub then continues at state 23.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;

case 23:
this.state = 19;
// Finishes and returns without building the carousel.
mostCurrent._activity.Finish();
return;

case 19:
this.state = -1;
// One empty bitmap wrapper per item, so a bitmap index equals an item's adapter position.
_tbmp = new CanvasWrapper.BitmapWrapper[_items.getSize()];
{
int d0 = _tbmp.length;
for (int i0 = 0;i0 < d0;i0++) {
_tbmp[i0] = new CanvasWrapper.BitmapWrapper();
}
}
mostCurrent._bitmaps = _tbmp;
mostCurrent._recycler.Initializer(mostCurrent.activityBA,"Recycler").NoLayout();
// The recycler fills panel3. The "Recycler" event prefix routes its callbacks to the recycler_*
// subs.
mostCurrent._panel3.AddView(mostCurrent._recycler.getObject(),0,0,mostCurrent._panel3.getWidth(),mostCurrent._panel3.getHeight());
_discrete = new Amir_RVDiscrete();
_discrete.Initialize(processBA,"Recycler",mostCurrent._recycler.getObject());
// Applies the item scale transformer with a minimum scale of 0.8.
_discrete.ItemScaleTransformer().setMinScale(0.8F).Build();
_discrete.setOrientation(_discrete.HORIZONTAL);
_adapter = new Amir_RVAdapter();
_adapter.Initialize(processBA,"Recycler",_adapter.LOOP_NEVER);
// Stable ids come from recycler_getitemid. setinfo depends on them when it looks a card up by item
// id.
_adapter.getAdapterData().setHasStableIds(true);
// Forces left-to-right layout, so scroll direction matches the swipe handling in panel5_touch
// whatever the locale.
mostCurrent._recycler.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
mostCurrent._recycler.setAdapter((RecyclerView.Adapter)(_adapter.getObject()));
// The "gettim" prefix routes each tick to gettim_tick.
_gettimtimer.Initialize(processBA,"gettim",1000L);
_gettimtimer.setEnabled(true);
_applyrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label1.getObject()));
_applyrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label3.getObject()));
_applyroundedripple(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label6.getObject()));
_applyroundedripple(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label7.getObject()));
_applyroundedripple(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label8.getObject()));
// GetKeyAt(0) is valid here because state 16 has already ruled out an empty map.
_firstkey = BA.ObjectToString(_items.GetKeyAt(0));
// From now on, a picture socket reconnect refreshes the whole list.
_listready = true;
Common.ProgressDialogHide();
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _msgbox_result() throws Exception{
}
/**
 * Back goes to the home screen and finishes this one. It returns true, so runDirectly treats the
 * key as consumed. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(processBA,home.getObject());
_afinish();
return true;
}
return false;
}
/**
 * Unregisters from the sockets module through a delayed call, disconnects the picture socket,
 * clears the image cache and clears the secure flag. The screen is then finished unless keepOpen
 * was set. For example, Label8 sets it before opening a profile, so that pause keeps this screen
 * and resets the flag; a pause from the home button finishes it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.CallSubDelayed2(processBA,sockets.getObject(),"remove",getObject());
mostCurrent._imagesocket._disconnect();
draww.clearImageCache(mostCurrent.activityBA);
mostCurrent._activityjava.RunMethod("enbdisp",(Object[])(Common.Null));
// keepOpen is set when another screen is opened from here and this one should survive the pause
if (_keepopen) { 
_keepopen = false;
}else {
_afinish();
}
return "";
}
public static String  _activity_resume() throws Exception{
// Points the JavaObject at this activity, so RunMethod finds disdisp and enbdisp.
mostCurrent._activityjava.InitializeContext(processBA);
if (!starter._promote) { 
mostCurrent._activityjava.RunMethod("disdisp",(Object[])(Common.Null));
}
Common.CallSubDelayed2(processBA,sockets.getObject(),"add",getObject());
// Cleared before reconnecting. getimg does not emit while this flag is false.
mostCurrent._imagesocket._connected = false;
mostCurrent._imagesocket._connect();
// closes the screen when the list changed while it was in the background
if (Common.Not(draww._isempty(mostCurrent.activityBA,_firstkey))) { 
// For example, if the list was built with first key "a" and the first key is now "b", the screen
// finishes. When no list was built, firstkey is empty and the check is skipped.
if (!_firstkey.equals(BA.ObjectToString(_items.GetKeyAt(0)))) { 
_afinish();
}
}
// label2 shows the saved status text when the sockets module is connected, and the localized
// "stat1" string otherwise.
if (sockets._connected) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(_statustext));
}else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"stat1")));
}
return "";
}
/**
 * Clearing the shared items map first means a later open of this screen without new items shows
 * the message in activity_create and closes. Failures are logged and not rethrown.
 */
public static String  _afinish() throws Exception{
try {
_items.Clear();
mostCurrent._activity.Finish();
} 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("735913733",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Handles events from the picture socket. A "getuserp" reply is decoded into a bitmap or replaced
 * by a placeholder and passed to pasteimage. "connect" refreshes the list after 500 ms.
 */
public static class ResumableSub_dimage_onCall extends BA.ResumableSub {
public ResumableSub_dimage_onCall(ir.talrolor.newchat.shfind parent,String _event,Object[] _args) {
this.parent = parent;
this._event = _event;
this._args = _args;
}
ir.talrolor.newchat.shfind parent;
String _event;
Object[] _args;
String _res = "";
Map _mp = null;
String _ev = "";
StringUtils _su = null;
byte[] _data = null;
File.InputStreamWrapper _inp = null;
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper.BitmapWrapper _tbmp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 48;
this.catchState = 47;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 47;
break;

case 4:
this.state = 45;
// "getuserp" maps to 0 and "connect" to 1. Any other event goes to state 45 and ends.
switch (BA.switchObjectToInt(_event,"getuserp","connect")) {
case 0: {
this.state = 6;
break; }
case 1: {
this.state = 40;
break; }
}
break;

case 6:
this.state = 7;
// The reply payload in args[0] is decrypted and parsed, and its "ev" field decides the branch.
_res = draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_args[0]));
_mp = new Map();
_mp = draww._parsejsonobject(mostCurrent.activityBA,_res);
_ev = BA.ObjectToString(_mp.GetDefault("ev",""));
break;

case 7:
this.state = 38;
// An empty decrypted string or an unparsed map ends the sub silently.
if (!_res.equals("") && !Common.Not(_mp.IsInitialized())) { 
this.state = 11;
}else {
this.state = 9;
}
break;

case 9:
this.state = 38;
return;

case 11:
this.state = 12;
break;

case 12:
this.state = 37;
// A picture is used only when ev is "ok" and the file, user and id keys are all present. Any other
// reply goes to the placeholder branch.
if ((_ev.equals("ok")) && (_mp.ContainsKey("file")) && (_mp.ContainsKey("user")) && (_mp.ContainsKey("id"))) { 
this.state = 14;
}else {
this.state = 26;
}
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
// An empty user, an empty id or a non-numeric id each end the sub without pasting.
if (draww._isempty(mostCurrent.activityBA,_mp.Get("user"))) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
return;

case 18:
this.state = 21;
if (draww._isempty(mostCurrent.activityBA,_mp.Get("id"))) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
return;

case 21:
this.state = 24;
if (Common.Not(Common.IsNumber(BA.ObjectToString(_mp.Get("id"))))) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
return;

case 24:
this.state = 37;
// the picture arrives as base64 text
_su = new StringUtils();
_data = _su.DecodeBase64(BA.ObjectToString(_mp.GetDefault("file","vvv")));
// Logs the user, the decoded byte count and the target position.
Common.LogImpl("736241430","File : "+Common.SmartStringFormatter("",_mp.Get("user"))+" Size : "+Common.SmartStringFormatter("",_data.length)+" Pos : "+Common.SmartStringFormatter("",_mp.Get("id")),0);
_inp = new File.InputStreamWrapper();
_inp.InitializeFromBytesArray(_data,0,_data.length);
_bmp = new CanvasWrapper.BitmapWrapper();
// The bitmap is decoded from the in-memory stream of the decoded bytes.
_bmp.Initialize2(_inp.getObject());
// id is the carousel position that getimg sent, so the picture goes back to the card it was
// requested for.
_pasteimage(_bmp,BA.ObjectToString(_mp.Get("user")),(int) (BA.ObjectToNumber(_mp.Get("id"))));
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 36;
// A failed reply still gets a placeholder picture when it carries an id. A reply with no id is
// ignored.
if (_mp.ContainsKey("id")) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
_tbmp = new CanvasWrapper.BitmapWrapper();
break;

case 30:
this.state = 35;
// One of two asset images is chosen by starter._needslanguage.
if (starter._needslanguage) { 
this.state = 32;
}else {
this.state = 34;
}
break;

case 32:
this.state = 35;
_tbmp.Initialize(File.getDirAssets(),"noimg-fa.png");
break;

case 34:
this.state = 35;
_tbmp.Initialize(File.getDirAssets(),"noimg-en.png");
break;

case 35:
this.state = 36;
// user falls back to "No", which passes pasteimage's empty-uid check.
_pasteimage(_tbmp,BA.ObjectToString(_mp.GetDefault("user","No")),(int) (BA.ObjectToNumber(_mp.Get("id"))));
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 45;
break;

case 40:
this.state = 41;
// Waits 500 ms after connecting. If the carousel is built, it then rebinds every item, so getinfo
// and getimg ask again over the new connection.
Common.Sleep(mostCurrent.activityBA,this,500);
this.state = 49;
return;

case 49:
this.state = 41;
break;

case 41:
this.state = 44;
if (_listready) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
mostCurrent._recycler.getAdapter2().NotifyDataSetChanged();
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 48;
break;

case 47:
this.state = 48;
this.catchState = 0;
// Any failure in this sub is logged here and the sub ends.
Common.LogImpl("736241455",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 48:
this.state = -1;
this.catchState = 0;
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _dimage_oncall(String _event,Object[] _args) throws Exception{
ResumableSub_dimage_onCall rsub = new ResumableSub_dimage_onCall(null,_event,_args);
rsub.resume(processBA, null);
}
/**
 * Requests the picture for one item. It ends early when the picture is cached, already pending or
 * the picture socket is down.
 */
public static void  _getimg(String _uiid,int _pos) throws Exception{
ResumableSub_getimg rsub = new ResumableSub_getimg(null,_uiid,_pos);
rsub.resume(processBA, null);
}
/**
 * State machine: reuse a stored bitmap, otherwise wait one turn, skip pending or disconnected
 * cases, and emit an encrypted "getuserp" request with the uid and position.
 */
public static class ResumableSub_getimg extends BA.ResumableSub {
public ResumableSub_getimg(ir.talrolor.newchat.shfind parent,String _uiid,int _pos) {
this.parent = parent;
this._uiid = _uiid;
this._pos = _pos;
}
ir.talrolor.newchat.shfind parent;
String _uiid;
int _pos;
String _vclk = "";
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
break;

case 1:
this.state = 31;
this.catchState = 30;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 30;
break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 12;
break;

case 7:
this.state = 10;
// A failure in this inner block, such as a position outside _bitmaps, is logged at state 12 and
// the request still goes ahead.
if (mostCurrent._bitmaps[_pos].IsInitialized()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// already downloaded, only show it again
_pasteimage(mostCurrent._bitmaps[_pos],_uiid,_pos);
// A cached picture ends the sub, so no network request is made.
return;

case 10:
this.state = 13;
break;

case 12:
this.state = 13;
this.catchState = 30;
Common.LogImpl("736765704",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 13:
this.state = 14;
this.catchState = 30;
// Sleep(0) yields once before the pending and connection checks.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 32;
return;

case 32:
this.state = 14;
break;

case 14:
this.state = 17;
// A request sent less than 30 s ago, and not yet answered or expired by gettim_tick, is not
// repeated.
if (mostCurrent._image_times.ContainsKey(_uiid)) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
return;

case 17:
this.state = 20;
// While the socket is down no request is queued. The rebind after a connect triggers it again.
if (Common.Not(mostCurrent._imagesocket._connected)) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
return;

case 20:
this.state = 21;
// Builds a JSON object with the uid and the position, for example uid "u1" at position 2.
_vclk = draww._tojsonstring(mostCurrent.activityBA,Common.createMap(new Object[]{"uid",_uiid,"id",_pos}));
break;

case 21:
this.state = 24;
// An empty JSON string or an empty encryption result stops the request.
if (_vclk.equals("")) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
return;

case 24:
this.state = 25;
_enc = draww._str_encrypt(mostCurrent.activityBA,_vclk);
break;

case 25:
this.state = 28;
if (_enc.equals("")) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
return;

case 28:
this.state = 31;
mostCurrent._imagesocket._emit("getuserp",_enc);
// The timestamp in ms lets gettim_tick drop the entry after 30000 ms.
mostCurrent._image_times.Put(_uiid,DateTime.getNow());
break;

case 30:
this.state = 31;
this.catchState = 0;
Common.LogImpl("736765724",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 31:
this.state = -1;
this.catchState = 0;
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Requests the title data for one uid, or answers it from the cache.
 */
public static void  _getinfo(String _uiid) throws Exception{
ResumableSub_getinfo rsub = new ResumableSub_getinfo(null,_uiid);
rsub.resume(processBA, null);
}
/**
 * State machine: empty uid ends it. Cached and parsable JSON goes straight to setinfo. Otherwise,
 * after one yield, a pending or disconnected case ends it, and an encrypted uid is sent as
 * "gettitle".
 */
public static class ResumableSub_getinfo extends BA.ResumableSub {
public ResumableSub_getinfo(ir.talrolor.newchat.shfind parent,String _uiid) {
this.parent = parent;
this._uiid = _uiid;
}
ir.talrolor.newchat.shfind parent;
String _uiid;
String _stt = "";
Map _mpp = null;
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
break;

case 1:
this.state = 28;
this.catchState = 27;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 27;
break;

case 4:
this.state = 7;
if (draww._isempty(mostCurrent.activityBA,_uiid)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
return;

case 7:
this.state = 14;
if (mostCurrent._item_cache.ContainsKey(_uiid)) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_stt = BA.ObjectToString(mostCurrent._item_cache.Get(_uiid));
_mpp = new Map();
_mpp = draww._parsejsonobject(mostCurrent.activityBA,_stt);
break;

case 10:
this.state = 13;
// A cached string that no longer parses falls through, and the uid is requested again.
if (_mpp.IsInitialized()) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
// cached answer is used instead of asking the server again
_setinfo(_stt);
return;

case 13:
this.state = 14;
break;

case 14:
this.state = 15;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 29;
return;

case 29:
this.state = 15;
break;

case 15:
this.state = 18;
if (mostCurrent._item_times.ContainsKey(_uiid)) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
return;

case 18:
this.state = 21;
if (Common.Not(sockets._connected)) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
return;

case 21:
this.state = 22;
_enc = draww._str_encrypt(mostCurrent.activityBA,_uiid);
break;

case 22:
this.state = 25;
if (!_enc.equals("")) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
// CallSubDelayed3 queues the sockets module's emit sub instead of running it immediately.
Common.CallSubDelayed3(processBA,sockets.getObject(),"emit","gettitle",_enc);
// Marks the uid as pending. The gettitle reply's setinfo removes the mark, or gettim_tick drops it
// after 5 s.
mostCurrent._item_times.Put(_uiid,DateTime.getNow());
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
this.catchState = 0;
Common.LogImpl("736896794",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 28:
this.state = -1;
this.catchState = 0;
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Runs every second and drops stale pending marks, so an unanswered request can be sent again on
 * the next bind. The keys are collected first and removed in a second loop, so a map is not
 * changed while its keys are being walked.
 */
public static String  _gettim_tick() throws Exception{
List _lsp = null;
int _i = 0;
String _uid = "";
long _ti = 0L;
List _lst = null;
int _ii = 0;
String _uiid = "";
// pending info requests expire after 5 seconds so they can be sent again
try {
_lsp = new List();
_lsp.Initialize();
final BA.IterableList group6 = mostCurrent._item_times.Keys();
final int groupLen6 = group6.getSize();
for (int index6 = 0; index6 < groupLen6;index6++){
_uid = BA.ObjectToString(group6.Get(index6));
try {
_ti = BA.ObjectToLongNumber(mostCurrent._item_times.Get(_uid));
// For example, a request sent at 10000 ms has expired at 15000 (5000 ≥ 5000) but not at 14999.
if (DateTime.getNow()-_ti>=5000L) { 
_lsp.Add(_uid);
 };
 } 
       catch (Exception e11) {
			// A failure on one key is recorded without logging, and the loop moves on to the next
			// key.
			processBA.setLastException(e11); };
 }
for (_i = 0; _i < _lsp.getSize(); _i++) {
_uid = BA.ObjectToString(_lsp.Get(_i));
try {
mostCurrent._item_times.Remove(_uid);
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.LogImpl("736962321",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
Common.LogImpl("736962325",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// pending image requests expire after 30 seconds
try {
_lst = new List();
_lst.Initialize();
final BA.IterableList group32 = mostCurrent._image_times.Keys();
final int groupLen32 = group32.getSize();
for (int index32 = 0; index32 < groupLen32;index32++){
_uiid = BA.ObjectToString(group32.Get(index32));
try {
_ti = BA.ObjectToLongNumber(mostCurrent._image_times.Get(_uiid));
// The picture requests use a 30000 ms window.
if (DateTime.getNow()-_ti>=30000L) { 
_lst.Add(_uiid);
 };
 } 
       catch (Exception e41) {
			processBA.setLastException(e41); };
 }
for (_ii = 0; _ii < _lst.getSize(); _ii++) {
_uid = BA.ObjectToString(_lst.Get(_ii));
try {
mostCurrent._image_times.Remove(_uid);
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
Common.LogImpl("736962343",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }
 } 
       catch (Exception e53) {
			processBA.setLastException(e53);
Common.LogImpl("736962347",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Runs at every activity creation before activity_create. It gives this instance fresh view
 * wrappers and empty caches, and resets the static flags. _items and the timer are not touched
 * here.
 */
public static String  _globals() throws Exception{
mostCurrent.waveView = new Wrapper();
mostCurrent._imagesocket = new sdimage();
// The array starts empty, so the following loop runs zero times. activity_create sizes it to the
// items.
mostCurrent._bitmaps = new CanvasWrapper.BitmapWrapper[0];
{
int d0 = mostCurrent._bitmaps.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
}
mostCurrent._recycler = new Amir_RecyclerView();
_currentpos = 0;
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label8 = new LabelWrapper();
_touchstartx = 0.0F;
_statustext = "";
mostCurrent._item_cache = new Map();
mostCurrent._item_times = new Map();
mostCurrent._image_times = new Map();
mostCurrent._label3 = new LabelWrapper();
_endreached = false;
_keepopen = false;
mostCurrent._activityjava = new JavaObject();
_listready = false;
_firstkey = "";
return "";
}
/**
 * Goes to the home screen, then clears the items and finishes this screen.
 */
public static String  _label1_click() throws Exception{
Common.StartActivity(processBA,home.getObject());
_afinish();
return "";
}
/**
 * Shows an information dialog with localized title and message strings.
 */
public static String  _label3_click() throws Exception{
_shwmsg_dialog(languages._getlocalizedstring(mostCurrent.activityBA,"sfind5"),languages._getlocalizedstring(mostCurrent.activityBA,"sfind6"));
return "";
}
/**
 * Moves to the next page. For example, with 5 items at position 3, 4 > 3 scrolls to 4, and at
 * position 4 nothing happens. label8 stays disabled until setcurrentpage runs for the new page.
 */
public static String  _label6_click() throws Exception{
try {
if (_items.getSize()-1>_currentpos) { 
mostCurrent._label8.setEnabled(false);
mostCurrent._recycler.SmoothScrollToPosition(_currentpos+1);
 };
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("737093383",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Moves to the previous page, except on page 0. label8 is disabled until the scroll settles.
 */
public static String  _label7_click() throws Exception{
try {
if (_currentpos>0) { 
mostCurrent._label8.setEnabled(false);
mostCurrent._recycler.SmoothScrollToPosition(_currentpos-1);
 };
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("737158919",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static void  _label8_click() throws Exception{
ResumableSub_Label8_Click rsub = new ResumableSub_Label8_Click(null);
rsub.resume(processBA, null);
}
/**
 * Opens the profile screen for the current page's uid. It stores the uid in shuser._myuid, yields
 * once, sets keepOpen so the coming pause does not finish this screen, and then starts the profile
 * activity.
 */
public static class ResumableSub_Label8_Click extends BA.ResumableSub {
public ResumableSub_Label8_Click(ir.talrolor.newchat.shfind parent) {
this.parent = parent;
}
ir.talrolor.newchat.shfind parent;
String _uiid = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
// If the items were cleared, GetKeyAt throws, and state 9 logs it.
_uiid = BA.ObjectToString(_items.GetKeyAt(_currentpos));
break;

case 4:
this.state = 7;
// Only a non-empty uid longer than 5 characters opens the profile. "abc" is ignored.
if (Common.Not(draww._isempty(mostCurrent.activityBA,_uiid)) && _uiid.length()>5) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
shuser._myuid = _uiid;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 11;
return;

case 11:
this.state = 7;
_keepopen = true;
Common.StartActivity(processBA,shuser.getObject());
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
this.catchState = 0;
Common.LogImpl("737486602",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 10:
this.state = -1;
this.catchState = 0;
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Turns raw touches on panel5 into page changes or an open action. ACTION_DOWN stores x, and
 * ACTION_UP compares the release point with it.
 */
public static String  _panel5_touch(int _action,float _x,float _y) throws Exception{
float _diff = 0f;
switch (_action) {
case MotionEvent.ACTION_DOWN: {
try {
_touchstartx = _x;
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("737224467",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 break; }
case MotionEvent.ACTION_UP: {
try {
// Horizontal distance of the gesture, always ≥ 0.
_diff = (float) (Common.Max(_touchstartx,_x)-Common.Min(_touchstartx,_x));
// a long horizontal swipe changes the page, a tap opens the current item
if (_diff>Common.PerXToCurrent(30.0F,mostCurrent.activityBA)) { 
// The threshold is 30% of the activity width. With a width of 1000 px the threshold is 300. Down
// at 800 and up at 400 gives 400, and since the larger x is the start point it goes to the next
// page. Down at 400 and up at 800 goes to the previous page.
if (Common.Max(_touchstartx,_x)==_x) { 
_label7_click();
 }else {
_label6_click();
 };
 };
// Only a release at exactly the start x counts as a tap. Moves between 0 and the threshold do
// nothing.
if (_diff==0) { 
_label8_click();};
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("737224467",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 break; }
}
;
return "";
}
public static void  _pasteimage(CanvasWrapper.BitmapWrapper _bmp,String _uiid,int _pos) throws Exception{
ResumableSub_pasteimage rsub = new ResumableSub_pasteimage(null,_bmp,_uiid,_pos);
rsub.resume(processBA, null);
}
/**
 * Stores the bitmap in its position slot, clears the pending mark, yields once, then finds the
 * card at that adapter position. If it is bound, the picture is loaded into its photo view with a
 * centre crop and 10 dip rounded corners.
 */
public static class ResumableSub_pasteimage extends BA.ResumableSub {
public ResumableSub_pasteimage(ir.talrolor.newchat.shfind parent,CanvasWrapper.BitmapWrapper _bmp,String _uiid,int _pos) {
this.parent = parent;
this._bmp = _bmp;
this._uiid = _uiid;
this._pos = _pos;
}
ir.talrolor.newchat.shfind parent;
CanvasWrapper.BitmapWrapper _bmp;
String _uiid;
int _pos;
ViewHolderData _hold = null;
PanelWrapper _pnnl = null;
ImageViewWrapper _img = null;
Amir_Glide _glide = null;
Amir_GlideTransformation _transformation = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
break;

case 4:
this.state = 7;
if (draww._isempty(mostCurrent.activityBA,_uiid)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
return;

case 7:
this.state = 10;
if (draww._isempty(mostCurrent.activityBA,_pos)) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
return;

case 10:
this.state = 13;
if (Common.Not(_bmp.IsInitialized())) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
return;

case 13:
this.state = 14;
// The bitmap is stored even when the card is not on screen, so a later bind's getimg pastes it
// from memory.
mostCurrent._bitmaps[_pos] = _bmp;
mostCurrent._image_times.Remove(_uiid);
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 21;
return;

case 21:
this.state = 14;
_hold = new ViewHolderData();
// The lookup happens after the yield, so it sees the recycler as it is now.
_hold = mostCurrent._recycler.FindViewHolderForAdapterPosition(_pos);
break;

case 14:
this.state = 17;
// the card is only updated when it is currently bound
if (_hold.IsInitialized()) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
_pnnl = new PanelWrapper();
// The item view's first child is the card from oncreateviewholder. Its child 1 is the photo
// ImageView.
_pnnl = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._recycler.getUtils().GetParentFromItemObject(mostCurrent._recycler.getObject(),_hold.getItemView()).GetView(0).getObject()));
_img = new ImageViewWrapper();
_img = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_pnnl.GetView(1).getObject()));
_glide = new Amir_Glide();
_glide.Initializer(processBA).Default();
_transformation = new Amir_GlideTransformation();
_transformation.CenterCrop().RoundedCorners(Common.DipToCurrent(10),0);
// The disk cache is off because the bitmap is already held in memory.
_glide.LoadWith().Bitmap(_bmp.getObject()).Apply(_glide.getRO().Transform(_transformation).DiskCacheStrategy("NONE")).Into(_img.getObject());
break;

case 17:
this.state = 20;
break;

case 19:
this.state = 20;
this.catchState = 0;
Common.LogImpl("736831259",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 20:
this.state = -1;
this.catchState = 0;
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Runs once per process. It creates the shared items map and the timer object.
 */
public static String  _process_globals() throws Exception{
_items = new Map();
_gettimtimer = new Timer();
return "";
}
/**
 * The page count is the size of the items map.
 */
public static int  _recycler_getitemcount() throws Exception{
return _items.getSize();
}
/**
 * The item at a position uses its map value, read as a long, as its stable id. For example, "17"
 * gives 17. setinfo finds a card by the reply's "id" field, so that field must equal this value. A
 * failure is logged and gives -1.
 */
public static long  _recycler_getitemid(int _position) throws Exception{
try {
return BA.ObjectToLongNumber(_items.GetValueAt(_position));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("736306948",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return (long) (-1);
}
/**
 * Resets a reused card to placeholder texts, then asks for the info and the picture of the uid at
 * this position. Replies land asynchronously in setinfo and pasteimage.
 */
public static String  _recycler_onbindviewholder(PanelWrapper _holder,int _position) throws Exception{
PanelWrapper _card = null;
PanelWrapper _icon = null;
ImageViewWrapper _photo = null;
LabelWrapper _title = null;
LabelWrapper _desc = null;
_card = new PanelWrapper();
// Child indexes must match oncreateviewholder: 0 icon, 1 photo, 2 title, 3 desc.
_card = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_holder.GetView(0).getObject()));
_icon = new PanelWrapper();
_icon = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_card.GetView(0).getObject()));
_photo = new ImageViewWrapper();
_photo = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_card.GetView(1).getObject()));
_title = new LabelWrapper();
_title = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_card.GetView(2).getObject()));
_desc = new LabelWrapper();
_desc = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_card.GetView(3).getObject()));
_title.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sfind3")));
_desc.setText(BA.ObjectToCharSequence(""));
_getinfo(BA.ObjectToString(_items.GetKeyAt(_position)));
_getimg(BA.ObjectToString(_items.GetKeyAt(_position)),_position);
// Adds the 4 dip offset on each side. The height also includes the card's elevation.
_holder.setWidth(_card.getWidth()+Common.DipToCurrent(8));
_holder.setHeight((int) ((_card.getHeight()+Common.DipToCurrent(8))+_card.getElevation()));
return "";
}
/**
 * Builds one card and its children in a fixed order, and later code finds them by index. For
 * example, a 1000×600 px panel3 gives a 720×492 card and a 187 px icon (720 × 0.26 = 187.2)
 * centred at left 266 and top 152.
 */
public static String  _recycler_oncreateviewholder(PanelWrapper _holder,int _viewtype) throws Exception{
PanelWrapper _card = null;
ColorDrawable _cls = null;
int _photosize = 0;
PanelWrapper _icon = null;
ImageViewWrapper _image = null;
int _padding = 0;
LabelWrapper _title = null;
LabelWrapper _desc = null;
_card = new PanelWrapper();
_card.Initialize(mostCurrent.activityBA,"");
_cls = new ColorDrawable();
// Light grey background with 10 dip corner radius.
_cls.Initialize(Colors.RGB(224,224,224),Common.DipToCurrent(10));
_card.setBackground(_cls.getObject());
_card.setElevation(Common.DipToCurrent(2));
_holder.AddView(_card.getObject(),Common.DipToCurrent(4),Common.DipToCurrent(4),(int) (0.72*mostCurrent._panel3.getWidth()),(int) (0.82*mostCurrent._panel3.getHeight()));
_photosize = (int) (_card.getWidth()*0.26);
_icon = new PanelWrapper();
_icon.Initialize(mostCurrent.activityBA,"");
_card.AddView(_icon.getObject(),0,0,_photosize,_photosize);
_icon.setLeft((int) ((_card.getWidth()-_icon.getWidth())/2.0));
_icon.setTop((int) ((_card.getHeight()-_icon.getHeight())/2.0));
_image = new ImageViewWrapper();
_image.Initialize(mostCurrent.activityBA,"");
_padding = Common.DipToCurrent(3);
// The photo fills the card less 3 dip on each side. It is added after the icon, so it draws over
// it.
_card.AddView(_image.getObject(),_padding,_padding,_card.getWidth()-_padding*2,_card.getHeight()-_padding*2);
_title = new LabelWrapper();
_title.Initialize(mostCurrent.activityBA,"");
_card.AddView(_title.getObject(),0,0,0,0);
_title.setHeight(Common.DipToCurrent(43));
_title.setWidth(_card.getWidth());
_title.setPadding(new int[]{0,0,0,0});
// The title starts 2.5 title heights (107.5 dip) above the card bottom. The description, placed
// directly under it and 35 dip high, ends 29.5 dip above the bottom.
_title.setTop((int) (_card.getHeight()-2.5*_title.getHeight()));
_title.setTypeface(draww.getDefaultBoldFont(mostCurrent.activityBA).getObject());
_title.setText(BA.ObjectToCharSequence(""));
_title.setGravity(Gravity.CENTER);
_title.setTextSize(25.0F);
_title.setTextColor(Colors.RGB(245,245,245));
_title.setSingleLine(true);
_desc = new LabelWrapper();
_desc.Initialize(mostCurrent.activityBA,"");
_card.AddView(_desc.getObject(),0,0,0,0);
_desc.setHeight(Common.DipToCurrent(35));
_desc.setWidth(_card.getWidth());
_desc.setPadding(new int[]{0,0,0,Common.DipToCurrent(5)});
_desc.setTop(_title.getTop()+_title.getHeight());
_desc.setTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject());
_desc.setText(BA.ObjectToCharSequence(""));
_desc.setGravity(Gravity.CENTER);
_desc.setTextSize(17.0F);
_desc.setTextColor(Colors.RGB(243,243,243));
_desc.setSingleLine(true);
return "";
}
/**
 * Both recycler page events update the current page in the same way.
 */
public static String  _recycler_onitemchanged(int _position) throws Exception{
_setcurrentpage(_position);
return "";
}
public static String  _recycler_onpageselected(int _position) throws Exception{
_setcurrentpage(_position);
return "";
}
/**
 * Records the page and re-enables label8, which the previous and next buttons disable during a
 * scroll. For example, with 5 items, reaching position 4 shows the end toast the first time only.
 */
public static String  _setcurrentpage(int _position) throws Exception{
try {
_currentpos = _position;
mostCurrent._label8.setEnabled(true);
// the end-of-list notice is shown only once
if (_position==(_items.getSize()-1) && Common.Not(_endreached)) { 
_endreached = true;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sfind4")),true);
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("736700172",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static void  _setinfo(String _data) throws Exception{
ResumableSub_setinfo rsub = new ResumableSub_setinfo(null,_data);
rsub.resume(processBA, null);
}
/**
 * Checks that the reply's id, uid, sen and city are non-empty, with name falling back to a
 * localized string. It caches the raw reply under uid, clears the pending mark, yields, then finds
 * the card by item id and writes the title and description.
 */
public static class ResumableSub_setinfo extends BA.ResumableSub {
public ResumableSub_setinfo(ir.talrolor.newchat.shfind parent,String _data) {
this.parent = parent;
this._data = _data;
}
ir.talrolor.newchat.shfind parent;
String _data;
Map _mpp = null;
ViewHolderData _hold = null;
PanelWrapper _pnnl = null;
LabelWrapper _rlabel2 = null;
LabelWrapper _rlabel3 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 36;
this.catchState = 35;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 35;
_mpp = new Map();
_mpp = draww._parsejsonobject(mostCurrent.activityBA,_data);
break;

case 4:
this.state = 33;
if (_mpp.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
if (draww._isempty(mostCurrent.activityBA,_mpp.Get("id"))) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
return;

case 10:
this.state = 13;
if (draww._isempty(mostCurrent.activityBA,_mpp.Get("uid"))) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
return;

case 13:
this.state = 16;
if (draww._isempty(mostCurrent.activityBA,_mpp.Get("name"))) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// The fallback name goes into the parsed map only. The cache keeps the raw reply, so the fallback
// is applied again on each use.
_mpp.Put("name",languages._getlocalizedstring(mostCurrent.activityBA,"nonam"));
break;

case 16:
this.state = 19;
if (draww._isempty(mostCurrent.activityBA,_mpp.Get("sen"))) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
return;

case 19:
this.state = 22;
if (draww._isempty(mostCurrent.activityBA,_mpp.Get("city"))) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
return;

case 22:
this.state = 23;
// Cached even when the card is not bound, so the next bind reaches setinfo from the cache without
// a request.
mostCurrent._item_cache.Put(_mpp.Get("uid"),_data);
mostCurrent._item_times.Remove(_mpp.Get("uid"));
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 37;
return;

case 37:
this.state = 23;
_hold = new ViewHolderData();
// Looks the card up by the stable id from recycler_getitemid, not by position.
_hold = mostCurrent._recycler.FindViewHolderForItemId(BA.ObjectToLongNumber(_mpp.Get("id")));
break;

case 23:
this.state = 32;
if (_hold.IsInitialized()) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
_pnnl = new PanelWrapper();
_pnnl = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._recycler.getUtils().GetParentFromItemObject(mostCurrent._recycler.getObject(),_hold.getItemView()).GetView(0).getObject()));
_rlabel2 = new LabelWrapper();
// Child 2 is the title label and child 3 the description label.
_rlabel2 = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnnl.GetView(2).getObject()));
_rlabel3 = new LabelWrapper();
_rlabel3 = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnnl.GetView(3).getObject()));
break;

case 26:
this.state = 31;
if (starter._needslanguage) { 
this.state = 28;
}else {
this.state = 30;
}
break;

case 28:
this.state = 31;
// Arabic comma for right-to-left text
_rlabel2.setText(BA.ObjectToCharSequence(BA.ObjectToString(_mpp.Get("name"))+" \u060c "+BA.ObjectToString(_mpp.Get("sen"))));
break;

case 30:
this.state = 31;
// The title reads name, separator, sen. This branch uses a plain comma.
_rlabel2.setText(BA.ObjectToCharSequence(BA.ObjectToString(_mpp.Get("name"))+" , "+BA.ObjectToString(_mpp.Get("sen"))));
break;

case 31:
this.state = 32;
// The description text comes from draww.getStringByNumber applied to the city field.
_rlabel3.setText(BA.ObjectToCharSequence(draww.getStringByNumber(mostCurrent.activityBA,BA.ObjectToString(_mpp.Get("city")))));
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 36;
break;

case 35:
this.state = 36;
this.catchState = 0;
Common.LogImpl("737027876",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 36:
this.state = -1;
this.catchState = 0;
break;

default:
break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Adds a white ripple at 0.2 alpha lasting 250 ms, drawn over the view. It is used for label1 and
 * label3.
 */
public static String  _applyrippleeffect(ConcreteViewWrapper _upview) throws Exception{
Amir_RippleWrapper _ripple = null;
_ripple = new Amir_RippleWrapper();
_ripple.Initialize(processBA);
_ripple.setView(_upview.getObject());
_ripple.RippleAlpha(0.2F).RippleColor(Colors.RGB(250,250,250)).RippleDuration(250).RippleOverlay(true).Create();
return "";
}
/**
 * Same ripple in light grey with 40 dip rounded corners. It is used for the round buttons label6,
 * label7 and label8.
 */
public static String  _applyroundedripple(ConcreteViewWrapper _upview) throws Exception{
Amir_RippleWrapper _ripple = null;
_ripple = new Amir_RippleWrapper();
_ripple.Initialize(processBA);
_ripple.setView(_upview.getObject());
_ripple.RippleAlpha(0.2F).RippleColor(Colors.RGB(220,220,220)).RippleDuration(250).RippleRoundedCorners(Common.DipToCurrent(40)).RippleOverlay(true).Create();
return "";
}
/**
 * Builds and shows a dialog with only a negative button. The "shwmsg" prefix routes its click to
 * shwmsg_onnegativeclicked. A failure is logged and no dialog is shown.
 */
public static String  _shwmsg_dialog(String _title,String _msg) throws Exception{
AX_CustomAlertDialogBuilder _adb = null;
try {
_adb = new AX_CustomAlertDialogBuilder();
_adb.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_adb.getSTYLE_DIALOGUE()).SetTitle(_title).SetMessage(_msg).SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA,"sign_h2")).SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject()).SetTitleTypeface(draww._getiransansfont(mostCurrent.activityBA).getObject()).SetNegativeColor(Colors.RGB(65,170,254)).SetNegativeTypeface(draww.getDefaultBoldFont(mostCurrent.activityBA).getObject()).SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetOnNegativeClicked(mostCurrent.activityBA,"shwmsg").Build().Show();
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
Common.LogImpl("737617681",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Dismisses the dialog passed in as _dl. With a null view nothing happens.
 */
public static String  _shwmsg_onnegativeclicked(ConcreteViewWrapper _v,Object _dl) throws Exception{
if (_v!= null) { 
new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog)(_dl));
 };
return "";
}
/**
 * Handles events from the shared sockets module. connect and disconnect switch label2's status
 * text, and an "ok" gettitle reply passes its decrypted "dis" field to setinfo.
 */
public static String  _socket_oncall(String _event,Object[] _args) throws Exception{
Map _mp = null;
switch (BA.switchObjectToInt(_event,"connect","disconnect","gettitle")) {
case 0: {
mostCurrent._label2.setText(BA.ObjectToCharSequence(_statustext));
 break; }
case 1: {
mostCurrent._label2.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"stat1")));
 break; }
case 2: {
_mp = new Map();
_mp = draww._parsejsonobject(mostCurrent.activityBA,draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_args[0])));
if (_mp.IsInitialized() && (_mp.Get("ev")).equals("ok")) { 
_setinfo(BA.ObjectToString(_mp.Get("dis")));
 };
 break; }
}
;
return "";
}
// true when the first character is written right to left
public boolean isRtl(String s) {
// The string must not be empty.
return Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
}
// blocks screenshots of this screen
public void disdisp() {
// Reached only through the JavaObject call in activity_resume, and only when starter._promote is
// false. FLAG_SECURE also hides the window content in the recent-apps view.
getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
}
/**
 * Called from activity_pause, so the secure flag set on resume is removed each time the screen
 * pauses.
 */
public void enbdisp() {
getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
}
}
