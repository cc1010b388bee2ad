// Stand-in for the B4A Lottie view wrapper (ir.hitexroid.lottie.Hitex_LottieAnimationView) over com.airbnb.lottie.LottieAnimationView.
package ir.hitexroid.lottie;

import android.animation.ValueAnimator;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieComposition;
import java.io.FileInputStream;
import java.io.InputStream;

public class Hitex_LottieAnimationView extends ViewWrapper<LottieAnimationView> {
    private BA ba;

    @Override
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        setObject(new LottieAnimationView(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    /** Loads the animation JSON from Dir/FileName (assets or a folder) at once, so getDuration is known right after. */
    public void SetAnimation(String dir, String fileName) throws Exception {
        InputStream in = File.getDirAssets().equals(dir) ? ba.context.getAssets().open(fileName.toLowerCase(BA.cul))
                : new FileInputStream(new java.io.File(dir, fileName));
        LottieResult<LottieComposition> r = LottieCompositionFactory.fromJsonInputStreamSync(in, dir + "/" + fileName);
        if (r.getException() != null) throw new Exception(r.getException());
        getObject().setComposition(r.getValue());
    }

    public void SetLoop(boolean loop) {
        getObject().setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void PlayAnimation() { getObject().playAnimation(); }

    public long getDuration() { return getObject().getDuration(); }

    public void setSpeed(float speed) { getObject().setSpeed(speed); }
}
