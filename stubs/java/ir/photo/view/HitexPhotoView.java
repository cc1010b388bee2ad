// Stand-in for the B4A photo view library (ir.photo.view.HitexPhotoView).
package ir.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A zoomable ImageView: pinch or double tap to zoom, drag to pan, rotate in code. */
public class HitexPhotoView extends AbsObjectWrapper<HitexPhotoView.PhotoImageView> {

    public void Initialize(BA ba, String eventName) {
        setObject(new PhotoImageView(ba.context));
    }

    public void setSetImageBitmap(Bitmap bitmap) { getObject().setImageBitmap(bitmap); }
    public void setSetMaximumScale(float scale) { getObject().maxScale = scale; getObject().setScale(getObject().scale); }
    public void setMinScale(float scale) { getObject().minScale = scale; getObject().setScale(getObject().scale); }
    public void setSetMidScale(float scale) { getObject().midScale = scale; }
    public void setSetRotationTo(float degrees) { getObject().rotation = degrees; getObject().apply(); }

    public static class PhotoImageView extends ImageView {
        float minScale = 1, midScale = 1.75f, maxScale = 3, scale = 1, rotation, dx, dy;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;

        PhotoImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    setScale(scale * d.getScaleFactor());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    dx -= distanceX;
                    dy -= distanceY;
                    apply();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    setScale(scale < midScale ? midScale : scale < maxScale ? maxScale : minScale);
                    return true;
                }
            });
        }

        void setScale(float s) {
            scale = Math.max(minScale, Math.min(maxScale, s));
            apply();
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            scale = minScale;
            dx = dy = 0;
            apply();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            apply();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            return true;
        }

        /** Fits the rotated image in the view, then zooms by scale around the centre and pans by (dx, dy). */
        void apply() {
            Drawable d = getDrawable();
            int vw = getWidth(), vh = getHeight();
            if (d == null || vw == 0 || vh == 0)
                return;
            float iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
            Matrix m = new Matrix();
            m.postTranslate(-iw / 2, -ih / 2);
            m.postRotate(rotation);
            RectF bounds = new RectF(0, 0, iw, ih);
            m.mapRect(bounds);
            float fit = Math.min(vw / bounds.width(), vh / bounds.height()) * scale;
            // Keep the image over the view: pan only as far as the zoomed image reaches past the edges.
            float maxDx = Math.max(0, (bounds.width() * fit - vw) / 2), maxDy = Math.max(0, (bounds.height() * fit - vh) / 2);
            dx = Math.max(-maxDx, Math.min(maxDx, dx));
            dy = Math.max(-maxDy, Math.min(maxDy, dy));
            m.postScale(fit, fit);
            m.postTranslate(vw / 2f + dx, vh / 2f + dy);
            setImageMatrix(m);
        }
    }
}
