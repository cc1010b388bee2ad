/*
 * Keeps one Socket.IO connection for events such as uploadimg and getvoice, and passes each
 * incoming event to whichever screens are showing. _initialize must run first: it sets up the B4A
 * context, creates the socket objects through _class_globals and fixes the reconnect options.
 * _connect then opens the link and routes every registered event to _socket_oncall through the
 * "Socket" prefix. _connected is the shared flag: _disconnect and each drop-type event clear it,
 * and only the timer tick after a "connect" event sets it.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;

import com.sylavio.socketio.Amir_SocketIO;
import com.sylavio.socketio.Amir_SocketOptions;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sdimage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: it is filled from this class's methods on the first initialization
     * and reused afterwards, so the reflection scan runs once.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA context; later calls reuse it but still rerun the
        // globals below, which recreates the socket, the options and the timer.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.sdimage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event. Either way it creates the fields that _initialize then configures.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sdimage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public Amir_SocketIO _socketio = null;
public Amir_SocketOptions _socketoptions = null;
public int _reconnectdelay = 0;
public boolean _connected = false;
public Timer _onti = null;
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
public String  _class_globals() throws Exception{
_socketio = new Amir_SocketIO();
_socketoptions = new Amir_SocketOptions();
// _initialize uses this as both the minimum and the maximum reconnect delay, so retries come at a
// fixed 5000 ms gap.
_reconnectdelay = 5000;
_connected = false;
_onti = new Timer();
return "";
}
public String  _connect() throws Exception{
try {if ((_connected)) { 
return "";};
 } 
catch (Exception e) {
		ba.setLastException(e);} ;
_disconnect();
// A fresh 16-character random prs value goes into the query string on every connect, so each
// connection sends a different value.
_socketoptions.setQuery("prs="+draww.generateRandomString(getActivityBA(),16));
// The server address comes from the "files" preference, with a built-in fallback when that key is
// absent.
_socketio.Initializer().WithOptions(starter._prefs.GetString("files", "http://google.com:80"),_socketoptions);
// Each registration names the "Socket" prefix, so every listed event reaches _socket_oncall with
// its name and data array, dispatched through callSub.
_socketio.On("connect",ba,"Socket");
_socketio.On("disconnect",ba,"Socket");
_socketio.On("connecting",ba,"Socket");
_socketio.On("connect_error",ba,"Socket");
_socketio.On("reconnect",ba,"Socket");
_socketio.On("reconnect_failed",ba,"Socket");
_socketio.On("reconnecting",ba,"Socket");
_socketio.On("setprofile",ba,"Socket");
_socketio.On("getprofild",ba,"Socket");
_socketio.On("getprofile",ba,"Socket");
_socketio.On("delprofile",ba,"Socket");
_socketio.On("getprofilo",ba,"Socket");
_socketio.On("getuser",ba,"Socket");
_socketio.On("getuserb",ba,"Socket");
_socketio.On("uploadimg",ba,"Socket");
_socketio.On("getimage",ba,"Socket");
_socketio.On("getuserp",ba,"Socket");
_socketio.On("uploadvic",ba,"Socket");
_socketio.On("getvoice",ba,"Socket");
// _connected stays false here; it turns true only after the "connect" event fires and the timer
// tick confirms the socket.
_socketio.Connect();
return "";
}
public String  _disconnect() throws Exception{
// Cleared at once: the "disconnect" event comes later (queued while the screen is paused), and _connect
// must not take the dropped socket for a live one meanwhile.
_connected = Common.False;
try {_socketio.Disconnect();
 } 
catch (Exception e) {
		ba.setLastException(e);} ;
return "";
}
public String  _emit(String _em,String _data) throws Exception{
// Emits are dropped without notice while the socket is not connected; failures are logged and
// swallowed.
try {if ((_socketio.getConnected())) { 
_socketio.Emit(_em,_data);
Common.LogImpl("753346308","Image Emit : "+_em,0);};
 } 
catch (Exception e) {
		ba.setLastException(e);
Common.LogImpl("753346311",BA.ObjectToString(Common.LastException(getActivityBA())),0);};
return "";
}
public String  _initialize(BA ba) throws Exception{
// Must come first, because _class_globals creates _socketoptions and _onti and sets the
// _reconnectdelay used below.
innerInitialize(ba);
_connected = Common.False;
// short timer used to confirm the connection state after connecting
_onti.Initialize(this.ba,"onti",(long) (100));
_socketoptions.Initialize();
_socketoptions.setTimestampRequests(Common.False);
_socketoptions.setForceNew(Common.True);
_socketoptions.setReconnection(Common.True);
// With 9999 attempts at a fixed 5000 ms gap, the waits alone add up to about 13.9 hours (9999 × 5
// s).
_socketoptions.setReconnectionAttempts(9999);
_socketoptions.setReconnectionDelay(_reconnectdelay);
_socketoptions.setReconnectionDelayMax(_reconnectdelay);
_socketoptions.setSecure(Common.True);
_socketoptions.setUpgrade(Common.True);
_socketoptions.setTimeOut((long) (20000));
return "";
}
public String  _onti_tick() throws Exception{
// One-shot: the timer disables itself on its first tick, about 100 ms after connect, and copies
// the socket's live state into _connected.
try {_onti.setEnabled(Common.False);
if ((_socketio.getConnected())) { 
_connected = Common.True;
}else {
_connected = Common.False;
};
 } 
catch (Exception e) {
		ba.setLastException(e);
Common.LogImpl("753477385",BA.ObjectToString(Common.LastException(getActivityBA())),0);};
return "";
}
public String  _socket_oncall(String _event,Object[] _datalst) throws Exception{
// Each of the six screens that is not paused gets the event; a paused screen misses it, because
// the delayed call is never queued for it.
try {if (Common.Not(Common.IsPaused(ba,ipick.getObject()))) { 
Common.CallSubDelayed3(ba,ipick.getObject(),"dimage_onCall",_event,_datalst);};
if (Common.Not(Common.IsPaused(ba,home.getObject()))) { 
Common.CallSubDelayed3(ba,home.getObject(),"dimage_onCall",_event,_datalst);};
if (Common.Not(Common.IsPaused(ba,iview.getObject()))) { 
Common.CallSubDelayed3(ba,iview.getObject(),"dimage_onCall",_event,_datalst);};
if (Common.Not(Common.IsPaused(ba,vchat.getObject()))) { 
Common.CallSubDelayed3(ba,vchat.getObject(),"dimage_onCall",_event,_datalst);};
if (Common.Not(Common.IsPaused(ba,shuser.getObject()))) { 
Common.CallSubDelayed3(ba,shuser.getObject(),"dimage_onCall",_event,_datalst);};
if (Common.Not(Common.IsPaused(ba,shfind.getObject()))) { 
Common.CallSubDelayed3(ba,shfind.getObject(),"dimage_onCall",_event,_datalst);};
switch (BA.switchObjectToInt(_event,"connect","disconnect","connecting","connect_error","reconnect_failed","reconnecting")) {
case 0: {
Common.LogImpl("753411862","Image SocketIO Connected",0);
// Disabling and then enabling restarts the 100 ms countdown, so repeated connect events push the
// confirmation tick later.
_onti.setEnabled(Common.False);
_onti.setEnabled(Common.True);
break; }
case 1: {
Common.LogImpl("753411866","Image SocketIO Disconnected",0);
_connected = Common.False;
break; }
case 2: {
Common.LogImpl("753411869","Image SocketIO connecting",0);
_connected = Common.False;
break; }
case 3: {
Common.LogImpl("753411872","Image SocketIO connect error",0);
_connected = Common.False;
break; }
case 4: {
Common.LogImpl("753411875","Image SocketIO RECONNECT_FAILED",0);
_connected = Common.False;
break; }
case 5: {
Common.LogImpl("753411878","Image SocketIO RECONNECTING",0);
_connected = Common.False;
break; }
// Data events, and "reconnect", which has no case of its own, only log their first argument; an
// empty array throws here and the catch below logs it.
default: {
Common.LogImpl("753411881","Image Receive "+_event+" : "+BA.ObjectToString(_datalst[0]),0);
break; }
}
;
 } 
catch (Exception e) {
		ba.setLastException(e);
Common.LogImpl("753411884",BA.ObjectToString(Common.LastException(getActivityBA())),0);};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Names are matched in upper case and arguments are cast without checks, so EMIT needs two Strings
// and SOCKET_ONCALL needs a String plus an Object[].
if (BA.fastSubCompare(sub, "EMIT"))
	return _emit((String) args[0], (String) args[1]);
if (BA.fastSubCompare(sub, "SOCKET_ONCALL"))
	return _socket_oncall((String) args[0], (Object[]) args[1]);
// Any other name is reported back to the caller as not found.
return BA.SubDelegator.SubNotFound;
}
}
