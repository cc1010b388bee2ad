// Stand-in for the B4A runtime's LayoutBuilder (anywheresoftware.b4a.keywords.LayoutBuilder); loads the project's JSON layouts.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    private static double scaleRate;
    private static int layoutWidth, layoutHeight;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Designer AutoScaleAll: every view's position, size and text size times 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1). */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        float density = BA.applicationContext.getResources().getDisplayMetrics().density;
        double s = 1 + scaleRate * ((layoutWidth + layoutHeight) / (750.0 * density) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            v.SetLayout((int) (v.getLeft() * s), (int) (v.getTop() * s), (int) (v.getWidth() * s), (int) (v.getHeight() * s));
            if (v instanceof TextViewWrapper)
                ((TextViewWrapper<?>) v).setTextSize((float) (((TextViewWrapper<?>) v).getTextSize() * s));
        }
    }

    /**
     * Reads assets/layouts/<name>.json (a list of {name, type, parent, left, top, width, height, text, textSize,
     * textColor, color, gravity}, sizes in dip) into root (width x height px), runs LS_<name>.LS_general and sets
     * the module fields _<view name>.
     */
    public static void loadLayout(String name, BA ba, ViewGroup root, int width, int height) throws Exception {
        String lower = name.toLowerCase(BA.cul);
        JSONArray list;
        // The layout is read from a JSON file under layouts/ in this stub, while B4A's
        // LayoutBuilder loads the binary .bal layout files made by the Designer.
        try (InputStream in = BA.applicationContext.getAssets().open("layouts/" + lower + ".json")) {
            list = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        }
        float scale = BA.applicationContext.getResources().getDisplayMetrics().density;
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        LinkedHashMap<String, Object> wrappers = new LinkedHashMap<>();
        LinkedHashMap<String, ViewGroup> groups = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            String vname = o.getString("name"), key = vname.toLowerCase(BA.cul), type = o.getString("type");
            ViewGroup parent = o.has("parent") ? groups.get(o.getString("parent").toLowerCase(BA.cul)) : root;
            BALayout.LayoutParams lp = new BALayout.LayoutParams((int) (o.getDouble("left") * scale), (int) (o.getDouble("top") * scale),
                    (int) (o.getDouble("width") * scale), (int) (o.getDouble("height") * scale));
            Object w = Class.forName(type.contains(".") ? type : "anywheresoftware.b4a.objects." + type + "Wrapper")
                    .getDeclaredConstructor().newInstance();
            if (w instanceof Common.DesignerCustomView) {
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                parent.addView(base.getObject(), lp);
                LabelWrapper label = new LabelWrapper();
                label.Initialize(ba, "");
                applyProps(o, base, label);
                // The Props map reaches DesignerCreateView empty here, whereas B4A fills it with
                // the custom view's designer properties.
                anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
                props.Initialize();
                ((Common.DesignerCustomView) w)._initialize(ba, target, vname);
                ((Common.DesignerCustomView) w).DesignerCreateView(base, label, props);
            } else {
                ViewWrapper<?> vw = (ViewWrapper<?>) w;
                vw.Initialize(ba, vname);
                parent.addView(vw.getObject(), lp);
                applyProps(o, vw, vw instanceof TextViewWrapper ? (TextViewWrapper<?>) vw : null);
                if (vw.getObject() instanceof ScrollView) {
                    View panel = ((ScrollView) vw.getObject()).getChildAt(0);
                    panel.getLayoutParams().width = lp.width;
                    panel.getLayoutParams().height = lp.height;
                    groups.put(key, (ViewGroup) panel);
                } else if (vw.getObject() instanceof ViewGroup) {
                    groups.put(key, (ViewGroup) vw.getObject());
                }
            }
            if (w instanceof ViewWrapper) views.put(key, new ViewWrapperAndAnchor((ViewWrapper<?>) w));
            wrappers.put(key, w);
        }
        Class<?> script = null;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + lower);
        } catch (ClassNotFoundException e) {
        }
        if (script != null) {
            layoutWidth = width;
            layoutHeight = height;
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width, height, scale);
        }
        if (target == null) return;
        for (java.util.Map.Entry<String, Object> e : wrappers.entrySet()) {
            Field f;
            try {
                f = target.getClass().getField("_" + e.getKey());
            } catch (NoSuchFieldException ex) {
                continue;
            }
            Object w = e.getValue();
            if (!f.getType().isInstance(w)) {
                @SuppressWarnings("unchecked") ObjectWrapper<Object> ow = (ObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
                ow.setObject(((ObjectWrapper<?>) w).getObject());
                w = ow;
            }
            f.set(Modifier.isStatic(f.getModifiers()) ? null : target, w);
        }
    }

    private static void applyProps(JSONObject o, ViewWrapper<?> v, TextViewWrapper<?> t) throws Exception {
        if (o.has("color")) { // a designer colour is a GradientDrawable background, so code can round its corners
            android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
            bg.setColor(color(o.get("color")));
            v.getObject().setBackground(bg);
        }
        if (t == null) return;
        if (o.has("text")) t.setText(o.getString("text"));
        if (o.has("textSize")) t.setTextSize((float) o.getDouble("textSize"));
        if (o.has("textColor")) t.setTextColor(color(o.get("textColor")));
        if (o.has("gravity")) {
            Object g = o.get("gravity");
            int gravity = 0;
            if (g instanceof Number) gravity = ((Number) g).intValue();
            else for (String n : ((String) g).split("\\|"))
                gravity |= android.view.Gravity.class.getField(n.trim().toUpperCase(BA.cul)).getInt(null);
            t.setGravity(gravity);
        }
    }

    /** A number (ARGB) or a "#RRGGBB" / "#AARRGGBB" string. */
    private static int color(Object c) {
        return c instanceof String ? Color.parseColor((String) c) : (int) ((Number) c).longValue();
    }
}
