/*
 * Keeps one process-wide Socket.IO client and relays its events to a set of registered modules. On
 * service_create it sets the reconnect options, reads the server address from starter's
 * preferences, subscribes to a fixed list of event names under the "Socket" prefix, and connects;
 * service_destroy disconnects. Each incoming event reaches _socket_oncall, which updates
 * _connected and passes the event through _send to every listener in _listeners that is not
 * paused. Modules join with _add and leave with _remove, and outgoing messages go through _emit.
 * All of this shares static fields, so _process_globals must run before any of them is used.
 */
package ir.talrolor.newchat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import com.sylavio.socketio.Amir_SocketIO;
import com.sylavio.socketio.Amir_SocketOptions;

import java.lang.reflect.Method;

public class sockets extends Service {
	/**
	 * Forwards any broadcast it receives into a start of this service, with the original intent
	 * stored under "b4a_internal_intent".
	 */
	public static class sockets_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (sockets) OnReceive **");
            Intent in = new Intent(context, sockets.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }
    }
    /**
     * Points to the running instance and is cleared in onDestroy; _service_start reaches _service
     * through it.
     */
    static sockets mostCurrent;
	/**
	 * Created once per process and reused by later instances of the service, so the setup inside
	 * the null check runs only once.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public static Amir_SocketIO _socketio = null;
    public static Amir_SocketOptions _socketoptions = null;
    public static boolean _connected = false;
    public static List _listeners = null;

    public static Class<?> getObject() {
		return sockets.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "ir.talrolor.newchat", "ir.talrolor.newchat.sockets");

            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main.initializeProcessGlobals through reflection; any failure is rethrown
                // and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.talrolor.newchat.sockets", processBA, _service, Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (sockets) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the starter helper accepts the runnable, it runs handleStart itself. Otherwise the
    	// start is deferred until layout, and the deferred path raises service_create again before
    	// handleStart.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sockets) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service on its own after killing
		// it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (sockets) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Passes the start intent only if service_start takes a parameter; _service_start
    		// takes one, so the wrapper path is used.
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
        BA.LogInfo("** Service (sockets) Destroy **");
        // service_destroy is raised before service and mostCurrent are cleared, so its handler
        // still sees a live service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * The contains check stops duplicates, so a module added twice still gets one callback per event.
 */
public static String  _add(Object _module) throws Exception{
if (!_listeners.getObject().contains(_module)) { 
_listeners.Add(_module);
 };
return "";
}
/**
 * Sends only while the client reports a connection; otherwise the message is dropped. Exceptions
 * are logged and never rethrown.
 */
public static String  _emit(String _event,String _data) throws Exception{
try {if ((_socketio.getConnected())) { 
_socketio.Emit(_event,_data);
Common.LogImpl("","Emit : "+_event,0);};
 } 
catch (Exception e) {
		processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);};
return "";
}
public static String  _process_globals() throws Exception{
_socketio = new Amir_SocketIO();
_socketoptions = new Amir_SocketOptions();
_connected = false;
_listeners = new List();
_listeners.Initialize();
return "";
}
public static String  _remove(Object _module) throws Exception{
// Removing a module that is not in the list changes nothing.
_listeners.getObject().remove(_module);
return "";
}
public static String  _send(String _event,Object[] _args) throws Exception{
// Iterates over an array copy, so listeners added or removed during the loop do not disturb it.
// Paused modules are skipped, not queued: with three listeners and one paused, two receive
// socket_oncall later through CallSubDelayed3.
Object[] _lst = _listeners.getObject().toArray();
for (Object _module : _lst) {
if (Common.Not(Common.IsPaused(processBA,_module))) { 
Common.CallSubDelayed3(processBA,_module,"socket_oncall",_event,_args);};
}
return "";
}
public static String  _service_create() throws Exception{
_connected = false;
_socketoptions.Initialize();
_socketoptions.setForceNew(Common.True);
_socketoptions.setReconnection(Common.True);
// Up to 9999 reconnect tries at a fixed 5000 ms, since the delay and its maximum are equal, with a
// 20000 ms timeout.
_socketoptions.setReconnectionAttempts(9999);
_socketoptions.setReconnectionDelay(5000);
_socketoptions.setReconnectionDelayMax(5000);
_socketoptions.setTimeOut(20000);
try {
// Reads the server address from the "server" key, defaulting to empty. If any step throws, the
// error is logged and Connect is not reached.
_socketio.Initializer().WithOptions(starter._prefs.GetString("server",""),_socketoptions);
_socketio.On("connect",processBA,"Socket");
_socketio.On("disconnect",processBA,"Socket");
_socketio.On("connect_error",processBA,"Socket");
_socketio.On("reconnect_failed",processBA,"Socket");
_socketio.On("getinfo",processBA,"Socket");
_socketio.On("signup",processBA,"Socket");
_socketio.On("search",processBA,"Socket");
_socketio.On("gettitle",processBA,"Socket");
_socketio.On("getuser",processBA,"Socket");
_socketio.On("setblock",processBA,"Socket");
_socketio.On("chatreq",processBA,"Socket");
_socketio.On("frndreq",processBA,"Socket");
_socketio.On("sendirect",processBA,"Socket");
_socketio.On("setabuse",processBA,"Socket");
_socketio.Connect();
 } 
catch (Exception e) {
		processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);};
return "";
}
public static String  _service_destroy() throws Exception{
_connected = false;
_socketio.Disconnect();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _socket_oncall(String _event,Object[] _args) throws Exception{
// Maps "connect" to 0 through "reconnect_failed" to 3, and any other name to no case. Case 0
// relays the event plus an extra "lconnected", then returns early. Cases 1–3 clear _connected and
// fall through to the single _send below. For example, "connect_error" is index 2, so _connected
// becomes false and listeners receive "connect_error". Events such as "getinfo" are relayed
// unchanged.
switch (BA.switchObjectToInt(_event,"connect","disconnect","connect_error","reconnect_failed")) {
case 0: {
_connected = _socketio.getConnected();
Common.LogImpl("","SocketIO Connected",0);
_send(_event,_args);
_send("lconnected",_args);
return ""; }
case 1:
case 2:
case 3: {
_connected = Common.False;
Common.LogImpl("","SocketIO "+_event,0);
break; }
}
;
_send(_event,_args);
return "";
}
}
