/*
 * Runs a screen that asks for storage read access, opens an image picker, and lets the user crop
 * and rotate the chosen image. It then encrypts the cropped JPEG, sends it over the sdimage
 * connection, and closes once a reply, an error or a cancel arrives. Android lifecycle callbacks
 * are forwarded into the BA runtime, which dispatches them by name to the static underscore
 * methods such as _activity_create and _activity_resume. Those methods share static state:
 * _resultcode picks the mode (1 emits "setprofile", 2 emits "uploadimg" with extra fields, 0 makes
 * resume close the screen). Meanwhile _waitingforpermission, _pendingfinish and two timers decide
 * whether a pause or resume ends the screen. Longer flows are resumable state machines whose state
 * field jumps between cases across Sleep and WaitFor calls.
 */
package ir.talrolor.newchat;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;

import ir.hitex.image.picker.Hitex_ImagePicker;

import java.lang.ref.WeakReference;

/**
 * One instance is meant to be live at a time: mostCurrent points at the foreground one, and
 * several callbacks return early when invoked on any other instance.
 */
public class ipick extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * event methods reach every view through it, so they rely on it pointing at a live instance.
	 */
	public static ipick mostCurrent;
	/**
	 * Keeps WaitForLayout from running the create sequence twice; onCreate resets it to false for
	 * each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first create in this process; it is passed to activity_create as the
	 * first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, built on the first onCreate and reused by every later instance; all
	 * events are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime tied to the layout. It stays null until the first layout pass, which is
	 * how onResume tells a create still in progress from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * An instance that paused without finishing; the next onCreate finishes it so an older copy
     * does not stay open. It is held weakly so it can still be collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent in place.
     */
    public static boolean dontPause;
    public static RuntimePermissions _permissions=null;
    public static Hitex_ImagePicker _imagepicker=null;
    /**
     * 200 ms check started on each resume with a nonzero mode; its tick closes the screen if
     * _pendingfinish is still set.
     */
    public static Timer _imagetimer=null;
    /**
     * 30 s timer restarted after each emit and stopped when a reply arrives; its tick only shows a
     * message and hides the loading dialog.
     */
    public static Timer _timeouttimer=null;
    /**
     * Mode: 1 or 2 selects which request a finished crop sends, and 2 also shows panel3. The value
     * 0 makes resume close the screen, and most exit paths set it to 0 before finishing.
     */
    public static int _resultcode=0;
    /**
     * Sent as the frst field of a mode 2 upload; _process_globals resets it to false.
     */
    public static boolean _isfirstrun=false;
    /**
     * Set when the picker starts and cleared by the picker result; if it is still set when the
     * image timer ticks, the screen closes.
     */
    public static boolean _pendingfinish=false;
    /**
     * Byte size of the picked file, which Label3_Click reads to choose the JPEG quality.
     */
    public static long _imagesize=0L;
    /**
     * While true, activity_pause does not close the screen, so the permission dialog and the
     * picker can cover it. Each resume with a nonzero mode clears it.
     */
    public static boolean _waitingforpermission=false;
    /**
     * Set once the picker has been started; _globals resets it for each new instance.
     */
    public static boolean _layoutready=false;
public anywheresoftware.b4a.keywords.Common __c = null;
public ir.talrolor.newchat.sdimage _sdimage = null;
public com.example.alimo_imagecropper.Alimo_ImageCropper _alimo_imagecropper1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public ir.talrolor.newchat.vloading _loadingdialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switch1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public ir.talrolor.newchat.main _main = null;
public ir.talrolor.newchat.home _home = null;
public ir.talrolor.newchat.iview _iview = null;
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

	/**
	 * Builds the process runtime on first use, finishes a paused older instance, installs an empty
	 * BALayout and defers the real create until the layout has a size. The runtime stays marked
	 * paused until afterFirstLayout runs, so no resume work reaches a half-built screen.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.ipick");
			processBA.loadHtSubs(this.getClass());
			// Device density scales every later dip value; it is read only when the process
			// runtime is new.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (ipick).");
				previous.finish();
			}
		}
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which follows.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		// Drops the link to the previous activity runtime, so nothing targets it until
		// afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// When this returns true, polling for the layout begins here after 5 ms; the same wl
		// object is also handed to the helper.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

/**
 * Polls every 5 ms until the root layout has a nonzero width, then pins the measured width and
 * height into its layout params and runs afterFirstLayout once. It returns quietly if the create
 * already ran or no instance is current.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
			// Fixing the params to the measured size keeps the root at that size rather than its
			// original match or wrap settings.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
/**
 * Creates the activity runtime and wrapper, runs process globals and then instance globals, and
 * raises activity_create with isFirst. It then marks the runtime resumed and raises
 * activity_resume. Globals must come first because they create the view wrappers that LoadLayout
 * in activity_create fills.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.ipick");
    
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Restarts view id numbering for this instance's layout.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // In shell mode the CREATE event passes the runtime objects out, and the activity wrapper is
    // rebuilt for it.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.ipick", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (ipick) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// activity_create may finish the screen, or a newer instance may take over while it runs; in
	// that case resume is skipped.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (ipick) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Menu items queued during create appear only after Android rebuilds the options menu.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
		try {
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
	/**
	 * Queues items until onCreateOptionsMenu copies them into the Android menu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over the whole menu. Otherwise each queued item becomes an entry
	 * whose click raises its lower-cased event name plus _click. Returning false when nothing was
	 * queued tells Android not to show a menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the program handles
            // activity_actionbarhomeclick.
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick and consumes the click; other items go to
  * the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Returns true after the hook runs so the menu stays showable.
 */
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
    /**
     * The focus event is raised only when a handler for it exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * A click raises the item's event with its title as sender; returning true marks the click
	 * handled.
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
     * Used as the key this screen adds to and removes from the sockets module.
     */
    public static Class<?> getObject() {
		return ipick.class;
	}
	/**
	 * Cached on the first key event so each subExists lookup runs once per instance; null means
	 * not yet checked.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * A hook can consume any key first. With an activity_keypress handler, Back on API 18 and
	 * later is posted to run after this callback returns, while other keys are handled at once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and treats a null or true reply as consumed. A false reply to Back
	 * finishes the activity and still returns true; a false reply to any other key lets the
	 * default handling run.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown without the Back special case: a null or true reply from
     * activity_keyup consumes the key.
     */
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
	/**
	 * Stores the new intent so later getIntent calls return it, then lets hooks react.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing while create has not finished (_activity is still null) or for a non-current
     * instance. Otherwise it dismisses any message box and raises activity_pause with whether the
     * activity is finishing. Unless dontPause is set, it also pauses the runtime and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ipick) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ipick) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a later onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
    public void onResume() {
        super.onResume();
        // mostCurrent is restored before the posted ResumeMessage checks it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting defers activity_resume until after this callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs; otherwise it drops itself.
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
            BA.LogInfo("** Activity (ipick) Resume **");
            if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The runtime routes the result to whatever is waiting on this request code; hooks receive
	 * only the two codes, not the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and recreates this instance's view
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each raised event carries the permission name and a granted flag, the two values state 24 of
     * ResumableSub_Activity_Create reads from result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One permissionresult event is raised per requested permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * Process globals are owned by main, whose initializeProcessGlobals is called by reflection
 * through the package name. Any failure, including a missing class or method, surfaces as a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Starts the create flow as a resumable sub; it runs until its first Sleep or WaitFor and later
 * continues from its saved state.
 */
public static void _activity_create(final boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity_create. It initializes modules, timers and the layout, then styles
 * the panels by mode, sizes panel2 and adds the cropper. After yielding once, it adds ripples,
 * requests storage read permission and waits for the answer, then either finishes or starts the
 * picker.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(ir.talrolor.newchat.ipick parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
ir.talrolor.newchat.ipick parent;
boolean _firsttime;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colordrawable = null;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gradientdrawable = null;

/**
 * Each loop pass runs one case and moves on through state. A return suspends until Sleep or
 * WaitFor resumes the sub with the saved state, and -1 ends it. An exception while catchState is
 * nonzero jumps to that state instead of propagating.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
		try {

			switch (state) {
				case -1:
return;

case 0:
this.state = 1;
// The wrappers used here were created by _globals, which afterFirstLayout raises before
// activity_create.
parent.mostCurrent._sdimage._initialize(processBA);
parent._imagepicker.Initialize(processBA,"ImagePicker");
// Both timers start disabled: the 200 ms check is started on resume, and the 30 s timeout after
// each emit.
parent._imagetimer.Initialize(processBA,"tim",(long) (200));
parent._imagetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._timeouttimer.Initialize(processBA,"tiout",(long) (30000));
parent._timeouttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._loadingdialog._initialize(mostCurrent.activityBA);
// LoadLayout fills the panel, label and switch wrappers, so every view access below depends on it.
parent.mostCurrent._activity.LoadLayout("lsimage",mostCurrent.activityBA);
parent.mostCurrent._alimo_imagecropper1.Initialize(mostCurrent.activityBA,"Alimo_ImageCropper1");
if (true) break;

case 1:
this.state = 18;
// Mode 2 shows panel3 with the switch on a flat translucent background; any other mode hides
// panel3 and uses a gradient.
if (parent._resultcode==2) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_colordrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colordrawable.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB(70,0,0,0),0);
parent.mostCurrent._panel1.setBackground((android.graphics.drawable.Drawable)(_colordrawable.getObject()));
// panel2 starts 20 dip below the bottom edge of panel3.
parent.mostCurrent._panel2.setTop(parent.mostCurrent._panel3.getTop()+parent.mostCurrent._panel3.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
if (true) break;

case 4:
this.state = 15;
// States 6 to 12 run inside a try; an exception there goes to state 14, which logs it and
// continues at state 15, so layout direction problems never stop the create.
this.catchState = 14;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 14;
if (true) break;

case 7:
this.state = 12;
// With _needslanguage set, the switch gets right-to-left direction; otherwise panel3 is passed to
// _mirrorlayoutgravity with False.
if (parent.mostCurrent._starter._needslanguage) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._draww.setRtlLayoutDirection(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), parent.mostCurrent._switch1.getObject()));
if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._draww._mirrorlayoutgravity(mostCurrent.activityBA,parent.mostCurrent._panel3,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 12:
this.state = 15;
if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("714417943",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
if (true) break;

case 15:
this.state = 18;
this.catchState = 0;
if (true) break;

case 17:
this.state = 18;
parent.mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_gradientdrawable = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_gradientdrawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,0,0,0),0});
parent.mostCurrent._panel1.setBackground((android.graphics.drawable.Drawable)(_gradientdrawable.getObject()));
// Without panel3, panel2 sits 40 dip below the bottom edge of panel1.
parent.mostCurrent._panel2.setTop(parent.mostCurrent._panel1.getTop()+parent.mostCurrent._panel1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
if (true) break;

case 18:
this.state = 19;
// panel2 extends down to 30 dip above the bottom of the screen. Example: with 100%y at 2000 px, 30
// dip at density 3 equal to 90 px, and a top of 600, the height is 2000 - 90 - 600 = 1310.
parent.mostCurrent._panel2.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(30)-parent.mostCurrent._panel2.getTop());
// The cropper fills all of panel2, so its size follows the height just set.
parent.mostCurrent._panel2.AddView(parent.mostCurrent._alimo_imagecropper1.getObject(),0,0,parent.mostCurrent._panel2.getWidth(),parent.mostCurrent._panel2.getHeight());
parent.mostCurrent._label5.setTypeface(parent.mostCurrent._draww.GetAppTypeface(mostCurrent.activityBA).getObject());
parent.mostCurrent._label6.setTypeface(parent.mostCurrent._draww.GetAppTypeface(mostCurrent.activityBA).getObject());
parent.mostCurrent._label5.setText(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"pimg6")));
parent.mostCurrent._label6.setText(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"pimg7")));
// Yields once to the message queue; the flow continues at state 23, not at state 19.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 23;
return;

case 19:
this.state = 22;
// First reached from state 24. Only a granted READ_EXTERNAL_STORAGE result goes on to the picker
// in state 22; a denial sets mode 0 and finishes.
if ((_permission).equals("android.permission.READ_EXTERNAL_STORAGE") && _result) { 
if (true) break;
}
this.state = 21;
if (true) break;

case 21:
this.state = 22;
parent._resultcode = 0;
parent.mostCurrent._activity.Finish();
return;

case 22:
this.state = -1;
// The crop and rotate labels stay disabled until _imagepicker_onimageresult loads an image.
parent.mostCurrent._label3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._label4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._imagepicker.Start(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,1,anywheresoftware.b4a.keywords.Common.False,3);
// Both flags are set as the picker covers the screen: activity_pause will not close it, and the
// image timer can close it if no result arrives.
parent._waitingforpermission = anywheresoftware.b4a.keywords.Common.True;
parent._pendingfinish = anywheresoftware.b4a.keywords.Common.True;
parent._layoutready = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 23:
this.state = 19;
// Ripples go on the close, crop and rotate labels.
_addrippleeffect(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), parent.mostCurrent._label1.getObject()));
_addrippleeffect(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), parent.mostCurrent._label3.getObject()));
_addrippleeffect(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), parent.mostCurrent._label4.getObject()));
// The permission dialog pauses the screen, so the flag is set before it opens.
parent._waitingforpermission = anywheresoftware.b4a.keywords.Common.True;
// WaitFor suspends here until activity_permissionresult is raised; its two values arrive in result
// when the sub resumes at state 24.
parent._permissions.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 24;
return;

case 24:
this.state = 19;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

			}
		} 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);
		}
		}
	}
}
/**
 * Back always sets mode 0 and finishes, returning true so the key is consumed; any other key
 * returns false and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_resultcode = 0;
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Each pause disconnects sdimage and queues this screen's removal from sockets through
 * CallSubDelayed2. Unless the permission dialog or the picker is expected to cover the screen, a
 * pause also closes it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._sdimage._disconnect();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._sockets.getObject(),"remove",ipick.getObject());
if (anywheresoftware.b4a.keywords.Common.Not(_waitingforpermission)) { 
_resultcode = 0;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Does nothing; the sub waiting in activity_create reads the permission results.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
/**
 * Mode 0 closes the screen. Otherwise it reconnects sdimage, registers with sockets, and clears
 * _waitingforpermission so the next pause closes the screen again. It then restarts the 200 ms
 * image timer, disabling it first so the countdown starts over.
 */
public static String  _activity_resume() throws Exception{
if (_resultcode==0) { 
mostCurrent._activity.Finish();
 }else {
mostCurrent._sdimage._connect();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._sockets.getObject(),"add",ipick.getObject());
_waitingforpermission = anywheresoftware.b4a.keywords.Common.False;
_imagetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_imagetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static void  _alimo_imagecropper1_oncropimagecomplete(String _error,boolean _issuccessful,String _path) throws Exception{
ResumableSub_Alimo_ImageCropper1_onCropImageComplete rsub = new ResumableSub_Alimo_ImageCropper1_onCropImageComplete(null,_error,_issuccessful,_path);
rsub.resume(processBA, null);
}
/**
 * Handles a finished crop: shows the loading dialog, checks the saved file's size, and encrypts it
 * with fields chosen by mode. It then waits for the sdimage connection, emits the result and
 * starts the reply timeout. A failed crop closes the screen, while an oversized or unencryptable
 * file only shows a message.
 */
public static class ResumableSub_Alimo_ImageCropper1_onCropImageComplete extends BA.ResumableSub {
public ResumableSub_Alimo_ImageCropper1_onCropImageComplete(ir.talrolor.newchat.ipick parent,String _error,boolean _issuccessful,String _path) {
this.parent = parent;
this._error = _error;
this._issuccessful = _issuccessful;
this._path = _path;
}
ir.talrolor.newchat.ipick parent;
String _error;
boolean _issuccessful;
String _path;
long _size = 0L;
String _encryptedpath = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
return;

case 0:
this.state = 1;
// Re-enables the crop and rotate labels that Label3_Click disabled.
parent.mostCurrent._label3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._label4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._loadingdialog._showdialog();
if (true) break;

case 1:
this.state = 38;
if ((_issuccessful)) { 
this.state = 3;
}else {
this.state = 37;
}if (true) break;

case 3:
this.state = 4;
// Byte size of the file Label3_Click just saved.
_size = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"cropped.jpg");
if (true) break;

case 4:
this.state = 35;
// Files of 2,000,000 bytes or more are not sent; a dialog explains this and the screen stays open.
// Example: 1,500,000 bytes goes on to state 6.
if (_size<2000000) { 
this.state = 6;
}else {
this.state = 34;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 32;
// switchObjectToInt gives 0 for mode 1 and 1 for mode 2, so mode 1 runs state 9, mode 2 runs state
// 20, and any other value falls to state 31.
switch (BA.switchObjectToInt(parent._resultcode,1,2)) {
case 0: {
this.state = 9;
if (true) break;
}
case 1: {
this.state = 20;
if (true) break;
}
default: {
this.state = 31;
if (true) break;
}
}
if (true) break;

case 9:
this.state = 10;
// Mode 1 encrypts with only the uid field.
_encryptedpath = parent.mostCurrent._draww._file_encrypt(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"cropped.jpg",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"uid",parent.mostCurrent._starter._uid}));
if (true) break;

case 10:
this.state = 13;
// Polls every 50 ms, through states 12 and 39, until sdimage reports connected.
while (!parent.mostCurrent._sdimage._connected) {
this.state = 12;
if (true) break;
}
if (true) break;

case 12:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 39;
return;
case 39:
this.state = 10;
if (true) break;

case 13:
this.state = 18;
// An empty result from _file_encrypt shows serr4 and closes the dialog, but leaves the screen
// open.
if ((_encryptedpath).equals("") == false) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
parent.mostCurrent._sdimage._emit("setprofile",_encryptedpath);
// The timeout starts only after the emit, so its 30 s covers waiting for the reply, not for the
// connection.
_resettimeout();
if (true) break;

case 17:
this.state = 18;
parent.mostCurrent._loadingdialog._dismissdialog();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 18:
this.state = 32;
if (true) break;

case 20:
this.state = 21;
// Mode 2 adds sec from the switch and frst from _isfirstrun.
_encryptedpath = parent.mostCurrent._draww._file_encrypt(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"cropped.jpg",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"uid",parent.mostCurrent._starter._uid,"sec",parent.mostCurrent._switch1.getChecked(),"frst",parent._isfirstrun}));
if (true) break;

case 21:
this.state = 24;
while (!parent.mostCurrent._sdimage._connected) {
this.state = 23;
if (true) break;
}
if (true) break;

case 23:
this.state = 21;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 40;
return;
case 40:
this.state = 21;
if (true) break;

case 24:
this.state = 29;
if ((_encryptedpath).equals("") == false) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
parent.mostCurrent._sdimage._emit("uploadimg",_encryptedpath);
_resettimeout();
if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._loadingdialog._dismissdialog();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 29:
this.state = 32;
if (true) break;

case 31:
this.state = 32;
// Any mode other than 1 or 2: nothing is sent and the screen closes.
parent._resultcode = 0;
parent.mostCurrent._loadingdialog._dismissdialog();
parent.mostCurrent._activity.Finish();
if (true) break;

case 32:
this.state = 35;
if (true) break;

case 34:
this.state = 35;
parent.mostCurrent._loadingdialog._dismissdialog();
_shwmsg_dialog(parent.mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"tgoogle"),parent.mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"pimg1"));
if (true) break;

case 35:
this.state = 38;
if (true) break;

case 37:
this.state = 38;
// A failed crop is logged, shown with its error text and closes the screen.
anywheresoftware.b4a.keywords.Common.LogImpl("715204394",_error,0);
parent.mostCurrent._loadingdialog._dismissdialog();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error : "+_error),anywheresoftware.b4a.keywords.Common.True);
parent._resultcode = 0;
parent.mostCurrent._activity.Finish();
if (true) break;

case 38:
this.state = -1;
if (true) break;

			}
		}
	}
}
/**
 * Any error text other than the string "null" counts as a failure and closes the screen; "null"
 * means the image loaded.
 */
public static String  _alimo_imagecropper1_onsetimagecomplete(String _error) throws Exception{
if (((_error).equals("null") == false)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("715269890",_error,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error : "+_error),anywheresoftware.b4a.keywords.Common.True);
_resultcode = 0;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Reply handler for the emits above, dispatched by event name. Both known replies stop the
 * timeout, dismiss the dialog and close the screen, while unknown names do nothing. Exceptions are
 * logged, not thrown.
 */
public static String  _dimage_oncall(String _event,Object[] _data) throws Exception{
String _res = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
String _ev = "";
try {
switch (BA.switchObjectToInt(_event,"setprofile","uploadimg")) {
case 0: {
_stoptimeout();
_res = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_data[0]));
mostCurrent._loadingdialog._dismissdialog();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"nam8")),anywheresoftware.b4a.keywords.Common.False);
_resultcode = 0;
mostCurrent._activity.Finish();
 break; }
case 1: {
_stoptimeout();
mostCurrent._loadingdialog._dismissdialog();
_res = mostCurrent._draww._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_data[0]));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = mostCurrent._draww._parsejsonobject(mostCurrent.activityBA,_res);
// An empty decrypt, or a body _parsejsonobject could not turn into a map, shows serr1.
if ((_res).equals("") || _m.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),anywheresoftware.b4a.keywords.Common.True);
 }else {
// _ev holds the dis value, not ev.
_ev = BA.ObjectToString(_m.GetDefault("dis",""));
// A missing ev counts as error. An ok reply is forwarded to vchat only while starter reports
// connected and dis is longer than 6 characters. Example: dis of 5 characters forwards nothing and
// shows nothing.
if (((_m.GetDefault("ev","error")).equals("ok") && mostCurrent._starter._connected)) { 
if ((_ev.length()>6)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._vchat.getObject(),"imagecall",_ev);
 };
 }else if((_m.GetDefault("ev","error")).equals("error")) { 
// A dis of "size" shows pimg1, the same message as an oversized file; any other value is shown
// after serr2.
switch (BA.switchObjectToInt(_ev,"size")) {
case 0: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"pimg1")),anywheresoftware.b4a.keywords.Common.True);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+_ev),anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
 };
 };
// Runs for every uploadimg reply, whatever its content.
_resultcode = 0;
mostCurrent._activity.Finish();
 break; }
}
;
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
anywheresoftware.b4a.keywords.Common.LogImpl("714745636",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Recreates this instance's wrappers and resets _pendingfinish, _imagesize, _waitingforpermission
 * and _layoutready on each create. _resultcode and _isfirstrun are left alone, so a mode set
 * before the screen opens survives.
 */
public static String  _globals() throws Exception{
mostCurrent._sdimage = new ir.talrolor.newchat.sdimage();
mostCurrent._alimo_imagecropper1 = new com.example.alimo_imagecropper.Alimo_ImageCropper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
_pendingfinish = anywheresoftware.b4a.keywords.Common.False;
_imagesize = (long) (0);
mostCurrent._loadingdialog = new ir.talrolor.newchat.vloading();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
_waitingforpermission = anywheresoftware.b4a.keywords.Common.False;
_layoutready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._switch1 = new anywheresoftware.b4a.objects.SwitchWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Clears _pendingfinish first so the image timer will not close the screen. An empty list means
 * nothing was picked and closes it. A first path that does not exist leaves the screen open with
 * the crop labels disabled. Exceptions are logged and shown but do not close the screen.
 */
public static String  _imagepicker_onimageresult(anywheresoftware.b4a.objects.collections.List _result) throws Exception{
try {
_pendingfinish = anywheresoftware.b4a.keywords.Common.False;
if (_result.getSize()>0) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(BA.ObjectToString(_result.Get(0)),"")) { 
_imagesize = anywheresoftware.b4a.keywords.Common.File.Size(BA.ObjectToString(_result.Get(0)),"");
mostCurrent._alimo_imagecropper1.SetImage(BA.ObjectToString(_result.Get(0)),"");
// Crop output is limited to at most 10000 by 10000 and at least 50 by 50, with zoom up to 2 and no
// padding around the crop window.
mostCurrent._alimo_imagecropper1.SetMaxCropResultSize(10000,10000);
mostCurrent._alimo_imagecropper1.SetMaxZoom(2);
mostCurrent._alimo_imagecropper1.SetMinCropResultSize(50,50);
mostCurrent._alimo_imagecropper1.SetCropWindowPaddingRatio((float) (0));
mostCurrent._label3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_resultcode = 0;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("714680083",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Close label: sets mode 0 so resume cannot reopen the flow, then finishes.
 */
public static String  _label1_click() throws Exception{
_resultcode = 0;
mostCurrent._activity.Finish();
return "";
}
public static void  _label3_click() throws Exception{
ResumableSub_Label3_Click rsub = new ResumableSub_Label3_Click(null);
rsub.resume(processBA, null);
}
/**
 * Picks a JPEG quality from the picked file's size, deletes any old cropped.jpg, yields once, then
 * asks the cropper to save; the result arrives in _alimo_imagecropper1_oncropimagecomplete. The
 * thresholds are strict: above 15,000,000 bytes gives 40, above 10,000,000 gives 50, above
 * 5,000,000 gives 70, above 3,000,000 gives 80, above 1,500,000 gives 90, otherwise 100. Example:
 * 4,000,000 bytes gives 80, and exactly 1,500,000 gives 100.
 */
public static class ResumableSub_Label3_Click extends BA.ResumableSub {
public ResumableSub_Label3_Click(ir.talrolor.newchat.ipick parent) {
this.parent = parent;
}
ir.talrolor.newchat.ipick parent;
int _quality = 0;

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
this.state = 21;
this.catchState = 20;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 20;
_quality = 100;
if (true) break;

case 4:
this.state = 15;
if (parent._imagesize>15000000) { 
this.state = 6;
}else if(parent._imagesize>10000000) { 
this.state = 8;
}else if(parent._imagesize>5000000) { 
this.state = 10;
}else if(parent._imagesize>3000000) { 
this.state = 12;
}else if(parent._imagesize>1500000) { 
this.state = 14;
}if (true) break;

case 6:
this.state = 15;
_quality = 40;
 if (true) break;

case 8:
this.state = 15;
_quality = 50;
 if (true) break;

case 10:
this.state = 15;
_quality = 70;
 if (true) break;

case 12:
this.state = 15;
_quality = 80;
 if (true) break;

case 14:
this.state = 15;
_quality = 90;
 if (true) break;

case 15:
this.state = 18;
// The previous result is deleted before the new one is saved under the same name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"cropped.jpg")) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"cropped.jpg");
// Yields once after the deletion; the flow resumes at state 22 and then continues at state 18.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 22;
return;
case 22:
this.state = 18;
 if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._alimo_imagecropper1.getCompressFormats();
parent.mostCurrent._alimo_imagecropper1.saveCroppedImage(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"cropped.jpg",com.example.alimo_imagecropper.Alimo_ImageCropper.CompressFormat.JPEG,_quality);
// The labels stay disabled until the crop completes and re-enables them, so a second tap cannot
// start another save meanwhile.
parent.mostCurrent._label3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._label4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

// Any exception in states 3 to 18 is logged and shown, and the sub ends without saving.
case 20:
this.state = 21;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("715138838",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 21:
this.state = -1;
this.catchState = 0;
 if (true) break;

			}
		} 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);
		}
		}
	}
}
/**
 * Rotates the cropper's image by -90 degrees on each tap; errors are only logged.
 */
public static String  _label4_click() throws Exception{
try {
mostCurrent._alimo_imagecropper1.rotateImage(-90);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("715335428",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Tapping either label toggles the switch, so the text acts as part of it.
 */
public static String  _label5_click() throws Exception{
mostCurrent._switch1.setChecked(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._switch1.getChecked()));
return "";
}
public static String  _label6_click() throws Exception{
_label5_click();
return "";
}
/**
 * Creates the process-wide helpers and resets the mode and first-run flag.
 */
public static String  _process_globals() throws Exception{
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_imagepicker = new ir.hitex.image.picker.Hitex_ImagePicker();
_imagetimer = new anywheresoftware.b4a.objects.Timer();
_timeouttimer = new anywheresoftware.b4a.objects.Timer();
_resultcode = 0;
_isfirstrun = false;
return "";
}
/**
 * Attaches an overlay ripple in light grey at 0.18 alpha, lasting 230 ms, to the given view.
 */
public static String  _addrippleeffect(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
com.sylavio.ripple.Amir_RippleWrapper _ripple = null;
_ripple = new com.sylavio.ripple.Amir_RippleWrapper();
_ripple.Initialize(processBA);
_ripple.setView(_view.getObject());
_ripple.RippleAlpha((float) (0.18)).RippleColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,230,230)).RippleDuration(230).RippleOverlay(anywheresoftware.b4a.keywords.Common.True).Create();
return "";
}
/**
 * Builds and shows a single-button dialog styled with the app fonts; its button raises
 * shwmsg_onnegativeclicked. Errors are only logged.
 */
public static String  _shwmsg_dialog(String _header,String _msg) throws Exception{
try {
com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder _builder = new com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder();
_builder.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_builder.getSTYLE_DIALOGUE()).SetTitle(_header).SetMessage(_msg).SetNegativeText(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"sign_h2")).SetMessageTypeface(mostCurrent._draww.GetAppTypeface(mostCurrent.activityBA).getObject()).SetTitleTypeface(mostCurrent._draww._getiransansfont(mostCurrent.activityBA).getObject()).SetNegativeColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(65,170,254)).SetNegativeTypeface(mostCurrent._draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetDialogBackground(mostCurrent._draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetOnNegativeClicked(mostCurrent.activityBA,"shwmsg").Build().Show();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("715466513",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Dismisses the dialog only when a view is passed.
 */
public static String  _shwmsg_onnegativeclicked(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,Object _dialog) throws Exception{
if (_view!= null) { 
(new com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder()).Initialize().Dismiss((android.app.Dialog)(_dialog));
 };
return "";
}
/**
 * One-shot: it disables itself first, then closes the screen only if no picker result has cleared
 * _pendingfinish since the picker started.
 */
public static String  _tim_tick() throws Exception{
_imagetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_pendingfinish) { 
_pendingfinish = anywheresoftware.b4a.keywords.Common.False;
_resultcode = 0;
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _stoptimeout() throws Exception{
_timeouttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Disabling before enabling restarts the full 30 s countdown.
 */
public static String  _resettimeout() throws Exception{
_timeouttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timeouttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The reply timed out: the user sees pimg8 and the dialog closes, but the screen stays open.
 * _dimage_oncall does not check whether this fired, so a later reply is still processed.
 */
public static String  _tiout_tick() throws Exception{
try {
_timeouttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._languages._getlocalizedstring(mostCurrent.activityBA,"pimg8")),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._loadingdialog._dismissdialog();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("715007750",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
}
