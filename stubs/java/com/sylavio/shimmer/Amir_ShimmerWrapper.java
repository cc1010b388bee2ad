// Stand-in for the B4A Shimmer settings wrapper (com.sylavio.shimmer.Amir_ShimmerWrapper) over com.facebook.shimmer.Shimmer.
package com.sylavio.shimmer;

import anywheresoftware.b4a.BA;
import com.facebook.shimmer.Shimmer;

public class Amir_ShimmerWrapper {
    public static final int SHAPE_LINEAR = Shimmer.Shape.LINEAR;
    private Shimmer.AlphaHighlightBuilder builder;

    public void Initialize(BA ba) {
        builder = new Shimmer.AlphaHighlightBuilder();
    }

    public void SetShape(int shape) { builder.setShape(shape); }
    public void SetBaseAlpha(float alpha) { builder.setBaseAlpha(alpha); }
    public void SetDuration(long ms) { builder.setDuration(ms); }
    public Shimmer Build() { return builder.build(); }
}
