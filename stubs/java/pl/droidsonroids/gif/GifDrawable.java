// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): shows the GIF's first frame through Android's decoder.
package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bytes or a file path that cannot be decoded give an empty drawable in this stub, unlike the
 * library, whose constructors throw IOException.
 */
public class GifDrawable extends BitmapDrawable {
    public GifDrawable(byte[] bytes) {
        super(null, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public GifDrawable(String filePath) {
        super(null, BitmapFactory.decodeFile(filePath));
    }
}
