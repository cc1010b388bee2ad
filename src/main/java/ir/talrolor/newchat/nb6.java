/*
 * Builds Android notifications from stored settings. _initialize records the channel id, name and
 * importance. Chained setters record auto-cancel, only-alert-once, the small icon and a sound,
 * light and vibrate mask. buildNotification applies these and returns a NotificationWrapper whose
 * tap opens a given activity class. On Android O and later the settings go into a notification
 * channel created at build time; on older versions the mask goes to the builder.
 */
package ir.talrolor.newchat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances. The first innerInitialize loads it and later ones reuse
     * it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this object's BA only once. Each call then resets the class globals, by reflection
     * in shell mode or through the class_globals event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", nb6.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _channelid = "";
public String _channelname = "";
public int _importance = 0;
public boolean _autocancel = false;
public boolean _onlyalertonce = false;
public int _defaults = 0;
public CanvasWrapper.BitmapWrapper _smallicon = null;
public String  _class_globals() throws Exception{
_channelid = "";
_channelname = "";
_importance = 0;
_autocancel = false;
_onlyalertonce = false;
_defaults = 0;
_smallicon = null;
return "";
}
public nb6  _initialize(BA _ba,String _channel,String _name,String _importancelevel) throws Exception{
innerInitialize(_ba);
_channelid = _channel;
_channelname = _name;
// Maps the level name to an importance. DEFAULT and any unlisted name, for example "URGENT", fall
// through to IMPORTANCE_DEFAULT.
switch (BA.switchObjectToInt(_importancelevel,"MIN","LOW","DEFAULT","HIGH")) {
case 0: {
_importance = NotificationManager.IMPORTANCE_MIN;
break; }
case 1: {
_importance = NotificationManager.IMPORTANCE_LOW;
break; }
case 3: {
_importance = NotificationManager.IMPORTANCE_HIGH;
break; }
default: {
_importance = NotificationManager.IMPORTANCE_DEFAULT;
break; }
}
;
return this;
}
public nb6  setAutoCancel(boolean _value) throws Exception{
_autocancel = _value;
return this;
}
public nb6  setOnlyAlertOnce(boolean _value) throws Exception{
_onlyalertonce = _value;
return this;
}
public nb6  setSmallIcon(CanvasWrapper.BitmapWrapper _icon) throws Exception{
_smallicon = _icon;
return this;
}
public nb6  setDefaults(boolean _sound,boolean _light,boolean _vibrate) throws Exception{
// Builds a bit mask from the flags; for example, sound and vibrate give DEFAULT_SOUND |
// DEFAULT_VIBRATE with lights left out.
_defaults = (_sound ? Notification.DEFAULT_SOUND : 0) | (_light ? Notification.DEFAULT_LIGHTS : 0) | (_vibrate ? Notification.DEFAULT_VIBRATE : 0);
return this;
}
public NotificationWrapper  buildNotification(String _title,String _body,String _tag,Object _activity) throws Exception{
Context _ctx = BA.applicationContext;
Notification.Builder _builder = null;
// On O and later the channel carries lights, vibration and sound, and it is created with the
// stored id on every build.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { 
NotificationManager _nm = (NotificationManager) _ctx.getSystemService(Context.NOTIFICATION_SERVICE);
NotificationChannel _channel = new NotificationChannel(_channelid,_channelname,_importance);
_channel.enableLights((_defaults & Notification.DEFAULT_LIGHTS) != 0);
_channel.enableVibration((_defaults & Notification.DEFAULT_VIBRATE) != 0);
// Without the sound bit the channel's sound is set to null, so it plays no sound.
if ((_defaults & Notification.DEFAULT_SOUND) == 0) { 
_channel.setSound(null,null);
 };
_nm.createNotificationChannel(_channel);
_builder = new Notification.Builder(_ctx,_channelid);
 }else {
_builder = new Notification.Builder(_ctx);
_builder.setDefaults(_defaults);
 };
// _activity is cast to Class, so it must be a class object such as one returned by getObject. The
// tag travels as the Notification_Tag extra.
Intent _in = new Intent(_ctx,(Class<?>) _activity);
_in.putExtra("Notification_Tag",_tag);
_in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
// With request code 0 and FLAG_UPDATE_CURRENT, notifications that target the same activity share
// one pending intent, and the latest tag replaces the earlier extra.
PendingIntent _pi = PendingIntent.getActivity(_ctx,0,_in,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
_builder.setContentTitle(_title).setContentText(_body).setContentIntent(_pi).setAutoCancel(_autocancel).setOnlyAlertOnce(_onlyalertonce);
// Uses the application's icon when no initialized bitmap has been set.
if (_smallicon != null && _smallicon.IsInitialized()) { 
_builder.setSmallIcon(Icon.createWithBitmap(_smallicon.getObject()));
 }else {
_builder.setSmallIcon(_ctx.getApplicationInfo().icon);
 };
return AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(), _builder.build());
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
