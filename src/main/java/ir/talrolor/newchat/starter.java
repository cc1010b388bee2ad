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
	public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent in = new Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }
    }
    static starter mostCurrent;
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
    public draww _draw = null;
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
        if (processBA == null) {
            processBA = new BA(this, null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.starter");

            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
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
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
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
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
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
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static String  _createcachedir(String _dirname) throws Exception{
try {
File.MakeDir(File.getDirInternalCache(),_dirname);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
 };
return "";
}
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
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"chat\" (\n"+"\t\"id\"\tINTEGER NOT NULL,\n"+"\t\"type\"\tTEXT NOT NULL,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"msg\"\tTEXT,\n"+"\t\"froom\"\tTEXT NOT NULL,\n"+"\t\"too\"\tTEXT NOT NULL,\n"+"\t\"reply\"\tTEXT,\n"+"\t\"mid\"\tINTEGER NOT NULL,\n"+"\t\"new\"\tINTEGER DEFAULT 1,\n"+"\t\"seen\"\tINTEGER DEFAULT 0,\n"+"\t\"edit\"\tINTEGER DEFAULT 0,\n"+"\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n"+"\t)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"notif\" (\n"+"\t\"id\"\tINTEGER NOT NULL,\n"+"\t\"type\"\tTEXT NOT NULL,\n"+"\t\"dis\"\tTEXT,\n"+"\t\"title\"\tTEXT,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"new\"\tINTEGER DEFAULT 1,\n"+"\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n"+"\t)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"users\" (\n"+"\t\"uid\"\tTEXT NOT NULL UNIQUE,\n"+"\t\"id\"\tINTEGER DEFAULT 0,\n"+"\t\"iid\"\tINTEGER NOT NULL,\n"+"\t\"joint\"\tINTEGER DEFAULT 0,\n"+"\t\"name\"\tTEXT,\n"+"\t\"gens\"\tTEXT,\n"+"\t\"typc\"\tTEXT,\n"+"\t\"draft\"\tTEXT,\n"+"\t\"stra\"\tTEXT,\n"+"\t\"strb\"\tTEXT,\n"+"\t\"strc\"\tTEXT,\n"+"\t\"username\"\tTEXT,\n"+"\t\"img\"\tINTEGER DEFAULT 0,\n"+"\t\"pin\"\tINTEGER DEFAULT 0,\n"+"\t\"temp\"\tINTEGER DEFAULT 0,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"mute\"\tINTEGER DEFAULT 0,\n"+"\t\"del\"\tINTEGER DEFAULT 0,\n"+"\tPRIMARY KEY(\"iid\" AUTOINCREMENT)\n"+"\t)");
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS \"direct\" (\n"+"\t\"id\"\tINTEGER NOT NULL,\n"+"\t\"uid\"\tTEXT NOT NULL,\n"+"\t\"msg\"\tTEXT NOT NULL,\n"+"\t\"time\"\tINTEGER DEFAULT 0,\n"+"\t\"you\"\tINTEGER DEFAULT 0,\n"+"\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n"+"\t)");
return "";
}
public static String  _allowmainthreadnetwork() throws Exception{
	try {
// lift the StrictMode restriction on network access from the main thread
JavaObject _jo = new JavaObject();
_jo.InitializeStatic("android.os.Build.VERSION");
if (BA.ObjectToNumber(_jo.GetField("SDK_INT"))>9) { 
JavaObject _policy = new JavaObject().InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[])(Common.Null)).RunMethodJO("permitAll",(Object[])(Common.Null)).RunMethodJO("build",(Object[])(Common.Null));
new JavaObject().InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy",new Object[]{(Object)(_policy.getObject())});
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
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
_serverbytes = new byte[(int) (0)];
_filebytes = new byte[(int) (0)];
_keybytes = new byte[(int) (0)];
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
mostCurrent._vchat.pendingQueue.Initialize();
mostCurrent._home.itemList.Initialize();
_serverbytes = _serverkey.getBytes("UTF8");
_filebytes = _filekey.getBytes("UTF8");
_keybytes = _appkey.getBytes("UTF8");
_prefs.Initialize();
// default server addresses on first run
if ((_prefs.GetString("server","").equals(""))) { 
_prefs.SaveString("server","https://messaging.example:443");};
if ((_prefs.GetString("files","").equals(""))) { 
_prefs.SaveString("files","https://messaging.example:341");};
_fa.Initialize();
_citynames.Initialize();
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
_database.Initialize(File.getDirInternal(),"logo.png",true);
 };
Common.StartService(processBA,(Object)(mostCurrent._sockets.getObject()));
_createtables();
_createcachedir("thumbnail");
_createfilesdir("images");
_createfilesdir("voice");
return "";
}
public static String  _service_destroy() throws Exception{
_database.Close();
_serviceactive = false;
_connected = false;
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_setup();
_allowmainthreadnetwork();
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
Common.StopService(processBA,(Object)(mostCurrent._sockets.getObject()));
_serviceactive = false;
_connected = false;
return "";
}
public static String  _setcity() throws Exception{
_citynames.Clear();
if ((_prefs.GetString("lang","").equals(""))) { 
_citynames.Put((Object)(21),(Object)(""));
_citynames.Put((Object)(51),(Object)("خراسان رضوی"));
_citynames.Put((Object)(31),(Object)(""));
_citynames.Put((Object)(71),(Object)(""));
_citynames.Put((Object)(61),(Object)(""));
_citynames.Put((Object)(41),(Object)("آذربایجان شرقی"));
_citynames.Put((Object)(11),(Object)(""));
_citynames.Put((Object)(44),(Object)("آذربایجان غربی"));
_citynames.Put((Object)(34),(Object)(""));
_citynames.Put((Object)(54),(Object)("سیستان و بلوچستان"));
_citynames.Put((Object)(26),(Object)(""));
_citynames.Put((Object)(13),(Object)(""));
_citynames.Put((Object)(83),(Object)(""));
_citynames.Put((Object)(17),(Object)(""));
_citynames.Put((Object)(76),(Object)(""));
_citynames.Put((Object)(66),(Object)(""));
_citynames.Put((Object)(81),(Object)(""));
_citynames.Put((Object)(87),(Object)(""));
_citynames.Put((Object)(86),(Object)(""));
_citynames.Put((Object)(25),(Object)(""));
_citynames.Put((Object)(28),(Object)(""));
_citynames.Put((Object)(45),(Object)(""));
_citynames.Put((Object)(77),(Object)(""));
_citynames.Put((Object)(35),(Object)(""));
_citynames.Put((Object)(24),(Object)(""));
_citynames.Put((Object)(38),(Object)("چهارمحال و بختیاری"));
_citynames.Put((Object)(58),(Object)("خراسان شمالی"));
_citynames.Put((Object)(56),(Object)("خراسان جنوبی"));
_citynames.Put((Object)(74),(Object)("کهگیلویه و بویراحمد"));
_citynames.Put((Object)(23),(Object)(""));
_citynames.Put((Object)(84),(Object)(""));
 }else {
_citynames.Put((Object)(21),(Object)("Tehran"));
_citynames.Put((Object)(51),(Object)("Razavi Khorasan"));
_citynames.Put((Object)(31),(Object)("Isfahan"));
_citynames.Put((Object)(71),(Object)("Fars"));
_citynames.Put((Object)(61),(Object)("Khuzestan"));
_citynames.Put((Object)(41),(Object)("East Azerbaijan"));
_citynames.Put((Object)(11),(Object)("Mazandaran"));
_citynames.Put((Object)(44),(Object)("West Azerbaijan"));
_citynames.Put((Object)(34),(Object)("Kerman"));
_citynames.Put((Object)(54),(Object)("Sistan and Baluchistan"));
_citynames.Put((Object)(26),(Object)("Alborz"));
_citynames.Put((Object)(13),(Object)("Gilan"));
_citynames.Put((Object)(83),(Object)("Kermanshah"));
_citynames.Put((Object)(17),(Object)("Golestan"));
_citynames.Put((Object)(76),(Object)("Hormozgan"));
_citynames.Put((Object)(66),(Object)("Lorestan"));
_citynames.Put((Object)(81),(Object)("Hamadan"));
_citynames.Put((Object)(87),(Object)("Kurdistan"));
_citynames.Put((Object)(86),(Object)("Markazi"));
_citynames.Put((Object)(25),(Object)(""));
_citynames.Put((Object)(28),(Object)(""));
_citynames.Put((Object)(45),(Object)("Ardabil"));
_citynames.Put((Object)(77),(Object)("Bushehr"));
_citynames.Put((Object)(35),(Object)(""));
_citynames.Put((Object)(24),(Object)("Zanjan"));
_citynames.Put((Object)(38),(Object)("Chahar Mahaal and Bakhtiari"));
_citynames.Put((Object)(58),(Object)("North Khorasan"));
_citynames.Put((Object)(56),(Object)("South Khorasan"));
_citynames.Put((Object)(74),(Object)(""));
_citynames.Put((Object)(23),(Object)("Semnan"));
_citynames.Put((Object)(84),(Object)("Ilam"));
 };
return "";
}
public static String  _setup() throws Exception{
if ((_prefs.GetString("lang","").equals(""))) { 
_needslanguage = true;
 }else {
_needslanguage = false;
 };
// 2 marks a value that has never been saved
if ((_prefs.GetLong("luserratp",(long) (2))==2)) { 
_prefs.SaveLong("luserratp",DateTime.getNow());};
_pid = _prefs.GetString("pid","err");
_uid = _prefs.GetString("uid","err");
_promote = _prefs.GetBoolean("promote",false);
Common.LogImpl("","--------------------",0);
Common.LogImpl("","pid",0);
Common.LogImpl("",_pid,0);
Common.LogImpl("","uid",0);
Common.LogImpl("",_uid,0);
mostCurrent._draw.getFirebaseToken(processBA);
Common.LogImpl("","Promote",0);
Common.LogImpl("",BA.ObjectToString(_promote),0);
Common.LogImpl("","--------------------",0);
return "";
}
}
