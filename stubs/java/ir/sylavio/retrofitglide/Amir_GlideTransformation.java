// Stand-in for the B4A Glide wrapper's transformation chain (ir.sylavio.retrofitglide.Amir_GlideTransformation) over Glide and glide-transformations.
package ir.sylavio.retrofitglide;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class Amir_GlideTransformation {
    final List<Transformation<Bitmap>> list = new ArrayList<>();

    private Amir_GlideTransformation add(Transformation<Bitmap> t) {
        list.add(t);
        return this;
    }

    public Amir_GlideTransformation CenterCrop() { return add(new CenterCrop()); }
    public Amir_GlideTransformation FitCenter() { return add(new FitCenter()); }
    public Amir_GlideTransformation CircleCrop() { return add(new CircleCrop()); }
    public Amir_GlideTransformation RoundedCorners(int radius, int margin) { return add(new RoundedCornersTransformation(radius, margin)); }
    public Amir_GlideTransformation Blur2(int radius) { return add(new BlurTransformation(radius)); }
    public Amir_GlideTransformation Grayscale() { return add(new GrayscaleTransformation()); }
}
