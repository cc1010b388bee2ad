/*
 * Builds a custom footer panel for an emoji pager, with one icon that switches between backspace
 * and search as the user changes pages. _initialize creates the panel and icon, hands the panel to
 * the pager and registers for page-change events, so it must run before any other sub. Each page
 * change then calls _updatesearchicon, SetBackspaceTouch and _setfooterclickable with the same
 * flag, which keeps the icon, the backspace behaviour and the click listener in step. The icon's
 * tag holds the current flag, and the click handler reads it.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.axemojiview.wrapper.AXEmojiPagerWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customfooter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so it is shared by every instance; only the first innerInitialize fills it and later
 * instances reuse it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public AXEmojiPagerWrapper _emojipager = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _searchicon = null;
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
private void innerInitialize(BA _ba) throws Exception{
// A second initialize on the same instance keeps the existing BA.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.customfooter");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode _class_globals is called by reflection; otherwise the event machinery raises it.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", customfooter.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Reached through the "Amir" prefix registered in _initialize. A flag of true, meaning the page is
 * an AXEmojiView, shows backspace and turns clicks off; any other page shows search and turns
 * clicks on.
 */
public String  _amir_onemojipagechanged(b4a.axemojiview.wrapper.AXEmojiBaseWrapper _emojibase,int _position) throws Exception{
b4a.axemojiview.wrapper.AXEmojiManagerWrapper _axemanager = null;
b4a.axemojiview.wrapper.AXEmojiUtilsWrapper _axeu = null;
_axemanager = new b4a.axemojiview.wrapper.AXEmojiManagerWrapper();
_updatesearchicon(_axemanager.IsAXEmojiView(_emojibase.getObject()));
_axeu = new b4a.axemojiview.wrapper.AXEmojiUtilsWrapper();
_axeu.SetBackspaceTouch(_panel.getObject(),_emojipager.getEditText(),_axemanager.IsAXEmojiView(_emojibase.getObject()));
// The footer only reacts to clicks while the search icon is shown
_setfooterclickable(__c.Not(_axemanager.IsAXEmojiView(_emojibase.getObject())));
return "";
}
public String  _class_globals() throws Exception{
// Creates empty wrappers; _initialize then replaces _emojipager with the caller's pager.
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_searchicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_emojipager = new b4a.axemojiview.wrapper.AXEmojiPagerWrapper();
return "";
}
public Object _footerclick_event(String _methodname,Object[] _args) throws Exception{
// The tag is the Boolean written by _updatesearchicon, and False means the search icon is showing.
// The null check covers a tag that has not been set yet.
if (_searchicon.getTag()!= null && _searchicon.getTag().equals(__c.False)) {
__c.ToastMessageShow(BA.ObjectToCharSequence("Search Clicked!"),__c.False);
 }
return __c.Null;
}
public String  _initialize(anywheresoftware.b4a.BA _mba,b4a.axemojiview.wrapper.AXEmojiPagerWrapper _ph,boolean _isdarktheme) throws Exception{
innerInitialize(_mba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
b4a.axemojiview.wrapper.AXEmojiUtilsWrapper _axeu = null;
_emojipager = _ph;
_panel.Initialize(ba,"");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
if (_isdarktheme) { 
// The second argument is the corner radius, 48dip in both themes.
_cd.Initialize(-14998483,__c.DipToCurrent(48));
 }else {
_cd.Initialize(__c.Colors.White,__c.DipToCurrent(48));
 };
_panel.setBackground(_cd.getObject());
_panel.setElevation((float) (__c.DipToCurrent(4)));
_searchicon.Initialize(ba,"");
// A 22dip icon at a 13dip offset leaves 13dip on the far side (13 + 22 + 13 = 48), which centres
// it in a 48dip footer.
_panel.AddView(_searchicon.getObject(),__c.DipToCurrent(13),__c.DipToCurrent(13),__c.DipToCurrent(22),__c.DipToCurrent(22));
// The starting state assumes an emoji page: backspace shown, backspace touch on, clicks off.
_updatesearchicon(__c.True);
_axeu = new b4a.axemojiview.wrapper.AXEmojiUtilsWrapper();
_axeu.SetBackspaceTouch(_panel.getObject(),_emojipager.getEditText(),__c.True);
_setfooterclickable(__c.False);
_ph.SetCustomFooter3(_panel.getObject(),__c.True,__c.DipToCurrent(48),__c.DipToCurrent(48),__c.DipToCurrent(12),__c.DipToCurrent(12));
// Page changes raise Amir_OnEmojiPageChanged, which maps to _amir_onemojipagechanged.
_ph.SetOnEmojiPageChangedListener(ba,"Amir");
return "";
}
// Attaches or removes the panel's click listener through JavaObject
public String  _setfooterclickable(boolean _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps the panel's native view so RunMethod can call View methods on it directly.
_jo = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _panel.getObject());
if (_v==__c.True) { 
// CreateEvent routes each click to _footerclick_event through the "FooterClick" prefix.
_jo.RunMethod("setOnClickListener",new Object[]{_jo.CreateEvent(ba,"android.view.View.OnClickListener","FooterClick",__c.Null)});
 }else {
_jo.RunMethod("setOnClickListener",new Object[]{__c.Null});
 };
return "";
}
// Shows the backspace icon when true, the search icon otherwise; the tag records which one is shown
public String  _updatesearchicon(boolean _footer_backspace) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xml = null;
Object _bd = null;
com.telvirix.appcompat.wrapper.AppCompatBaseWrapper _acv7 = null;
b4a.axemojiview.wrapper.AXEmojiManagerWrapper _axemanager = null;
_xml = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_bd = new Object();
if (_footer_backspace==__c.False) { 
_bd = _xml.GetDrawable("ic_ab_search");
 }else {
_bd = _xml.GetDrawable("emoji_backspace");
 };
_acv7 = new com.telvirix.appcompat.wrapper.AppCompatBaseWrapper();
_axemanager = new b4a.axemojiview.wrapper.AXEmojiManagerWrapper();
// The tint uses the emoji theme's footer item colour, so the icon follows the current theme.
_acv7.SetDrawableTint((android.graphics.drawable.Drawable)(_bd),_axemanager.getEmojiViewTheme().getFooterItemColor());
_searchicon.setBackground((android.graphics.drawable.Drawable)(_bd));
_searchicon.setTag(_footer_backspace);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
