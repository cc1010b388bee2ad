/*
 * Shows another user's profile screen on the B4A runtime: the lifecycle code builds a BA runtime,
 * waits for the first layout, and then raises activity_create and activity_resume, which call the
 * static event subs further down. On resume the screen registers with the shared sockets module
 * and sends an encrypted "getuser" request. _upuser renders the decrypted reply and then starts
 * _downloadpic, which fetches a blurred background picture over a separate image socket. The
 * action panels send chat or friend requests, open the direct-message page, block or report the
 * user, and they all read the static flags _dataloaded, _userremoved and _chatlimit that the reply
 * handling sets. _myuid must hold the target uid before resume, because a short uid or the user's
 * own uid closes the screen.
 */
package ir.talrolor.newchat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SwitchWrapper;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.ripple.Amir_RippleWrapper;
import com.b4a.manamsoftware.PersianDate.ManamPersianDate;

import ir.sylavio.retrofitglide.Amir_Glide;
import ir.sylavio.retrofitglide.Amir_GlideTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class shuser extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance. Static subs reach every view through it, so it is set in onCreate and
	 * onResume and cleared in onPause unless dontPause is set.
	 */
	public static shuser mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width. onCreate resets it so each new instance waits
	 * for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that sub
	 * as its FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and kept across instances; it finds and
	 * raises the event subs by name.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime built in afterFirstLayout. It is null before that, which is how
	 * onResume tells whether the first layout has run.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle on an instance that paused without finishing, so the next onCreate can finish it
     * and keep a single live screen.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent set.
     */
    public static boolean dontPause;
    
	/**
	 * Uid of the profile being shown. _activity_resume closes the screen when it has fewer than
	 * five characters or equals starter's own uid.
	 */
	public static String _myuid="";
	/**
	 * 0 shows every info panel. 1 is set by _upuser for "block1" and "block2" replies and makes
	 * _updatecounters hide most panels.
	 */
	public static int _viewmode=0;
	public static String _lastseen="";
	public static String _username="";
	public static String _gender="";
	/**
	 * Gate read by the background-picture tap, which continues only while this is true.
	 * _downloadpic and a "getuserb" reply set it; an "exist" reply clears it.
	 */
	public static boolean _picloading=false;
	/**
	 * True only after _upuser has handled a reply. Blocking and the direct page do nothing while
	 * it is false, and _fetchuser clears it before each request.
	 */
	public static boolean _dataloaded=false;
	/**
	 * Starts true in _globals, so the request panels refuse with a toast until _upuser confirms
	 * the user. Block or removal replies set it back to true.
	 */
	public static boolean _userremoved=false;
	/**
	 * -1 until _updatecounters runs. After that it is 0, or the total chat row count when more
	 * than two rows were sent from this uid; _zpanel3_click compares it with 10.
	 */
	public static int _chatlimit=0;
	/**
	 * Design-time top of spanel10, saved after the layout loads so _updatecounters can move the
	 * panel back before placing it again.
	 */
	public static float _spanel10top=0;
	public vloading _loadingdialog = null;
public vdirect _directpage = null;
public sdimage _imagesocket = null;
 public ScrollViewWrapper _scrollview1 = null;
public LabelWrapper _clabel5 = null;
public LabelWrapper _clabel4 = null;
public LabelWrapper _clabel3 = null;
public LabelWrapper _slabel3 = null;
public LabelWrapper _slabel4 = null;
public LabelWrapper _slabel5 = null;
public LabelWrapper _slabel6 = null;
public LabelWrapper _slabel7 = null;
public LabelWrapper _slabel8 = null;
public LabelWrapper _slabel9 = null;
public LabelWrapper _slabel10 = null;
public LabelWrapper _slabel11 = null;
public LabelWrapper _slabel12 = null;
public LabelWrapper _slabel13 = null;
public LabelWrapper _slabel14 = null;
public LabelWrapper _slabel15 = null;
public LabelWrapper _slabel16 = null;
public LabelWrapper _slabel17 = null;
public SwitchWrapper _sswitch1 = null;
public ImageViewWrapper _cimg1 = null;
public ImageViewWrapper _cimg2 = null;
public ImageViewWrapper _cimg3 = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public PanelWrapper _panel2 = null;
public LabelWrapper _label3 = null;
public PanelWrapper _spanel7 = null;
public PanelWrapper _spanel6 = null;
public PanelWrapper _spanel5 = null;
public PanelWrapper _spanel4 = null;
public PanelWrapper _spanel3 = null;
public PanelWrapper _spanel10 = null;
public PanelWrapper _zpanel1 = null;
public PanelWrapper _zpanel2 = null;
public PanelWrapper _zpanel3 = null;
public ImageViewWrapper _backgroundimage = null;
public ImageViewWrapper _avatarimage = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _spanel8 = null;
public PanelWrapper _spanel9 = null;
public PanelWrapper _spanel11 = null;
public main _main = null;
public home _home = null;
public ipick _ipick = null;
public iview _iview = null;
public vchat _vchat = null;
public languages _languages = null;
public draww _draww = null;
public sockets _sockets = null;
public shfind _shfind = null;
public starter _starter = null;
public csearch _csearch = null;
public ecity _ecity = null;
public eenv _eenv = null;
public ename _ename = null;
public entf _entf = null;
public esen _esen = null;
public espc _espc = null;
public eunam _eunam = null;
public firebasemessaging _firebasemessaging = null;
public introh _introh = null;
public minvit _minvit = null;
public nclick _nclick = null;
public signup _signup = null;
public ui _ui = null;
public Common __c = null;

/**
 * Delegates to the main class's initializeProcessGlobals through reflection. Any lookup or
 * invocation failure is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * The class object serves as this screen's identity in CallSubDelayed calls and in the sockets add
 * and remove calls.
 */
public static Class<?> getObject() {
		return shuser.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else so WaitForLayout and afterFirstLayout can tell whether this
        // instance is still the current one.
        mostCurrent = this;
        // The first instance in the process builds the shared runtime and records the screen
        // density. Later instances reuse that runtime and instead finish any older paused
        // instance.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.shuser");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (shuser).");
				p.finish();
			}
		}
        // Events stay blocked until afterFirstLayout has built the views and raised
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        // Drops the previous instance's activity runtime, so nothing reaches the old views before
        // the new layout exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The new layout has no size yet, so building the views is deferred to WaitForLayout,
        // which polls every 5 ms. wl is handed to startFromActivity, and the first poll is
        // scheduled here only when that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when a layout was already handled or no instance is current.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the view has not been measured yet, so the runnable reposts
			// itself 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured height and width into the layout params before any views are
			// built.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for its layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.shuser");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so this instance numbers its views from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime learns about the new instance through the SHELL and CREATE
        // events, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.shuser", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create runs, because the create sub loads layouts
        // into the view fields that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (shuser) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish or replace the activity, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (shuser) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the menu is rebuilt with any items
        // added during creation; failures are printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler sub for its click exists.
            // Failures of this reflective call are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no collected items the menu is not shown.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items marked addToBar appear in the action bar when there is room.
                    if (bmi.addToBar) {
					    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventName>_click", with the event name lowercased in the
			// runtime's locale.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}@Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
			// The home button maps to activity_actionbarhomeclick. Other items fall back to
			// default handling, because collected items use their own click listeners.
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
 /**
  * onStart and onStop only forward to registered hooks.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when its handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Click listener that ties one menu entry to the event name of its collected item.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Passes the item title as the event sender and consumes the click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any sub is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether activity_keypress exists is looked up on the first key and cached in
		// onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On newer platforms the back key is handled from a posted runnable instead of inside
			// onKeyDown, and it is reported as consumed at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys ask the sub synchronously. A key the sub does not handle goes to the
				// default handler.
				if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
                else
                   return super.onKeyDown(keyCode, event);
			}
		}
		else
			return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the activity_keypress sub either later from the queue, using kc, or inline through
     * runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as handled. A false result for back closes the
			// activity, like the default back behaviour; any other key returns false. With this
			// screen's sub, back finishes and returns true, and other keys return false.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    @Override
     public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key-up first.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with keypress, a null or true result from activity_keyup consumes the key.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // Ignores pauses from an instance that never finished its first layout or has already been
        // replaced.
        if (_activity == null || this != mostCurrent)
			return;
        // Open message boxes are dismissed before the pause event is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (shuser) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (shuser) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing as UserClosed. This screen's
        // handler unregisters from sockets and disconnects the image socket.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override 
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne so the next onCreate has no older instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //null until the first layout has been handled
        	// The resume event is posted instead of raised inline; ResumeMessage drops it if
        	// another instance has become current by then.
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
		public void run() {
            // Reads mostCurrent once and compares it with the instance that posted this message. A
            // stale message does nothing.
            shuser mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (shuser) Resume **");
            // Checked again after unpausing, so the event is not raised on an instance that was
            // replaced in between.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime's own listeners first. The hook receives only the request and
		// result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which for this screen is _globals.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, reading permissions and
        // grantResults pairwise by index. The flag is true only for PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }

    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// The activity layout must load first so its views fill the wrapper fields that _globals created;
// every later step reads those views.
mostCurrent._activity.LoadLayout("inl1",mostCurrent.activityBA);
// The image socket gets the process runtime, while the two dialogs get the activity runtime.
mostCurrent._imagesocket._initialize(processBA);
mostCurrent._loadingdialog._initialize(mostCurrent.activityBA);
mostCurrent._directpage._initialize(mostCurrent.activityBA);
JavaObject _jo = new JavaObject();
// The scroll view's native methods are called through reflection: the vertical scroll bar is
// disabled, the fading edge enabled, and overscroll turned off.
_jo = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._scrollview1.getObject());
_jo.RunMethod("setVerticalScrollBarEnabled",new Object[]{anywheresoftware.b4a.keywords.Common.False});
_jo.RunMethod("setVerticalFadingEdgeEnabled",new Object[]{anywheresoftware.b4a.keywords.Common.True});
_jo.RunMethod("setOverScrollMode",new Object[]{android.view.View.OVER_SCROLL_NEVER});
mostCurrent._scrollview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._scrollview1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._scrollview1.setPadding(new int[]{0,0,0,0});
mostCurrent._scrollview1.getPanel().setPadding(new int[]{0,0,0,0});
// The content layout goes inside the scroll panel, whose height is then fixed at 740 dip, so it
// scrolls whenever the visible area is shorter than that.
mostCurrent._scrollview1.getPanel().LoadLayout("inlayout1",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(740));
// Saved now, while spanel10 still sits at its layout position, for use in _updatecounters.
_spanel10top = (float) (mostCurrent._spanel10.getTop());
// The avatar is created in code with the event prefix "gensview", whose click sub is empty.
mostCurrent._avatarimage.Initialize(mostCurrent.activityBA,"gensview");
mostCurrent._panel1.AddView(mostCurrent._avatarimage.getObject(),0,0,0,0);
// The avatar is a 36 dip square, centred vertically in panel1 and 5 dip from its right edge. For
// example, a panel 56 px tall and 300 px wide at density 1 gives top (56-36)/2 = 10 and left
// 300-36-5 = 259.
mostCurrent._avatarimage.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(36));
mostCurrent._avatarimage.setHeight(mostCurrent._avatarimage.getWidth());
mostCurrent._avatarimage.setTop((int) ((mostCurrent._panel1.getHeight()-mostCurrent._avatarimage.getHeight())/(double)2));
mostCurrent._avatarimage.setLeft((int) (mostCurrent._panel1.getWidth()-mostCurrent._avatarimage.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(5)));
// One typeface is set on clabel5 and copied from it to the other labels, so changing it there
// changes all of them. label3 gets the app typeface instead.
mostCurrent._clabel5.setTypeface(mostCurrent._draww._getiransansfont(mostCurrent.activityBA).getObject());
mostCurrent._clabel4.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._clabel3.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel3.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel4.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel5.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel6.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel7.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel8.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel9.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel10.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel11.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel12.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel13.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel14.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel15.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel16.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._slabel17.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._label2.setTypeface(mostCurrent._clabel5.getTypeface());
mostCurrent._label3.setTypeface(mostCurrent._draww.GetAppTypeface(mostCurrent.activityBA).getObject());
// Static label texts come from localized string keys. slabel4, 6, 8, 10, 12 and 14 are filled
// later from the server reply and the counters.
mostCurrent._clabel3.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw1")));
mostCurrent._clabel4.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw2")));
mostCurrent._clabel5.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw3")));
mostCurrent._slabel3.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw4")));
mostCurrent._slabel5.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw5")));
mostCurrent._slabel7.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw6")));
mostCurrent._slabel9.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw7")));
mostCurrent._slabel11.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw8")));
mostCurrent._slabel13.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw9")));
mostCurrent._slabel15.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw10")));
mostCurrent._slabel16.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw11")));
mostCurrent._slabel17.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw12")));
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw18")));
// The loading dialog stays up until one of the socket reply handlers dismisses it.
mostCurrent._loadingdialog._showdialog();
try {
// The mute switch defaults to on and is turned off only when the local users row for _myuid has
// mute = 1; having no row leaves it on. Errors are logged and setup continues.
mostCurrent._sswitch1.setChecked(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery2("select * from "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" where uid = ? limit 1",new String[]{_myuid}));
if (_c.getRowCount()==1) { 
_c.setPosition(0);
if (_c.GetInt("mute")==1) { 
mostCurrent._sswitch1.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 };
_c.getObject().close();
 } 
       catch (Exception e727) {
			processBA.setLastException(e727);
anywheresoftware.b4a.keywords.Common.LogImpl("730670920",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
// The background image fills panel2 and starts with the bundled picture. _dimage_oncall later
// replaces it with the blurred picture from the server.
mostCurrent._backgroundimage.Initialize(mostCurrent.activityBA,"");
mostCurrent._panel2.AddView(mostCurrent._backgroundimage.getObject(),0,0,mostCurrent._panel2.getWidth(),mostCurrent._panel2.getHeight());
_loadbackground();
 } 
       catch (Exception e739) {
			processBA.setLastException(e739);
anywheresoftware.b4a.keywords.Common.LogImpl("730670928",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// With the RTL language flag only the switch gets right-to-left direction. Otherwise the gravity
// of each info panel is mirrored.
if (mostCurrent._starter._needslanguage) { 
mostCurrent._draww.setRtlLayoutDirection(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._sswitch1.getObject()));
 }else {
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel3,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel4,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel5,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel6,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel7,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel8,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel9,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel10,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,mostCurrent._spanel11,anywheresoftware.b4a.keywords.Common.True);
 };
// The three action panels get the darker ripple; the picture panel and the remaining labels get
// the lighter one.
_addripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._zpanel1.getObject()));
_addripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._zpanel2.getObject()));
_addripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._zpanel3.getObject()));
_addlightripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._panel2.getObject()));
_addlightripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._slabel16.getObject()));
_addlightripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._slabel17.getObject()));
_addlightripple(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._label1.getObject()));
return "";
}
/**
 * Back closes the screen and returns true, so HandleKeyDelayed treats it as handled. Other keys
 * return false and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Unregisters from the sockets module through a delayed call, then disconnects the image socket
// and clears the image cache.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._sockets.getObject(),"remove",shuser.getObject());
mostCurrent._imagesocket._disconnect();
mostCurrent._draww.clearImageCache(mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
// Any open direct-message dialog is closed on each resume.
mostCurrent._directpage._dismissdialog();
// A uid under five characters, or the user's own uid, cannot be shown: it is cleared and the
// screen closes. For example, "" and "abcd" both end here.
if (_myuid.length()<5 || (_myuid).equals(mostCurrent._starter._uid)) { 
_myuid = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
// Scrolls back to the top every time the screen resumes.
mostCurrent._scrollview1.FullScroll(anywheresoftware.b4a.keywords.Common.False);
// Registration with sockets uses the same delayed-call route as the removal in _activity_pause.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._sockets.getObject(),"add",shuser.getObject());
// When the socket is not yet connected only the loading dialog shows; the "lconnected" event in
// _socket_oncall calls _fetchuser later.
if (mostCurrent._sockets._connected) { 
_fetchuser();}
else {
mostCurrent._loadingdialog._showdialog();};
return "";
}
/**
 * Shows the block confirmation with the message key given by the caller. Both buttons use the
 * "delete" prefix, so taps land in _delete_onpositiveclicked and _delete_onnegativeclicked. Build
 * failures are only logged.
 */
public static String  _dele1_dialog(String _msg) throws Exception{
try {
final AX_CustomAlertDialogBuilder _dialog = new AX_CustomAlertDialogBuilder();
_dialog.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_dialog.getSTYLE_DIALOGUE()).SetTitle(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"blck4")).SetMessage(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,_msg)).SetPositiveText(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"blck2")).SetPositiveColor(anywheresoftware.b4a.keywords.Common.Colors.Red).SetMessageTypeface(mostCurrent._draww.GetAppTypeface(mostCurrent.activityBA).getObject()).SetTitleTypeface(mostCurrent._draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetPositiveTypeface(mostCurrent._draww.getFaNumBoldFont(mostCurrent.activityBA).getObject()).SetNegativeTypeface(mostCurrent._draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetNegativeText(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"blck3")).SetNegativeColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(65,170,254)).SetDialogBackground(mostCurrent._draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetOnPositiveClicked(mostCurrent.activityBA,"delete").SetOnNegativeClicked(mostCurrent.activityBA,"delete").Build().Show();
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
anywheresoftware.b4a.keywords.Common.LogImpl("731719445",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * The dialog is dismissed only when a view is passed.
 */
public static String  _delete_onnegativeclicked(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,Object _dialog) throws Exception{
AX_CustomAlertDialogBuilder _dg = null;
if (_view!= null) { 
_dg = new AX_CustomAlertDialogBuilder();
_dg.Initialize().Dismiss((Dialog)(_dialog));
 };
return "";
}
public static String  _delete_onpositiveclicked(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,Object _dialog) throws Exception{
AX_CustomAlertDialogBuilder _dg = null;
String _uidstr = "";
String _encrypted = "";
// The dialog is dismissed only when a view is passed, but the request below is sent either way.
if (_view!= null) { 
_dg = new AX_CustomAlertDialogBuilder();
_dg.Initialize().Dismiss((Dialog)(_dialog));
 };
// Nothing is sent before a profile reply has been handled. The JSON carries the own uid as "mee"
// and the target as "hem". An empty JSON or encryption result shows serr4; otherwise "setblock"
// goes out and its reply arrives in _upblock.
if (_dataloaded) { 
_uidstr = mostCurrent._draww._tojsonstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"mee",mostCurrent._starter._uid,"hem",_myuid}));
if ((_uidstr).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.True);
 }else {
_encrypted = mostCurrent._draww._str_encrypt(mostCurrent.activityBA,_uidstr);
if ((_encrypted).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._sockets.getObject(),"emit","setblock",_encrypted);
mostCurrent._loadingdialog._showdialog();
 };
 };
 };
return "";
}
/**
 * Handles replies from the image socket; "getuserb" is the only event it acts on.
 */
public static String  _dimage_oncall(String _event,Object[] _data) throws Exception{
String _jsonstr = "";
anywheresoftware.b4a.objects.collections.Map _respmap = null;
byte[] _btmp = null;
Amir_Glide _glide = null;
Amir_GlideTransformation _transformation = null;
try {
switch (BA.switchObjectToInt(_event,"getuserb")) {
case 0: {
// The image socket is disconnected on every getuserb reply, before the payload is checked.
// _downloadpic connects it again for the next request.
mostCurrent._imagesocket._disconnect();
_picloading = anywheresoftware.b4a.keywords.Common.True;
_jsonstr = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_data[0]));
_respmap = new anywheresoftware.b4a.objects.collections.Map();
_respmap = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,_jsonstr);
// Each `if (true) break` leaves the switch silently. The serr1 toast is reached only when
// decryption gives an empty string or parsing gives no map.
if (!_jsonstr.equals("") && !anywheresoftware.b4a.keywords.Common.Not(_respmap.IsInitialized())) { 
if (_respmap.ContainsKey("data") && _respmap.ContainsKey("file") && _respmap.ContainsKey("user")) { 
// The picture is applied only when "data" is a positive number and "user" is non-empty and differs
// from the own uid. For example, data "0", or a user equal to starter's uid, drops the reply.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_respmap.Get("data"))))) { 
if (true) break;};
if (mostCurrent._draww._isempty(mostCurrent.activityBA,_respmap.Get("user"))) { 
if (true) break;};
if ((BA.ObjectToString(_respmap.Get("user"))).equals(mostCurrent._starter._uid) || BA.ObjectToLongNumber(_respmap.Get("data"))<=0) { 
if (true) break;};
// The "file" value is Base64-decoded and its byte length is logged.
_btmp = new anywheresoftware.b4a.objects.StringUtils().DecodeBase64(BA.ObjectToString(_respmap.GetDefault("file","vvv")));
anywheresoftware.b4a.keywords.Common.LogImpl("731064093",BA.NumberToString(_btmp.length),0);
_glide = new Amir_Glide();
_glide.Initializer(processBA).Default();
_transformation = new Amir_GlideTransformation();
_transformation.CenterCrop().Blur2(20);
// The picture is centre-cropped, blurred with Blur2(20) and loaded into the background view,
// bypassing both the disk and memory caches.
_glide.LoadWith().Byte(_btmp).Apply(_glide.getRO().Transform(_transformation).DiskCacheStrategy("NONE").SkipMemoryCache(anywheresoftware.b4a.keywords.Common.True)).Into(mostCurrent._backgroundimage.getObject());
if (true) break;
 };
// A reply without the picture keys but with dis "exist" restores the bundled background and clears
// _picloading.
if (_respmap.ContainsKey("dis") && (_respmap.Get("dis")).equals("exist")) { 
_loadbackground();
_picloading = anywheresoftware.b4a.keywords.Common.False;
 };
if (true) break;
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.False);
break;
}
default:
break;
}
;
 } 
       catch (Exception e110) {
			processBA.setLastException(e110);
anywheresoftware.b4a.keywords.Common.LogImpl("731064110",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Starts a resumable sub that runs until its first Sleep and then continues from the message
 * queue.
 */
public static void  _downloadpic(String _uid) throws Exception{
ResumableSub_downloadpic rsub = new ResumableSub_downloadpic(null,_uid);
rsub.resume(processBA, null);
}
public static class ResumableSub_downloadpic extends BA.ResumableSub {
/**
 * parent is always null here. Every member reached through it is static, so Java resolves those
 * members without dereferencing it.
 */
public ResumableSub_downloadpic(shuser parent,String _uid) {
this.parent = parent;
this._uid = _uid;
}
shuser parent;
String _uid;
String _encrypted = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        // State map: 4 rejects uids under five characters, 7 encrypts the uid, 11 connects the
        // image socket, 12, 14 and 19 poll every 50 ms until it connects, 15 emits "getuserb", 17
        // logs a caught exception and 18 ends.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
// catchState 17 sends exceptions thrown in the following states to the logging state instead of to
// the caller.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 7;
if (_uid.length()<5) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
return;

case 7:
this.state = 8;
// _picloading is set before the request goes out; an empty encryption result then ends the sub
// with the flag still set.
parent._picloading = anywheresoftware.b4a.keywords.Common.True;
_encrypted = parent.mostCurrent._draww._str_encrypt(parent.mostCurrent.activityBA,_uid);
if (true) break;

case 8:
this.state = 11;
if ((_encrypted).equals("")) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
return;

case 11:
this.state = 12;
parent.mostCurrent._imagesocket._connect();
if (true) break;

case 12:
//wait until the image socket reports it is connected
this.state = 15;
if (!parent.mostCurrent._imagesocket._connected) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 12;
// Sleep records state 19 and returns; the runtime calls resume again after 50 ms, which loops back
// to the connection check. Polling continues for as long as the socket stays disconnected.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,50);
this.state = 19;
return;

case 19:
this.state = 12;
if (true) break;

case 15:
this.state = 18;
// The reply comes back through the image socket to _dimage_oncall.
parent.mostCurrent._imagesocket._emit("getuserb",_encrypted);
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("730998544",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            // With catchState 0 the exception escapes to the caller. Otherwise the loop continues
            // in the catch state, with the exception stored for LastException.
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                processBA.setLastException(e0);
            }
        }
    }
}
}
public static String  _updatecounters() throws Exception{
int _userid = 0;
int _chatcount = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
try {
// Every call starts from the full layout: spanel10 goes back to its saved top and panels 3 to 7
// become visible.
mostCurrent._spanel10.setTop((int) (_spanel10top));
mostCurrent._spanel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spanel4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spanel5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spanel6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spanel7.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Only view mode 1 shrinks the layout. Panel 3 shows the local id if the users row has one above
// 0, and panels 4 to 7 are hidden. When slabel16's tag is true, spanel10 moves up to spanel4's top
// if panel 3 stays, or to spanel3's top if it is hidden.
switch (_viewmode) {
case 1: {
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._database.ExecQuery2("SELECT id FROM \"users\" WHERE uid = ? LIMIT 1",new String[]{_myuid}));
if (_c.getRowCount()==1) { 
_c.setPosition(0);
_userid = _c.GetInt("id");
 }else {
_userid = 0;
 };
_c.getObject().close();
if (_userid>0) { 
mostCurrent._slabel4.setText(BA.ObjectToCharSequence(Integer.valueOf(_userid)));
if (BA.ObjectToBoolean(mostCurrent._slabel16.getTag())) { 
mostCurrent._spanel10.setTop(mostCurrent._spanel4.getTop());
 };
 }else {
mostCurrent._spanel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (BA.ObjectToBoolean(mostCurrent._slabel16.getTag())) { 
mostCurrent._spanel10.setTop(mostCurrent._spanel3.getTop());
 };
 };
mostCurrent._spanel4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spanel5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spanel6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spanel7.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;
}
default:
break;
}
;
// The header reads name, comma, last seen; with the RTL flag the comma is U+060C, the Arabic
// comma. An empty name leaves only the last-seen text.
if (!_username.equals("")) { 
if (mostCurrent._starter._needslanguage) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(_username+"\u060c "+_lastseen));
 }else {
mostCurrent._label3.setText(BA.ObjectToCharSequence(_username+", "+_lastseen));
 };
 }else {
mostCurrent._label3.setText(BA.ObjectToCharSequence(_lastseen));
 };
mostCurrent._slabel14.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
// Counts every local chat row in which _myuid is either the sender (froom) or the receiver (too).
_chatcount = (int)(Double.parseDouble(mostCurrent._starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM \"chat\" WHERE froom = ? OR too = ?",new String[]{_myuid,_myuid})));
mostCurrent._slabel14.setText(BA.ObjectToCharSequence(Integer.valueOf(_chatcount)));
// Example: 3 rows from _myuid and 5 to it give a count of 8, and since 3 > 2, _chatlimit becomes
// 8. With only 2 sent rows it stays 0. If a query throws, the values are left where they were and
// the error is logged.
_chatlimit = 0;
if ((int)(Double.parseDouble(mostCurrent._starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM \"chat\" WHERE froom = ?",new String[]{_myuid})))>2) { 
_chatlimit = _chatcount;
 };
 } 
       catch (Exception e60) {
			processBA.setLastException(e60);
anywheresoftware.b4a.keywords.Common.LogImpl("731260725",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Click sub for the avatar created with the "gensview" prefix; it does nothing.
 */
public static String  _gensview_click() throws Exception{
return "";
}
/**
 * Marks the data as not loaded, sends the encrypted request and shows the loading dialog. The
 * reply returns as "getuser" through _socket_oncall to _upuser. An empty JSON or encryption result
 * clears _myuid and closes the screen.
 */
public static String  _fetchuser() throws Exception{
String _uidstr = "";
String _encrypted = "";
try {
_dataloaded = anywheresoftware.b4a.keywords.Common.False;
// The JSON holds the own uid as "mee" and the target uid as "user".
_uidstr = mostCurrent._draww._tojsonstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"mee",mostCurrent._starter._uid,"user",_myuid}));
if ((_uidstr).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.True);
_myuid = "";
mostCurrent._activity.Finish();
 }else {
_encrypted = mostCurrent._draww._str_encrypt(mostCurrent.activityBA,_uidstr);
if ((_encrypted).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.False);
_myuid = "";
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._sockets.getObject(),"emit","getuser",_encrypted);
mostCurrent._loadingdialog._showdialog();
 };
 };
 } 
       catch (Exception e77) {
			processBA.setLastException(e77);
anywheresoftware.b4a.keywords.Common.LogImpl("731326228",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Runs before each activity_create and resets per-activity state. _myuid and _viewmode are process
 * globals and keep their values.
 */
public static String  _globals() throws Exception{
mostCurrent._loadingdialog = new vloading();
_lastseen = "";
_username = "";
// "n" matches neither "b" nor "g", so _loadavatar shows the grayscale default until a reply
// supplies a one-letter gender.
_gender = "n";
_picloading = true;
_dataloaded = false;
_userremoved = true;
// -1 tells _zpanel3_click that the counters have not been computed yet.
_chatlimit = -1;
_spanel10top = 0f;
mostCurrent._directpage = new vdirect();
mostCurrent._imagesocket = new sdimage();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._clabel5 = new LabelWrapper();
mostCurrent._clabel4 = new LabelWrapper();
mostCurrent._clabel3 = new LabelWrapper();
mostCurrent._slabel3 = new LabelWrapper();
mostCurrent._slabel4 = new LabelWrapper();
mostCurrent._slabel5 = new LabelWrapper();
mostCurrent._slabel6 = new LabelWrapper();
mostCurrent._slabel7 = new LabelWrapper();
mostCurrent._slabel8 = new LabelWrapper();
mostCurrent._slabel9 = new LabelWrapper();
mostCurrent._slabel10 = new LabelWrapper();
mostCurrent._slabel11 = new LabelWrapper();
mostCurrent._slabel12 = new LabelWrapper();
mostCurrent._slabel13 = new LabelWrapper();
mostCurrent._slabel14 = new LabelWrapper();
mostCurrent._slabel15 = new LabelWrapper();
mostCurrent._slabel16 = new LabelWrapper();
mostCurrent._slabel17 = new LabelWrapper();
mostCurrent._sswitch1 = new SwitchWrapper();
mostCurrent._cimg1 = new ImageViewWrapper();
mostCurrent._cimg2 = new ImageViewWrapper();
mostCurrent._cimg3 = new ImageViewWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._spanel7 = new PanelWrapper();
mostCurrent._spanel6 = new PanelWrapper();
mostCurrent._spanel5 = new PanelWrapper();
mostCurrent._spanel4 = new PanelWrapper();
mostCurrent._spanel3 = new PanelWrapper();
mostCurrent._spanel10 = new PanelWrapper();
mostCurrent._zpanel1 = new PanelWrapper();
mostCurrent._zpanel2 = new PanelWrapper();
mostCurrent._zpanel3 = new PanelWrapper();
mostCurrent._backgroundimage = new ImageViewWrapper();
mostCurrent._avatarimage = new ImageViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._spanel8 = new PanelWrapper();
mostCurrent._spanel9 = new PanelWrapper();
mostCurrent._spanel11 = new PanelWrapper();
return "";
}
/**
 * Rewraps the JavaObject around the runtime's context with InitializeContext, then calls the
 * instance method isRtl through RunMethod and returns its boolean.
 */
public static boolean  _isrighttoleft(String _text) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), shuser.getObject());
_jo.InitializeContext(processBA);
if (true) return BA.ObjectToBoolean(_jo.RunMethod("isRtl",new Object[]{_text}));
return false;
}
/**
 * Closes the screen.
 */
public static String  _label1_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Asks the direct page to reload through _loaddirectids; failures are only logged.
 */
public static String  _newdirect() throws Exception{
try {
mostCurrent._directpage._loaddirectids();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("731129604",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Opens the image viewer for this uid, but only while _picloading is true.
 */
public static void  _panel2_click() throws Exception{
ResumableSub_Panel2_Click rsub = new ResumableSub_Panel2_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Panel2_Click extends BA.ResumableSub {
public ResumableSub_Panel2_Click(shuser parent) {
this.parent = parent;
}
shuser parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// A false _picloading ends the routine without opening anything.
if (parent._picloading==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
return;

case 4:
this.state = -1;
// The target uid and mode 1 are written to iview's fields before it starts. The Sleep of 0 yields
// to the message queue once before StartActivity.
parent.mostCurrent._iview._imageid = _myuid;
parent.mostCurrent._iview._mode = 1;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 5;
return;

case 5:
this.state = -1;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,parent.mostCurrent._iview.getObject());
if (true) break;

            }
        }
    }
}
/**
 * Reset only here and not in _globals, so both values survive recreation of the activity.
 */
public static String  _process_globals() throws Exception{
_myuid = "";
_viewmode = 0;
return "";
}
/**
 * Shows the bundled un1.png, centre-cropped, in the background view while skipping the memory
 * cache. It is used at create time and when the server reports no picture.
 */
public static String  _loadbackground() throws Exception{
Amir_Glide _glide = null;
Amir_GlideTransformation _transformation = null;
try {
_glide = new Amir_Glide();
_glide.Initializer(processBA).Default();
_transformation = new Amir_GlideTransformation();
_transformation.CenterCrop();
_glide.LoadWith().Bitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"un1.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(anywheresoftware.b4a.keywords.Common.True)).Into(mostCurrent._backgroundimage.getObject());
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
anywheresoftware.b4a.keywords.Common.LogImpl("730933001",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Attaches a light-grey ripple with alpha 0.14 and a 250 ms duration, drawn over the view.
 * _addlightripple differs only in a lighter colour, alpha 0.18 and 230 ms.
 */
public static String  _addripple(anywheresoftware.b4a.objects.ConcreteViewWrapper _vw) throws Exception{
Amir_RippleWrapper _rip = null;
_rip = new Amir_RippleWrapper();
_rip.Initialize(processBA);
_rip.setView(_vw.getObject());
_rip.RippleAlpha(0.14F).RippleColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(210,210,210)).RippleDuration(250).RippleOverlay(anywheresoftware.b4a.keywords.Common.True).Create();
return "";
}
public static String  _addlightripple(anywheresoftware.b4a.objects.ConcreteViewWrapper _vw) throws Exception{
Amir_RippleWrapper _rip = null;
_rip = new Amir_RippleWrapper();
_rip.Initialize(processBA);
_rip.setView(_vw.getObject());
_rip.RippleAlpha(0.18F).RippleColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,230,230)).RippleDuration(230).RippleOverlay(anywheresoftware.b4a.keywords.Common.True).Create();
return "";
}
/**
 * Gender "b" gives boy.png, "g" gives girl.png, and anything else gives boy.png in grayscale. Each
 * image is fit-centred and circle-cropped into the avatar, and the gender is logged first.
 */
public static String  _loadavatar() throws Exception{
Amir_Glide _glide = null;
Amir_GlideTransformation _transformation = null;
try {
_glide = new Amir_Glide();
_glide.Initializer(processBA).Default();
_transformation = new Amir_GlideTransformation();
anywheresoftware.b4a.keywords.Common.LogImpl("731522821",_gender,0);
switch (BA.switchObjectToInt(_gender,"b","g")) {
case 0:
_transformation.FitCenter().CircleCrop();
_glide.LoadWith().Bitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"boy.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(anywheresoftware.b4a.keywords.Common.True)).Into(mostCurrent._avatarimage.getObject());
 break;
case 1:
_transformation.FitCenter().CircleCrop();
_glide.LoadWith().Bitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"girl.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(anywheresoftware.b4a.keywords.Common.True)).Into(mostCurrent._avatarimage.getObject());
 break;
default:
_transformation.FitCenter().CircleCrop().Grayscale();
_glide.LoadWith().Bitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"boy.png").getObject()).Apply(_glide.getRO().Transform(_transformation).SkipMemoryCache(anywheresoftware.b4a.keywords.Common.True)).Into(mostCurrent._avatarimage.getObject());
 break;
}
;
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
anywheresoftware.b4a.keywords.Common.LogImpl("731522841",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Type 1 draws a red border; any other type leaves the border transparent. The dialog has only a
 * negative button, handled by _shwmsg_onnegativeclicked.
 */
public static String  _shwmsg_dialog(String _title,String _msg,int _type) throws Exception{
int _stroke_color = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _dd = null;
AX_CustomAlertDialogBuilder _dialog = null;
try {
_stroke_color = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
if (_type==1) { 
_stroke_color = anywheresoftware.b4a.keywords.Common.Colors.RGB(244,67,54);};
if (_type==2) { 
anywheresoftware.b4a.keywords.Common.Colors.RGB(56,142,60);
_stroke_color = anywheresoftware.b4a.keywords.Common.Colors.Transparent;};
_dd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Near-white fill, corner radius 0, and a 3 dip stroke in the chosen border colour.
_dd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB(250,250,250),0,anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_stroke_color);
_dialog = new AX_CustomAlertDialogBuilder();
_dialog.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_dialog.getSTYLE_DIALOGUE()).SetTitle(_title).SetMessage(_msg).SetNegativeText(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sign_h2")).SetMessageTypeface(mostCurrent._draww.GetAppTypeface(mostCurrent.activityBA).getObject()).SetNegativeColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(65,170,254)).SetTitleTypeface(mostCurrent._draww._getiransansfont(mostCurrent.activityBA).getObject()).SetNegativeTypeface(mostCurrent._draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetDialogBackground(_dd.getObject()).SetOnNegativeClicked(mostCurrent.activityBA,"shwmsg").Build().Show();
} 
       catch (Exception e26) {
			processBA.setLastException(e26);
anywheresoftware.b4a.keywords.Common.LogImpl("732768027",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Returns without dismissing when no view is passed.
 */
public static String  _shwmsg_onnegativeclicked(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,Object _dialog) throws Exception{
AX_CustomAlertDialogBuilder _dg = null;
if (_view== null) { 
if (true) return "";};
_dg = new AX_CustomAlertDialogBuilder();
_dg.Initialize().Dismiss((Dialog)(_dialog));
return "";
}
/**
 * Sets lastseen from an epoch in milliseconds: under 60 s gives the "now" text, the same day
 * gives HH:mm, and older dates get a full date. The Persian calendar is used when the RTL
 * language flag is set.
 */
public static String  _formatlastseen(long _eptime) throws Exception{
String _timestr = "";
String _datestr = "";
ManamPersianDate _persiandate = null;
try {
// Example: a time 30 s ago gives the vchat6 text, and 10:05 today gives vchat13 followed by
// "10:05". An older time gives vchat13 followed by either the Persian date plus the time, or
// year/month/day plus the time. A future time has a negative difference and counts as now.
if (DateTime.getNow()-_eptime<60*1000) { 
_timestr = mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat6");
 }else {
// Only a time from today shows as time only.
if (DateTime.GetDayOfYear(_eptime)==DateTime.GetDayOfYear(DateTime.getNow()) && DateTime.GetYear(_eptime)==DateTime.GetYear(DateTime.getNow())) { 
_datestr = mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetHour(_eptime)))+":"+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetMinute(_eptime)));
 }else {
if (mostCurrent._starter._needslanguage) { 
_persiandate = new ManamPersianDate();
_datestr = _persiandate.GregorianToPersian(DateTime.GetYear(_eptime),DateTime.GetMonth(_eptime),DateTime.GetDayOfMonth(_eptime))+" "+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetHour(_eptime)))+":"+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetMinute(_eptime)));
 }else {
_datestr = BA.NumberToString(DateTime.GetYear(_eptime))+"/"+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetMonth(_eptime)))+"/"+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetDayOfMonth(_eptime)))+" "+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetHour(_eptime)))+":"+mostCurrent._draww._padtwodigits(mostCurrent.activityBA,BA.NumberToString(DateTime.GetMinute(_eptime)));
 };
 };
_timestr = mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat13")+_datestr;
 };
// The result goes only into _lastseen; _updatecounters later puts it on label3. Errors leave
// _lastseen unchanged.
_lastseen = _timestr;
 } 
       catch (Exception e39) {
			processBA.setLastException(e39);
anywheresoftware.b4a.keywords.Common.LogImpl("731457301",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Acts only after the profile has loaded. A true tag, set for a "block1" reply, asks with
 * lblshw21; otherwise lblshw20. Both lead to the same "setblock" request.
 */
public static String  _slabel16_click() throws Exception{
if (_dataloaded) { 
if (BA.ObjectToBoolean(mostCurrent._slabel16.getTag())) { 
_dele1_dialog("lblshw21");
 }else {
_dele1_dialog("lblshw20");
 };
 };
return "";
}
/**
 * Lists three localized reasons in an action sheet. Item taps and cancel go to the "uabuse" subs.
 */
public static String  _slabel17_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _items = null;
try {
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
_items.Add(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat20"));
_items.Add(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat21"));
_items.Add(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat22"));
final AX_CustomAlertDialogBuilder _dialog = new AX_CustomAlertDialogBuilder();
_dialog.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_dialog.getSTYLE_ACTIONSHEET()).SetTitle(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat19")).SetTitleColor(anywheresoftware.b4a.keywords.Common.Colors.Black).SetActionsheetTypeface(mostCurrent._draww._getiransansfont(mostCurrent.activityBA).getObject()).SetTitleTypeface(mostCurrent._draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetOthers((java.util.ArrayList)(_items.getObject())).SetCancelText(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"loc4")).SetDialogBackground(mostCurrent._draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetCancelBackground(mostCurrent._draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetCancelColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(65,170,254)).SetActionsheetColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,126,34)).SetOnCancelClicked(mostCurrent.activityBA,"uabuse").SetOnItemClickListener(mostCurrent.activityBA,"uabuse").Build().Show();
} 
       catch (Exception e28) {
			processBA.setLastException(e28);
anywheresoftware.b4a.keywords.Common.LogImpl("732047129",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Dispatches by event name. "lconnected" triggers the profile request, the reply events are passed
 * on with CallSubDelayed2 to the matching up* sub, "sendirect" goes straight to the direct page,
 * and "setabuse" hides the progress dialog shown by _uabuse_onitemclick. Unknown names are
 * ignored.
 */
public static String  _socket_oncall(String _event,Object[] _data) throws Exception{
switch (BA.switchObjectToInt(_event,"lconnected","getuser","setblock","chatreq","frndreq","sendirect","setabuse")) {
case 0:
_fetchuser();
 break;
case 1:
// Example: a "getuser" event reaches _upuser with data[0] as its encrypted string.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,shuser.getObject(),"upuser",_data[0]);
 break;
case 2:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,shuser.getObject(),"upblock",_data[0]);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,shuser.getObject(),"upchat",_data[0]);
 break;
case 4:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,shuser.getObject(),"upfrnd",_data[0]);
 break;
case 5:
mostCurrent._directpage._handlesendresponse(BA.ObjectToString(_data[0]));
 break;
case 6:
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"nam8")),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}
/**
 * Copies the id shown in slabel4 to the clipboard and confirms with a toast.
 */
public static String  _spanel3_click() throws Exception{
try {
final b4a.util.BClipboard _clip = new b4a.util.BClipboard();
_clip.setText(mostCurrent.activityBA,mostCurrent._slabel4.getText());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"minvt5")),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("732309254",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Does the same for the username shown in slabel6.
 */
public static String  _spanel4_click() throws Exception{
try {
final b4a.util.BClipboard _clip = new b4a.util.BClipboard();
_clip.setText(mostCurrent.activityBA,mostCurrent._slabel6.getText());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"minvt5")),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("732243718",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * On sets mute = 0 in the users row for _myuid and off sets mute = 1. With no row the update
 * changes nothing. Errors are logged.
 */
public static String  _sswitch1_checkedchange(boolean _checked) throws Exception{
try {
if (_checked) { 
mostCurrent._starter._database.ExecNonQuery2("UPDATE "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" SET mute = 0 WHERE uid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_myuid}));
 }else {
mostCurrent._starter._database.ExecNonQuery2("UPDATE "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" SET mute = 1 WHERE uid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_myuid}));
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("732374792",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Dismisses the action sheet only when a view is passed.
 */
public static String  _uabuse_oncancelclicked(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,Object _dialog) throws Exception{
AX_CustomAlertDialogBuilder _asd = null;
if (_view== null) { 
if (true) return "";};
_asd = new AX_CustomAlertDialogBuilder();
_asd.Initialize().Dismiss((Dialog)(_dialog));
return "";
}
/**
 * Index 0, 1 and 2 map to "profilei", "profilen" and "profilec", and any other index to "none".
 * The report JSON carries that type, the own uid and the target uid, and a non-cancelable progress
 * dialog then waits for "setabuse".
 */
public static String  _uabuse_onitemclick(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _item,int _index,long _id) throws Exception{
AX_CustomAlertDialogBuilder _dialog = null;
String _prolst = "";
String _jsdata = "";
try {
_dialog = new AX_CustomAlertDialogBuilder();
// Closes the sheet with Dismiss2, which takes no dialog reference.
_dialog.Initialize().Dismiss2();
_prolst = "none";
if (_index==0) { 
_prolst = "profilei";}
else if (_index==1) { 
_prolst = "profilen";}
else if (_index==2) { 
_prolst = "profilec";};
_jsdata = mostCurrent._draww._tojsonstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"type",_prolst,"uid",mostCurrent._starter._uid,"tid",_myuid}));
mostCurrent._draww._reportabuse(mostCurrent.activityBA,_jsdata);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("732178192",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Handles the reply to "setblock". Empty or unparsable text shows serr1. ev "ok" shows nam8 and
 * reruns _activity_resume, which requests the profile again. "error", which is also assumed when
 * ev is missing, shows serr2 with the "dis" value.
 */
public static String  _upblock(String _code) throws Exception{
String _jsonstr = "";
anywheresoftware.b4a.objects.collections.Map _jmap = null;
try {
mostCurrent._loadingdialog._dismissdialog();
_jsonstr = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,_code);
_jmap = new anywheresoftware.b4a.objects.collections.Map();
_jmap = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,_jsonstr);
if (_jsonstr.equals("") || _jmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.True);
 }else if((_jmap.GetDefault("ev","error")).equals("ok")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"nam8")),anywheresoftware.b4a.keywords.Common.False);
_activity_resume();
 }else if((_jmap.GetDefault("ev","error")).equals("error")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+BA.ObjectToString(_jmap.GetDefault("dis",""))),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e56) {
			processBA.setLastException(e56);
anywheresoftware.b4a.keywords.Common.LogImpl("731195152",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Handles the reply to "chatreq". ok shows the success dialog with type 2. On error, "dis" picks
 * the message: "before" and "online" show limit dialogs, "coin" a different limit dialog, "block"
 * a toast, and anything else serr2 with the raw value.
 */
public static String  _upchat(String _code) throws Exception{
String _jsonstr = "";
anywheresoftware.b4a.objects.collections.Map _jmap = null;
try {
mostCurrent._loadingdialog._dismissdialog();
_jsonstr = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,_code);
_jmap = new anywheresoftware.b4a.objects.collections.Map();
_jmap = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,_jsonstr);
if (_jsonstr.equals("") || _jmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.True);
 }else if((_jmap.GetDefault("ev","error")).equals("ok")) { 
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"mcn3"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs3"),2);
 }else if((_jmap.GetDefault("ev","error")).equals("error")) { 
switch (BA.switchObjectToInt(_jmap.GetDefault("dis",""),"before","online","coin","block")) {
case 0:
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs2"),1);
 break;
case 1:
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs5"),1);
 break;
case 2:
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs8"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs9"),1);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat11")),anywheresoftware.b4a.keywords.Common.False);
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+BA.ObjectToString(_jmap.GetDefault("dis",""))),anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
anywheresoftware.b4a.keywords.Common.LogImpl("732702496",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Handles "frndreq" replies the same way as _upchat, except that the success text is sreqs4.
 */
public static String  _upfrnd(String _code) throws Exception{
String _jsonstr = "";
anywheresoftware.b4a.objects.collections.Map _jmap = null;
try {
mostCurrent._loadingdialog._dismissdialog();
_jsonstr = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,_code);
_jmap = new anywheresoftware.b4a.objects.collections.Map();
_jmap = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,_jsonstr);
if (_jsonstr.equals("") || _jmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.True);
 }else if((_jmap.GetDefault("ev","error")).equals("ok")) { 
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"mcn3"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs4"),2);
 }else if((_jmap.GetDefault("ev","error")).equals("error")) { 
switch (BA.switchObjectToInt(_jmap.GetDefault("dis",""),"before","online","coin","block")) {
case 0:
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs2"),1);
 break;
case 1:
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs5"),1);
 break;
case 2:
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs8"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs9"),1);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat11")),anywheresoftware.b4a.keywords.Common.False);
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+BA.ObjectToString(_jmap.GetDefault("dis",""))),anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
anywheresoftware.b4a.keywords.Common.LogImpl("732505888",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _upuser(String _code) throws Exception{
String _jsonstr = "";
anywheresoftware.b4a.objects.collections.Map _jmap = null;
anywheresoftware.b4a.objects.collections.Map _jmapr = null;
boolean _offres = false;
String _genstr = "";
long _jointed = 0L;
long _diff = 0L;
try {
// Handles the reply to "getuser". The loading dialog is closed first, whatever the outcome.
mostCurrent._loadingdialog._dismissdialog();
_jsonstr = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,_code);
_jmap = new anywheresoftware.b4a.objects.collections.Map();
_jmap = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,_jsonstr);
// An unreadable reply clears _myuid and closes the screen.
if (_jsonstr.equals("") || _jmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.True);
_myuid = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
// On "ok", "dis" holds a second JSON object, which is used only when its uid equals _myuid.
// Otherwise the labels keep their values, and the data is still marked loaded below.
if ((_jmap.GetDefault("ev","error")).equals("ok")) { 
_jmapr = new anywheresoftware.b4a.objects.collections.Map();
_jmapr = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,BA.ObjectToString(_jmap.GetDefault("dis","")));
if (_jmapr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.True);
 }else if((_jmapr.Get("uid")).equals(_myuid)) { 
_viewmode = 0;
try {
// Refreshes the local users row from the reply and clears del. A failure here is logged and the
// screen still fills in.
mostCurrent._starter._database.ExecNonQuery2("UPDATE "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" SET del = 0, name = ?, gens = ?, id = ?, username = ? WHERE uid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.ObjectToString(_jmapr.Get("name")),BA.ObjectToString(_jmapr.Get("gens")),BA.ObjectToString(_jmapr.Get("id")),BA.ObjectToString(_jmapr.Get("username")),_myuid}));
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
anywheresoftware.b4a.keywords.Common.LogImpl("731391764",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// An empty name is replaced by the localized "nonam" text.
_username = BA.ObjectToString(_jmapr.Get("name"));
if (mostCurrent._draww._isempty(mostCurrent.activityBA,_jmapr.Get("name"))) { 
_username = mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"nonam");
 };
mostCurrent._slabel4.setText(BA.ObjectToCharSequence(_jmapr.Get("id")));
mostCurrent._slabel6.setText(BA.ObjectToCharSequence(_jmapr.Get("username")));
if (mostCurrent._draww._isempty(mostCurrent.activityBA,_jmapr.Get("username"))) { 
mostCurrent._slabel6.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"notreg")));
 }else {
mostCurrent._slabel6.setText(BA.ObjectToCharSequence(_jmapr.Get("username")));
 };
_genstr = BA.ObjectToString(_jmapr.Get("gens"));
// Only a one-character gender replaces _gender; other values keep "n" or the previous letter.
if (_genstr.length()==1) { 
_gender = _genstr;};
_loadavatar();
mostCurrent._slabel8.setText(BA.ObjectToCharSequence(mostCurrent._draww.getStringByNumber(mostCurrent.activityBA,BA.ObjectToString(_jmapr.Get("city")))));
mostCurrent._slabel10.setText(BA.ObjectToCharSequence(_jmapr.Get("sen")));
mostCurrent._slabel12.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"notreg")));
// "joint" is shown as the time since joining. A difference of 90,000 ms is over a minute but under
// an hour, so it shows 90000/60000 = 1.5, truncated to 1, followed by lblshw15; 45,000 ms shows 45
// followed by lblshw14. A non-numeric value, or one of zero or below, keeps notreg.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_jmapr.Get("joint")))) { 
_jointed = BA.ObjectToLongNumber(_jmapr.Get("joint"));
if (_jointed>0) { 
_diff = DateTime.getNow()-_jointed;
if (_diff<60*1000) { 
mostCurrent._slabel12.setText(BA.ObjectToCharSequence(BA.NumberToString((int) (_diff/(double)1000))+mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw14")));
 }else if(_diff<60*60*1000) { 
mostCurrent._slabel12.setText(BA.ObjectToCharSequence(BA.NumberToString((int) (_diff/(double)(60*1000)))+mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw15")));
 }else if(_diff<60*60*24*1000) { 
mostCurrent._slabel12.setText(BA.ObjectToCharSequence(BA.NumberToString((int) (_diff/(double)(60*60*1000)))+mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw16")));
 }else {
mostCurrent._slabel12.setText(BA.ObjectToCharSequence(BA.NumberToString((int) (_diff/(double)(60*60*24*1000)))+mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw17")));
 };
 };
 };
try {
// An "online" value of "online" gives the vchat5 text, and a number goes through _formatlastseen.
// Anything else leaves _lastseen unchanged.
if ((_jmapr.Get("online")).equals("online")) { 
_lastseen = mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat5");
 }else if(anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_jmapr.Get("online")))) { 
_formatlastseen(BA.ObjectToLongNumber(_jmapr.GetDefault("online",DateTime.getNow())));
 };
 } 
       catch (Exception e71) {
			processBA.setLastException(e71);
anywheresoftware.b4a.keywords.Common.LogImpl("731391813",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// The user counts as present only from this point; _downloadpic then fetches the background
// picture.
_userremoved = anywheresoftware.b4a.keywords.Common.False;
_downloadpic(_myuid);
 };
 }else if((_jmap.GetDefault("ev","error")).equals("error")) { 
// "exist" clears _myuid and closes the screen. "block1" and "block2" keep the screen open in view
// mode 1 with a blocked last-seen text, and only "block1" sets _offres. Anything else shows serr2
// and closes.
switch (BA.switchObjectToInt(_jmap.GetDefault("dis",""),"exist","block1","block2")) {
case 0:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw13")),anywheresoftware.b4a.keywords.Common.True);
_myuid = "";
_userremoved = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
if (true) return "";
 break;
case 1:
_lastseen = mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat4");
_userremoved = anywheresoftware.b4a.keywords.Common.True;
_viewmode = 1;
_offres = anywheresoftware.b4a.keywords.Common.True;
 break;
case 2:
_lastseen = mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat3");
_userremoved = anywheresoftware.b4a.keywords.Common.True;
_viewmode = 1;
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+BA.ObjectToString(_jmap.GetDefault("dis",""))),anywheresoftware.b4a.keywords.Common.True);
_myuid = "";
_userremoved = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
if (true) return "";
 break;
}
;
 };
// _offres decides slabel16's text and tag. The tag feeds both _slabel16_click and the placement of
// spanel10 in _updatecounters.
if (_offres) { 
mostCurrent._slabel16.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw19")));
mostCurrent._slabel16.setTag(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._slabel16.setText(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lblshw11")));
mostCurrent._slabel16.setTag(anywheresoftware.b4a.keywords.Common.False);
 };
// Set even when the nested uid did not match, so the block and direct actions open from here on.
_dataloaded = anywheresoftware.b4a.keywords.Common.True;
_updatecounters();
 } 
       catch (Exception e76) {
			processBA.setLastException(e76);
anywheresoftware.b4a.keywords.Common.LogImpl("731391857",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Handles the chat-panel tap as a resumable sub with several early exits.
 */
public static void  _zpanel1_click() throws Exception{
ResumableSub_zPanel1_Click rsub = new ResumableSub_zPanel1_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_zPanel1_Click extends BA.ResumableSub {
public ResumableSub_zPanel1_Click(shuser parent) {
this.parent = parent;
}
shuser parent;
int _count = 0;
String _uidtext = "";
String _encrypted = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        // State map: 4 refuses removed users, 7, 8 and 10 refuse when a local users row already
        // exists for _myuid, and 11 splits on starter's _promote flag. States 13 to 21 and 36 open
        // the chat screen directly, 23 to 31 send a "chatreq" request, and 34 logs errors.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 35;
this.catchState = 34;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 34;
if (true) break;

case 4:
this.state = 7;
if (parent._userremoved) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(parent.mostCurrent.activityBA,"vchat11")),anywheresoftware.b4a.keywords.Common.False);
return;

case 7:
this.state = 8;
// Example: a stored row makes the count 1, and the sreqs6 limit dialog ends the tap.
_count = (int)(Double.parseDouble(parent.mostCurrent._starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" WHERE uid = ? LIMIT 1",new String[]{_myuid})));
if (true) break;

case 8:
this.state = 11;
if (_count>0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_shwmsg_dialog(parent.mostCurrent._languages._getlocalizedstring(parent.mostCurrent.activityBA,"lim1"),parent.mostCurrent._languages._getlocalizedstring(parent.mostCurrent.activityBA,"sreqs6"),1);
return;

case 11:
this.state = 32;
// With _promote set, no server request is made. A local users row is added with the current time
// if none exists, and vchat opens with this uid as its partner.
if (parent.mostCurrent._starter._promote) { 
this.state = 13;
}else {
this.state = 23;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
if (_myuid.length()<5) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
return;

case 17:
this.state = 18;
_count = (int)(Double.parseDouble(parent.mostCurrent._starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" WHERE uid = ? LIMIT 1",new String[]{_myuid})));
if (true) break;

case 18:
this.state = 21;
if (_count<1) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._starter._database.ExecNonQuery2("INSERT INTO "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" (uid,time) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_myuid,BA.NumberToString(DateTime.getNow())}));
if (true) break;

case 21:
this.state = 32;
parent.mostCurrent._vchat._partnerid = _myuid;
// The Sleep of 0 yields to the message queue once before StartActivity and before this screen
// finishes.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 36;
return;

case 36:
this.state = 32;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,parent.mostCurrent._vchat.getObject());
parent.mostCurrent._activity.Finish();
if (true) break;

case 23:
this.state = 24;
// Otherwise the request JSON pairs the own uid as "mee" with the target as "too", and the reply
// arrives in _upchat.
_uidtext = parent.mostCurrent._draww._tojsonstring(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"mee",parent.mostCurrent._starter._uid,"too",_myuid}));
if (true) break;

case 24:
this.state = 27;
if ((_uidtext).equals("")) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(parent.mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.True);
return;

case 27:
this.state = 28;
_encrypted = parent.mostCurrent._draww._str_encrypt(parent.mostCurrent.activityBA,_uidtext);
if (true) break;

case 28:
this.state = 31;
if ((_encrypted).equals("")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(parent.mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.False);
return;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._sockets.getObject(),"emit","chatreq",_encrypted);
parent.mostCurrent._loadingdialog._showdialog();
if (true) break;

case 32:
this.state = 35;
if (true) break;

case 34:
this.state = 35;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("732636966",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 35:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                processBA.setLastException(e0);
            }
        }
    }
}
}
/**
 * Opens the direct page only when the user is not removed, the profile has loaded and the sockets
 * module is connected. The gender is always passed as "n".
 */
public static String  _zpanel2_click() throws Exception{
try {
if (_userremoved) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat11")),anywheresoftware.b4a.keywords.Common.False);
 }else if(!anywheresoftware.b4a.keywords.Common.Not(_dataloaded) && !anywheresoftware.b4a.keywords.Common.Not(mostCurrent._sockets._connected)) { 
mostCurrent._directpage._open(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"uid",_myuid,"name",_username,"gens","n"}),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("732571403",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Sends a friend request. A users row with temp = 0 for _myuid shows sreqs7, uncomputed counters
 * (-1) show eadd3, and a _chatlimit under 10 shows sreqs1. Otherwise an encrypted "frndreq" goes
 * out and the reply lands in _upfrnd. Example: 12 chat rows, 3 of them sent from _myuid, give
 * _chatlimit 12, which passes.
 */
public static String  _zpanel3_click() throws Exception{
int _count = 0;
String _uidtext = "";
String _encrypted = "";
try {
if (_userremoved) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"vchat11")),anywheresoftware.b4a.keywords.Common.False);
 }else {
_count = (int)(Double.parseDouble(mostCurrent._starter._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM "+anywheresoftware.b4a.keywords.Common.QUOTE+"users"+anywheresoftware.b4a.keywords.Common.QUOTE+" WHERE uid = ? AND temp = 0 LIMIT 1",new String[]{_myuid})));
if (_count>0) { 
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs7"),1);
 }else if(_chatlimit==-1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"eadd3")),anywheresoftware.b4a.keywords.Common.False);
 }else if(_chatlimit<10) { 
_shwmsg_dialog(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sreqs1"),1);
 }else {
_uidtext = mostCurrent._draww._tojsonstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"mee",mostCurrent._starter._uid,"too",_myuid}));
if ((_uidtext).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.True);
 }else {
_encrypted = mostCurrent._draww._str_encrypt(mostCurrent.activityBA,_uidtext);
if ((_encrypted).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._sockets.getObject(),"emit","frndreq",_encrypted);
mostCurrent._loadingdialog._showdialog();
 };
 };
 };
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.LogImpl("732440352",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Looks only at the first character's directionality and accepts the four right-to-left classes.
 * An empty string throws StringIndexOutOfBoundsException.
 */
public boolean isRtl(String text) {
	return Character.getDirectionality(text.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
			|| Character.getDirectionality(text.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
			|| Character.getDirectionality(text.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
			|| Character.getDirectionality(text.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
}
}
