/*
 * Shows an animated GIF inside a view placed through the designer. _initialize stores the event
 * name and holder. _designercreateview wraps the base view, keeps its previous tag, replaces that
 * tag with this object, and adds an image view that fills the base. _setgif builds a
 * pl.droidsonroids GifDrawable from the file, sets it as the image view's background, and sizes
 * the image view from the drawable's intrinsic size so it keeps its aspect ratio and sits centred.
 * Because _initialize resets every field through class_globals, the call order must be
 * _initialize, then _designercreateview, then _setgif.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xgifview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once per class and shared by all instances.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.b4xgifview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", ir.talrolor.newchat.b4xgifview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
/**
 * Holds whatever object was passed as the event holder to _initialize.
 */
public Object _eventmodule = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _gifview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xuihelper = null;
/**
 * Keeps the tag that the base view had before _designercreateview set the tag to this object.
 */
public Object _originaltag = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
/**
 * Wraps the current GifDrawable; _setgif replaces it on each call.
 */
public anywheresoftware.b4j.object.JavaObject _gifdrawable = null;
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
/**
 * Runs class_globals through innerInitialize, so a call made after _designercreateview would
 * replace the view wrappers with fresh, unattached ones.
 */
public String  _initialize(BA ba,Object _eventholder,String _eventname) throws Exception {
innerInitialize(ba);
this._eventname = _eventname;
_eventmodule = _eventholder;
return "";
}
public String  _base_resize(double _width,double _height) throws Exception{
// The image view is stretched to the new size, and the aspect fit from _setgif is not reapplied.
_imageview.SetLayoutAnimated(0,0,0,(int) (_width),(int) (_height));
return "";
}
/**
 * Gives every field a fresh instance, so _imageview and _gifview start out uninitialised.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_eventmodule = new Object();
_gifview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xuihelper = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_originaltag = new Object();
_imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_gifdrawable = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * Only the base object is used here; the label and property map are ignored.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_gifview = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
_originaltag = _gifview.getTag();
// From here on the base view's tag points to this object.
_gifview.setTag(this);
_imageview.Initialize(ba,"");
// The image view takes the base size at creation, so it must exist before _setgif is called.
_gifview.AddView(_imageview.getObject(),0,0,_gifview.getWidth(),_gifview.getHeight());
return "";
}
/**
 * Sets the image to the largest size with ratio width/height that fits inside the base view.
 */
public String  _fitimagetoview(anywheresoftware.b4a.objects.B4XViewWrapper _image,float _ratioimage) throws Exception{
int _width = 0;
int _height = 0;
_width = 0;
_height = 0;
// keeps the image's aspect ratio and centres it inside the view
if ((float)(_gifview.getWidth()/(double)_gifview.getHeight())>_ratioimage) { 
_height = _gifview.getHeight();
_width = (int) (_ratioimage*_gifview.getHeight());
 }else {
// For the same view and an image ratio of 2.0, the width is 400 and the height 400/2 = 200.
_width = _gifview.getWidth();
_height = (int) (_gifview.getWidth()/(double)_ratioimage);
 };
// The left and top offsets centre the image: 200-150 = 50 left for the 300x300 case, and 150-100 =
// 50 top for the 400x200 case.
_image.SetLayoutAnimated(0,(int) (_gifview.getWidth()/(double)2-_width/(double)2),(int) (_gifview.getHeight()/(double)2-_height/(double)2),_width,_height);
return "";
}
/**
 * Requires _designercreateview to have run first, since it uses both the image view and the base
 * view's size.
 */
public String  _setgif(String _dir,String _filename) throws Exception{
byte[] _buffer = null;
int _width = 0;
int _height = 0;
_gifdrawable = new anywheresoftware.b4j.object.JavaObject();
// assets have no file path, so their GIF is passed as bytes
if ((_dir).equals(anywheresoftware.b4a.keywords.Common.File.getDirAssets())) { 
_buffer = anywheresoftware.b4a.keywords.Common.File.ReadBytes(_dir,_filename);
// The constructor is chosen by argument type: a byte array for assets, a file path string for all
// other folders.
_gifdrawable.InitializeNewInstance("pl.droidsonroids.gif.GifDrawable",new Object[]{_buffer});
 }else {
_gifdrawable.InitializeNewInstance("pl.droidsonroids.gif.GifDrawable",new Object[]{anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_filename)});
 };
// The drawable is set as the background, so the layout set below decides its displayed size.
_imageview.setBackground((android.graphics.drawable.Drawable)(_gifdrawable.getObject()));
// The intrinsic size is the GIF's own pixel size, and its width/height ratio drives the fit.
_width = (int) (BA.ObjectToNumber(_gifdrawable.RunMethod("getIntrinsicWidth",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_height = (int) (BA.ObjectToNumber(_gifdrawable.RunMethod("getIntrinsicHeight",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_fitimagetoview(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _imageview.getObject()),(float) (_width/(double)_height));
return "";
}
/**
 * Handles no sub by name itself; it only records the sender and returns the SubNotFound marker.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
