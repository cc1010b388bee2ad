// Stand-in for the B4A runtime's Typeface object (anywheresoftware.b4a.keywords.constants.TypefaceWrapper).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /** Loads a font from the assets (names are kept in lower case there); a name the assets do not hold gives the default typeface. */
    public static Typeface LoadFromAssets(String FileName) throws IOException {
        String name = FileName.toLowerCase(BA.cul);
        Typeface tf = cache.get(name);
        if (tf != null)
            return tf;
        // An empty or missing name gives the default typeface in this stub, unlike Android's
        // Typeface.createFromAsset, which throws.
        if (name.isEmpty() || !assetExists(name))
            return Typeface.DEFAULT;
        tf = Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
        cache.put(name, tf);
        return tf;
    }

    private static boolean assetExists(String name) {
        try (InputStream in = BA.applicationContext.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Typeface getMATERIALICONS() {
        try {
            return LoadFromAssets("b4x_materialicons.ttf");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
