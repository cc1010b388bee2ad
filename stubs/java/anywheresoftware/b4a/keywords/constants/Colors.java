// Stand-in for the B4A runtime's Colors keyword (anywheresoftware.b4a.keywords.constants.Colors).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int White = 0xFFFFFFFF;
    public static final int Transparent = 0;
    public static final int Red = 0xFFFF0000;
    public static final int Black = 0xFF000000;
    public static final int Gray = 0xFF888888;
    public static final int Cyan = 0xFF00FFFF;
    public static final int Magenta = 0xFFFF00FF;

    public static int RGB(int R, int G, int B) {
        return Color.rgb(R, G, B);
    }

    public static int ARGB(int Alpha, int R, int G, int B) {
        return Color.argb(Alpha, R, G, B);
    }
}
