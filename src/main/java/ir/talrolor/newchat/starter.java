/*
 * Acts as the app's starter service. It builds the shared BA runtime once per process and turns
 * Android lifecycle callbacks into the event subs service_create, service_start and
 * service_taskremoved. Those subs fill process-wide static state that other modules read:
 * preference-backed ids and flags, key strings and their UTF-8 bytes, a localized city map and an
 * SQLite database with four tables. _service_create relies on the objects assigned in
 * _process_globals. _service_start then calls _setup to load ids from preferences. Several helpers
 * catch their own errors, store them with setLastException and return instead of rethrowing.
 */
package ir.talrolor.newchat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import ir.telvirix.sharedpreference.wrapper;

import java.lang.reflect.Method;

public class starter extends Service {
	/**
	 * Forwards every broadcast it receives to starter, nesting the original intent as the
	 * "b4a_internal_intent" extra so the start path can hand it on.
	 */
	public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent in = new Intent(context, starter.class);
            // A null broadcast intent still starts the service, just without the extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }
    }
    /**
     * Set in onCreate; the static subs below reach module fields such as _vchat, _home and
     * _sockets through it, so they need onCreate to have run first.
     */
    static starter mostCurrent;
	/**
	 * Created only the first time onCreate runs in a process; later re-creations of the service
	 * reuse it and only rebind processBA.service.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public Common __c = null;
    public static wrapper _prefs = null;
    public static FirebaseAnalyticsWrapper _fa = null;
    public static boolean _needslanguage = false;
    public static boolean _serviceactive = false;
    public static boolean _connected = false;
    public static String _pid = "";
    public static String _uid = "";
    public static boolean _promote = false;
    public static String _serverkey = "";
    public static String _filekey = "";
    public static String _appkey = "";
    public static String _userk = "";
    public static String _devk = "";
    public static String _mainpage = "";
    public static String _extrakey = "";
    public static String _bazaar_key = "";
    public static String _myket_key = "";
    public static byte[] _serverbytes = null;
    public static byte[] _filebytes = null;
    public static byte[] _keybytes = null;
    public static SQL _database = null;
    public static Map _citynames = null;
    public static RuntimePermissions _rp = null;
    public static boolean _isinitialized = false;
    public static String _extravalue = "";
    public main _main = null;
    public home _home = null;
    public ipick _ipick = null;
    public iview _iview = null;
    public vchat _vchat = null;
    public languages _languages = null;
    public draww _draww = null;
    public shuser _shuser = null;
    public sockets _sockets = null;
    public shfind _shfind = null;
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

    public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Guards the one-time work (reflective global init, sub registration, helper init) so a
        // recreated service does not repeat it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.starter");

            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown unchecked and aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name, which is what lets raiseEvent find
            // "service_create" and lets handleStart read htSubs.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.starter", processBA, _service, Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// Legacy start callback; delegates with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When StarterHelper declines to run the start runnable now, the start is queued instead,
    	// and the queued run raises service_create again before calling handleStart.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after killing it unless a new
		// start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // The raised sub stops the sockets service and clears the active and connected flags.
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Raises service_start only if such a sub is registered; a sub that declares parameters
     * receives the start intent wrapped by StarterHelper, otherwise it is called with none.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        // Raises no event, so _service_destroy and its database close are not reached from this
        // callback.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
/**
 * Returns true for every error without looking at the exception or stack trace.
 */
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
return true;
}
/**
 * Creates the named folder under the internal cache directory; a failure is only stored on
 * processBA, not logged, and the result is always an empty string.
 */
public static String  _createcachedir(String _dirname) throws Exception{
try {
File.MakeDir(File.getDirInternalCache(),_dirname);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
 };
return "";
}
/**
 * Same as _createcachedir but under the internal files directory.
 */
public static String  _createfilesdir(String _dirname) throws Exception{
try {
File.MakeDir(File.getDirInternal(),_dirname);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
 };
return "";
}
public static String  _createtables() throws Exception{
// IF NOT EXISTS leaves existing tables and rows untouched, so running this on every create keeps
// data, but edits to these column lists will not reach a table that already exists.
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"chat\" (\n"+"\t\"id\"\tINTEGER NOT NULL,\n"+"\t\"type\"\tTEXT NOT NULL,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"msg\"\tTEXT,\n"+"\t\"froom\"\tTEXT NOT NULL,\n"+"\t\"too\"\tTEXT NOT NULL,\n"+"\t\"reply\"\tTEXT,\n"+"\t\"mid\"\tINTEGER NOT NULL,\n"+"\t\"new\"\tINTEGER DEFAULT 1,\n"+"\t\"seen\"\tINTEGER DEFAULT 0,\n"+"\t\"edit\"\tINTEGER DEFAULT 0,\n"+"\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n"+"\t)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"notif\" (\n"+"\t\"id\"\tINTEGER NOT NULL,\n"+"\t\"type\"\tTEXT NOT NULL,\n"+"\t\"dis\"\tTEXT,\n"+"\t\"title\"\tTEXT,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"new\"\tINTEGER DEFAULT 1,\n"+"\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n"+"\t)");
// uid is UNIQUE and iid is the autoincrement key, so inserting a second row with the same uid
// fails.
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"users\" (\n"+"\t\"uid\"\tTEXT NOT NULL UNIQUE,\n"+"\t\"id\"\tINTEGER DEFAULT 0,\n"+"\t\"iid\"\tINTEGER NOT NULL,\n"+"\t\"joint\"\tINTEGER DEFAULT 0,\n"+"\t\"name\"\tTEXT,\n"+"\t\"gens\"\tTEXT,\n"+"\t\"typc\"\tTEXT,\n"+"\t\"draft\"\tTEXT,\n"+"\t\"stra\"\tTEXT,\n"+"\t\"strb\"\tTEXT,\n"+"\t\"strc\"\tTEXT,\n"+"\t\"username\"\tTEXT,\n"+"\t\"img\"\tINTEGER DEFAULT 0,\n"+"\t\"pin\"\tINTEGER DEFAULT 0,\n"+"\t\"temp\"\tINTEGER DEFAULT 0,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"mute\"\tINTEGER DEFAULT 0,\n"+"\t\"del\"\tINTEGER DEFAULT 0,\n"+"\tPRIMARY KEY(\"iid\" AUTOINCREMENT)\n"+"\t)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"direct\" (\n"+"\t\"id\"\tINTEGER NOT NULL,\n"+"\t\"uid\"\tTEXT NOT NULL,\n"+"\t\"msg\"\tTEXT NOT NULL,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"you\"\tINTEGER DEFAULT 0,\n"+"\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n"+"\t)");
return "";
}
public static String  _allowmainthreadnetwork() throws Exception{
	try {
// lift the StrictMode restriction on network access from the main thread
JavaObject _jo = new JavaObject();
_jo.InitializeStatic("android.os.Build.VERSION");
// The thread policy is only replaced when SDK_INT is above 9.
if (BA.ObjectToNumber(_jo.GetField("SDK_INT"))>9) { 
JavaObject _policy = new JavaObject().InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[])(Common.Null)).RunMethodJO("permitAll",(Object[])(Common.Null)).RunMethodJO("build",(Object[])(Common.Null));
new JavaObject().InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy",new Object[]{_policy.getObject()});
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Each delete has its own try so a failure on one table does not stop the others; rows are removed
 * but the tables stay.
 */
public static String  _clearalltables() throws Exception{
try {
_database.ExecNonQuery("DELETE FROM \"chat\"");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
try {
_database.ExecNonQuery("DELETE FROM \"notif\"");
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
try {
_database.ExecNonQuery("DELETE FROM \"users\"");
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
try {
_database.ExecNonQuery("DELETE FROM \"direct\"");
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Resets every process global to its starting value; the byte arrays stay empty here and are
 * filled in _service_create.
 */
public static String  _process_globals() throws Exception{
_prefs = new wrapper();
_fa = new FirebaseAnalyticsWrapper();
_needslanguage = false;
_serviceactive = false;
_connected = false;
_pid = "";
_uid = "";
_promote = false;
_serverkey = main.decodeString(new byte[]{}, 862262);
_filekey = main.decodeString(new byte[]{}, 87718);
_appkey = main.decodeString(new byte[]{}, 212877);
_userk = main.decodeString(new byte[]{}, 797226);
_devk = main.decodeString(new byte[]{}, 87930);
_mainpage = main.decodeString(new byte[]{}, 463400);
_extrakey = main.decodeString(new byte[]{}, 898942);
_bazaar_key = main.decodeString(new byte[]{}, 538906);
_myket_key = main.decodeString(new byte[]{}, 169448);
_serverbytes = new byte[0];
_filebytes = new byte[0];
_keybytes = new byte[0];
_database = new SQL();
_citynames = new Map();
_rp = new RuntimePermissions();
_isinitialized = false;
_extravalue = main.decodeString(new byte[]{}, 448072);
return "";
}
public static String  _service_create() throws Exception{
_serviceactive = false;
_connected = false;
// Needs the vchat and home module instances to be present on mostCurrent.
mostCurrent._vchat.pendingQueue.Initialize();
mostCurrent._home.itemList.Initialize();
// The byte arrays are copies taken now; if a key string is reassigned later, its bytes are not
// refreshed.
_serverbytes = _serverkey.getBytes("UTF8");
_filebytes = _filekey.getBytes("UTF8");
_keybytes = _appkey.getBytes("UTF8");
// Must come before the preference reads below and before _setcity, which reads "lang".
_prefs.Initialize();
// default server addresses on first run
if ((_prefs.GetString("server","").equals(""))) { 
_prefs.SaveString("server","https://messaging.example:443");};
if ((_prefs.GetString("files","").equals(""))) { 
_prefs.SaveString("files","https://messaging.example:341");};
_fa.Initialize();
_citynames.Initialize();
// Languages are initialized before _setcity, which fills the city map.
mostCurrent._languages._initlanguages(processBA);
_setcity();
// the local database is stored under the file name "logo.png"; recreate it if it cannot be opened
try {
_database.Initialize(File.getDirInternal(),"logo.png",true);
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
if (File.Exists(File.getDirInternal(),"logo.png")) { 
File.Delete(File.getDirInternal(),"logo.png");
 };
// This second attempt is not wrapped, so if it throws, _service_create stops before the sockets
// service, tables and folders are set up.
_database.Initialize(File.getDirInternal(),"logo.png",true);
 };
// Started on every create and stopped again in _service_taskremoved.
Common.StartService(processBA,mostCurrent._sockets.getObject());
// Runs after the database has opened, whether on the first attempt or after the file was deleted
// and recreated.
_createtables();
_createcachedir("thumbnail");
_createfilesdir("images");
_createfilesdir("voice");
return "";
}
public static String  _service_destroy() throws Exception{
// Closes the database and clears both status flags; nothing in this class raises this sub.
_database.Close();
_serviceactive = false;
_connected = false;
return "";
}
/**
 * Loads ids and flags first, then changes the thread policy, then stops automatic foreground mode.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_setup();
_allowmainthreadnetwork();
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Stops the sockets service that _service_create started and marks the service as inactive and
 * disconnected.
 */
public static String  _service_taskremoved() throws Exception{
Common.StopService(processBA,mostCurrent._sockets.getObject());
_serviceactive = false;
_connected = false;
return "";
}
public static String  _setcity() throws Exception{
// Clearing first means a call after a language change leaves no stale labels; both branches put
// the same 31 integer keys, and Put replaces any existing value for a key.
_citynames.Clear();
// With no saved "lang" the Persian-script labels are used; once any language is saved, the English
// labels are used.
if ((_prefs.GetString("lang","").equals(""))) { 
_citynames.Put(21,"");
_citynames.Put(51,"خراسان رضوی");
_citynames.Put(31,"");
_citynames.Put(71,"");
_citynames.Put(61,"");
_citynames.Put(41,"آذربایجان شرقی");
_citynames.Put(11,"");
_citynames.Put(44,"آذربایجان غربی");
_citynames.Put(34,"");
_citynames.Put(54,"سیستان و بلوچستان");
_citynames.Put(26,"");
_citynames.Put(13,"");
_citynames.Put(83,"");
_citynames.Put(17,"");
_citynames.Put(76,"");
_citynames.Put(66,"");
_citynames.Put(81,"");
_citynames.Put(87,"");
_citynames.Put(86,"");
_citynames.Put(25,"");
_citynames.Put(28,"");
_citynames.Put(45,"");
_citynames.Put(77,"");
_citynames.Put(35,"");
_citynames.Put(24,"");
_citynames.Put(38,"چهارمحال و بختیاری");
_citynames.Put(58,"خراسان شمالی");
_citynames.Put(56,"خراسان جنوبی");
_citynames.Put(74,"کهگیلویه و بویراحمد");
_citynames.Put(23,"");
_citynames.Put(84,"");
 }else {
_citynames.Put(21,"Tehran");
_citynames.Put(51,"Razavi Khorasan");
_citynames.Put(31,"Isfahan");
_citynames.Put(71,"Fars");
_citynames.Put(61,"Khuzestan");
_citynames.Put(41,"East Azerbaijan");
_citynames.Put(11,"Mazandaran");
_citynames.Put(44,"West Azerbaijan");
_citynames.Put(34,"Kerman");
_citynames.Put(54,"Sistan and Baluchistan");
_citynames.Put(26,"Alborz");
_citynames.Put(13,"Gilan");
_citynames.Put(83,"Kermanshah");
_citynames.Put(17,"Golestan");
_citynames.Put(76,"Hormozgan");
_citynames.Put(66,"Lorestan");
_citynames.Put(81,"Hamadan");
_citynames.Put(87,"Kurdistan");
_citynames.Put(86,"Markazi");
_citynames.Put(25,"");
_citynames.Put(28,"");
_citynames.Put(45,"Ardabil");
_citynames.Put(77,"Bushehr");
_citynames.Put(35,"");
_citynames.Put(24,"Zanjan");
_citynames.Put(38,"Chahar Mahaal and Bakhtiari");
_citynames.Put(58,"North Khorasan");
_citynames.Put(56,"South Khorasan");
_citynames.Put(74,"");
_citynames.Put(23,"Semnan");
_citynames.Put(84,"Ilam");
 };
return "";
}
public static String  _setup() throws Exception{
// _needslanguage is true exactly when no "lang" value has been saved.
if ((_prefs.GetString("lang","").equals(""))) { 
_needslanguage = true;
 }else {
_needslanguage = false;
 };
// 2 marks a value that has never been saved
if ((_prefs.GetLong("luserratp",(long) (2))==2)) { 
_prefs.SaveLong("luserratp",DateTime.getNow());};
// Unsaved pid or uid come back as the literal "err", not as an empty string.
_pid = _prefs.GetString("pid","err");
_uid = _prefs.GetString("uid","err");
_promote = _prefs.GetBoolean("promote",false);
Common.LogImpl("","--------------------",0);
Common.LogImpl("","pid",0);
Common.LogImpl("",_pid,0);
Common.LogImpl("","uid",0);
Common.LogImpl("",_uid,0);
// Called between the log lines, after pid and uid are loaded and before promote is printed.
mostCurrent._draww.getFirebaseToken(processBA);
Common.LogImpl("","Promote",0);
Common.LogImpl("",BA.ObjectToString(_promote),0);
Common.LogImpl("","--------------------",0);
return "";
}
}
