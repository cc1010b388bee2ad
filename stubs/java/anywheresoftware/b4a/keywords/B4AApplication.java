// Stand-in for the B4A runtime's Application keyword (anywheresoftware.b4a.keywords.B4AApplication).
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4AApplication {
    private static CanvasWrapper.BitmapWrapper icon;

    public static String getPackageName() {
        return BA.packageName;
    }

    /** The application icon as a bitmap. */
    public static CanvasWrapper.BitmapWrapper getIcon() throws PackageManager.NameNotFoundException {
        if (icon == null) {
            Drawable d = BA.applicationContext.getPackageManager().getApplicationIcon(BA.applicationContext.getApplicationInfo());
            Bitmap bmp;
            if (d instanceof BitmapDrawable) {
                bmp = ((BitmapDrawable) d).getBitmap();
            } else {
                int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
                bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bmp);
                d.setBounds(0, 0, w, h);
                d.draw(c);
            }
            icon = AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
        }
        return icon;
    }
}
