// Stand-in for the B4A ripple wrapper (com.sylavio.ripple.Amir_RippleWrapper) over com.balysv.materialripple.MaterialRippleLayout.
package com.sylavio.ripple;

import android.view.View;
import anywheresoftware.b4a.BA;
import com.balysv.materialripple.MaterialRippleLayout;

public class Amir_RippleWrapper {
    private MaterialRippleLayout.RippleBuilder builder;

    public void Initialize(BA ba) {
    }

    public void setView(View view) { builder = MaterialRippleLayout.on(view); }

    public Amir_RippleWrapper RippleAlpha(float alpha) { builder.rippleAlpha(alpha); return this; }
    public Amir_RippleWrapper RippleColor(int color) { builder.rippleColor(color); return this; }
    public Amir_RippleWrapper RippleDuration(int ms) { builder.rippleDuration(ms); return this; }
    public Amir_RippleWrapper RippleRoundedCorners(int radius) { builder.rippleRoundedCorners(radius); return this; }
    public Amir_RippleWrapper RippleOverlay(boolean overlay) { builder.rippleOverlay(overlay); return this; }

    /** Wraps the view in a MaterialRippleLayout that takes its place in the parent. */
    public void Create() { builder.create(); }
}
