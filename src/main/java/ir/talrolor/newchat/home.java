/*
 * Shows a two-column grid of labels, one per name in _entries, and starts the matching activity
 * when a label is tapped. onCreate installs a BALayout and posts WaitForLayout, which polls every
 * 5 ms until the layout has a width and then calls afterFirstLayout. afterFirstLayout creates the
 * per-activity BA, runs the global initializers and raises activity_create and activity_resume.
 * onPause, onResume and onCreate keep mostCurrent and previousOne in step so at most one instance
 * is kept alive. On resume and pause the activity adds or removes itself with sockets through
 * CallSubDelayed2, and resume also drains itemList.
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
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class home extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance: set on create and resume, cleared on a real pause; static event handlers
	 * reach views and activityBA through it.
	 */
	public static home mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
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
     * Weak link to an instance that paused without finishing; the next onCreate finishes it so two
     * copies do not coexist.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Looked up once on the first key press and cached; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Queue of String[] records; _crcell consumes it from the front.
 */
public static List itemList = null;
/**
 * Order matters: each name's index is its grid slot and its case number in _entry_click.
 */
public static String[] _entries = null;
 public static Class<?> getObject() {
		return home.class;
	}

    @Override
     public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in this process: build processBA and load the event subs; the else branch
		// only runs for a later instance.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.home");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Finishes an older, still-referenced instance other than this one.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (home).");
				p.finish();
			}
		}
        // Marked paused until layout completes; afterFirstLayout clears it before raising
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Cleared until afterFirstLayout sets a fresh weak reference to the new activityBA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted after 5 ms only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
	}

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; the stale one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.home");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.home", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (home) Create, isFirst = " + isFirst + " **");
        // isFirst is true only for the first create in the process; it is cleared right after, so
        // activity_create(true) builds the grid once per process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Rechecked because activity_create runs handler code; if mostCurrent no longer points
		// here, resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (home) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Reflection forces the options menu to rebuild with items added during create.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected lazily; onCreateOptionsMenu reads them.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only if an activity_actionbarhomeclick handler
            // exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook returning true means the menu was handled elsewhere, so the items below are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items tells Android not to show a menu.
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
			// The event name is lowercased so clicks raise "<name>_click" in the same lowercase
			// form the subs are looked up by.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action-bar home icon reports android.R.id.home and is consumed after raising
        // activity_actionbarhomeclick.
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
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is posted and reported as consumed at once;
			// HandleKeyDelayed then decides later whether to finish. Other keys are handled
			// synchronously and fall through to the default when not consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				// A null result, such as from a handler that returns nothing, counts as consumed
				// just like true.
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
    // A pause before afterFirstLayout has created _activity, or by a replaced instance, raises no
    // events.
    if (_activity == null)
        return;
    if (this != mostCurrent) 
		return; 
    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (home) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **"); 
        else
            BA.LogInfo("** Activity (home) Pause event (activity is not paused). **"); 
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		if (!dontPause) {
            processBA.setActivityPaused(true);
		    mostCurrent = null;
        }
        // Only an instance that stays alive is remembered, so a finishing one is not finished
        // again by the next onCreate.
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
    // activityBA is null until the first layout; in that case afterFirstLayout raises
    // activity_resume itself, so nothing is posted here.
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
        // Resumes only if, when the post runs, the activity it was created for is still
        // mostCurrent; a newer or paused instance makes it a no-op.
        home mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (home) Resume **");
        if (mc != mostCurrent)
            return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    }
}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults runs parallel to permissions; one activity_permissionresult event is raised
        // per permission with its name and a granted flag.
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
int _rows = 0;
int _w = 0;
int _h = 0;
LabelWrapper _lbl = null;
starter._serviceactive = true;
mostCurrent._activity.setColor(Colors.White);
// Rows round up, so two labels fit per row: 12 entries give (12+1)/2 = 6 rows, each label half the
// width and one sixth of the height.
_rows = (_entries.length+1)/2;
_w = Common.PerXToCurrent(50,mostCurrent.activityBA);
_h = (int) (Common.PerYToCurrent(100,mostCurrent.activityBA)/(double)_rows);
for (int _i = 0; _i < _entries.length; _i++) {
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"entry");
_lbl.setText(BA.ObjectToCharSequence(_entries[_i]));
_lbl.setTag(_entries[_i]);
_lbl.setTextColor(Colors.Black);
_lbl.setTextSize(16);
_lbl.setGravity(Gravity.CENTER);
// Label i sits in column i%2 and row i/2; for i = 5 that is column 1, row 2, at x = w and y = 2*h.
mostCurrent._activity.AddView(_lbl.getObject(),(_i%2)*_w,(_i/2)*_h,_w,_h);
}
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Unregisters this activity with sockets through a delayed call; starter._serviceactive is cleared
// only when the user closes the activity.
Common.CallSubDelayed2(processBA,sockets.getObject(),"remove",getObject());
if (_userclosed) { 
starter._serviceactive = false;
 };
return "";
}
public static String  _activity_resume() throws Exception{
starter._serviceactive = true;
// Registers with sockets and marks starter._serviceactive again, then drains any records queued
// meanwhile.
Common.CallSubDelayed2(processBA,sockets.getObject(),"add",getObject());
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
// Removes from the front until empty, logging element 0 of each; every entry must be a String[]
// with at least one element or the cast or index fails.
while (itemList.getSize()>0) {
_item = (String[])(itemList.Get(0));
itemList.getObject().remove(0);
Common.LogImpl("","home update : "+_item[0],0);
}
return "";
}
public static String  _dimage_oncall(String _event,Object[] _data) throws Exception{
return "";
}
public static String  _entry_click() throws Exception{
// The tapped label's tag holds its entry name, and switchObjectToInt turns it into that name's
// index in _entries.
ConcreteViewWrapper _v = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), Common.Sender(mostCurrent.activityBA));
switch (BA.switchObjectToInt(BA.ObjectToString(_v.getTag()),(Object[])(_entries))) {
case 0: {
Common.StartActivity(processBA,csearch.getObject());
break; }
case 1: {
// ipick and iview are given static values before they are started, so those fields must be set
// first.
ipick._resultcode = 1;
Common.StartActivity(processBA,ipick.getObject());
break; }
case 2: {
iview._mode = 1;
iview._imageid = starter._uid;
Common.StartActivity(processBA,iview.getObject());
break; }
case 3: {
Common.StartActivity(processBA,ecity.getObject());
break; }
case 4: {
Common.StartActivity(processBA,eenv.getObject());
break; }
case 5: {
Common.StartActivity(processBA,ename.getObject());
break; }
case 6: {
Common.StartActivity(processBA,entf.getObject());
break; }
case 7: {
Common.StartActivity(processBA,esen.getObject());
break; }
case 8: {
Common.StartActivity(processBA,espc.getObject());
break; }
case 9: {
Common.StartActivity(processBA,eunam.getObject());
break; }
case 10: {
Common.StartActivity(processBA,minvit.getObject());
break; }
case 11: {
Common.StartActivity(processBA,introh.getObject());
break; }
}
;
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
itemList = new List();
// Twelve names, so _entry_click's cases 0 to 11 map one to one in this order.
_entries = new String[]{"csearch","ipick","iview","ecity","eenv","ename","entf","esen","espc","eunam","minvit","introh"};
return "";
}
public static String  _socket_oncall(String _event,Object[] _objs) throws Exception{
return "";
}

private class HandleKeyDelayed implements Runnable {
    int kc;
    @Override
	public void run() {
        runDirectly(kc);
    }
        /**
         * A null or true result from activity_keypress consumes the key; a false result still
         * finishes the activity for back and reports the key as consumed.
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
 * Polls every 5 ms until the layout has a nonzero width, fixes the layout params to the measured
 * size, sets the guard and calls afterFirstLayout on mostCurrent.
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
