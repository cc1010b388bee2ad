// Stand-in for the B4A runtime's ImageViewWrapper (anywheresoftware.b4a.objects.ImageViewWrapper).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

/** The image is the view's background BitmapDrawable, as in B4A. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ImageView(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void setBitmap(Bitmap bitmap) {
        Drawable bg = getObject().getBackground();
        BitmapDrawable d = new BitmapDrawable(getObject().getResources(), bitmap);
        d.setGravity(bg instanceof BitmapDrawable ? ((BitmapDrawable) bg).getGravity() : Gravity.FILL);
        getObject().setBackground(d);
    }

    public void setGravity(int gravity) {
        Drawable bg = getObject().getBackground();
        if (!(bg instanceof BitmapDrawable)) {
            bg = new BitmapDrawable(getObject().getResources(), (Bitmap) null);
            getObject().setBackground(bg);
        }
        ((BitmapDrawable) bg).setGravity(gravity);
        getObject().invalidate();
    }
}
