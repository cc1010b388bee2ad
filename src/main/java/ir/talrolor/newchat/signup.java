/*
 * Runs a five-step signup screen: a gender carousel, an age carousel, a city picker, a rules
 * prompt, then an encrypted request sent through the socket module, after which the main activity
 * opens. Lifecycle callbacks pass events to the BA runtime, which calls the underscore-prefixed
 * static handlers by name. Those handlers share state through static fields and the mostCurrent
 * instance. One floating next button drives the flow: each tap runs ResumableSub_fbt_Click, which
 * raises stepIndex, empties the shared content panel _bpanel and builds the next step into it. The
 * server reply arrives in _socket_oncall, and ShowResult displays it before the button returns for
 * the final step.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.ripple.Amir_RippleWrapper;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rv.ViewHolderData;
import com.sylavio.rvplugin.Amir_RVDiscrete;
import com.sylavio.rvplugins.Amir_RVCarouselViewPager;
import com.sylavio.rvplugins.Amir_RVItemPicker;
import com.sylavio.shimmer.Amir_ShimmerViewWrapper;
import com.sylavio.shimmer.Amir_ShimmerWrapper;
import com.telvirix.waveview.Wrapper;

import ir.hitexroid.lottie.Hitex_LottieAnimationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import smm.customtabs.CustomTabs;

/**
 * Only one instance is active at a time; static handlers reach views through mostCurrent rather
 * than through this.
 */
public class signup extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; WaitForLayout
	 * and ResumeMessage stop when it no longer matches their instance.
	 */
	public static signup mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width, and reset by each onCreate so a new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run; that handler receives it as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and reused by later instances; every
	 * handler is raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it rather than keep two alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Created in _process_globals and given a 1500 ms interval in _activity_create; its ti1 tick
     * reveals the next button after a step is built.
     */
    public static Timer tickTimer = null;
    /**
     * Whether the rules dialog was accepted; leaving step 3 is blocked until it is true.
     */
    public static boolean agreed = false ;
    public Wrapper waveView = null;
    public PanelWrapper headerPanel = null;
    public Amir_ShimmerViewWrapper shimmerView = null;
    public Amir_RecyclerView recycler1 = null;
    public Amir_RecyclerView recycler2 = null;
    public Amir_RecyclerView recycler3 = null;
    public Amir_RVCarouselViewPager carouselPager = null;
    public PanelWrapper fbtButton = null;
    public PanelWrapper _bpanel = null;
    public LabelWrapper subtitleLabel = null;
    /**
     * Item count of the gender carousel: 3 while the middle placeholder is present, 2 after it is
     * removed.
     */
    public static int recycler1Count = 0 ;
    /**
     * Number of age entries; labels are offset by 16, so the 35 items show ages 16 to 50.
     */
    public static int recycler2Count = 0 ;
    /**
     * Adapter position that gets the green border; _globals starts it at 5, which matches no item,
     * so no card is highlighted before the first change.
     */
    public static int selectedIndex = 0 ;
    public PanelWrapper touchPanel = null;
    /**
     * Becomes true once the placeholder at position 1 is removed; the bind and change handlers
     * switch their position-to-image mapping on it.
     */
    public static boolean removedFirst = false ;
    /**
     * Current wizard step, 1 through 5; each accepted next tap increments it before building the
     * step.
     */
    public static int stepIndex = 0 ;
    /**
     * Guards _hidetouchpanel so the intro overlay is hidden only once, even if both the gif and
     * the button are touched.
     */
    public static boolean touchPanelShown = false ;
    public B4XViewWrapper.XUI xui = null;
    public TypefaceWrapper typeface = null;
    public static int sdkVersion = 0 ;
    public static String deviceModel = "" ;
    /**
     * Collected answers sent in the signup request; the _globals defaults remain if a picker never
     * reports a selection.
     */
    public static int age = 0 ;
    public static String city = "" ;
    public static String gender = "" ;
    public Phone phone = null;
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
    public firebasemessaging firebasemessagingModule = null;
    public introh introhModule = null;
    public minvit minvitModule = null;
    public nclick nclickModule = null;
    public ui uiModule = null;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.signup");
			processBA.loadHtSubs(this.getClass());
	        // The density is stored once so dip values convert correctly for this and every later
	        // instance.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check against this keeps an instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (signup).");
				p.finish();
			}
		}
        // Handlers stay marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // No activity-level runtime exists yet; afterFirstLayout sets it once the layout is
        // measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait task is posted here only when the helper call returns true; the helper also
        // receives wl.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
	 * measured size and runs afterFirstLayout once. It stops early if an earlier run already
	 * finished or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Handlers size their views from these dimensions, so the measured size is copied into
			// the params before any handler runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity runtime and wrapper, then raises globals, activity_create and
	 * activity_resume in that order, so activity_create can use the wrappers that _globals
	 * creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.signup");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.signup", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process-level globals are initialized before _globals and activity_create run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (signup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity that replaces this one as current; the resume
		// is skipped in that case.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (signup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Rebuilds the options menu reflectively so items added during activity_create
				// appear.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	/**
	 * Items are buffered here and turn into real menu entries only in onCreateOptionsMenu.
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
            // The action bar home button is enabled only when a handler for its click exists.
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
        if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (mi.addToBar) {
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises <eventName>_click in lower case, with the item title as sender.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button goes to activity_actionbarhomeclick; other items are handled by their own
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
		return signup.class;
	}
    /**
     * Cached on the first key event, so the handler lookup runs once per instance.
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
			// On API 18 and later the back key is reported as consumed at once and the handler
			// runs from a posted runnable; that run still finishes the activity if the handler
			// returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys call the handler synchronously, and a false result falls through to
				// default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true handler result means consumed. A false result on back finishes the
		 * activity; any other key returns false. _activity_keypress returns true for back, so back
		 * is consumed and the screen stays open.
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same convention as keypress: a null or true result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
			
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before the first layout, when no wrapper exists yet, and for instances that are
        // no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause handler runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (signup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (signup) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause handler still runs but the instance stays current and
        // unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        // The instance becomes current again, so static handlers resolve their views on it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after this lifecycle call
        	// returns.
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
			// Dropped if another instance became current, or this one paused, before the message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (signup) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The runtime receives the full result first; hooks see only the codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises _globals, which creates fresh view wrappers and resets the wizard state on every
	 * activity creation.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are read at the same index, and the grant test becomes a
        // boolean.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls main.initializeProcessGlobals reflectively through the package name; any failure,
     * including a missing method, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Builds the fixed frame: header, wave, shimmer logo, next button, subtitle and content panel. It
 * then fills the panel with the gender carousel and covers everything with the intro overlay.
 * Later positions are computed from earlier views, so the order of these blocks matters.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Common.CallSubNew(processBA,mostCurrent.starterModule.getObject(),"setcity");
mostCurrent._activity.setColor(Colors.RGB(250,250,250));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Signup"));
// The timer is armed only when a later step is built; it is disabled here so it does not tick
// during step 1.
tickTimer.Initialize(processBA,"ti1",(long) (1500));
tickTimer.setEnabled(false);
// If the device queries fail, the error is logged and sdkVersion and deviceModel keep their
// _globals defaults of 0 and "Model".
try {
sdkVersion = Phone.getSdkVersion();
deviceModel = Phone.getModel();
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("753673994",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent.typeface = mostCurrent.drawwModule.getDefaultBoldFont(mostCurrent.activityBA);
mostCurrent.headerPanel.Initialize(mostCurrent.activityBA,"");
BitmapDrawable _headerbg = new BitmapDrawable();
_headerbg.Initialize(Common.LoadBitmap(File.getDirAssets(),"Rectangle 3.png").getObject());
_headerbg.setGravity(Gravity.FILL);
mostCurrent.headerPanel.setBackground(_headerbg.getObject());
// 27 percent of the screen height; on a 2000 px screen that is 540 px.
float _headerheight = Common.PerYToCurrent((float) (27),mostCurrent.activityBA);
mostCurrent._activity.AddView(mostCurrent.headerPanel.getObject(),0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_headerheight));
mostCurrent.waveView.Initialize(mostCurrent.activityBA);
mostCurrent.waveView.setScaleY((float) (-1));
mostCurrent.waveView.setVelocity((float) (1));
mostCurrent.waveView.setProgress((float) (1));
mostCurrent.waveView.setGradientAngle(45);
mostCurrent.waveView.setWaveHeight(32);
mostCurrent.waveView.setStartColor(Colors.Magenta);
mostCurrent.waveView.setCloseColor(Colors.Cyan);
float _waveheight = Common.PerYToCurrent((float) (16),mostCurrent.activityBA);
// The wave sits flush with the bottom edge: top is activity height minus 16 percent of screen
// height, e.g. 2000 minus 320 gives 1680 px.
mostCurrent._activity.AddView(mostCurrent.waveView.getObject(),0,(int) (mostCurrent._activity.getHeight()-_waveheight),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_waveheight));
Amir_ShimmerWrapper _shimmer = new Amir_ShimmerWrapper();
_shimmer.Initialize(processBA);
_shimmer.SetShape(_shimmer.SHAPE_LINEAR);
_shimmer.SetBaseAlpha((float) (0.6));
_shimmer.SetDuration((long) (2000));
// app name label: bold initials, regular remainder
CSBuilder _cs = new CSBuilder();
_cs.Initialize();
_cs.Color(Colors.White).Bold().Typeface(mostCurrent.drawwModule.GetFallbackFont(mostCurrent.activityBA).getObject()).Append(BA.ObjectToCharSequence("N")).Pop();
_cs.Color(Colors.White).Typeface(mostCurrent.drawwModule.GetSegoeFont(mostCurrent.activityBA).getObject()).Append(BA.ObjectToCharSequence("ew")).Pop();
_cs.Color(Colors.White).Bold().Typeface(mostCurrent.drawwModule.GetFallbackFont(mostCurrent.activityBA).getObject()).Append(BA.ObjectToCharSequence("C")).Pop();
_cs.Color(Colors.White).Typeface(mostCurrent.drawwModule.GetSegoeFont(mostCurrent.activityBA).getObject()).Append(BA.ObjectToCharSequence("hat")).Pop().PopAll();
LabelWrapper _logolabel = new LabelWrapper();
_logolabel.Initialize(mostCurrent.activityBA,"");
_logolabel.setPadding(new int[]{Common.DipToCurrent(3),Common.DipToCurrent(2),Common.DipToCurrent(3),Common.DipToCurrent(2)});
_logolabel.setTextSize((float) (15));
_logolabel.setTextColor(Colors.White);
_logolabel.setGravity(Gravity.CENTER);
_logolabel.setSingleLine(true);
_logolabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
mostCurrent.shimmerView.Initialize(processBA);
mostCurrent._activity.AddView(mostCurrent.shimmerView.getObject(),0,0,0,0);
mostCurrent.shimmerView.setHeight(Common.DipToCurrent(36));
mostCurrent.shimmerView.setWidth(Common.DipToCurrent(140));
// Centred horizontally at (screen width minus 140 dip) / 2; the top value puts its bottom edge on
// the screen bottom.
mostCurrent.shimmerView.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent.shimmerView.getWidth())/(double)2));
mostCurrent.shimmerView.setTop((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent.shimmerView.getHeight()));
mostCurrent.shimmerView.AddView(_logolabel.getObject(),0,0,mostCurrent.shimmerView.getWidth(),mostCurrent.shimmerView.getHeight());
mostCurrent.shimmerView.SetShimmer(_shimmer.Build());
mostCurrent.shimmerView.StartShimmer();
mostCurrent.fbtButton.Initialize(mostCurrent.activityBA,"fbt");
mostCurrent.fbtButton.setVisible(false);
mostCurrent._activity.AddView(mostCurrent.fbtButton.getObject(),0,0,0,0);
mostCurrent.fbtButton.setHeight(Common.DipToCurrent(52));
// Width copies height, making a 52 dip square; the corner radius of half the height then turns it
// into a circle.
mostCurrent.fbtButton.setWidth(mostCurrent.fbtButton.getHeight());
// Placed 13 dip above the wave and 10 dip from the right edge, so waveView must already be
// positioned.
mostCurrent.fbtButton.setTop((int) (mostCurrent.waveView.getTop()-mostCurrent.fbtButton.getHeight()-Common.DipToCurrent(13)));
mostCurrent.fbtButton.setLeft((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent.fbtButton.getWidth()-Common.DipToCurrent(10)));
ColorDrawable _fbtbg = new ColorDrawable();
_fbtbg.Initialize(Colors.RGB(0,132,255),(int) (mostCurrent.fbtButton.getHeight()/(double)2));
mostCurrent.fbtButton.setBackground(_fbtbg.getObject());
Hitex_LottieAnimationView _nextanim = new Hitex_LottieAnimationView();
_nextanim.Initialize(mostCurrent.activityBA,"");
mostCurrent.fbtButton.AddView(_nextanim.getObject(),0,0,0,0);
// The arrow animation is half the button size and centred; left reuses top because both margins
// are equal in a square.
_nextanim.setHeight((int) (mostCurrent.fbtButton.getHeight()*0.5));
_nextanim.setWidth(_nextanim.getHeight());
_nextanim.setTop((int) ((mostCurrent.fbtButton.getHeight()-_nextanim.getHeight())/(double)2));
_nextanim.setLeft(_nextanim.getTop());
_nextanim.SetAnimation(File.getDirAssets(),"next.json");
_nextanim.SetLoop(true);
_nextanim.setSpeed((float) (1));
_nextanim.PlayAnimation();
_nextanim.setColor(Colors.Transparent);
mostCurrent.subtitleLabel.Initialize(mostCurrent.activityBA,"slbl");
mostCurrent.subtitleLabel.setVisible(false);
mostCurrent._activity.AddView(mostCurrent.subtitleLabel.getObject(),0,0,0,0);
mostCurrent.subtitleLabel.setSingleLine(true);
mostCurrent.subtitleLabel.setPadding(new int[]{Common.DipToCurrent(5),0,Common.DipToCurrent(5),0});
mostCurrent.subtitleLabel.setColor(Colors.Transparent);
mostCurrent.subtitleLabel.setGravity(Gravity.CENTER);
mostCurrent.subtitleLabel.setTextSize((float) (17));
mostCurrent.subtitleLabel.setTextColor(Colors.RGB(149,165,166));
mostCurrent.subtitleLabel.setTypeface(mostCurrent.drawwModule.GetDefaultFont(mostCurrent.activityBA).getObject());
mostCurrent.subtitleLabel.setText(BA.ObjectToCharSequence(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"sign_gens")));
mostCurrent.subtitleLabel.setHeight(Common.DipToCurrent(40));
// The subtitle sits 8 percent of the screen height above the next button, so the button must be
// placed first.
mostCurrent.subtitleLabel.setTop((int) (mostCurrent.fbtButton.getTop()-mostCurrent.subtitleLabel.getHeight()-Common.PerYToCurrent((float) (8),mostCurrent.activityBA)));
mostCurrent.subtitleLabel.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent.subtitleLabel.SetVisibleAnimated(500,true);
mostCurrent._bpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._bpanel.setColor(Colors.Transparent);
mostCurrent._activity.AddView(mostCurrent._bpanel.getObject(),0,0,0,0);
// The content panel fills the gap between the header bottom and the subtitle top, less 5 dip; each
// step sizes its picker from this height.
mostCurrent._bpanel.setTop(mostCurrent.headerPanel.getHeight());
mostCurrent._bpanel.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._bpanel.setHeight((int) (mostCurrent.subtitleLabel.getTop()-mostCurrent._bpanel.getTop()-Common.DipToCurrent(5)));
// Step 1: the gender carousel is built into _bpanel at once.
_initrecycler1();
// Added after every other view, so the overlay is drawn on top of them while it is visible.
mostCurrent.touchPanel.Initialize(mostCurrent.activityBA,"tpnl");
mostCurrent.touchPanel.setVisible(false);
mostCurrent._activity.AddView(mostCurrent.touchPanel.getObject(),0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent.touchPanel.setColor(Colors.ARGB(200,255,87,34));
// The gif is 230 dip square, or 95 percent of the width when the screen is narrower than that.
float _gifsize = Common.DipToCurrent(230);
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)<_gifsize) { 
_gifsize = Common.PerXToCurrent((float) (95),mostCurrent.activityBA);};
PanelWrapper _gifpanel = _creategifpanel(File.getDirAssets(),"animation_640_khi40iln.gif",_gifsize,_gifsize);
mostCurrent.touchPanel.AddView(_gifpanel.getObject(),0,0,_gifpanel.getWidth(),_gifpanel.getHeight());
// Centred over the content panel's area rather than over the whole screen.
_gifpanel.setTop((int) ((mostCurrent._bpanel.getHeight()-_gifpanel.getHeight())/(double)2+mostCurrent._bpanel.getTop()));
_gifpanel.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_gifpanel.getWidth())/(double)2));
LabelWrapper _hintlabel = new LabelWrapper();
_hintlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent.touchPanel.AddView(_hintlabel.getObject(),0,0,0,0);
_hintlabel.setTop((int) (_gifpanel.getTop()+_gifpanel.getHeight()));
_hintlabel.setHeight(Common.DipToCurrent(110));
_hintlabel.setWidth(Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
_hintlabel.setLeft(Common.PerXToCurrent((float) (5),mostCurrent.activityBA));
_hintlabel.setTextColor(Colors.White);
_hintlabel.setTextSize((float) (17));
_hintlabel.setTypeface(mostCurrent.drawwModule.GetDefaultFont(mostCurrent.activityBA).getObject());
_hintlabel.setGravity(Gravity.CENTER);
_hintlabel.setText(BA.ObjectToCharSequence(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"sign_h1")));
_hintlabel.setColor(Colors.Transparent);
_hintlabel.setPadding(new int[]{Common.DipToCurrent(3),Common.DipToCurrent(2),Common.DipToCurrent(3),Common.DipToCurrent(2)});
ButtonWrapper _hintbutton = new ButtonWrapper();
_hintbutton.Initialize(mostCurrent.activityBA,"tbtn");
mostCurrent.touchPanel.AddView(_hintbutton.getObject(),0,0,0,0);
_hintbutton.setHeight(Common.DipToCurrent(30));
_hintbutton.setWidth(Common.DipToCurrent(70));
// The button sits 4 percent of the screen height above the bottom edge, horizontally centred.
_hintbutton.setTop((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_hintbutton.getHeight()-Common.PerYToCurrent((float) (4),mostCurrent.activityBA)));
_hintbutton.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_hintbutton.getWidth())/(double)2));
ColorDrawable _buttonbg = new ColorDrawable();
_buttonbg.Initialize(Colors.ARGB(90,255,255,255),(int) (_hintbutton.getHeight()/(double)2));
_hintbutton.setBackground(_buttonbg.getObject());
_hintbutton.setTypeface(mostCurrent.drawwModule.GetDefaultFont(mostCurrent.activityBA).getObject());
_hintbutton.setTextSize((float) (14));
_hintbutton.setTextColor(Colors.White);
_hintbutton.setGravity(Gravity.CENTER);
_hintbutton.setText(BA.ObjectToCharSequence(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"sign_h2")));
_hintbutton.setSingleLine(true);
_hintbutton.setPadding(new int[]{Common.DipToCurrent(1),Common.DipToCurrent(1),Common.DipToCurrent(1),Common.DipToCurrent(1)});
Amir_RippleWrapper _ripple = new Amir_RippleWrapper();
_ripple.Initialize(processBA);
_ripple.setView(_hintbutton.getObject());
_ripple.RippleAlpha((float) (0.1)).RippleColor(Colors.White).RippleDuration(250).RippleRoundedCorners(Common.DipToCurrent(40)).RippleOverlay(true).Create();
mostCurrent.touchPanel.SetVisibleAnimated(500,true);
return "";
}
/**
 * Back returns true and so counts as consumed, which keeps the back key from leaving the signup
 * screen; other keys return false and get default handling.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
return true;
 };
return false;
}
/**
 * Asks the socket module to remove this activity; _activity_resume adds it back, and both calls
 * are queued rather than run at once.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.CallSubDelayed2(processBA,mostCurrent.socketsModule.getObject(),"remove",signup.getObject());
return "";
}
public static String  _activity_resume() throws Exception{
// The add pairs with the remove in _activity_pause; the starter's tables are also cleared on every
// resume.
Common.CallSubDelayed2(processBA,mostCurrent.socketsModule.getObject(),"add",signup.getObject());
mostCurrent.starterModule._clearalltables();
return "";
}
/**
 * Shows the rules dialog. Both buttons use the event prefix agree, so clicks arrive at
 * _agree_onpositiveclicked and _agree_onnegativeclicked. The negative button reuses the rule1 text
 * of the title. A failure while building the dialog is logged, and the step stays at 3.
 */
public static String  _agree_dialog() throws Exception{
try {
AX_CustomAlertDialogBuilder _ad = new AX_CustomAlertDialogBuilder();
_ad.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_ad.getSTYLE_DIALOGUE()).SetTitle(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"rule1")).SetMessage(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"rule2")).SetPositiveText(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"rule3")).SetPositiveColor(Colors.RGB(65,170,254)).SetMessageTypeface(mostCurrent.drawwModule.GetAppTypeface(mostCurrent.activityBA).getObject()).SetTitleTypeface(mostCurrent.drawwModule.GetDefaultFont(mostCurrent.activityBA).getObject()).SetPositiveTypeface(mostCurrent.drawwModule.getFaNumBoldFont(mostCurrent.activityBA).getObject()).SetNegativeTypeface(mostCurrent.drawwModule.GetDefaultFont(mostCurrent.activityBA).getObject()).SetNegativeText(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"rule1")).SetNegativeColor(Colors.RGB(65,170,254)).SetDialogBackground(mostCurrent.drawwModule.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetOnPositiveClicked(mostCurrent.activityBA,"agree").SetOnNegativeClicked(mostCurrent.activityBA,"agree").Build().Show();
// Cleared each time the dialog opens, so only a positive click made after this point sets it.
agreed = false;
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.LogImpl("755574550",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Dismisses the dialog when a view is passed and opens the rules page in a custom tab. stepIndex
 * stays 3 and the next button stays visible, so another tap reopens the dialog.
 */
public static String  _agree_onnegativeclicked(ConcreteViewWrapper _vw,Object _dialog) throws Exception{
if (_vw!= null) { 
new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog)(_dialog));};
try {
CustomTabs _ct = new CustomTabs();
_ct.Initialize(mostCurrent.activityBA,"");
_ct.chromeCustomTab("https://app-site.example/site/wordpress/rules/");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("755640074",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Marks the rules as accepted and replays the next tap; with agreed true, step 3 passes its check
 * and advances to step 4.
 */
public static String  _agree_onpositiveclicked(ConcreteViewWrapper _vw,Object _dialog) throws Exception{
if (_vw!= null) { 
new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog)(_dialog));};
agreed = true;
_fbt_click();
return "";
}
/**
 * Fades the overlay out over 400 ms and disables it; the flag makes later calls do nothing.
 */
public static String  _hidetouchpanel() throws Exception{
if (touchPanelShown && mostCurrent.touchPanel.getVisible()) { 
mostCurrent.touchPanel.SetVisibleAnimated(400,false);
mostCurrent.touchPanel.setEnabled(false);
touchPanelShown = false;
 };
return "";
}
/**
 * Each tap starts a fresh resumable run; runs share only the static fields.
 */
public static void _fbt_click() throws Exception{
ResumableSub_fbt_Click rsub = new ResumableSub_fbt_Click(null);
rsub.resume(processBA, null);
}
/**
 * Returns a transparent panel of the given size with a gif view built inside it. If loading the
 * gif fails, the error is logged and the empty panel is still returned, so callers have a view to
 * place. Touches on the panel raise gifpnl_touch.
 */
public static PanelWrapper  _creategifpanel(String _dir,String _file,float _w,float _h) throws Exception{
PanelWrapper _pnl = null;
b4xgifview _gif = null;
LabelWrapper _lbl = null;
Map _m = null;
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"gifpnl");
_pnl.setWidth((int) (_w));
_pnl.setHeight((int) (_h));
_pnl.setColor(Colors.Transparent);
try {
_gif = new b4xgifview();
_gif._initialize(mostCurrent.activityBA,signup.getObject(),"gif");
_lbl = new LabelWrapper();
_m = new Map();
_lbl.Initialize(mostCurrent.activityBA,"");
_m.Initialize();
// Builds the gif view into the panel as if from a layout, using an empty label and an empty
// property map.
_gif._designercreateview(_pnl.getObject(),_lbl,_m);
_gif._setgif(_dir,_file);
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.LogImpl("753870608",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return _pnl;
}
/**
 * Touching the gif dismisses the intro overlay, the same as the button does.
 */
public static String  _gifpnl_touch(int _action,float _x,float _y) throws Exception{
_hidetouchpanel();
return "";
}
/**
 * Runs on each activity creation before activity_create: gives every view field a fresh wrapper
 * and resets the wizard to step 1 with its default answers.
 */
public static String  _globals() throws Exception{
mostCurrent.waveView = new Wrapper();
mostCurrent.headerPanel = new PanelWrapper();
mostCurrent.shimmerView = new Amir_ShimmerViewWrapper();
mostCurrent.recycler1 = new Amir_RecyclerView();
mostCurrent.recycler2 = new Amir_RecyclerView();
mostCurrent.recycler3 = new Amir_RecyclerView();
mostCurrent.carouselPager = new Amir_RVCarouselViewPager();
mostCurrent.fbtButton = new PanelWrapper();
mostCurrent._bpanel = new PanelWrapper();
mostCurrent.subtitleLabel = new LabelWrapper();
mostCurrent.touchPanel = new PanelWrapper();
// Starts true so the first _hidetouchpanel call actually hides the overlay.
touchPanelShown = true;
mostCurrent.xui = new B4XViewWrapper.XUI();
recycler1Count = 3;
recycler2Count = 35;
selectedIndex = 5;
removedFirst = false;
stepIndex = 1;
mostCurrent.typeface = new TypefaceWrapper();
sdkVersion = 0;
deviceModel = "Model";
age = 18;
city = "21";
gender = "boy";
mostCurrent.phone = new Phone();
agreed = false;
return "";
}
public static String  _process_globals() throws Exception{
tickTimer = new Timer();
return "";
}
/**
 * Read by the adapter; the count must drop together with the NotifyDataItemRemoved call in
 * _recycler1_onitemchanged.
 */
public static int  _recycler1_getitemcount() throws Exception{
return recycler1Count;
}
/**
 * Styles a gender card: a green 2 dip border if its position equals selectedIndex, a grey 1 dip
 * border otherwise, plus an image chosen by position. Before removal, positions 0, 1 and 2 show
 * girl, placeholder and boy; afterwards 0 and 1 show girl and boy. The holder is sized to the card
 * plus 4 dip, matching the 2 dip offset used at creation.
 */
public static String  _recycler1_onbindviewholder(PanelWrapper _vh,int _i) throws Exception{
PanelWrapper _piv = null;
ColorDrawable _rd = null;
ImageViewWrapper _imv = null;
try {
_piv = new PanelWrapper();
// The holder's first child is the card panel made in _recycler1_oncreateviewholder, and the card's
// first child is its image.
_piv = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_vh.GetView(0).getObject()));
_rd = new ColorDrawable();
if (selectedIndex==_i) { 
_rd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(2),Colors.RGB(96,169,23));
 }else {
_rd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(1),Colors.RGB(210,210,210));
 };
_piv.setBackground(_rd.getObject());
_imv = new ImageViewWrapper();
_imv = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_piv.GetView(0).getObject()));
if (removedFirst) { 
if (_i==0) { 
_imv.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vgirl.png").getObject());};
if (_i==1) { 
_imv.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vboy.png").getObject());};
 }else {
if (_i==0) { 
_imv.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vgirl.png").getObject());};
if (_i==1) { 
_imv.setBitmap(Common.LoadBitmap(File.getDirAssets(),"un1.png").getObject());};
if (_i==2) { 
_imv.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vboy.png").getObject());};
 };
_imv.setGravity(Gravity.FILL);
_vh.setWidth((int) (_piv.getWidth()+Common.DipToCurrent(4)));
_vh.setHeight((int) (_piv.getHeight()+Common.DipToCurrent(4)));
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
Common.LogImpl("754067231",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Builds an empty card: a square panel placed 2 dip inside the holder, holding an image view that
 * fills 90 percent of it, centred.
 */
public static String  _recycler1_oncreateviewholder(PanelWrapper _vh,int _i) throws Exception{
int _vhw = 0;
PanelWrapper _piv = null;
ImageViewWrapper _imv = null;
try {
_vhw = Common.DipToCurrent(150);
if (mostCurrent.recycler1.getHeight()<_vhw) { 
// The card is 150 dip unless the carousel is shorter; at density 3, a 300 px tall carousel is
// under 450 px, so cards become 270 px.
_vhw = (int) (mostCurrent.recycler1.getHeight()*0.9);};
_piv = new PanelWrapper();
_piv.Initialize(mostCurrent.activityBA,"");
_vh.AddView(_piv.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),_vhw,_vhw);
_imv = new ImageViewWrapper();
_imv.Initialize(mostCurrent.activityBA,"");
_piv.AddView(_imv.getObject(),0,0,0,0);
_imv.setHeight((int) (_piv.getHeight()*0.9));
_imv.setWidth(_imv.getHeight());
_imv.setTop((int) ((_piv.getHeight()-_imv.getHeight())/(double)2));
// Left equals top because the card is square, so the margins match on both axes.
_imv.setLeft(_imv.getTop());
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("754001682",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Called when the carousel settles on a position. It records the selection, restyles the visible
 * borders, removes the placeholder on the first move away from it and sets gender from the chosen
 * side.
 */
public static String  _recycler1_onitemchanged(int _i) throws Exception{
ViewHolderData _vhs = null;
PanelWrapper _vp = null;
ColorDrawable _rd = null;
int _indexcurrent = 0;
ViewHolderData _vhsc = null;
PanelWrapper _vpc = null;
ColorDrawable _rdc = null;
try {
selectedIndex = _i;
_vhs = new ViewHolderData();
_vhs = mostCurrent.recycler1.FindViewHolderForAdapterPosition(_i);
// The holder may be off screen; its border update is then skipped and comes from the next bind
// instead.
if (_vhs.IsInitialized()) { 
if (removedFirst) { 
_vp = new PanelWrapper();
_vp = AbsObjectWrapper.ConvertToWrapper(_vp,(ViewGroup)(mostCurrent.recycler1.getUtils().GetParentFromItemObject(mostCurrent.recycler1.getObject(),_vhs.getItemView()).GetView(0).getObject()));
_rd = new ColorDrawable();
_rd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(2),Colors.RGB(96,169,23));
_vp.setBackground(_rd.getObject());
// With two items left, the other card is position 1 when 0 is chosen and position 0 otherwise.
_indexcurrent = 0;
if (_i==0) { 
_indexcurrent = 1;};
_vhsc = new ViewHolderData();
_vhsc = mostCurrent.recycler1.FindViewHolderForAdapterPosition(_indexcurrent);
if (_vhsc.IsInitialized()) { 
_vpc = new PanelWrapper();
_vpc = AbsObjectWrapper.ConvertToWrapper(_vpc,(ViewGroup)(mostCurrent.recycler1.getUtils().GetParentFromItemObject(mostCurrent.recycler1.getObject(),_vhsc.getItemView()).GetView(0).getObject()));
_rdc = new ColorDrawable();
_rdc.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(1),Colors.RGB(210,210,210));
_vpc.setBackground(_rdc.getObject());
 };
 };
 };
// The first time the carousel settles on a side item, the placeholder at position 1 is removed and
// the count drops from 3 to 2. Both remaining positions are rebound and the next button appears.
// For example, the boy card moves from position 2 to 1.
if (removedFirst==false && Common.Not(_i==1)) { 
removedFirst = true;
recycler1Count = (int) (recycler1Count-1);
mostCurrent.recycler1.getAdapter2().NotifyDataItemRemoved(1);
mostCurrent.recycler1.getAdapter2().NotifyItemChanged(0);
mostCurrent.recycler1.getAdapter2().NotifyItemChanged(1);
mostCurrent.fbtButton.SetVisibleAnimated(500,true);
mostCurrent.fbtButton.setEnabled(true);
 };
// While the placeholder is still selected, nothing else changes. Otherwise 0 means girl and 1
// means boy; a first move to position 2 matches neither branch, so gender keeps its current value.
if (removedFirst==false && _i==1) { 
 }else 
{if (_i==0) { 
gender = "girl";
_showsubtitle(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"sign_gensg"));
 }else 
{if (_i==1) { 
gender = "boy";
_showsubtitle(mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"sign_gensb"));
 }}};
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
Common.LogImpl("754263849",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Tapping a card only scrolls to it; the selection is recorded in _recycler1_onitemchanged.
 */
public static String  _recycler1_onitemclick(Object _obj,int _i) throws Exception{
try {
mostCurrent.recycler1.SmoothScrollToPosition(_i);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("754198276",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static int  _recycler2_getitemcount() throws Exception{
return recycler2Count;
}
/**
 * Each label shows its position plus 16, so position 0 shows 16 and position 34 shows 50; the
 * holder extends 4 dip past the label to cover its 2 dip offset.
 */
public static String  _recycler2_onbindviewholder(PanelWrapper _vh,int _i) throws Exception{
LabelWrapper _lbl = null;
try {
_lbl = new LabelWrapper();
_lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_vh.GetView(0).getObject()));
_lbl.setText(BA.ObjectToCharSequence(_i+16));
_vh.setWidth((int) (_lbl.getWidth()+Common.DipToCurrent(4)));
_vh.setHeight((int) (_lbl.getHeight()+Common.DipToCurrent(4)));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("754460424",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Creates a circular age bubble. It is a square label 70 dip wide, capped at 90 percent of the
 * carousel height, with a blue fill, a white 1 dip border and a corner radius of half its width.
 * The number uses the bold typeface stored by activity_create.
 */
public static String  _recycler2_oncreateviewholder(PanelWrapper _vh,int _i) throws Exception{
int _vhw = 0;
LabelWrapper _lbl = null;
ColorDrawable _rd = null;
try {
_vhw = Common.DipToCurrent(70);
if (mostCurrent.recycler2.getHeight()<_vhw) { 
_vhw = (int) (0.9*mostCurrent.recycler2.getHeight());};
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_vh.AddView(_lbl.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),_vhw,_vhw);
_lbl.setTextColor(Colors.White);
_lbl.setTextSize((float) (17));
_lbl.setTypeface(mostCurrent.typeface.getObject());
_lbl.setGravity(Gravity.CENTER);
_lbl.setPadding(new int[]{Common.DipToCurrent(3),Common.DipToCurrent(2),Common.DipToCurrent(3),Common.DipToCurrent(2)});
_rd = new ColorDrawable();
_rd.Initialize2(Colors.RGB(52,152,219),(int) (_vhw/(double)2),Common.DipToCurrent(1),Colors.White);
_lbl.setBackground(_rd.getObject());
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.LogImpl("754394898",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Clicks scroll through the carousel pager that manages this recycler, not through the recycler
 * itself.
 */
public static String  _recycler2_onitemclick(Object _obj,int _i) throws Exception{
try {
mostCurrent.carouselPager.SmoothScrollToPosition(_i);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("754591492",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler2_onpageselected(int _i) throws Exception{
// Uses the same offset as the labels: page 4 gives age 20.
age = (int) (_i+16);
return "";
}
public static String  _recycler3_onitemclick(Object _obj,int _i) throws Exception{
try {
mostCurrent.recycler3.SmoothScrollToPosition(_i);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("754853636",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Stores the city key at the selected index, not the displayed name; the picker lists the map's
 * values in index order, so position i pairs with key i.
 */
public static String  _recycler3_onselectedview(Object _obj,int _i) throws Exception{
try {
city = BA.ObjectToString(mostCurrent.starterModule._citynames.GetKeyAt(_i));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("754788100",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Builds the horizontal gender carousel over the whole content panel, scaling side cards down to
 * 80 percent, and starts it on position 1, the placeholder.
 */
public static String  _initrecycler1() throws Exception{
Amir_RVDiscrete _discreter1 = null;
mostCurrent.recycler1.Initializer(mostCurrent.activityBA,"Recycler1");
mostCurrent.recycler1.setColor(Colors.Transparent);
mostCurrent._bpanel.AddView(mostCurrent.recycler1.getObject(),0,0,mostCurrent._bpanel.getWidth(),mostCurrent._bpanel.getHeight());
_discreter1 = new Amir_RVDiscrete();
_discreter1.Initialize(processBA,"Recycler1",mostCurrent.recycler1.getObject());
_discreter1.ItemScaleTransformer().setMinScale(0.8f).Build();
_discreter1.setOrientation(_discreter1.HORIZONTAL);
mostCurrent.recycler1.getScrollSettings().setOverScrollMode(mostCurrent.recycler1.getScrollSettings().OVER_SCROLL_NEVER);
mostCurrent.recycler1.getScrollSettings().setHorizontalFadingEdgeEnabled(true);
mostCurrent.recycler1.DefaultAdapter();
mostCurrent.recycler1.ScrollToPosition(1);
return "";
}
/**
 * Builds the age carousel for step 2 in the same content panel. The carousel pager shows up to 7
 * items 120 dip apart, snaps to the centre and wraps around endlessly. NoLayout is used because
 * the pager supplies the layout.
 */
public static String  _initrecycler2() throws Exception{
mostCurrent.recycler2.Initializer(mostCurrent.activityBA,"Recycler2").NoLayout();
mostCurrent.recycler2.setColor(Colors.Transparent);
mostCurrent._bpanel.AddView(mostCurrent.recycler2.getObject(),0,0,mostCurrent._bpanel.getWidth(),mostCurrent._bpanel.getHeight());
mostCurrent.recycler2.getScrollSettings().setOverScrollMode(mostCurrent.recycler2.getScrollSettings().OVER_SCROLL_NEVER);
mostCurrent.recycler2.getScrollSettings().setHorizontalFadingEdgeEnabled(true);
mostCurrent.carouselPager.Initializer(processBA,"Recycler2",mostCurrent.recycler2.getObject()).MaxVisibleItemCount(7).ItemSpace(Common.DipToCurrent(120)).Horizontal().Build();
mostCurrent.carouselPager.CenterSnapHelper();
mostCurrent.carouselPager.setInfinite(true);
mostCurrent.recycler2.setHasFixedSize(true);
mostCurrent.recycler2.DefaultAdapter();
return "";
}
public static void  _initcitypicker() throws Exception{
ResumableSub_InitCityPicker rsub = new ResumableSub_InitCityPicker(null);
rsub.resume(processBA, null);
}
public static void  _sendsignup() throws Exception{
ResumableSub_SendSignup rsub = new ResumableSub_SendSignup(null);
rsub.resume(processBA, null);
}
public static void  _showresult(boolean _suc,String _str) throws Exception{
ResumableSub_ShowResult rsub = new ResumableSub_ShowResult(null,_suc,_str);
rsub.resume(processBA, null);
}
/**
 * Hiding first makes the fade-in replay even when the label was already visible; an empty string
 * clears the label between steps.
 */
public static String  _showsubtitle(String _str) throws Exception{
mostCurrent.subtitleLabel.setVisible(false);
mostCurrent.subtitleLabel.setText(BA.ObjectToCharSequence(_str));
mostCurrent.subtitleLabel.SetVisibleAnimated(300,true);
return "";
}
/**
 * Handles incoming socket events; only signup is acted on. The first argument is decrypted and
 * parsed as JSON. An unparseable reply shows serr1, ev equal to ok shows the created message, and
 * any other ev shows serr2 followed by the dis field. An exception here is logged and no result is
 * shown.
 */
public static String  _socket_oncall(String _ev,Object[] _args) throws Exception{
String _dec = "";
Map _m = null;
try {
if ((_ev).equals("signup")) { 
_dec = mostCurrent.drawwModule._str_decrypt(mostCurrent.activityBA,BA.ObjectToString(_args[0]));
_m = new Map();
_m = mostCurrent.drawwModule._parsejsonobject(mostCurrent.activityBA,_dec);
if (Common.Not(_m.IsInitialized())) { 
_showresult(false,mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"serr1"));
 }else 
{if ((_m.GetDefault("ev","error")).equals("ok")) { 
_showresult(true,mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"sign_creted"));
 }else {
_showresult(false,mostCurrent.languagesModule._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+BA.ObjectToString(_m.GetDefault("dis","")));
 }};
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("755050256",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _tbtn_click() throws Exception{
_hidetouchpanel();
return "";
}
/**
 * Reveals the next button once a step after the first is active, then stops the timer; in step 1
 * the button appears from the gender change instead.
 */
public static String  _ti1_tick() throws Exception{
if (stepIndex>1) { 
mostCurrent.fbtButton.SetVisibleAnimated(500,true);
mostCurrent.fbtButton.setEnabled(true);
tickTimer.setEnabled(false);
 };
return "";
}
/**
 * Touches on the overlay itself are ignored; only the gif and the button dismiss it.
 */
public static String  _tpnl_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Handles one next tap as a state machine. resume loops on state until it returns, either at -1 or
 * after Sleep, which calls resume again later at the saved state. Leaving step 3 without agreement
 * shows the rules dialog and ends the run. Otherwise stepIndex rises, the current step fades out
 * for 600 ms, _bpanel is emptied and the new step is built.
 */
public static class ResumableSub_fbt_Click extends BA.ResumableSub {
public ResumableSub_fbt_Click(ir.talrolor.newchat.signup parent) {
this.parent = parent;
}
/**
 * Null when created by _fbt_click; every member read through it is static, so the null is not
 * dereferenced.
 */
ir.talrolor.newchat.signup parent;

@Override
public void resume(BA processBA, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Only step 3 is gated; the rules must be accepted before the signup request step is entered.
if (parent.stepIndex==3 && parent.agreed==false) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
// the rules dialog continues the flow from its own click handlers
_agree_dialog();
return;

case 4:
this.state = 5;
// Incremented before building, so the switch below sees the step being entered: a tap during step
// 1 builds step 2.
parent.stepIndex = parent.stepIndex+1;
parent.mostCurrent.fbtButton.SetVisibleAnimated(500,false);
parent.mostCurrent.fbtButton.setEnabled(false);
parent.mostCurrent._bpanel.SetVisibleAnimated(500,false);
_showsubtitle("");
// 600 ms lets the 500 ms fade-outs finish before the hidden views are removed.
Common.Sleep(parent.mostCurrent.activityBA,this,600);
this.state = 15;
return;
case 15:
this.state = 5;
parent.mostCurrent.fbtButton.setVisible(false);
parent.mostCurrent._bpanel.setVisible(false);
parent.mostCurrent._bpanel.RemoveAllViews();
if (true) break;

case 5:
this.state = 14;
// Values outside 2 to 5 build nothing and end the run.
switch (parent.stepIndex) {
case 2: {
this.state = 7;
continue;
}
case 3: {
this.state = 9;
continue;
}
case 4: {
this.state = 11;
continue;
}
case 5: {
this.state = 13;
continue;
}
}
if (true) break;

case 7:
this.state = 14;
_initrecycler2();
parent.mostCurrent._bpanel.SetVisibleAnimated(500,true);
_showsubtitle(parent.mostCurrent.languagesModule._getlocalizedstring(parent.mostCurrent.activityBA,"sign_age"));
// Toggling off then on restarts the 1500 ms count, so the next button reappears that long after
// the age carousel is shown.
parent.tickTimer.setEnabled(false);
parent.tickTimer.setEnabled(true);
if (true) break;

case 9:
this.state = 14;
_initcitypicker();
parent.mostCurrent._bpanel.SetVisibleAnimated(500,true);
_showsubtitle(parent.mostCurrent.languagesModule._getlocalizedstring(parent.mostCurrent.activityBA,"sign_city"));
// Restarted the same way, so the button returns 1500 ms after the city picker appears.
parent.tickTimer.setEnabled(false);
parent.tickTimer.setEnabled(true);
if (true) break;

case 11:
this.state = 14;
// Step 4 does not restart the timer; ShowResult restarts it once the server reply has been
// displayed.
_sendsignup();
parent.mostCurrent._bpanel.SetVisibleAnimated(500,true);
_showsubtitle(parent.mostCurrent.languagesModule._getlocalizedstring(parent.mostCurrent.activityBA,"sign_creting"));
if (true) break;

case 13:
this.state = 14;
// Step 5 opens the main activity and closes this one.
Common.StartActivity(signup.processBA,parent.mostCurrent.mainModule.getObject());
parent.mostCurrent._activity.Finish();
if (true) break;

case 14:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Builds the step 3 city picker in _bpanel and fills it with the values of the starter module's
 * city map. It jumps to the last city, then scrolls back one position every 30 ms to the first. An
 * exception in one scroll step is logged and the loop continues; any other exception after the
 * list is built is logged and ends the run.
 */
public static class ResumableSub_InitCityPicker extends BA.ResumableSub {
public ResumableSub_InitCityPicker(ir.talrolor.newchat.signup parent) {
this.parent = parent;
}
ir.talrolor.newchat.signup parent;
Amir_RVItemPicker _picker = null;
List _data = null;
String _nam = "";
int _i = 0;
int _position = 0;
/**
 * Loop state lives in fields because resume can return mid-loop and restart from a saved state.
 */
BA.IterableList cityGroup;
int cityIndex;
int cityCount;
int loopLimit;
int loopStep;

@Override
public void resume(BA processBA, Object[] result) throws Exception {

    while (true) {
try {
        switch (state) {
            case -1:

return;

case 0:
this.state = 1;
parent.mostCurrent.recycler3.Initializer(parent.mostCurrent.activityBA,"Recycler3").ListView().Build();
parent.mostCurrent.recycler3.setColor(Colors.Transparent);
parent.mostCurrent._bpanel.AddView(parent.mostCurrent.recycler3.getObject(),0,0,Common.DipToCurrent(150),parent.mostCurrent._bpanel.getHeight());
// The 150 dip wide list is centred horizontally.
parent.mostCurrent.recycler3.setLeft((int) ((Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-parent.mostCurrent.recycler3.getWidth())/(double)2));
parent.mostCurrent.recycler3.getScrollSettings().setOverScrollMode(parent.mostCurrent.recycler3.getScrollSettings().OVER_SCROLL_NEVER);
_picker = new Amir_RVItemPicker();
_picker.Initialize(signup.processBA,"Recycler3",parent.mostCurrent.recycler3.getObject());
_picker.ShowItemCount(3);
_picker.Scale((float) (0.63));
_data = new List();
_data.Initialize();
if (true) break;

case 1:
this.state = 4;
cityGroup = parent.mostCurrent.starterModule._citynames.Values();
cityIndex = 0;
cityCount = cityGroup.getSize();
this.state = 21;
if (true) break;

// State 21 tests the index, state 3 adds one name and state 22 advances it, forming a loop over
// the city values.
case 21:
this.state = 4;
if (cityIndex < cityCount) {
this.state = 3;
_nam = BA.ObjectToString(cityGroup.Get(cityIndex));}
if (true) break;

case 22:
this.state = 21;
cityIndex++;
if (true) break;

case 3:
this.state = 22;
_data.Add(_nam);
if (true) break;

case 4:
this.state = 5;
_picker.SetAdapter((java.util.List)(_data.getObject())).LayoutSize(Common.DipToCurrent(150),Common.DipToCurrent(50)).TextSize((float) (16)).TextColor(Colors.RGB(52,73,94)).Typeface(parent.mostCurrent.drawwModule.GetDefaultFont(parent.mostCurrent.activityBA).getObject()).Build();
if (true) break;

case 5:
this.state = 20;
// From here an exception jumps to state 19, which logs it and finishes.
this.catchState = 19;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 19;
// Starts at the last city so the loop below can scroll back toward the first.
_picker.setSelectedPosition((int) (parent.mostCurrent.starterModule._citynames.getSize()-1));
parent.mostCurrent.recycler3.ScrollToPosition((int) (parent.mostCurrent.starterModule._citynames.getSize()-1));
// A zero-length sleep returns to the message loop so the jump is laid out before smooth scrolling
// begins.
Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 23;
return;
case 23:
this.state = 8;
if (true) break;

case 8:
this.state = 17;
this.loopStep = 1;
// With 5 cities, i runs from 1 to 4 and the targets are 3, 2, 1 and 0; with a single city the
// limit is 0 and no scroll happens.
this.loopLimit = (int) (parent.mostCurrent.starterModule._citynames.getSize()-1);
_i = 1 ;
this.state = 24;
if (true) break;

case 24:
this.state = 17;
// Loop test that also covers negative steps; the step here is 1.
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 10;
if (true) break;

case 25:
this.state = 24;
_i = ((int)(0 + _i + loopStep)) ;
if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 16;
// Each iteration has its own catch state 15, so a failed scroll is logged and the loop moves on.
this.catchState = 15;
this.state = 13;
if (true) break;

case 13:
this.state = 16;
this.catchState = 15;
// scroll back through the list so the picker animates to the first city
_position = (int) (parent.mostCurrent.starterModule._citynames.getSize()-1-_i);
parent.mostCurrent.recycler3.SmoothScrollToPosition(_position);
Common.Sleep(parent.mostCurrent.activityBA,this,30);
this.state = 26;
return;
case 26:
this.state = 16;
if (true) break;

// Per-iteration handler: logs, restores the outer catch target and continues with the next index.
case 15:
this.state = 16;
this.catchState = 19;
Common.LogImpl("754722587",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 16:
this.state = 25;
this.catchState = 19;
if (true) break;

case 17:
this.state = 20;
if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
Common.LogImpl("754722591",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 20:
this.state = -1;
this.catchState = 0;
if (true) break;

default:
if (true) break;
}
} 
       catch (Exception e) {
// catchState 0 means no try block is active, so the exception escapes; otherwise the machine jumps
// to the handler state and records the exception for LastException.
if (catchState == 0) throw e;
this.state = catchState;
signup.processBA.setLastException(e);
}

}
}
}
/**
 * Shows a waiting gif for 2 seconds, then builds the request and sends it over the socket once it
 * is connected. The map carries pid from the starter module plus sdk, model, sen (age), city and
 * gens (gender), serialized to JSON and encrypted by the draww module. If encryption gives an
 * empty string, an error result is shown and nothing is sent.
 */
public static class ResumableSub_SendSignup extends BA.ResumableSub {
public ResumableSub_SendSignup(ir.talrolor.newchat.signup parent) {
this.parent = parent;
}
ir.talrolor.newchat.signup parent;
float _siz = 0f;
PanelWrapper _gifpanel = null;
String _enc = "";

@Override
public void resume(BA processBA, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = 1;
_siz = Common.DipToCurrent(200);
if (true) break;

case 1:
this.state = 4;
// The gif is 200 dip square but shrinks to the panel height when the panel is shorter.
if (parent.mostCurrent._bpanel.getHeight()<_siz) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_siz = parent.mostCurrent._bpanel.getHeight();
if (true) break;

case 4:
this.state = 5;
_gifpanel = new PanelWrapper();
_gifpanel = signup._creategifpanel(File.getDirAssets(),"animation_500_khjgxyq3.gif",_siz,_siz);
parent.mostCurrent._bpanel.AddView(_gifpanel.getObject(),0,0,_gifpanel.getWidth(),_gifpanel.getHeight());
_gifpanel.setLeft((int) ((Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-_gifpanel.getWidth())/(double)2));
_gifpanel.setTop((int) ((parent.mostCurrent._bpanel.getHeight()-_gifpanel.getHeight())/(double)2));
// The request is built only after this 2 second pause, while the gif plays.
Common.Sleep(parent.mostCurrent.activityBA,this,2000);
this.state = 12;
return;
case 12:
this.state = 5;
_enc = parent.mostCurrent.drawwModule._str_encrypt(parent.mostCurrent.activityBA,parent.mostCurrent.drawwModule._tojsonstring(parent.mostCurrent.activityBA,Common.createMap(new Object[] {"pid",parent.mostCurrent.starterModule._pid,"sdk",parent.sdkVersion,"model",parent.deviceModel,"sen",parent.age,"city",parent.city,"gens",parent.gender})));
if (true) break;

case 5:
this.state = 8;
if ((_enc).equals("")) { 
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
_showresult(false,parent.mostCurrent.languagesModule._getlocalizedstring(parent.mostCurrent.activityBA,"serr4"));
return;

case 8:
this.state = 11;
// wait until the socket service is connected
if (!(parent.mostCurrent.socketsModule._connected)) {
this.state = 10;
}
if (true) break;

case 10:
this.state = 8;
// Checks again every 50 ms; the loop exits only when _connected becomes true.
Common.Sleep(parent.mostCurrent.activityBA,this,50);
this.state = 13;
return;
case 13:
this.state = 8;
if (true) break;

case 11:
this.state = -1;
// The emit is queued to the socket module with the event name signup, the same name _socket_oncall
// responds to.
Common.CallSubDelayed3(signup.processBA,parent.mostCurrent.socketsModule.getObject(),"emit","signup",_enc);
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Replaces the panel content with a Lottie animation: check.json plays once on success and
 * errror.json loops on failure. It shows the message as the subtitle, then restarts the timer so
 * the next button returns about when the animation ends.
 */
public static class ResumableSub_ShowResult extends BA.ResumableSub {
public ResumableSub_ShowResult(ir.talrolor.newchat.signup parent,boolean _suc,String _str) {
this.parent = parent;
this._suc = _suc;
this._str = _str;
}
ir.talrolor.newchat.signup parent;
boolean _suc;
String _str;
Hitex_LottieAnimationView _lav = null;
float _siz = 0f;

@Override
public void resume(BA processBA, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = 1;
_lav = new Hitex_LottieAnimationView();
_lav.Initialize(parent.mostCurrent.activityBA,"LAV");
// 75 dip, or the panel height when that is smaller.
_siz = Common.DipToCurrent(75);
if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._bpanel.getHeight()<_siz) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_siz = parent.mostCurrent._bpanel.getHeight();
if (true) break;

case 4:
this.state = 5;
parent.mostCurrent._bpanel.RemoveAllViews();
parent.mostCurrent._bpanel.AddView(_lav.getObject(),0,0,0,0);
_lav.setHeight((int) (_siz));
_lav.setWidth(_lav.getHeight());
_lav.setLeft((int) ((Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-_lav.getWidth())/(double)2));
_lav.setTop((int) ((parent.mostCurrent._bpanel.getHeight()-_lav.getHeight())/(double)2));
if (true) break;

case 5:
this.state = 10;
if (_suc) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_lav.SetAnimation(File.getDirAssets(),"check.json");
_lav.SetLoop(false);
if (true) break;

case 9:
this.state = 10;
_lav.SetAnimation(File.getDirAssets(),"errror.json");
_lav.SetLoop(true);
if (true) break;

case 10:
this.state = -1;
_lav.PlayAnimation();
_lav.setColor(Colors.Transparent);
_showsubtitle(_str);
// Sleeps for the animation length minus the 1500 ms timer interval, then restarts the timer, which
// shows the button 1500 ms later; a 3000 ms animation gives a 1500 ms sleep, so the button appears
// 3000 ms after the result.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (_lav.getDuration()-parent.tickTimer.getInterval()));
this.state = 11;
return;
case 11:
this.state = -1;
parent.tickTimer.setEnabled(false);
parent.tickTimer.setEnabled(true);
if (true) break;

default:
if (true) break;
            }
        }
    }
}
}
