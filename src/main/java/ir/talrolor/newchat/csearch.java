/*
 * Runs a search-settings screen on the BA runtime: the user picks one card from a three-card image
 * scroller, a minimum and a maximum age from two looping number carousels, and a checkbox, then
 * sends them over the socket and opens shfind with the reply. Android lifecycle callbacks forward
 * to the static processBA, which raises named events that land on the static underscore methods;
 * these read views through mostCurrent and keep choices in static fields. The required start order
 * is onCreate, then WaitForLayout, then afterFirstLayout, then _globals, then _activity_create,
 * then activity_resume. Waits run as ResumableSub state machines that processBA resumes later.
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
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.ripple.Amir_RippleWrapper;
import com.sylavio.rv.Amir_RVUtils;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rv.ViewHolderData;
import com.sylavio.rvplugin.Amir_RVDiscrete;
import com.sylavio.rvplugins.Amir_RVCarouselViewPager;
import com.sylavio.smoothcheckbox.Amir_SmoothCheckBoxWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class csearch extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance; every static handler reaches views through it, and onPause sets it to
	 * null on a real pause, so handlers that read it must not run between pause and the next
	 * resume.
	 */
	public static csearch mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a width and reset in onCreate, so
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process; afterFirstLayout clears it after
	 * raising that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances of this screen and built only once per process in onCreate.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A paused instance that was not finishing; the next onCreate finishes it so only one copy of
     * the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and does not mark events
     * as paused.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists, looked up on the first key event so the lookup is not repeated
     * for each key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Starts at 3 in _globals and drops to 2 when the middle card is removed in
 * _recycler1_onitemchanged.
 */
public static int _recycler1count = 0;
/**
 * Number of entries in both age carousels; with values position+16 this gives ages 16 to 50.
 */
public static int _pagecount = 0;
public com.sylavio.rv.Amir_RecyclerView _recycler1 = null;
public com.sylavio.rv.Amir_RecyclerView _recycler2 = null;
public com.sylavio.rv.Amir_RecyclerView _recycler3 = null;
public com.sylavio.rvplugins.Amir_RVCarouselViewPager _carousel2 = null;
public com.sylavio.rvplugins.Amir_RVCarouselViewPager _carousel3 = null;
public com.sylavio.smoothcheckbox.Amir_SmoothCheckBoxWrapper _checkbox = null;
/**
 * Index of the card drawn with the green border in _recycler1_onbindviewholder.
 */
public static int _selectedindex = 0;
/**
 * Becomes true once the middle card has been removed; after that, positions 0 and 1 map to the two
 * remaining cards.
 */
public static boolean _removedfirst = false;
public static String _gender = "";
public static boolean _checkedflag = false;
/**
 * Chosen ages, always the carousel position plus 16; read by _savesettings and sent in the search
 * request.
 */
public static int _selectedage2 = 0;
public static int _selectedage3 = 0;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _bpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface = null;
public ir.talrolor.newchat.main _main = null;
public ir.talrolor.newchat.home _home = null;
public ir.talrolor.newchat.ipick _ipick = null;
public ir.talrolor.newchat.iview _iview = null;
public ir.talrolor.newchat.vchat _vchat = null;
public ir.talrolor.newchat.languages _languages = null;
public ir.talrolor.newchat.draww _draww = null;
public ir.talrolor.newchat.shuser _shuser = null;
public ir.talrolor.newchat.sockets _sockets = null;
public ir.talrolor.newchat.shfind _shfind = null;
public ir.talrolor.newchat.starter _starter = null;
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
public ir.talrolor.newchat.ui _uiutils = null;

 /**
  * Returns the class object, which serves as the CallSubDelayed target and as the identity handed
  * to sockets under "add" and "remove".
  */
 public static Class<?> getObject() {
		return csearch.class;
	}

    @Override
     public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it is built only on the first creation in the process; it loads
		// this class's event subs and stores the display density used by dip conversions.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.csearch");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (csearch).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout finishes, so nothing is delivered
        // before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// The activity-level BA is cleared here and is set again in afterFirstLayout, once the
		// layout has a size.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper and is also posted after 5 ms when the helper returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
	}

    private void afterFirstLayout() {
        // A stale instance that is no longer mostCurrent stops here, so events go only to the live
        // screen.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.csearch");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this screen loads its layouts.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime also receives a SHELL event (first time only) and a CREATE
        // event, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.csearch", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main through reflection, then the globals event fills this
        // screen's wrappers and defaults, which activity_create relies on.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (csearch) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this screen or open another one; if mostCurrent changed
		// meanwhile, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (csearch) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidating the options menu through reflection makes menu items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first add; onCreateOptionsMenu turns each entry into an
		// Android menu item.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true takes over the menu; otherwise, with no items, false is
        // returned so no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its lower-cased event name plus "_click" when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is consumed; all other items go
        // to the superclass.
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
       // The focus event is raised only if its sub exists.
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
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks run first; when one returns true the key is consumed before any sub runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and handled on a later handler
			// pass; other keys run synchronously and fall through to the superclass only when the
			// sub returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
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
				// A null or true result consumes the key release; false lets the superclass handle
				// it.
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				if (res == null || res == true)
                    return true;
                }
            return super.onKeyUp(keyCode, event);
				}
 @Override
 public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
	// Storing the intent makes later getIntent calls see the newest one.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 @Override 
 public void onPause() {
    super.onPause();
    // _activity stays null until afterFirstLayout, and a stale instance must not raise events, so
    // both cases return before any event.
    if (_activity == null)
        return;
    if (this != mostCurrent) 
		return; 
    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (csearch) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **"); 
        else
            BA.LogInfo("** Activity (csearch) Pause event (activity is not paused). **"); 
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		// A real pause marks events as paused and clears mostCurrent; with dontPause set, both
		// stay as they are.
		if (!dontPause) {
            processBA.setActivityPaused(true);
		    mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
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
    // activity_resume is posted only after the first layout, because for a fresh start
    // afterFirstLayout raises it itself.
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //null until the first layout has been completed
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
 /**
  * Holds the activity weakly so a queued message does not keep a finished screen alive; run checks
  * that the instance is still current before and after unpausing events.
  */
 private static class ResumeMessage implements Runnable {
 	private final WeakReference<Activity> activity;
 	public ResumeMessage(Activity activity) {
 		this.activity = new WeakReference<Activity>(activity);
 	}
    @Override
    public void run() {
        csearch mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (csearch) Resume **");
        if (mc != mostCurrent)
            return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    }
}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to processBA first; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Any other value is reported as denied. One event is raised per permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Any failure to find or call main's initializeProcessGlobals is wrapped in a
     * RuntimeException, which stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Layouts must load before the recycler inits, because those read bpanel, panel2 and panel3 sizes
 * from them, and _loaddata runs last because it scrolls the adapters the inits create.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("sL1",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("New friend"));
// This bold font is applied to the number labels in the age carousels.
mostCurrent._typeface = draww.getDefaultBoldFont(mostCurrent.activityBA);
// The scroll bar is hidden and a fading edge is kept instead.
JavaObject _jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._scrollview1.getObject());
_jo.RunMethod("setVerticalScrollBarEnabled", new Object[]{false});
_jo.RunMethod("setVerticalFadingEdgeEnabled", new Object[]{true});
_jo.RunMethod("setOverScrollMode", new Object[]{View.OVER_SCROLL_NEVER});
mostCurrent._scrollview1.setColor(Colors.Transparent);
mostCurrent._scrollview1.getPanel().setColor(Colors.Transparent);
mostCurrent._scrollview1.setPadding(new int[]{0,0,0,0});
mostCurrent._scrollview1.getPanel().setPadding(new int[]{0,0,0,0});
mostCurrent._scrollview1.getPanel().LoadLayout("sLayout1",mostCurrent.activityBA);
// The event prefix "CheckBox" routes check changes to _checkbox_oncheckedchanged.
mostCurrent._checkbox.Initialize(processBA,"CheckBox");
mostCurrent._checkbox.setAnimDuration(150);
mostCurrent._checkbox.setCheckedColor(Colors.RGB(0,188,212));
mostCurrent._checkbox.setFloorUnCheckedColor(Colors.Gray);
mostCurrent._checkbox.setTickColor(Colors.White);
mostCurrent._checkbox.SetOnCheckedChangeListener();
mostCurrent._label2.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"min16")));
mostCurrent._label3.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"cus2")));
mostCurrent._label4.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"cus3")));
mostCurrent._label5.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"cus4")));
mostCurrent._label7.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"cus5")));
// All five labels share label2's font.
mostCurrent._label2.setTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject());
mostCurrent._label3.setTypeface(mostCurrent._label2.getTypeface());
mostCurrent._label4.setTypeface(mostCurrent._label2.getTypeface());
mostCurrent._label5.setTypeface(mostCurrent._label2.getTypeface());
mostCurrent._label7.setTypeface(mostCurrent._label2.getTypeface());
CanvasWrapper _canvas = new CanvasWrapper();
_canvas.Initialize(mostCurrent._label7.getObject());
// label width follows its text plus a small margin
float _labelwidth = _canvas.MeasureStringWidth(mostCurrent._label7.getText(),mostCurrent._label7.getTypeface(),mostCurrent._label7.getTextSize())+Common.DipToCurrent(13);
mostCurrent._label7.setWidth((int) (_labelwidth));
// panel5 is a square whose side is 0.65 of label7's height: a 40 px label gives a 26 by 26 box.
mostCurrent._panel5.setHeight((int) (0.65*mostCurrent._label7.getHeight()));
mostCurrent._panel5.setWidth(mostCurrent._panel5.getHeight());
// First centers label7 alone: on a 1080 px wide screen a 300 px label starts at 390.
mostCurrent._label7.setLeft((int) ((Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-mostCurrent._label7.getWidth())/2.0));
// The label and box are then centered as a pair, with the box on the right when
// starter._needslanguage is set and on the left otherwise. With a 26 px box: true gives label 377,
// box 677; false gives label 403, box 377.
if (starter._needslanguage) { 
mostCurrent._label7.setLeft((int) (mostCurrent._label7.getLeft()-mostCurrent._panel5.getWidth()/2.0));
mostCurrent._panel5.setLeft(mostCurrent._label7.getLeft()+mostCurrent._label7.getWidth());
 }else {
mostCurrent._label7.setLeft((int) (mostCurrent._label7.getLeft()+mostCurrent._panel5.getWidth()/2.0));
mostCurrent._panel5.setLeft(mostCurrent._label7.getLeft()-mostCurrent._panel5.getWidth());
 };
// Centers the box vertically on the label: label top 100 and height 40 with a 26 px box give a box
// top of 107.
mostCurrent._panel5.setTop((int) (mostCurrent._label7.getTop()+(mostCurrent._label7.getHeight()-mostCurrent._panel5.getHeight())/2.0));
mostCurrent._panel5.AddView(mostCurrent._checkbox.getObject(),0,0,mostCurrent._panel5.getWidth(),mostCurrent._panel5.getHeight());
mostCurrent._checkbox.ShowCheckBox();
_applyrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label1.getObject()));
_applyrippleeffect(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._label6.getObject()));
// The three scrollers are built in order, then the saved ages and checkbox state are applied.
_initrecycler1();
_initrecycler2();
_initrecycler3();
_loaddata();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back finishes the screen and returns true, so HandleKeyDelayed does not call finish a second
// time; other keys return false and reach the superclass.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Queued calls on processBA remove this screen from sockets on pause and add it back on resume.
Common.CallSubDelayed2(processBA,sockets.getObject(),"remove",getObject());
return "";
}
public static String  _activity_resume() throws Exception{
Common.CallSubDelayed2(processBA,sockets.getObject(),"add",getObject());
return "";
}
public static String  _checkbox_oncheckedchanged(Amir_SmoothCheckBoxWrapper _checkbox,boolean _ischecked) throws Exception{
// The flag is read by _savesettings and sent as "same" in the search request.
_checkedflag = _ischecked;
return "";
}
public static String  _globals() throws Exception{
mostCurrent._recycler1 = new Amir_RecyclerView();
mostCurrent._recycler2 = new Amir_RecyclerView();
mostCurrent._recycler3 = new Amir_RecyclerView();
mostCurrent._carousel2 = new Amir_RVCarouselViewPager();
mostCurrent._carousel3 = new Amir_RVCarouselViewPager();
mostCurrent._checkbox = new Amir_SmoothCheckBoxWrapper();
// Three cards with none selected, since index 5 matches none of them, and ages 16 and 50, the
// first and last carousel values.
_recycler1count = 3;
_pagecount = 35;
_selectedindex = 5;
_removedfirst = false;
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._bpanel = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._panel5 = new PanelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._typeface = new TypefaceWrapper();
_gender = "b";
_checkedflag = false;
_selectedage2 = 16;
_selectedage3 = 50;
return "";
}
public static String  _label1_click() throws Exception{
// Closes the screen without saving.
mostCurrent._activity.Finish();
return "";
}
public static void  _label6_click() throws Exception{
// Starts the search flow; the progress dialog it opens is hidden in ResumableSub_rsersrch when the
// reply arrives.
ResumableSub_Label6_Click rsub = new ResumableSub_Label6_Click(null);
rsub.resume(processBA, null);
}
public static void  _loaddata() throws Exception{
ResumableSub_loaddata rsub = new ResumableSub_loaddata(null);
rsub.resume(processBA, null);
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Read by the Recycler1 adapter; it changes from 3 to 2 when the middle card is removed.
 */
public static int  _recycler1_getitemcount() throws Exception{
return _recycler1count;
}
public static String  _recycler1_onbindviewholder(PanelWrapper _v,int _position) throws Exception{
try {
PanelWrapper _pnl = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_v.GetView(0).getObject()));
ColorDrawable _cd = new ColorDrawable();
// The selected card gets a 2 dip green border, the others a 1 dip grey one, both with 15 dip
// corners on a white fill.
if (_selectedindex==_position) { 
_cd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(2),Colors.RGB(96,169,23));
 }else {
_cd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(1),Colors.RGB(210,210,210));
 };
_pnl.setBackground(_cd.getObject());
ImageViewWrapper _img = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_pnl.GetView(0).getObject()));
// Before removal positions 0, 1 and 2 show vgirl, un1 and vboy; after removal positions 0 and 1
// show vgirl and vboy.
if (_removedfirst) { 
if (_position==0) { 
_img.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vgirl.png").getObject());
 }else if (_position==1) { 
_img.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vboy.png").getObject());
 };
 }else if (_position==0) { 
_img.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vgirl.png").getObject());
 }else if (_position==1) { 
_img.setBitmap(Common.LoadBitmap(File.getDirAssets(),"un1.png").getObject());
 }else if (_position==2) { 
_img.setBitmap(Common.LoadBitmap(File.getDirAssets(),"vboy.png").getObject());
 };
_img.setGravity(Gravity.FILL);
// The holder is 4 dip larger than the card, matching the 2 dip offset used when the card was
// added.
_v.setWidth(_pnl.getWidth()+Common.DipToCurrent(4));
_v.setHeight(_pnl.getHeight()+Common.DipToCurrent(4));
 } 
       catch (Exception e) {
			// Errors are logged and swallowed, so one bad bind does not stop the list.
			processBA.setLastException(e);
Common.LogImpl("739649311",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler1_oncreateviewholder(PanelWrapper _v,int _index) throws Exception{
try {
// The card side is 150 dip, capped at 90% of the list height: a 120 px tall list gives 108 px.
int _size = Common.DipToCurrent(150);
if (mostCurrent._recycler1.getHeight()<_size) { 
_size = (int) (mostCurrent._recycler1.getHeight()*0.9);}
;
PanelWrapper _pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_v.AddView(_pnl.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),_size,_size);
ImageViewWrapper _img = new ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_pnl.AddView(_img.getObject(),0,0,0,0);
// The image is 90% of the card and centered: a 150 px card gives a 135 px image at top and left 7,
// since half of 15 is truncated.
_img.setHeight((int) (_pnl.getHeight()*0.9));
_img.setWidth(_img.getHeight());
_img.setTop((int) ((_pnl.getHeight()-_img.getHeight())/2.0));
_img.setLeft(_img.getTop());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("739583761",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler1_onitemchanged(int _position) throws Exception{
try {
_selectedindex = _position;
// The holder is not initialized when the view for that position is not laid out; then no border is
// redrawn directly.
ViewHolderData _holder = mostCurrent._recycler1.FindViewHolderForAdapterPosition(_position);
if (_holder.IsInitialized() && _removedfirst) { 
PanelWrapper _pnl = new PanelWrapper();
_pnl = AbsObjectWrapper.ConvertToWrapper(_pnl, (ViewGroup)(Amir_RVUtils.GetParentFromItemObject(mostCurrent._recycler1.getObject(),_holder.getItemView()).GetView(0).getObject()));
ColorDrawable _cd = new ColorDrawable();
_cd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(2),Colors.RGB(96,169,23));
_pnl.setBackground(_cd.getObject());
// with two items left, the other one is deselected
int _other = _position==0 ? 1 : 0;
ViewHolderData _otherholder = mostCurrent._recycler1.FindViewHolderForAdapterPosition(_other);
if (_otherholder.IsInitialized()) { 
PanelWrapper _otherpnl = new PanelWrapper();
_otherpnl = AbsObjectWrapper.ConvertToWrapper(_otherpnl, (ViewGroup)(Amir_RVUtils.GetParentFromItemObject(mostCurrent._recycler1.getObject(),_otherholder.getItemView()).GetView(0).getObject()));
ColorDrawable _othercd = new ColorDrawable();
_othercd.Initialize2(Colors.White,Common.DipToCurrent(15),Common.DipToCurrent(1),Colors.RGB(210,210,210));
_otherpnl.setBackground(_othercd.getObject());
 };
 };
// the middle "unknown" item is removed once another item has been chosen
if (!_removedfirst && Common.Not(_position==1)) { 
_removedfirst = true;
// The count drops before the removal notice, and both remaining positions are rebound so their
// images follow the two-card mapping.
_recycler1count--;
mostCurrent._recycler1.getAdapter2().NotifyDataItemRemoved(1);
mostCurrent._recycler1.getAdapter2().NotifyItemChanged(0);
mostCurrent._recycler1.getAdapter2().NotifyItemChanged(1);
 };
// Before removal, landing on the middle card changes neither label3 nor _gender; afterwards
// position 0 sets "g" and position 1 sets "b".
if (_removedfirst || _position!=1) { 
if (_position==0) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sign_gensg")));
_gender = "g";
 }else if (_position==1) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sign_gensb")));
_gender = "b";
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("739845927",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler1_onitemclick(Object _v,int _position) throws Exception{
// A click only scrolls; the selection state itself changes in _recycler1_onitemchanged.
mostCurrent._recycler1.SmoothScrollToPosition(_position);
return "";
}
public static int  _recycler2_getitemcount() throws Exception{
return _pagecount;
}
public static String  _recycler2_onbindviewholder(PanelWrapper _v,int _position) throws Exception{
try {
LabelWrapper _lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_v.GetView(0).getObject()));
// Shows the age for the position: position 0 shows 16 and position 34 shows 50.
_lbl.setText(BA.ObjectToCharSequence(_position+16));
_v.setWidth(_lbl.getWidth()+Common.DipToCurrent(4));
_v.setHeight(_lbl.getHeight()+Common.DipToCurrent(4));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("740042504",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler2_oncreateviewholder(PanelWrapper _v,int _index) throws Exception{
try {
// Each number label is a 70 dip square, capped at 90% of the list height, with a teal fill, 10 dip
// corners and a 1 dip white border.
int _size = Common.DipToCurrent(70);
if (mostCurrent._recycler2.getHeight()<_size) { 
_size = (int) (0.9*mostCurrent._recycler2.getHeight());}
;
LabelWrapper _lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_v.AddView(_lbl.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),_size,_size);
_lbl.setTextColor(Colors.White);
_lbl.setTextSize(17.0F);
_lbl.setTypeface(mostCurrent._typeface.getObject());
_lbl.setGravity(Gravity.CENTER);
_lbl.setPadding(new int[]{Common.DipToCurrent(3),Common.DipToCurrent(2),Common.DipToCurrent(3),Common.DipToCurrent(2)});
ColorDrawable _cd = new ColorDrawable();
_cd.Initialize2(Colors.RGB(77,182,172),Common.DipToCurrent(10),Common.DipToCurrent(1),Colors.White);
_lbl.setBackground(_cd.getObject());
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.LogImpl("739976978",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler2_onitemclick(Object _v,int _position) throws Exception{
// Scrolls the carousel to the clicked number; the age changes when the page is selected.
mostCurrent._carousel2.SmoothScrollToPosition(_position);
return "";
}
public static String  _recycler2_onpageselected(int _position) throws Exception{
Common.LogImpl("740239105",BA.NumberToString(_position),0);
// Position 4 gives a minimum age of 20.
_selectedage2 = _position+16;
return "";
}
public static int  _recycler3_getitemcount() throws Exception{
return _pagecount;
}
public static String  _recycler3_onbindviewholder(PanelWrapper _v,int _position) throws Exception{
try {
LabelWrapper _lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_v.GetView(0).getObject()));
_lbl.setText(BA.ObjectToCharSequence(_position+16));
_v.setWidth(_lbl.getWidth()+Common.DipToCurrent(4));
_v.setHeight(_lbl.getHeight()+Common.DipToCurrent(4));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("740435720",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler3_oncreateviewholder(PanelWrapper _v,int _index) throws Exception{
try {
int _size = Common.DipToCurrent(70);
if (mostCurrent._recycler2.getHeight()<_size) { 
_size = (int) (0.9*mostCurrent._recycler2.getHeight());}
;
LabelWrapper _lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_v.AddView(_lbl.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),_size,_size);
_lbl.setTextColor(Colors.White);
_lbl.setTextSize(17.0F);
_lbl.setTypeface(mostCurrent._typeface.getObject());
_lbl.setGravity(Gravity.CENTER);
_lbl.setPadding(new int[]{Common.DipToCurrent(3),Common.DipToCurrent(2),Common.DipToCurrent(3),Common.DipToCurrent(2)});
ColorDrawable _cd = new ColorDrawable();
_cd.Initialize2(Colors.RGB(77,182,172),Common.DipToCurrent(10),Common.DipToCurrent(1),Colors.White);
_lbl.setBackground(_cd.getObject());
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.LogImpl("740370194",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _recycler3_onitemclick(Object _v,int _position) throws Exception{
mostCurrent._carousel3.SmoothScrollToPosition(_position);
return "";
}
public static String  _recycler3_onpageselected(int _position) throws Exception{
Common.LogImpl("740632321",BA.NumberToString(_position),0);
// Position 34 gives a maximum age of 50.
_selectedage3 = _position+16;
return "";
}
public static String  _initrecycler1() throws Exception{
mostCurrent._recycler1.Initializer(mostCurrent.activityBA,"Recycler1");
mostCurrent._recycler1.setColor(Colors.Transparent);
mostCurrent._bpanel.RemoveAllViews();
// The list is placed to fill bpanel, so bpanel must already have its size from the loaded layout.
mostCurrent._bpanel.AddView(mostCurrent._recycler1.getObject(),0,0,mostCurrent._bpanel.getWidth(),mostCurrent._bpanel.getHeight());
Amir_RVDiscrete _discrete = new Amir_RVDiscrete();
_discrete.Initialize(processBA,"Recycler1",mostCurrent._recycler1.getObject());
// The discrete scroller shrinks side cards to 80%, lays items out horizontally, and starts on
// position 1, the middle card.
_discrete.ItemScaleTransformer().setMinScale(0.8F).Build();
_discrete.setOrientation(_discrete.HORIZONTAL);
mostCurrent._recycler1.getScrollSettings().setOverScrollMode(mostCurrent._recycler1.getScrollSettings().OVER_SCROLL_NEVER);
mostCurrent._recycler1.getScrollSettings().setHorizontalFadingEdgeEnabled(true);
mostCurrent._recycler1.DefaultAdapter();
mostCurrent._recycler1.ScrollToPosition(1);
return "";
}
public static String  _initrecycler2() throws Exception{
mostCurrent._recycler2.Initializer(mostCurrent.activityBA,"Recycler2").NoLayout();
mostCurrent._recycler2.setColor(Colors.Transparent);
mostCurrent._panel2.RemoveAllViews();
mostCurrent._panel2.AddView(mostCurrent._recycler2.getObject(),0,0,mostCurrent._panel2.getWidth(),mostCurrent._panel2.getHeight());
mostCurrent._recycler2.getScrollSettings().setOverScrollMode(mostCurrent._recycler2.getScrollSettings().OVER_SCROLL_NEVER);
mostCurrent._recycler2.getScrollSettings().setHorizontalFadingEdgeEnabled(true);
// Shows up to 7 numbers, spaced 102 dip apart, snapping the nearest one to the center, and looping
// forever.
mostCurrent._carousel2.Initializer(processBA,"Recycler2",mostCurrent._recycler2.getObject()).MaxVisibleItemCount(7).ItemSpace(Common.DipToCurrent(102)).Horizontal().Build();
mostCurrent._carousel2.CenterSnapHelper();
mostCurrent._carousel2.setInfinite(true);
mostCurrent._recycler2.setHasFixedSize(true);
mostCurrent._recycler2.DefaultAdapter();
return "";
}
public static String  _initrecycler3() throws Exception{
mostCurrent._recycler3.Initializer(mostCurrent.activityBA,"Recycler3").NoLayout();
mostCurrent._recycler3.setColor(Colors.Transparent);
mostCurrent._panel3.RemoveAllViews();
mostCurrent._panel3.AddView(mostCurrent._recycler3.getObject(),0,0,mostCurrent._panel3.getWidth(),mostCurrent._panel3.getHeight());
mostCurrent._recycler3.getScrollSettings().setOverScrollMode(mostCurrent._recycler3.getScrollSettings().OVER_SCROLL_NEVER);
mostCurrent._recycler3.getScrollSettings().setHorizontalFadingEdgeEnabled(true);
mostCurrent._carousel3.Initializer(processBA,"Recycler3",mostCurrent._recycler3.getObject()).MaxVisibleItemCount(7).ItemSpace(Common.DipToCurrent(102)).Horizontal().Build();
mostCurrent._carousel3.CenterSnapHelper();
mostCurrent._carousel3.setInfinite(true);
mostCurrent._recycler3.setHasFixedSize(true);
mostCurrent._recycler3.DefaultAdapter();
return "";
}
public static void  _rsersrch(final String _str) throws Exception{
// Reached through a delayed call from _socket_oncall, so the reply is handled on processBA's
// queue.
ResumableSub_rsersrch rsub = new ResumableSub_rsersrch(null,_str);
rsub.resume(processBA, null);
}
public static String  _savesettings() throws Exception{
try {
// ages are stored as offsets from 16, the first carousel value
if ((_selectedage2-16)>=0 && (_selectedage3-16)>=0) { 
// Ages are saved only when both are at least 16; the checkbox flag is saved with them.
starter._prefs.SaveBoolean("issame",_checkedflag);
starter._prefs.SaveInt("smin",_selectedage2-16);
starter._prefs.SaveInt("smax",_selectedage3-16);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("739387145",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _applyrippleeffect(ConcreteViewWrapper _v) throws Exception{
Amir_RippleWrapper _ripple = new Amir_RippleWrapper();
_ripple.Initialize(processBA);
_ripple.setView(_v.getObject());
// Adds a faint light ripple of 250 ms drawn over the view's content.
_ripple.RippleAlpha(0.12F).RippleColor(Colors.RGB(250,250,250)).RippleDuration(250).RippleOverlay(true).Create();
return "";
}
public static String  _shwmsg_dialog(String _title,String _msg) throws Exception{
try {
AX_CustomAlertDialogBuilder _builder = new AX_CustomAlertDialogBuilder();
// The dialog has only a negative button; its click raises the "shwmsg" event, handled by
// _shwmsg_onnegativeclicked.
_builder.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog").SetStyle(_builder.getSTYLE_DIALOGUE()).SetTitle(_title).SetMessage(_msg).SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA,"sign_h2")).SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject()).SetTitleTypeface(draww._getiransansfont(mostCurrent.activityBA).getObject()).SetNegativeColor(Colors.RGB(65,170,254)).SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject()).SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject()).SetOnNegativeClicked(mostCurrent.activityBA,"shwmsg").Build().Show();
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("740894481",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _shwmsg_onnegativeclicked(ConcreteViewWrapper _view,Object _dialog) throws Exception{
// The dialog is dismissed only when a view came with the click.
if (_view!= null) { 
new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog)(_dialog));
 };
return "";
}
public static String  _socket_oncall(String _event,Object[] _args) throws Exception{
// Only the "search" event, which maps to index 0, is handled; any other name is ignored.
switch (BA.switchObjectToInt(_event,"search")) {
case 0: {
Common.CallSubDelayed2(processBA,getObject(),"rsersrch",_args[0]);
 break; }
default:
 break;
}
;
return "";
}

/**
 * Handles a search reply: decrypts and parses it, and on success stores the results in
 * shfind._items, opens shfind and closes this screen.
 */
public static class ResumableSub_rsersrch extends BA.ResumableSub {
public ResumableSub_rsersrch(ir.talrolor.newchat.csearch parent,String _str) {
this.parent = parent;
this._str = _str;
}
ir.talrolor.newchat.csearch parent;
String _str;
String _res = "";
Map _mp = null;
Map _msp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Each resume call continues the switch from the saved state: continue moves to the next state,
// while break followed by return waits until Sleep resumes this object. An exception jumps to
// catchState, or is rethrown when catchState is 0.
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
this.state = 30;
this.catchState = 29;
this.state = 3;
continue;
case 3:
this.state = 4;
this.catchState = 29;
Common.ProgressDialogHide();
// Hides the progress dialog opened by the search click before the reply is checked.
_res = draww._str_decrypt(mostCurrent.activityBA,_str);
_mp = new Map();
_mp = draww._parsejsonobject(mostCurrent.activityBA,_res);
continue;
case 4:
this.state = 27;
// An empty decrypt result or a map that failed to parse shows the serr1 toast.
if (!_res.equals("") && !Common.Not(_mp.IsInitialized())) { 
this.state = 8;
continue;
}
this.state = 6;
continue;
case 6:
this.state = 27;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),true);
continue;
case 8:
this.state = 9;
continue;
case 9:
this.state = 26;
// A missing "ev" key counts as "error"; a value that is neither "ok" nor "error" skips every
// branch and ends the flow silently.
if (_mp.GetDefault("ev","error").equals("ok")) { 
this.state = 11;
continue;
}
if (_mp.GetDefault("ev","error").equals("error")) { 
this.state = 19;
}
continue;
case 11:
this.state = 12;
_msp = new Map();
// The "dis" value holds a nested JSON object with the results.
_msp = draww._parsejsonobject(mostCurrent.activityBA,BA.ObjectToString(_mp.GetDefault("dis","")));
continue;
case 12:
this.state = 17;
if (_msp.IsInitialized()) { 
this.state = 14;
continue;
}
this.state = 16;
continue;
case 14:
this.state = 17;
shfind._items = _msp;
// A zero-length sleep lets pending messages run before state 31 opens shfind and finishes this
// screen.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 31;
break;
case 16:
this.state = 17;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr1")),true);
continue;
case 17:
this.state = 26;
continue;
case 19:
this.state = 20;
continue;
case 20:
this.state = 25;
// A "dis" of "limit" shows the limit dialog; any other value is appended to the serr2 toast.
if (_mp.GetDefault("dis","").equals("limit")) { 
this.state = 22;
continue;
}
this.state = 24;
continue;
case 22:
this.state = 25;
_shwmsg_dialog(languages._getlocalizedstring(mostCurrent.activityBA,"lim1"),languages._getlocalizedstring(mostCurrent.activityBA,"sfind9"));
continue;
case 24:
this.state = 25;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr2")+" : "+BA.ObjectToString(_mp.GetDefault("dis",""))),true);
continue;
case 25:
this.state = 26;
continue;
case 26:
this.state = 27;
continue;
case 27:
this.state = 30;
continue;
case 29:
this.state = 30;
this.catchState = 0;
// Exceptions raised in states 3 to 27 are logged here, and the flow ends.
Common.LogImpl("740828955",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;
case 30:
this.state = -1;
this.catchState = 0;
continue;
case 31:
this.state = 17;
Common.StartActivity(processBA,shfind.getObject());
mostCurrent._activity.Finish();
continue;
default:
continue;
}
return;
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
 * Restores the saved ages and checkbox state into the carousels after a zero-length sleep, so the
 * work runs after _activity_create has returned.
 */
public static class ResumableSub_loaddata extends BA.ResumableSub {
public ResumableSub_loaddata(ir.talrolor.newchat.csearch parent) {
this.parent = parent;
}
ir.talrolor.newchat.csearch parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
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
this.state = 6;
this.catchState = 5;
this.state = 3;
continue;
case 3:
this.state = 6;
this.catchState = 5;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 7;
break;
case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("739321610",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;
case 6:
this.state = -1;
this.catchState = 0;
continue;
case 7:
this.state = 6;
// Missing keys default to offsets 0 and 34, that is ages 16 and 50; a stored offset of 4 scrolls
// to position 4, which shows 20.
mostCurrent._recycler2.ScrollToPosition(starter._prefs.GetInt("smin",0));
mostCurrent._recycler3.ScrollToPosition(starter._prefs.GetInt("smax",_pagecount-1));
_selectedage2 = starter._prefs.GetInt("smin",0)+16;
_selectedage3 = starter._prefs.GetInt("smax",_pagecount-1)+16;
_checkedflag = starter._prefs.GetBoolean("issame",false);
mostCurrent._checkbox.SetChecked(_checkedflag,false);
continue;
default:
continue;
}
return;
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
 * Validates the choices, saves them, waits for the socket, then builds, encrypts and emits the
 * "cussearch" request; the reply comes back through _socket_oncall.
 */
public static class ResumableSub_Label6_Click extends BA.ResumableSub {
public ResumableSub_Label6_Click(ir.talrolor.newchat.csearch parent) {
this.parent = parent;
}
ir.talrolor.newchat.csearch parent;
String _json = "";
String _enc = "";
int _polls = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
break;
case 0:
this.state = 1;
continue;
case 1:
this.state = 4;
// A search needs a gender card picked, which is true only once the middle card has been removed.
if (!_removedfirst) { 
this.state = 3;
}
continue;
case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"csearch1")),false);
// A break here is followed by return, so the sub ends after the toast and nothing else runs.
break;
case 4:
this.state = 7;
// The range must span at least 2 years: 20 and 21 give 1 and are rejected, 20 and 22 pass; a
// minimum above the maximum gives a negative gap and is rejected too.
if (_selectedage3-_selectedage2<2) { 
this.state = 6;
}
continue;
case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"csearch2")),false);
break;
case 7:
this.state = 8;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"sfind8")),false);
// Settings are saved before sending, so they persist even if the socket or encryption step fails.
_savesettings();
continue;
case 8:
// wait until the socket is connected
this.state = 11;
if (!sockets._connected) { 
this.state = 10;
}
continue;
case 10:
this.state = 8;
// Polls every 50 ms for at most 30 s; a socket that does not connect by then closes the dialog
// with pimg8.
if (_polls++ >= 600) {
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"pimg8")),true);
this.state = -1;
break;
}
Common.Sleep(mostCurrent.activityBA,this,50);
// After each 50 ms sleep, state 20 returns to state 8 to check the connection again.
this.state = 20;
break;
case 11:
this.state = 12;
// The request carries the user id, both ages, the gender letter and the checkbox flag.
_json = draww._tojsonstring(mostCurrent.activityBA,Common.createMap(new Object[]{"mee",starter._uid,"smin",_selectedage2,"smax",_selectedage3,"gens",_gender,"same",_checkedflag}));
continue;
case 12:
this.state = 15;
// An empty JSON or encrypted string shows serr4, hides the dialog and stops without sending.
if (_json.equals("")) { 
this.state = 14;
}
continue;
case 14:
this.state = 15;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),true);
Common.ProgressDialogHide();
break;
case 15:
this.state = 16;
_enc = draww._str_encrypt(mostCurrent.activityBA,_json);
continue;
case 16:
this.state = 19;
if (_enc.equals("")) { 
this.state = 18;
}
continue;
case 18:
this.state = 19;
Common.ToastMessageShow(BA.ObjectToCharSequence(languages._getlocalizedstring(mostCurrent.activityBA,"serr4")),true);
Common.ProgressDialogHide();
break;
case 19:
this.state = -1;
// The progress dialog stays open after the emit; ResumableSub_rsersrch hides it when the reply
// arrives.
Common.CallSubDelayed3(processBA,sockets.getObject(),"emit","cussearch",_enc);
continue;
case 20:
this.state = 8;
continue;
default:
continue;
}
return;
}
}
}

private class HandleKeyDelayed implements Runnable {
    int kc;
    @Override
	public void run() {
        runDirectly(kc);
    }
    /**
     * A null or true result from activity_keypress consumes the key; false still finishes the
     * screen for back and passes on any other key.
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

/**
 * Polls every 5 ms until the root layout has a width, fixes its layout params to the measured
 * size, then runs afterFirstLayout once for the current instance.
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
