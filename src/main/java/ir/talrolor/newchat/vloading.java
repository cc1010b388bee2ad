/*
 * Shows a modal loading dialog: a white rounded square with an animated gif from the assets folder
 * centred inside it. _initialize must run first, because it sets up the BA context, lets
 * _class_globals create the dialog and panel, and then sizes and configures them from the screen
 * width. After that, _showdialog and _dismissdialog only show and hide that one dialog. Every step
 * catches its own exceptions, records them as the last exception and logs them, so no failure
 * reaches the caller.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import com.example.alimo_basedialog.Alimo_BaseDialog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class vloading extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances; the first innerInitialize fills it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Alimo_BaseDialog dialog = null;
    public PanelWrapper panel = null;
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

    /**
     * Creates this instance's BA only on the first call, so a repeated call keeps the same
     * context. It then runs _class_globals, by reflection in shell mode and as an event otherwise,
     * which creates dialog and panel again.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "ir.talrolor.newchat.vloading");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", vloading.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Only constructs the objects; they stay uninitialized until _initialize configures them.
     */
    public String _class_globals() throws Exception {
        dialog = new Alimo_BaseDialog();
        panel = new PanelWrapper();

        return "";
    }

    /**
     * w and h are truncated to int. If setting up the gif fails, the error is logged and the
     * transparent panel is still returned, just empty.
     */
    public PanelWrapper createGifPanel(String Dir, String FileName, float w, float h) throws Exception {
        //Creates a transparent panel with the given size and shows the given gif file inside it.
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, "gifpnl");
        p.setWidth((int) w);
        p.setHeight((int) h);
        p.setColor(Colors.Transparent);
        try {
            b4xgifview gifView = new b4xgifview();
            gifView._initialize(ba, this, "gif");
            LabelWrapper label = new LabelWrapper();
            Map props = new Map();
            label.Initialize(ba, "");
            props.Initialize();
            // The gif view builds its content inside p, with an empty label and an empty property
            // map taking the place of designer values.
            gifView._designercreateview(p.getObject(), label, props);
            gifView._setgif(Dir, FileName);

        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("758195984", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return p;
    }

    /**
     * Every failure during setup is logged and not rethrown. A later _showdialog may then show an
     * incomplete dialog.
     */
    public String _initialize(BA ba) throws Exception {
        // Must come first, because it sets this.ba, which every Initialize call below uses.
        innerInitialize(ba);
        try {
            ColorDrawable cd = new ColorDrawable();
            // White background with a corner radius of 5 dip.
            cd.Initialize(Colors.White, Common.DipToCurrent(5));
            panel.Initialize(this.ba, "");
            panel.setBackground(cd.getObject());
//          This line sets the padding of the panel to 0 pixels on all sides.
            panel.setPadding(new int[]{0,0, 0, 0});

            panel.setElevation(0);

            dialog.Initialize(this.ba, "");
            dialog.SetContentView(panel.getObject());

            dialog.SetMargins(0, 0, 0, 0);
//          This line sets the gravity of the dialog to center the dialog in both horizontal and vertical directions.
            dialog.SetGravity(Gravity.CENTER);
            // The side length is 25% of the screen width. For example, at 1080 px wide h is 270,
            // the gif panel is 216, and both offsets below are (270-216)/2 = 27.
            float h = Common.PerXToCurrent(25, this.ba);
            panel.setWidth((int) h);
            panel.setHeight((int) h);

            PanelWrapper p = new PanelWrapper();

            //define a panel with gif image and add it to "panel" which we added into the dialog just a moment ago
            p = createGifPanel(File.getDirAssets(), "lgif.gif", (float) (h * 0.8), (float) (h * 0.8));
            // The gif panel is added at 0,0 with its own size and then moved, because centring
            // needs the final sizes of both panels.
            panel.AddView(p.getObject(), 0, 0, p.getWidth(), p.getHeight());
            p.setTop((panel.getHeight()-p.getHeight())  / 2);
            p.setLeft((panel.getWidth()-p.getWidth())  / 2);

            // The user cannot close the dialog by tapping back or tapping outside, so
            // _dismissdialog is the only way it closes.
            dialog.SetCancelable(false);
            dialog.SetCanceledOnTouchOutside(false);
        } catch (Exception e) {
            this.ba.setLastException(e);
            Common.LogImpl("757999383", BA.ObjectToString(Common.LastException(this.ba)), 0);
        }

        return "";
    }



    /**
     * Assumes _initialize has already run; any exception from show is logged rather than thrown.
     */
    public String _showdialog() throws Exception {
        try {
            dialog.show();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("758064900", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }
    /**
     * Any exception from dismiss is logged and swallowed.
     */
    public String _dismissdialog() throws Exception {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("758130436", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Stores the sender and returns SubNotFound for every name, so no sub is dispatched from here.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

}
