/*
 * Runs the app's launch screen: it draws an animated logo, a status label and a footer, then gates
 * entry through a chain of checks that reports each failure in a dialog or in the label. The chain
 * runs in order: a language choice, OS level, root or emulator, blocked installed packages, an
 * identifier lookup, a configuration GET whose JSON reply is validated, and a socket "getinfo"
 * exchange whose decrypted reply decides between login, sign-up, ban and error outcomes. The
 * activity lifecycle methods relay Android callbacks to the shared processBA, which dispatches
 * named subs such as "activity_create". Timers and the nested resumable-sub state machines carry
 * the chain across waits, with static fields shared among them.
 */
package ir.talrolor.newchat;

import sylavio.retrofit.Amir_ResponseBody;
import sylavio.retrofit.Amir_RetrofitManager;
import sylavio.retrofit.Builder;
import sylavio.retrofit.Retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.ariagplib.AriaMarkets;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.ax_customalertviewdialog.AX_CustomAlertDialogBuilder;
import com.sylavio.shimmer.Amir_ShimmerViewWrapper;
import com.sylavio.shimmer.Amir_ShimmerWrapper;
import com.b4a.manamsoftware.PersianDate.ManamPersianDate;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.reza.sh.deviceinfo.DiviceInfo;

import ir.hitexroid.lottie.Hitex_LottieAnimationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.Callable;

public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Set by WaitForLayout once the root layout has a real size; onCreate resets it so every new
     * instance waits for its own first layout before afterFirstLayout runs.
     */
    static boolean afterFirstLayout;
    /**
     * Lazily built key table for decodeString: slots 0 to 2 are computed once per process and
     * reused, while slot 3 is rewritten on every call from that call's seed.
     */
    private static byte[][] decryptKeys;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as active and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * The live instance, or null while paused; every static sub reaches views and activityBA
     * through this, so code running after a pause must cope with it being null.
     */
    public static main mostCurrent;
    /**
     * Weak handle to an instance paused without finishing, so the next onCreate can finish it and
     * only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide dispatcher, created once by the first onCreate and reused by later instances;
     * it carries the events, hooks, timers and last exception used throughout.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised, and passed to it so first-run work can
     * be told apart from re-creation.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Build number this client compares against the "vcod" field of the configuration reply;
     * _process_globals sets it to 9.
     */
    public static int _versioncode = 0;
    public static Timer _colortimer = null;
    public static Timer _delaytimer = null;
    public static Timer _trytimer = null;
    /**
     * Watchdog started after "getinfo" is emitted; if no reply arrives within its period,
     * _sout_tick shows a timeout message.
     */
    public static Timer _sout_timer = null;
    /**
     * Starts the identifier and configuration step (ResumableSub_ldti_Tick) after the
     * blocked-package scan passes.
     */
    public static Timer _ldti_timer = null;
    public static int _colorperiod = 0;
    /**
     * Two background colours that _ti_tick alternates between; index 0 is also the initial
     * activity colour.
     */
    public static int[] _airbnbcolors = null;
    public static boolean _colortoggle = false;
    /**
     * Market selector and target taken from the configuration reply, read later by _safhe_update.
     */
    public static String _upd_src = "";
    public static String _upd_dis = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    private TelephonyManager tm;
    /**
     * Cached results of subExists, looked up on the first key event, so the reflective check
     * happens only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public Amir_ShimmerViewWrapper _shimmerview = null;
    public Hitex_LottieAnimationView _lottieview = null;
    public ImageViewWrapper _logoview = null;
    public LabelWrapper _statuslabel = null;
    public Phone _phone = null;
    public PackageManagerWrapper _apk = null;
    public List _blockedapps = null;
    public Retrofit _retrofit = null;
    public Amir_RetrofitManager _retrofit_manager = null;
    public home _home = null;
    public ipick _ipick = null;
    public iview _iview = null;
    public vchat _vchat = null;
    public languages _languages = null;
    public draww _draww = null;
    public shuser _shuser = null;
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
    /**
     * Fallback returned by getUniqueID when the DRM query fails.
     */
    private String initialVal = "";

    /**
     * Runs the Android create step: it binds this instance to processBA, finishes any older
     * instance, installs an empty BALayout and then waits for layout before the creation subs run,
     * because the subs size their views from the real screen size.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // A null processBA means a new process; its existing value is reused when Android
        // recreates the activity within the same process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // Stays paused until afterFirstLayout has raised the create and resume subs.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared activity reference until afterFirstLayout replaces it with the new
        // activityBA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here with a 5 ms delay only when the starter helper returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Runs once per instance after the first layout: it builds the activity-level BA, runs the
     * globals, then raises activity_create and activity_resume; it returns without doing anything
     * if a newer instance has become mostCurrent in the meantime.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "ir.talrolor.newchat", "ir.talrolor.newchat.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts the numbering of generated view ids for the new view tree.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the SHELL and CREATE events are raised first and the activity wrapper
            // is reinitialized before the normal sequence.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals run once per process and _globals once per instance, before
            // activity_create reads the timers and wrappers they create.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Rechecked because the create sub may have started another activity or finished this
            // one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // invalidateOptionsMenu is called reflectively so that menu items added
                        // during activity_create are rebuilt.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // The action-bar home button is enabled by reflection only when an
                // activity_actionbarhomeclick sub exists to receive it.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button raises the action-bar sub; all other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class token used as the target when other modules call subs in this activity by name.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Any other key runs the sub synchronously, and its result decides whether the
                // default handling still runs.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance paused without finishing is remembered so the next onCreate can finish
            // it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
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
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go to processBA first so callbacks waiting on that request code get them, then
        // to any hook.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the per-instance "globals" sub, which is _globals below.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static boolean isAnyActivityVisible() {
        // Uses the non-short-circuit | so every listed module's mostCurrent is read; the result is
        // true when any of them is non-null.
        boolean visible = false | mostCurrent != null | home.mostCurrent != null | ipick.mostCurrent != null
                | iview.mostCurrent != null | vchat.mostCurrent != null | shuser.mostCurrent != null
                | shfind.mostCurrent != null | csearch.mostCurrent != null | ecity.mostCurrent != null
                | eenv.mostCurrent != null | ename.mostCurrent != null | entf.mostCurrent != null
                | esen.mostCurrent != null | espc.mostCurrent != null | eunam.mostCurrent != null
                | introh.mostCurrent != null | minvit.mostCurrent != null;
        return nclick.mostCurrent != null | visible | signup.mostCurrent != null;
    }

    /**
     * Sets up the screen once per instance: an HTTP client with 3000 ms connect, read and write
     * timeouts and no retry, all five timers, and the logo, animation, status label and footer
     * views, then fills the blocked-package list. The timing checks themselves start from
     * _activity_resume, which the framework raises next.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        Builder retBuilder = new Builder();
        retBuilder.Initialize(processBA);
        retBuilder.baseUrl("https://google.com");
        retBuilder.connectTimeout(3000);
        retBuilder.readTimeout(3000);
        retBuilder.writeTimeout(3000);
        retBuilder.RetryOnConnectionFailure(false);
        retBuilder.WithManager();
        mostCurrent._retrofit.Initialize(processBA, retBuilder);
        // The manager is kept so _cancelrequests can drop pending calls on pause, on resume and
        // before each new GET.
        mostCurrent._retrofit_manager = mostCurrent._retrofit.getUtils().GetRetrofitManager(mostCurrent._retrofit);
        mostCurrent._activity.setColor(_airbnbcolors[0]);
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Newchat"));
        // _colorperiod is 2000 from _globals; the first animation below runs for 1900 ms so it
        // ends before the timer swaps the colours.
        _colortimer.Initialize(processBA, "", _colorperiod);
        // The 50 ms period only delays the first tick; the tick handler disables the timer at
        // once, so the step runs once for each enable.
        _ldti_timer.Initialize(processBA, "ldti", 50L);
        _trytimer.Initialize(processBA, "tryti", 1000L);
        _sout_timer.Initialize(processBA, "sout", 20000L);
        mostCurrent._activity.SetColorAnimated(_colorperiod - 100, _airbnbcolors[0], _airbnbcolors[1]);
        _colortoggle = true;
        _colortimer.setEnabled(true);
        _delaytimer.Initialize(processBA, "", 1000L);

        mostCurrent._logoview.Initialize(mostCurrent.activityBA, "image");
        mostCurrent._activity.AddView(mostCurrent._logoview.getObject(), 0, 0, 0, 0);
        // The logo is a square 55% of the screen width, centred horizontally; with a 1080 px wide
        // screen it is 594 px wide with left = (1080 - 594) / 2 = 243, and its top is 1.7 times
        // that, 413 px.
        mostCurrent._logoview.setWidth(Common.PerXToCurrent(55.0F, mostCurrent.activityBA));
        mostCurrent._logoview.setHeight(mostCurrent._logoview.getWidth());
        mostCurrent._logoview.setLeft((int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._logoview.getWidth()) / 2.0));
        mostCurrent._logoview.setTop((int) (1.7 * mostCurrent._logoview.getLeft()));
        mostCurrent._logoview.setColor(Colors.Transparent);
        // The bitmap is loaded from the assets folder by the exact file name, spaces included.
        mostCurrent._logoview.setBitmap(Common.LoadBitmap(File.getDirAssets(), "icon - copy.png").getObject());
        mostCurrent._logoview.setGravity(Gravity.FILL);

        mostCurrent._lottieview.Initialize(mostCurrent.activityBA, "Lottie");
        mostCurrent._activity.AddView(mostCurrent._lottieview.getObject(), 0, 0, 0, 0);
        mostCurrent._lottieview.setHeight(Common.PerXToCurrent(16.0F, mostCurrent.activityBA));
        mostCurrent._lottieview.setWidth(mostCurrent._lottieview.getHeight());
        mostCurrent._lottieview.setLeft((int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._lottieview.getWidth()) / 2.0));
        // The animation is centred in the band from the logo bottom to 90% of the height after
        // reserving two animation heights; with a 1080 by 1920 screen the logo bottom is 1007, the
        // animation is 172 px, 90%y is 1728, so top = (int)(1007 + (1728 - (1007 + 344)) / 2) =
        // 1195.
        mostCurrent._lottieview.setTop((int) (mostCurrent._logoview.getTop() + mostCurrent._logoview.getHeight()
                + (Common.PerYToCurrent(90.0F, mostCurrent.activityBA)
                - (mostCurrent._logoview.getTop() + mostCurrent._logoview.getHeight()
                + mostCurrent._lottieview.getHeight() + mostCurrent._lottieview.getHeight())) / 2.0));
        mostCurrent._lottieview.SetAnimation(File.getDirAssets(), "a1.json");
        mostCurrent._lottieview.SetLoop(true);
        mostCurrent._lottieview.PlayAnimation();
        mostCurrent._lottieview.setColor(Colors.Transparent);

        mostCurrent._statuslabel.Initialize(mostCurrent.activityBA, "albl");
        // The label spans the full width, 50 dip tall, starting 5 dip below the animation; gravity
        // puts the text at its bottom centre and it may wrap, ending in an ellipsis when cut.
        mostCurrent._activity.AddView(mostCurrent._statuslabel.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
        mostCurrent._statuslabel.setTop(mostCurrent._lottieview.getTop() + mostCurrent._lottieview.getHeight()
                + Common.DipToCurrent(5));
        mostCurrent._statuslabel.setPadding(new int[]{0, 0, 0, 0});
        mostCurrent._statuslabel.setTextColor(Colors.RGB(255, 235, 59));
        mostCurrent._statuslabel.setTextSize(15.0F);
        mostCurrent._statuslabel.setEllipsize("END");
        mostCurrent._statuslabel.setTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject());
        mostCurrent._statuslabel.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL);
        mostCurrent._statuslabel.setSingleLine(false);
        mostCurrent._statuslabel.setColor(Colors.Transparent);

        // Linear shimmer with base alpha 0.6 and a 2000 ms sweep, applied to the footer once
        // built.
        Amir_ShimmerWrapper shine = new Amir_ShimmerWrapper();
        shine.Initialize(processBA);
        shine.SetShape(shine.SHAPE_LINEAR);
        shine.SetBaseAlpha(0.6F);
        shine.SetDuration(2000L);

        // Styled text for the footer label: four white runs alternating a bold fallback font with
        // a regular font, each popped so its style does not leak into the next run.
        CSBuilder content = new CSBuilder();
        content.Initialize();
        content.Color(Colors.White).Bold().Typeface(draww.GetFallbackFont(mostCurrent.activityBA).getObject())
                .Append(BA.ObjectToCharSequence("")).Pop();
        content.Color(Colors.White).Typeface(draww.GetSegoeFont(mostCurrent.activityBA).getObject())
                .Append(BA.ObjectToCharSequence("")).Pop();
        content.Color(Colors.White).Bold().Typeface(draww.GetFallbackFont(mostCurrent.activityBA).getObject())
                .Append(BA.ObjectToCharSequence("")).Pop();
        content.Color(Colors.White).Typeface(draww.GetSegoeFont(mostCurrent.activityBA).getObject())
                .Append(BA.ObjectToCharSequence("")).Pop().PopAll();

        LabelWrapper shimmerLabel = new LabelWrapper();
        shimmerLabel.Initialize(mostCurrent.activityBA, "");
        shimmerLabel.setPadding(new int[]{Common.DipToCurrent(3), Common.DipToCurrent(2), Common.DipToCurrent(3),
                Common.DipToCurrent(2)});
        shimmerLabel.setTextSize(15.0F);
        shimmerLabel.setTextColor(Colors.White);
        shimmerLabel.setGravity(Gravity.CENTER);
        shimmerLabel.setSingleLine(true);
        shimmerLabel.setText(BA.ObjectToCharSequence(content.getObject()));

        mostCurrent._shimmerview.Initialize(processBA);
        mostCurrent._activity.AddView(mostCurrent._shimmerview.getObject(), 0, 0, 0, 0);
        mostCurrent._shimmerview.setHeight(Common.DipToCurrent(36));
        mostCurrent._shimmerview.setWidth(Common.DipToCurrent(140));
        mostCurrent._shimmerview.setLeft((int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._shimmerview.getWidth()) / 2.0));
        // The footer sits flush with the bottom of the screen, 140 by 36 dip and centred, with the
        // styled label filling it.
        mostCurrent._shimmerview.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._shimmerview.getHeight());
        mostCurrent._shimmerview.AddView(shimmerLabel.getObject(), 0, 0, mostCurrent._shimmerview.getWidth(),
                mostCurrent._shimmerview.getHeight());
        mostCurrent._shimmerview.SetShimmer(shine.Build());
        mostCurrent._shimmerview.StartShimmer();

        // Packages whose presence blocks the app
        mostCurrent._blockedapps.Initialize();
        // Package names checked one by one in _activity_resume; the first one found installed
        // stops the flow with a dialog.
        mostCurrent._blockedapps.Add("me.twrp.twrpapp");
        mostCurrent._blockedapps.Add("com.jmz.soft.twrpmanager");
        mostCurrent._blockedapps.Add("stericson.busybox");
        mostCurrent._blockedapps.Add("eu.chainfire.supersu");
        mostCurrent._blockedapps.Add("com.dimonvideo.luckypatcher");
        mostCurrent._blockedapps.Add("com.chelpus.lackypatch");
        mostCurrent._blockedapps.Add("com.android.vending.billing.InAppBillingService.LACK");
        mostCurrent._blockedapps.Add("com.kingroot");
        mostCurrent._blockedapps.Add("com.mygun.shua.su");
        mostCurrent._blockedapps.Add("com.speedsoftware.rootexplorer");
        mostCurrent._blockedapps.Add("com.kingo.root");
        mostCurrent._blockedapps.Add("com.kingoapp");
        // Both checks run once per instance; their return values are not read here.
        _checkdebugmode();
        _isplayservicesavailable();
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Returning true for the back key marks it consumed in HandleKeyDelayed, so back never
        // closes this screen; other keys return false and keep their normal behaviour.
        return _keycode == KeyCodes.KEYCODE_BACK;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Asks the sockets module to drop this activity as a listener and stops every timer that
        // could advance the launch chain, so no step runs while paused.
        Common.CallSubDelayed2(processBA, sockets.getObject(), "remove", getObject());
        _ldti_timer.setEnabled(false);
        _trytimer.setEnabled(false);
        _sout_timer.setEnabled(false);
        _cancelrequests();
        return "";
    }

    /**
     * Restarts the check chain from the beginning on every resume. Pending requests and timers are
     * cleared first so an older pass cannot interfere. The first failing check shows its dialog
     * and stops the chain; if all pass, the identifier step is started through the ldti timer.
     */
    public static String _activity_resume() throws Exception {
        _cancelrequests();
        _delaytimer.setEnabled(false);
        _trytimer.setEnabled(false);
        _sout_timer.setEnabled(false);
        mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(""));
        // The "not" default means no language has been saved yet, so the chooser is shown instead
        // of the checks.
        if (starter._prefs.GetString("lang", "not").equals("not")) {
            _showlanguagechooser();
        } else {
            // The starter's setup sub is run before the checks that follow.
            Common.CallSubNew(processBA, starter.getObject(), "setup");
            if (Phone.getSdkVersion() < 21) {
                _showversiontoolow();
            } else if (_isrootedoremulator()) {
                _showrootwarning();
            } else {
                String detected = "";
                int last = mostCurrent._blockedapps.getSize() - 1;
                // Keeps only the first installed match: once detected is non-empty the later
                // entries are skipped, so the dialog names one package.
                for (int u = 0; u <= last; u++) {
                    if (detected.equals("")
                            && _isappinstalled(BA.ObjectToString(mostCurrent._blockedapps.Get(u)))) {
                        detected = BA.ObjectToString(mostCurrent._blockedapps.Get(u));
                    }
                }
                if (!detected.equals("")) {
                    _showappdetected(detected);
                } else {
                    // Disabling before enabling restarts the timer's period, so the tick comes 50
                    // ms from now even if the timer was already running.
                    _ldti_timer.setEnabled(false);
                    _ldti_timer.setEnabled(true);
                }
            }
        }
        return "";
    }

    /**
     * Shows a non-cancelable dialog whose message appends the given moment as date and time; its
     * only button runs the "error" handler, which exits the app. When starter._needslanguage is
     * set the date part is replaced by its Persian calendar form, and a failed conversion keeps
     * the Gregorian text.
     */
    public static String _showbandialog(long _datenow) throws Exception {
        try {
            String year = BA.NumberToString(DateTime.GetYear(_datenow));
            String month = draww._padtwodigits(mostCurrent.activityBA, BA.NumberToString(DateTime.GetMonth(_datenow)));
            // Builds "year/month/day", padding month and day through draww._padtwodigits; the " -
            // hour:minute" part is added after the optional calendar conversion.
            String total = year + "/" + month + "/"
                    + draww._padtwodigits(mostCurrent.activityBA, BA.NumberToString(DateTime.GetDayOfMonth(_datenow)));
            if (starter._needslanguage) {
                try {
                    ManamPersianDate persianDate = new ManamPersianDate();
                    total = persianDate.GregorianToPersian(DateTime.GetYear(_datenow), DateTime.GetMonth(_datenow),
                            DateTime.GetDayOfMonth(_datenow));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                }
            }
            String hour = draww._padtwodigits(mostCurrent.activityBA, BA.NumberToString(DateTime.GetHour(_datenow)));
            total = total + " - " + hour + ":"
                    + draww._padtwodigits(mostCurrent.activityBA, BA.NumberToString(DateTime.GetMinute(_datenow)));
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE())
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "troot"))
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetAutoHide(false).SetCancelable(false)
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "ssban") + "\n" + total)
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, "bgoogle"))
                    .SetNegativeColor(Colors.Red)
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnNegativeClicked(mostCurrent.activityBA, "error").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Queries Google Play services by reflection; a non-zero status triggers the library's
     * resolution flow and returns false. An exception is logged and counted as available, so
     * devices without the library are not stopped here.
     */
    public static boolean _isplayservicesavailable() throws Exception {
        boolean result;
        try {
            JavaObject googleApi = new JavaObject();
            JavaObject instance = AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    googleApi.InitializeStatic("com.google.android.gms.common.GoogleApiAvailability")
                            .RunMethod("getInstance", (Object[]) Common.Null));
            JavaObject context = new JavaObject();
            context.InitializeContext(processBA);
            if (!instance.RunMethod("isGooglePlayServicesAvailable", new Object[]{context.getObject()}).equals(0)) {
                instance.RunMethod("makeGooglePlayServicesAvailable", new Object[]{context.getObject()});
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            result = true;
        }
        return result;
    }

    /**
     * Dialog button callbacks are routed by the event prefix given to the builder; "dsign" comes
     * from _showsigndialog.
     */
    public static void _dsign_onnegativeclicked(ConcreteViewWrapper _view, Object _dialog) throws Exception {
        new ResumableSub_dsign_OnNegativeClicked(null, _view, _dialog).resume(processBA, null);
    }

    /**
     * Tells the user the device clock disagrees with the server. The positive button opens date
     * settings; the negative button continues to the socket step anyway.
     */
    public static String _dtime_dialog() throws Exception {
        try {
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE()).SetAutoHide(false).SetCancelable(false)
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "tgoogle"))
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "err6"))
                    .SetPositiveText(languages._getlocalizedstring(mostCurrent.activityBA, "err9"))
                    .SetPositiveColor(Colors.RGB(65, 170, 254))
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetPositiveTypeface(draww.getFaNumBoldFont(mostCurrent.activityBA).getObject())
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, ""))
                    .SetNegativeColor(Colors.RGB(65, 170, 254))
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnPositiveClicked(mostCurrent.activityBA, "dtime")
                    .SetOnNegativeClicked(mostCurrent.activityBA, "dtime").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _dtime_onnegativeclicked(ConcreteViewWrapper _view, Object _dialog) throws Exception {
        // A null view means the event did not come from a dialog button, so there is nothing to
        // dismiss.
        if (_view != null) {
            new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog) _dialog);
        }
        _tosckt();
        return "";
    }

    public static String _dtime_onpositiveclicked(ConcreteViewWrapper _view, Object _dialog) throws Exception {
        if (_view != null) {
            new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog) _dialog);
        }
        try {
            // Opens the date settings screen; if that intent cannot start, it falls back to the
            // main settings component, and a second failure is only logged.
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.settings.DATE_SETTINGS", "");
            Common.StartActivity(processBA, i.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            try {
                IntentWrapper i = new IntentWrapper();
                i.Initialize("", "");
                i.SetComponent("com.android.settings/.Settings");
                Common.StartActivity(processBA, i.getObject());
            } catch (Exception e1) {
                processBA.setLastException(e1);
                Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        return "";
    }

    /**
     * Shown when the configuration reply names another app package or a newer build; its only
     * button goes to _safhe_update.
     */
    public static String _einv_dialog() throws Exception {
        try {
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE())
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "tgoogle"))
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetAutoHide(false).SetCancelable(false)
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "err7"))
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, "err8"))
                    .SetNegativeColor(Colors.Red)
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnNegativeClicked(mostCurrent.activityBA, "einv").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _einv_onnegativeclicked(ConcreteViewWrapper _view, Object _dialog) throws Exception {
        if (_view != null) {
            new AX_CustomAlertDialogBuilder().Initialize().Dismiss((Dialog) _dialog);
        }
        _safhe_update();
        return "";
    }

    /**
     * Shown by ResumableSub_ldti_Tick when no usable identifier could be obtained; its button
     * exits the app through the "error" handler.
     */
    public static String _showgoogleerror() throws Exception {
        try {
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE())
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "tgoogle"))
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetAutoHide(false).SetCancelable(false)
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "mgoogle"))
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, "bgoogle"))
                    .SetNegativeColor(Colors.Red)
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnNegativeClicked(mostCurrent.activityBA, "error").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Shared exit path for every dialog built with the "error" prefix.
     */
    public static void _error_onnegativeclicked(ConcreteViewWrapper _view, Object _dialog) throws Exception {
        new ResumableSub_error_OnNegativeClicked(null, _view, _dialog).resume(processBA, null);
    }

    /**
     * Reads the default locale's display name by reflection for _showlanguagechooser, returning
     * "English" if the call fails.
     */
    public static String _getlocalename() throws Exception {
        String localeName;
        try {
            Reflection rs = new Reflection();
            rs.Target = rs.RunStaticMethod("java.util.Locale", "getDefault",
                    (Object[]) Common.Null, (String[]) Common.Null);
            localeName = BA.ObjectToString(rs.RunMethod("getDisplayName"));
        } catch (Exception e) {
            processBA.setLastException(e);
            localeName = "English";
        }
        return localeName;
    }

    /**
     * Calls getUniqueID by reflection on the context object taken from processBA; any failure is
     * logged and returns an empty string, which the length check in the caller rejects.
     */
    public static String _getdeviceid() throws Exception {
        String id;
        try {
            JavaObject jo = new JavaObject();
            jo.InitializeContext(processBA);
            id = BA.ObjectToString(jo.RunMethod("getUniqueID", (Object[]) Common.Null));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            id = "";
        }
        return id;
    }

    /**
     * Creates the per-instance view and helper wrappers and the colour settings; it runs before
     * activity_create, which depends on all of them.
     */
    public static String _globals() throws Exception {
        mostCurrent._shimmerview = new Amir_ShimmerViewWrapper();
        mostCurrent._lottieview = new Hitex_LottieAnimationView();
        mostCurrent._logoview = new ImageViewWrapper();
        mostCurrent._statuslabel = new LabelWrapper();
        _colorperiod = 2000;
        _airbnbcolors = new int[2];
        _airbnbcolors[0] = Colors.RGB(0, 120, 175);
        _airbnbcolors[1] = Colors.RGB(9, 132, 188);
        _colortoggle = false;
        mostCurrent._phone = new Phone();
        mostCurrent._apk = new PackageManagerWrapper();
        mostCurrent._blockedapps = new List();
        mostCurrent._retrofit = new Retrofit();
        mostCurrent._retrofit_manager = new Amir_RetrofitManager();
        _upd_src = "";
        _upd_dis = "";
        return "";
    }

    /**
     * Starts the connectivity test as a resumable sub and returns its wrapper so callers can
     * WaitFor its completion and read its boolean result.
     */
    public static Common.ResumableSubWrapper _ifcnet() throws Exception {
        ResumableSub_ifcnet rsub = new ResumableSub_ifcnet(null);
        rsub.resume(processBA, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Empty target for the connectivity test's callback; the waiting ResumableSub_ifcnet receives
     * its boolean argument.
     */
    public static void _ps_onnettestrecive(boolean _isconnected) throws Exception {}

    /**
     * A package counts as installed when the package manager can give a launch intent for it;
     * errors are logged and count as not installed.
     */
    public static boolean _isappinstalled(String _package) throws Exception {
        boolean installed = false;
        try {
            new IntentWrapper();
            if (mostCurrent._apk.GetApplicationIntent(_package).IsInitialized()) {
                installed = true;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return installed;
    }

    /**
     * Returns true when the device looks like an emulator or is reported rooted; if the detector
     * throws, it logs and returns false, letting the flow continue.
     */
    public static boolean _isrootedoremulator() throws Exception {
        boolean result = false;
        try {
            DiviceInfo detector = new DiviceInfo();
            detector.initialize(processBA, "");
            if (!DiviceInfo.isRunningOnEmulator() && !detector.isDeviceRooted()) {
                return result;
            }
            result = true;
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return result;
    }

    /**
     * Shows a non-cancelable action sheet with two language entries; a tap arrives in
     * _select_onitemclick. The title depends on the default locale's display name.
     */
    public static String _showlanguagechooser() throws Exception {
        try {
            List l = new List();
            l.Initialize();
            String locale = _getlocalename();
            String title = "Choose your preferred language";
            if (!locale.contains("") && !locale.contains("persian") && !locale.contains("Persian")
                    && !locale.contains("Farsi") && !locale.contains("Iran")) {
                l.Add("English");
                l.Add("Persian");
            } else {
                title = "\u0632\u0628\u0627\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f";
                l.Add("English");
                l.Add("");
            }
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_ACTIONSHEET()).SetTitle(title)
                    .SetTitleColor(Colors.Black).SetAutoHide(false).SetCancelable(false)
                    .SetActionsheetTypeface(draww._getiransansfont(mostCurrent.activityBA).getObject())
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetOthers((ArrayList) l.getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetCancelBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnItemClickListener(mostCurrent.activityBA, "select").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            // Saving any lang value means the next resume no longer sees the "not" default, so the
            // failed chooser is not shown again in a loop.
            starter._prefs.SaveString("lang", "");
            _activity_resume();
        }
        return "";
    }

    /**
     * Each enable of the ldti timer starts a new identifier and configuration pass.
     */
    public static void _ldti_tick() throws Exception {
        new ResumableSub_ldti_Tick(null).resume(processBA, null);
    }

    /**
     * Empty target for GetAdvertisingId's completion event; the waiting ResumableSub_ldti_Tick
     * receives its success flag and id.
     */
    public static void _advertisingid_ready(boolean _success, String _id) throws Exception {}

    public static void initializeProcessGlobals() {
        // Guarded by processGlobalsRun so each module's process globals are set only once per
        // process; a failure in any of them is rethrown unchecked.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                home._process_globals();
                ipick._process_globals();
                iview._process_globals();
                vchat._process_globals();
                languages._process_globals();
                draww._process_globals();
                shuser._process_globals();
                sockets._process_globals();
                shfind._process_globals();
                starter._process_globals();
                csearch._process_globals();
                ecity._process_globals();
                eenv._process_globals();
                ename._process_globals();
                entf._process_globals();
                esen._process_globals();
                espc._process_globals();
                eunam._process_globals();
                firebasemessaging._process_globals();
                introh._process_globals();
                minvit._process_globals();
                nclick._process_globals();
                signup._process_globals();
                ui._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Decodes a string by XOR-ing it with keys made of the package name, version and seed
    public static String decodeString(byte[] data, int seed) throws Exception {
        // The work is done in the instance initializer of an anonymous Runnable that is created
        // once per call and never run. key is seed / 7 + 709551, so seed 70 gives 709561, stored
        // in slot 3 as the big-endian bytes 0x00, 0x0A, 0xD3, 0xB9. The data array is XORed in
        // place with each of the four keys in turn, each key repeated cyclically through i % key
        // length, so the caller's array is changed.
        new Runnable() {
            {
                int key = seed / 7 + 709551;
                // Slots 0 to 2 come from the package name, the version name and the low byte of
                // the version code, and are filled only on the first call.
                if (main.decryptKeys == null) {
                    main.decryptKeys = new byte[4][];
                    main.decryptKeys[0] = BA.packageName.getBytes("UTF8");
                    main.decryptKeys[1] = BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                    if (main.decryptKeys[1].length == 0) {
                        main.decryptKeys[1] = "".getBytes("UTF8");
                    }
                    main.decryptKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                main.decryptKeys[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
                for (int ki = 0; ki < 4; ki++) {
                    int i = 0;
                    try {
                        for (; i < data.length; i++) {
                            data[i] ^= main.decryptKeys[ki][i % main.decryptKeys[ki].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        return new String(data, "UTF8");
    }

    /**
     * Runs once per process from initializeProcessGlobals; the timers made here are configured
     * later by _activity_create.
     */
    public static String _process_globals() throws Exception {
        _versioncode = 9;
        _colortimer = new Timer();
        _delaytimer = new Timer();
        _trytimer = new Timer();
        _sout_timer = new Timer();
        _ldti_timer = new Timer();
        return "";
    }

    /**
     * Shown when _isrootedoremulator returns true and as the fallback when the blocked-package
     * dialog fails; its button exits the app.
     */
    public static String _showrootwarning() throws Exception {
        try {
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE())
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "troot"))
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetAutoHide(false).SetCancelable(false)
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "mroot"))
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, "bgoogle"))
                    .SetNegativeColor(Colors.Red)
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnNegativeClicked(mostCurrent.activityBA, "error").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Target for the resock calls made by _socket_oncall; a ResumableSub_tosckt waiting on
     * "resock" receives the connected flag, while this body does nothing.
     */
    public static String _resock(boolean _connect) throws Exception {
        return "";
    }

    public static void _resout(String _str) throws Exception {
        new ResumableSub_resout(null, _str).resume(processBA, null);
    }

    /**
     * Drops every pending request on the shared manager so a stale configuration reply cannot
     * arrive after a pause or restart; errors are logged only.
     */
    public static String _cancelrequests() throws Exception {
        try {
            mostCurrent._retrofit_manager.CancelAll(processBA);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * A failed configuration request is logged with its code and the flow still continues to the
     * socket step.
     */
    public static String _retro_onerror(String _response, int _code) throws Exception {
        Common.LogImpl("", "Retro : " + BA.NumberToString(_code) + " : " + _response, 0);
        _tosckt();
        return "";
    }

    /**
     * Validates the configuration reply and then moves to the socket step. Non-empty "server" and
     * "files" values are saved to preferences. A clock mismatch, a different "app" package or a
     * newer "vcod" shows a dialog and stops. A reply that fails to parse is logged and the flow
     * continues.
     */
    public static String _retro_onnext(Amir_ResponseBody _response) throws Exception {
        Common.LogImpl("", "Retro : " + _response.getString(), 0);
        // The text is read before the body is released, and the release happens only once.
        String s = _response.getString();
        if (!_response.isReleased()) {
            _response.Release();
        }
        try {
            new Map();
            Map mp = draww._parsejsonobject(mostCurrent.activityBA, s);
            if (mp.IsInitialized()) {
                if (mp.ContainsKey("server")) {
                    if (Common.Not(draww._isempty(mostCurrent.activityBA, mp.Get("server")))) {
                        starter._prefs.SaveString("server", BA.ObjectToString(mp.Get("server")));
                    }
                }
                if (mp.ContainsKey("files")) {
                    if (Common.Not(draww._isempty(mostCurrent.activityBA, mp.Get("files")))) {
                        starter._prefs.SaveString("files", BA.ObjectToString(mp.Get("files")));
                    }
                }
                if (mp.ContainsKey("time") && Common.IsNumber(BA.ObjectToString(mp.Get("time")))) {
                    // "time" is in seconds and is compared in milliseconds; with now at 100000 ms
                    // and time 70, da is 70000 and the gap is 30000, above the 25000 ms limit, so
                    // the clock dialog opens.
                    long da = BA.ObjectToLongNumber(mp.Get("time")) * 1000L;
                    double max = Common.Max(DateTime.getNow(), da);
                    if (max - Common.Min(DateTime.getNow(), da) > 25000.0) {
                        _dtime_dialog();
                        return "";
                    }
                }
                // The market selector falls back to starter._appkey when the reply has no "src".
                _upd_src = BA.ObjectToString(mp.GetDefault("src", starter._appkey));
                _upd_dis = BA.ObjectToString(mp.GetDefault("", B4AApplication.getPackageName()));
                // A missing "app" defaults to this package, so only an explicit different package
                // fails the check.
                Object app = mp.GetDefault("app", B4AApplication.getPackageName());
                if (!app.equals(B4AApplication.getPackageName())) {
                    _einv_dialog();
                    return "";
                }
                // With _versioncode 9, a "vcod" of 10 or more opens the update dialog.
                if (mp.ContainsKey("vcod") && Common.IsNumber(BA.ObjectToString(mp.Get("vcod")))
                        && (int) BA.ObjectToNumber(mp.Get("vcod")) > _versioncode) {
                    _einv_dialog();
                    return "";
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        _tosckt();
        return "";
    }

    /**
     * Shown by _activity_resume when the platform level is below 21; its button exits the app.
     */
    public static String _showversiontoolow() throws Exception {
        try {
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE())
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "tgoogle"))
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetAutoHide(false).SetCancelable(false)
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "mless"))
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, "bgoogle"))
                    .SetNegativeColor(Colors.Red)
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnNegativeClicked(mostCurrent.activityBA, "error").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Opens the update target chosen by _upd_src: the first two selector values use the market
     * helper with a browser fallback that builds an app page URL from _upd_dis, and the third
     * opens _upd_dis directly as a URL. Other values do nothing, and any remaining failure shows
     * an "Error" toast.
     */
    public static String _safhe_update() throws Exception {
        try {
            AriaMarkets am = new AriaMarkets();
            new Phone.PhoneIntents();
            switch (BA.switchObjectToInt(_upd_src, "bazaar", "myket", "link")) {
                case 0:
                    try {
                        am.Cafebazaar_SafheBarname(_upd_dis);
                        break;
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.StartActivity(processBA,
                                Phone.PhoneIntents.OpenBrowser("https://cafebazaar.ir/app/" + _upd_dis + ""));
                        break;
                    }
                case 1:
                    try {
                        am.Myket_SafheBarname(_upd_dis);
                        break;
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.StartActivity(processBA,
                                Phone.PhoneIntents.OpenBrowser("https://myket.ir/app/" + _upd_dis + ""));
                        break;
                    }
                case 2:
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_upd_dis));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Error"), false);
        }
        return "";
    }

    /**
     * Handles a tap in the language sheet: it saves the choice, dismisses the sheet and reruns
     * _activity_resume, which now skips the chooser.
     */
    public static String _select_onitemclick(ConcreteViewWrapper _view, String _title, int _position, long _id) throws Exception {
        try {
            if (_position == 0) {
                starter._prefs.SaveString("lang", "");
            } else if (_position == 1) {
                starter._prefs.SaveString("lang", "");
            }
            new AX_CustomAlertDialogBuilder().Initialize().Dismiss2();
            _activity_resume();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Runs as a resumable sub so that, if the detailed dialog cannot be built, it can wait one
     * message-loop turn before showing the root warning.
     */
    public static void _showappdetected(String _pkg) throws Exception {
        new ResumableSub_serrdi(null, _pkg).resume(processBA, null);
    }

    /**
     * Copies the framework's debugMode flag into starter._isinitialized, and sets false if the
     * field cannot be read.
     */
    public static String _checkdebugmode() throws Exception {
        try {
            boolean debug = BA.ObjectToBoolean(new Reflection().GetStaticField("anywheresoftware.b4a.BA", "debugMode"));
            starter._isinitialized = debug;
            if (debug) {
                Common.LogImpl("", "--------- Debug mode ---------", 0);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            starter._isinitialized = false;
        }
        return "";
    }

    /**
     * Offers sign-up; its button goes through ResumableSub_dsign_OnNegativeClicked. If the dialog
     * cannot be shown, it goes straight to the sign-up activity and finishes this one.
     */
    public static String _showsigndialog() throws Exception {
        try {
            AX_CustomAlertDialogBuilder alert = new AX_CustomAlertDialogBuilder();
            alert.Initialize().Create(mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                    .SetStyle(alert.getSTYLE_DIALOGUE())
                    .SetTitle(languages._getlocalizedstring(mostCurrent.activityBA, "tsign"))
                    .SetTitleTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetAutoHide(false).SetCancelable(false)
                    .SetMessageTypeface(draww.GetAppTypeface(mostCurrent.activityBA).getObject())
                    .SetMessage(languages._getlocalizedstring(mostCurrent.activityBA, "ssign"))
                    .SetNegativeText(languages._getlocalizedstring(mostCurrent.activityBA, "sign_h2"))
                    .SetNegativeColor(Colors.RGB(65, 170, 254))
                    .SetNegativeTypeface(draww.GetDefaultFont(mostCurrent.activityBA).getObject())
                    .SetDialogBackground(draww.GetLightBackgroundColor(mostCurrent.activityBA).getObject())
                    .SetOnNegativeClicked(mostCurrent.activityBA, "dsign").Build().Show();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.StartActivity(processBA, signup.getObject());
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Maps socket events onto this activity. "connect" reports resock true. A disconnect,
     * connection error or failed reconnect reports false and removes this listener. "getinfo"
     * passes its first payload item to _resout. The calls are delayed so they run on the message
     * loop.
     */
    public static String _socket_oncall(String _event, Object[] _objs) throws Exception {
        switch (BA.switchObjectToInt(_event, "connect", "disconnect", "connect_error", "reconnect_failed", "getinfo")) {
            case 0:
                Common.CallSubDelayed2(processBA, getObject(), "resock", true);
                break;
            case 1:
                Common.CallSubDelayed2(processBA, getObject(), "resock", false);
                Common.CallSubDelayed2(processBA, sockets.getObject(), "remove", getObject());
                break;
            case 2:
                Common.CallSubDelayed2(processBA, getObject(), "resock", false);
                Common.CallSubDelayed2(processBA, sockets.getObject(), "remove", getObject());
                break;
            case 3:
                Common.CallSubDelayed2(processBA, getObject(), "resock", false);
                Common.CallSubDelayed2(processBA, sockets.getObject(), "remove", getObject());
                break;
            case 4:
                Common.CallSubDelayed2(processBA, getObject(), "resout", _objs[0]);
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Fires 20 seconds after "getinfo" is emitted with no reply; the message differs depending on
     * whether the socket still reports connected.
     */
    public static String _sout_tick() throws Exception {
        _sout_timer.setEnabled(false);
        if (sockets._connected) {
            mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                    languages._getlocalizedstring(mostCurrent.activityBA, "serr3")));
        } else {
            mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                    languages._getlocalizedstring(mostCurrent.activityBA, "serr2")));
        }
        return "";
    }

    /**
     * Swaps the animation direction on each tick: with _colortoggle true it animates from colour 1
     * to colour 0 over 1900 ms and then clears the flag, so the next tick reverses it.
     */
    public static String _ti_tick() throws Exception {
        try {
            if (_colortoggle) {
                mostCurrent._activity.SetColorAnimated(_colorperiod - 100, _airbnbcolors[1], _airbnbcolors[0]);
            } else {
                mostCurrent._activity.SetColorAnimated(_colorperiod - 100, _airbnbcolors[0], _airbnbcolors[1]);
            }
            _colortoggle = Common.Not(_colortoggle);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Leaves the launch screen for the home activity.
     */
    public static String _ti2_tick() throws Exception {
        Common.StartActivity(processBA, home.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Starts the socket step, reached from the configuration reply, its error path and the clock
     * dialog.
     */
    public static void _tosckt() throws Exception {
        new ResumableSub_tosckt(null).resume(processBA, null);
    }

    /**
     * Empty target whose name matches the WaitFor("complete") calls on _ifcnet.
     */
    public static void _complete(boolean _result) throws Exception {}

    /**
     * Retries the chain once per second while a failure path keeps the try timer enabled.
     */
    public static void _tryti_tick() throws Exception {
        new ResumableSub_tryti_Tick(null).resume(processBA, null);
    }

    /**
     * Returns a Base64 string of the deviceUniqueId property from the MediaDrm scheme held in
     * widevineUuid, or initialVal if the query fails; the finally block releases the MediaDrm
     * object in both cases.
     */
    public String getUniqueID() {
        String id;
        MediaDrm drm = null;
        try {
            UUID widevineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            drm = new MediaDrm(widevineUuid);
            byte[] deviceUniqueId = drm.getPropertyByteArray("deviceUniqueId");
            id = Base64.getEncoder().encodeToString(deviceUniqueId);
        } catch (Exception e) {
            id = initialVal;
        } finally {
            if (drm != null)
                drm.release();
        }
        return id;
    }

    /**
     * Looks up the advertising id off the main thread and raises advertisingid_ready with either
     * true and the id, or false and "error"; the false-and-empty pair is the fallback argument set
     * passed to runAsync.
     */
    public static void GetAdvertisingId() {
        BA.runAsync(processBA, mostCurrent, "advertisingid_ready", new Object[]{false, ""}, new Callable<Object[]>() {
            @Override
            public Object[] call() throws Exception {
                Object[] result;
                try {
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(main.mostCurrent).getId();
                    result = new Object[]{true, id};
                } catch (Exception e) {
                    result = new Object[]{false, "error"};
                }
                return result;
            }
        });
    }

    /**
     * Body of _tryti_tick as a resumable state machine. state selects the next step, and
     * catchState is the step an exception jumps to after being stored with setLastException; a
     * catchState of 0 rethrows. A break leaves the method while a WaitFor is pending, and the
     * framework calls resume again with the result.
     */
    public static class ResumableSub_tryti_Tick extends BA.ResumableSub {
        boolean _result = false;
        main parent;

        public ResumableSub_tryti_Tick(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 12;
                                catchState = 11;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 11;
                                // Stopped before the network test so overlapping ticks cannot
                                // start a second test.
                                main._trytimer.setEnabled(false);
                                Common.WaitFor("complete", main.processBA, this, main._ifcnet());
                                state = 13;
                                break;
                            case 4:
                                state = 9;
                                // When connected, the whole chain reruns from _activity_resume;
                                // otherwise the timer is re-enabled for another attempt in one
                                // second.
                                if (_result) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                main._activity_resume();
                                continue;
                            case 8:
                                state = 9;
                                main._trytimer.setEnabled(true);
                                continue;
                            case 9:
                                state = 12;
                                continue;
                            case 11:
                                state = 12;
                                catchState = 0;
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                continue;
                            case 12:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 13:
                                state = 4;
                                // WaitFor results arrive in result[0]; here it is the connectivity
                                // flag returned by ResumableSub_ifcnet.
                                _result = (Boolean) result[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Body of _tosckt. It registers this activity with the sockets module and, if the socket is
     * not connected, waits for the next resock report. When connected it emits "getinfo" with the
     * encrypted pid and starts the 20 second watchdog. On failure it reports the cause and stops,
     * leaving the try or delay timer to continue.
     */
    public static class ResumableSub_tosckt extends BA.ResumableSub {
        boolean _soc = false;
        boolean _result = false;
        String _enc = "";
        main parent;

        public ResumableSub_tosckt(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.CallSubDelayed2(main.processBA, sockets.getObject(), "add", main.getObject());
                        continue;
                    case 1:
                        state = 20;
                        // Already connected goes straight to encryption at state 20 without
                        // waiting for a resock.
                        if (Common.Not(sockets._connected)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("resock", main.processBA, this, null);
                        state = 25;
                        break;
                    case 4:
                        state = 19;
                        // A false resock result leads to the internet test to tell a server
                        // problem from a missing connection.
                        if (!_soc) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.WaitFor("complete", main.processBA, this, main._ifcnet());
                        state = 26;
                        break;
                    case 7:
                        state = 18;
                        // Internet is present but the socket failed, so the try timer keeps
                        // retrying every second.
                        if (_result) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 18;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "err2")));
                        main._trytimer.setEnabled(true);
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 17;
                        // With no internet, the saved "isban" flag, true by default, decides
                        // between a retrying label message and a toast that also enables the delay
                        // timer and reruns the starter setup.
                        if (starter._prefs.GetBoolean("isban", true)) {
                            state = 14;
                        } else {
                            state = 16;
                        }
                        continue;
                    case 14:
                        state = 17;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "err1")));
                        main._trytimer.setEnabled(true);
                        continue;
                    case 16:
                        state = 17;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "err1")), true);
                        main._delaytimer.setEnabled(true);
                        Common.CallSubNew(main.processBA, starter.getObject(), "setup");
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    // Every failure branch ends here and the sub returns without emitting.
                    case 18:
                        state = 19;
                        break;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 21;
                        // An empty encryption result is reported in the label and the sub stops
                        // without emitting anything.
                        _enc = draww._str_encrypt(main.mostCurrent.activityBA, starter._pid);
                        continue;
                    case 21:
                        state = 24;
                        if (_enc.equals("")) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "serr4")));
                        break;
                    case 24:
                        state = -1;
                        Common.CallSubDelayed3(main.processBA, sockets.getObject(), "emit", "getinfo", _enc);
                        main._sout_timer.setEnabled(true);
                        continue;
                    case 25:
                        state = 4;
                        // The resock value passed by _socket_oncall: true on connect, false on
                        // disconnect or error.
                        _soc = (Boolean) result[0];
                        continue;
                    case 26:
                        state = 7;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Body of _showappdetected. It shows a non-cancelable dialog naming the detected app's label
     * and package, with an exit button. If building the dialog throws, it logs, dismisses any open
     * builder dialog, waits one message-loop turn with Sleep(0) and shows the root warning
     * instead.
     */
    public static class ResumableSub_serrdi extends BA.ResumableSub {
        AX_CustomAlertDialogBuilder _alert = null;
        main parent;
        String _pkg;

        public ResumableSub_serrdi(main parent, String _pkg) {
            this.parent = parent;
            this._pkg = _pkg;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                _alert = new AX_CustomAlertDialogBuilder();
                                _alert.Initialize().Create(main.mostCurrent.activityBA).SetDialogStyleName("MyDialog")
                                        .SetStyle(_alert.getSTYLE_DIALOGUE())
                                        .SetTitle(languages._getlocalizedstring(main.mostCurrent.activityBA, "troot"))
                                        .SetAutoHide(false).SetCancelable(false)
                                        .SetTitleTypeface(draww.GetDefaultFont(main.mostCurrent.activityBA).getObject())
                                        .SetMessageTypeface(draww.GetAppTypeface(main.mostCurrent.activityBA).getObject())
                                        .SetMessage(Common.SmartStringFormatter("",
                                                languages._getlocalizedstring(main.mostCurrent.activityBA, "msapp"))
                                                + Common.SmartStringFormatter("", "\n")
                                                + Common.SmartStringFormatter("",
                                                main.mostCurrent._apk.GetApplicationLabel(_pkg))
                                                + " (" + Common.SmartStringFormatter("", _pkg) + ")")
                                        .SetNegativeText(languages._getlocalizedstring(main.mostCurrent.activityBA, "bgoogle"))
                                        .SetNegativeColor(Colors.Red)
                                        .SetNegativeTypeface(draww.GetDefaultFont(main.mostCurrent.activityBA).getObject())
                                        .SetDialogBackground(draww.GetLightBackgroundColor(main.mostCurrent.activityBA).getObject())
                                        .SetOnNegativeClicked(main.mostCurrent.activityBA, "error").Build().Show();
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                _alert = new AX_CustomAlertDialogBuilder();
                                _alert.Dismiss2();
                                Common.Sleep(main.mostCurrent.activityBA, this, 0);
                                state = 7;
                                break;
                            case 6:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 7:
                                state = 6;
                                main._showrootwarning();
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Body of _resout: it handles the decrypted socket reply. The watchdog is stopped, an
     * unreadable reply is reported, and otherwise one looked-up field selects among error, ban,
     * login, sign-up and fallback outcomes. Before that choice, a non-login reply removes this
     * listener, and a login while starter._uid is shorter than 5 characters removes it and waits
     * 3000 ms.
     */
    public static class ResumableSub_resout extends BA.ResumableSub {
        String _res = "";
        Map _mp = null;
        String _uiid = "";
        main parent;
        String _str;

        public ResumableSub_resout(main parent, String _str) {
            this.parent = parent;
            this._str = _str;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main._sout_timer.setEnabled(false);
                        // Decryption and parsing run before any check; an empty result or an
                        // uninitialized map both lead to the serr1 message.
                        _res = draww._str_decrypt(main.mostCurrent.activityBA, _str);
                        _mp = new Map();
                        _mp = draww._parsejsonobject(main.mostCurrent.activityBA, _res);
                        continue;
                    case 1:
                        state = 39;
                        if (!_res.equals("") && !Common.Not(_mp.IsInitialized())) {
                            state = 5;
                            continue;
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 39;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "serr1")));
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 15;
                        if (!_mp.Get("").equals("login")) {
                            state = 8;
                            continue;
                        }
                        state = 10;
                        continue;
                    case 8:
                        state = 15;
                        Common.CallSubDelayed2(main.processBA, sockets.getObject(), "remove", main.getObject());
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 14;
                        if (starter._uid.length() < 5) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        Common.CallSubDelayed2(main.processBA, sockets.getObject(), "remove", main.getObject());
                        Common.Sleep(main.mostCurrent.activityBA, this, 3000);
                        state = 40;
                        break;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 38;
                        // The cases follow the order of the listed values; a missing field yields
                        // "notexist", which goes to the fallback message.
                        switch (BA.switchObjectToInt(_mp.GetDefault("", "notexist"), "error", "", "login", "signup")) {
                            case 0:
                                state = 17;
                                continue;
                            case 1:
                                state = 19;
                                continue;
                            case 2:
                                state = 27;
                                continue;
                            case 3:
                                state = 35;
                                continue;
                            default:
                                state = 37;
                                continue;
                        }
                    case 17:
                        state = 38;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "serr2")
                                        + " : " + BA.ObjectToString(_mp.GetDefault("", ""))));
                        continue;
                    case 19:
                        state = 20;
                        // The ban outcome saves isban true before the dialog, which later steers
                        // _tosckt's no-internet branch to the label message.
                        starter._prefs.SaveBoolean("isban", true);
                        continue;
                    case 20:
                        state = 25;
                        // The ban moment is passed as a millisecond value; if the field is not
                        // numeric the default 1000 is used.
                        if (Common.IsNumber(BA.ObjectToString(_mp.GetDefault("", 1000)))) {
                            state = 22;
                            continue;
                        }
                        state = 24;
                        continue;
                    case 22:
                        state = 25;
                        main._showbandialog(BA.ObjectToLongNumber(_mp.GetDefault("", 1000)));
                        continue;
                    case 24:
                        state = 25;
                        main._showbandialog(1000L);
                        continue;
                    case 25:
                        state = 38;
                        continue;
                    case 27:
                        state = 28;
                        _uiid = BA.ObjectToString(_mp.GetDefault("", ""));
                        continue;
                    case 28:
                        state = 33;
                        // An id is accepted only when longer than 6 characters; it is saved, the
                        // ban flag is cleared, and the delay timer and starter setup continue the
                        // launch.
                        if (!_uiid.equals("") && _uiid.length() > 6) {
                            state = 30;
                            continue;
                        }
                        state = 32;
                        continue;
                    case 30:
                        state = 33;
                        starter._prefs.SaveString("uid", _uiid);
                        starter._prefs.SaveBoolean("isban", false);
                        main._delaytimer.setEnabled(true);
                        Common.CallSubNew(main.processBA, starter.getObject(), "setup");
                        continue;
                    case 32:
                        state = 33;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "serr2") + " : UID"));
                        continue;
                    case 33:
                        state = 38;
                        continue;
                    case 35:
                        state = 38;
                        main._showsigndialog();
                        continue;
                    case 37:
                        state = 38;
                        main.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence(
                                languages._getlocalizedstring(main.mostCurrent.activityBA, "serr2") + " : Else"));
                        continue;
                    case 38:
                        state = 39;
                        continue;
                    case 39:
                        state = -1;
                        continue;
                    case 40:
                        state = 14;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Body of _ldti_tick. It stops its timer first so one enable gives one run. When starter._pid
     * is "err" it obtains an identifier: the advertising id if its length is 10 to 54, otherwise
     * the device id with the same bounds. The normalized value is saved as "pid" and setup is
     * rerun. Then it issues the configuration GET whose reply reaches _retro_onnext.
     */
    public static class ResumableSub_ldti_Tick extends BA.ResumableSub {
        String _pui = "";
        JavaObject _jo = null;
        boolean _success = false;
        String _id = "";
        String _hlink = "";
        main parent;

        public ResumableSub_ldti_Tick(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main._ldti_timer.setEnabled(false);
                        continue;
                    case 1:
                        state = 14;
                        if (starter._pid.equals("err")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _pui = "";
                        _jo = new JavaObject();
                        // GetAdvertisingId is static, so it is called by reflection on the class
                        // token; the sub then waits for the advertisingid_ready event.
                        _jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), main.getObject());
                        _jo.RunMethod("GetAdvertisingId", (Object[]) Common.Null);
                        Common.WaitFor("advertisingid_ready", main.processBA, this, null);
                        state = 15;
                        break;
                    case 4:
                        state = 13;
                        if (_success && _id.length() >= 10 && _id.length() <= 54) {
                            state = 12;
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        _pui = main._getdeviceid();
                        continue;
                    case 7:
                        state = 10;
                        // An acceptable device id falls through to saving it; otherwise the error
                        // dialog is shown and the sub returns without saving or sending the
                        // request.
                        if (_pui.length() >= 10 && _pui.length() <= 54) {
                            continue;
                        }
                        state = 9;
                        continue;
                    case 9:
                        state = 10;
                        main._showgoogleerror();
                        break;
                    case 10:
                        state = 13;
                        continue;
                    case 12:
                        state = 13;
                        _pui = _id;
                        continue;
                    case 13:
                        state = 14;
                        // The saved pid is the identifier after digit conversion and regex
                        // joining, in lowercase, so the same device should give the same stored
                        // form.
                        starter._prefs.SaveString("pid", draww.concatRegexMatches(main.mostCurrent.activityBA,
                                draww.convertDigits(main.mostCurrent.activityBA, _pui)).toLowerCase());
                        // Sleep(0) yields one message-loop turn after each step, so the saved
                        // preference and the setup call take effect before the next step runs.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 16;
                        break;
                    case 14:
                        state = -1;
                        // Pending calls are cancelled so only this GET can answer; results come
                        // back through the "Retro" event prefix.
                        main._cancelrequests();
                        _hlink = "" + starter._appkey + "";
                        main.mostCurrent._retrofit.Get("Retro", _hlink,
                                (java.util.Map) Common.createMap(new Object[0]).getObject());
                        continue;
                    case 15:
                        state = 4;
                        _success = (Boolean) result[0];
                        _id = (String) result[1];
                        continue;
                    case 16:
                        state = 14;
                        Common.CallSubNew(main.processBA, starter.getObject(), "setup");
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 17;
                        break;
                    case 17:
                        state = 14;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Body of _ifcnet: it starts an internet test and returns the boolean from ps_onnettestrecive
     * through ReturnFromResumableSub. If starting the test throws, it logs and returns true, so
     * callers treat an untestable connection as present.
     */
    public static class ResumableSub_ifcnet extends BA.ResumableSub {
        DiviceInfo _ps = null;
        boolean _isconnected = false;
        main parent;

        public ResumableSub_ifcnet(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                _ps = new DiviceInfo();
                                _ps.initialize(main.processBA, "");
                                _ps.TestInternetConnection();
                                Common.WaitFor("ps_onnettestrecive", main.processBA, this, null);
                                state = 7;
                                break;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                Common.ReturnFromResumableSub(this, true);
                                break;
                            case 6:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 7:
                                state = 6;
                                _isconnected = (Boolean) result[0];
                                Common.ReturnFromResumableSub(this, _isconnected);
                                break;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Body of _error_onnegativeclicked: it dismisses the dialog, waits 200 ms, asks the chat and
     * home activities to finish when their starter flags are set, clears both flags and exits the
     * application.
     */
    public static class ResumableSub_error_OnNegativeClicked extends BA.ResumableSub {
        AX_CustomAlertDialogBuilder _alert = null;
        main parent;
        ConcreteViewWrapper _view;
        Object _dialog;

        public ResumableSub_error_OnNegativeClicked(main parent, ConcreteViewWrapper _view, Object _dialog) {
            this.parent = parent;
            this._view = _view;
            this._dialog = _dialog;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 17;
                                catchState = 16;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 16;
                                continue;
                            case 4:
                                state = 7;
                                if (_view != null) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _alert = new AX_CustomAlertDialogBuilder();
                                _alert.Initialize().Dismiss((Dialog) _dialog);
                                continue;
                            case 7:
                                state = 8;
                                // The 200 ms pause lets the dismissal finish before other
                                // activities are closed.
                                Common.Sleep(main.mostCurrent.activityBA, this, 200);
                                state = 18;
                                break;
                            case 8:
                                state = 11;
                                if (starter._connected) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                Common.CallSubDelayed(main.processBA, vchat.getObject(), "afinish");
                                continue;
                            case 11:
                                state = 14;
                                if (starter._serviceactive) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                Common.CallSubDelayed(main.processBA, home.getObject(), "afinish");
                                continue;
                            case 14:
                                state = 17;
                                starter._connected = false;
                                starter._serviceactive = false;
                                Common.ExitApplication();
                                continue;
                            case 16:
                                state = 17;
                                catchState = 0;
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                continue;
                            case 17:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 18:
                                state = 8;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Body of _dsign_onnegativeclicked: it dismisses the dialog, waits 200 ms, then opens the
     * sign-up activity and finishes this one.
     */
    public static class ResumableSub_dsign_OnNegativeClicked extends BA.ResumableSub {
        AX_CustomAlertDialogBuilder _alert = null;
        main parent;
        ConcreteViewWrapper _view;
        Object _dialog;

        public ResumableSub_dsign_OnNegativeClicked(main parent, ConcreteViewWrapper _view, Object _dialog) {
            this.parent = parent;
            this._view = _view;
            this._dialog = _dialog;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                continue;
                            case 4:
                                state = 7;
                                if (_view != null) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _alert = new AX_CustomAlertDialogBuilder();
                                _alert.Initialize().Dismiss((Dialog) _dialog);
                                continue;
                            case 7:
                                state = 10;
                                Common.Sleep(main.mostCurrent.activityBA, this, 200);
                                state = 11;
                                break;
                            case 9:
                                state = 10;
                                catchState = 0;
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 10;
                                Common.StartActivity(main.processBA, signup.getObject());
                                main.mostCurrent._activity.Finish();
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Posted by onResume; it raises activity_resume only if its instance is still current when the
     * message runs, so a resume that was already followed by a pause or a newer instance is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main mostCurrent = main.mostCurrent;
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Checked again because clearing the paused flag above can let other queued work
                // run first.
                if (mostCurrent == main.mostCurrent) {
                    main.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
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
         * Raises activity_keypress and decides the outcome: a non-null false result on the back
         * key finishes the activity, any other key with a false result is left to the default
         * handling, and a null or true result counts as handled.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises "<eventname>_click" with the item title as the event sender, and always
            // reports the click as consumed.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then pins the layout params to
     * the measured size and runs afterFirstLayout once; it stops when the activity is gone or
     * layout was already handled.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixing the measured size keeps later percentage-based placement tied to the
                    // first real layout.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
