// Stand-in for the B4A Glide wrapper (ir.sylavio.retrofitglide.Amir_Glide) over Glide 4.
package ir.sylavio.retrofitglide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class Amir_Glide {
    private Context context;

    public Amir_Glide Initializer(BA ba) {
        context = ba.context.getApplicationContext();
        return this;
    }

    /** Default settings: nothing to change. */
    public void Default() {
    }

    public GlideWrapper getGlide() { return new GlideWrapper(); }

    public LoadRequest LoadWith() { return new LoadRequest(); }

    public RO getRO() { return new RO(); }

    public class GlideWrapper {
        public void ClearMemory() { Glide.get(context).clearMemory(); }
    }

    public class LoadRequest {
        private RequestBuilder<android.graphics.drawable.Drawable> request;

        public LoadRequest Bitmap(Bitmap bitmap) {
            request = Glide.with(context).load(bitmap);
            return this;
        }

        public LoadRequest Byte(byte[] bytes) {
            request = Glide.with(context).load(bytes);
            return this;
        }

        public LoadRequest Apply(RO ro) {
            request = request.apply(ro.options);
            return this;
        }

        public void Into(ImageView view) { request.into(view); }
    }

    public static class RO {
        RequestOptions options = new RequestOptions();

        @SuppressWarnings("unchecked")
        public RO Transform(Amir_GlideTransformation t) {
            options = options.transform(t.list.toArray(new Transformation[0]));
            return this;
        }

        /** name: a DiskCacheStrategy constant such as "NONE". */
        public RO DiskCacheStrategy(String name) throws Exception {
            options = options.diskCacheStrategy((DiskCacheStrategy) DiskCacheStrategy.class.getField(name).get(null));
            return this;
        }

        public RO SkipMemoryCache(boolean skip) {
            options = options.skipMemoryCache(skip);
            return this;
        }
    }
}
