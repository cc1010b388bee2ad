// Stand-in for the B4A image cropper library (com.example.alimo_imagecropper.Alimo_ImageCropper).
package com.example.alimo_imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * A crop view: shows a bitmap with a crop window that is moved by dragging inside it and resized by
 * dragging a corner. Events: <event>_onsetimagecomplete(error) and <event>_oncropimagecomplete(error,
 * success, path); error is the text "null" when there was none.
 */
public class Alimo_ImageCropper extends AbsObjectWrapper<Alimo_ImageCropper.CropView> {
    private BA ba;
    private String eventName;

    public enum CompressFormat {
        JPEG(Bitmap.CompressFormat.JPEG);
        final Bitmap.CompressFormat format;
        CompressFormat(Bitmap.CompressFormat format) { this.format = format; }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new CropView(ba.context));
    }

    public CompressFormat[] getCompressFormats() {
        return CompressFormat.values();
    }

    public void SetImage(String dir, String fileName) {
        Exception error = null;
        try {
            Bitmap bmp;
            try (java.io.FileInputStream in = new java.io.FileInputStream(new File(dir, fileName))) {
                bmp = BitmapFactory.decodeStream(in);
            }
            if (bmp == null)
                throw new java.io.IOException("Cannot decode image: " + new File(dir, fileName));
            getObject().setBitmap(bmp);
        } catch (Exception e) {
            error = e;
        }
        raise("_onsetimagecomplete", String.valueOf(error));
    }

    public void SetMaxCropResultSize(int width, int height) { getObject().maxW = width; getObject().maxH = height; getObject().resetCrop(); }
    public void SetMinCropResultSize(int width, int height) { getObject().minW = width; getObject().minH = height; getObject().resetCrop(); }
    public void SetMaxZoom(int zoom) { getObject().maxZoom = Math.max(1, zoom); getObject().invalidate(); }
    public void SetCropWindowPaddingRatio(float ratio) { getObject().paddingRatio = ratio; getObject().resetCrop(); }

    /** Turns the image by degrees (a multiple of 90) and resets the crop window. */
    public void rotateImage(int degrees) {
        CropView v = getObject();
        if (v.bitmap == null)
            return;
        Matrix m = new Matrix();
        m.setRotate(degrees);
        v.setBitmap(Bitmap.createBitmap(v.bitmap, 0, 0, v.bitmap.getWidth(), v.bitmap.getHeight(), m, true));
    }

    /** Writes the cropped part (scaled down to the maximum result size if larger) to dir/fileName. */
    public void saveCroppedImage(String dir, String fileName, CompressFormat format, int quality) {
        File out = new File(dir, fileName);
        Exception error = null;
        try {
            CropView v = getObject();
            if (v.bitmap == null)
                throw new IllegalStateException("No image set.");
            RectF c = v.crop();
            Bitmap cropped = Bitmap.createBitmap(v.bitmap, Math.round(c.left), Math.round(c.top),
                    Math.max(1, Math.round(c.width())), Math.max(1, Math.round(c.height())));
            float f = Math.min(1f, Math.min((float) v.maxW / cropped.getWidth(), (float) v.maxH / cropped.getHeight()));
            if (f < 1f)
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * f)), Math.max(1, Math.round(cropped.getHeight() * f)), true);
            try (FileOutputStream os = new FileOutputStream(out)) {
                if (!cropped.compress(format.format, quality, os))
                    throw new java.io.IOException("Cannot compress image.");
            }
        } catch (Exception e) {
            error = e;
        }
        raise("_oncropimagecomplete", String.valueOf(error), error == null, out.getAbsolutePath());
    }

    /** Events arrive after the calling sub has finished, as from the library's worker. */
    private void raise(String event, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
    }

    public static class CropView extends View {
        Bitmap bitmap;
        int minW = 1, minH = 1, maxW = Integer.MAX_VALUE, maxH = Integer.MAX_VALUE, maxZoom = 1;
        float paddingRatio = 0.1f;
        private RectF crop;
        private Matrix dragMatrix;
        private int dragCorner = -1;
        private float lastX, lastY;
        private final Paint dim = new Paint(), border = new Paint(Paint.ANTI_ALIAS_FLAG), image = new Paint(Paint.FILTER_BITMAP_FLAG);

        CropView(Context context) {
            super(context);
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        void setBitmap(Bitmap bmp) {
            bitmap = bmp;
            resetCrop();
        }

        void resetCrop() {
            crop = null;
            invalidate();
        }

        /** The crop window in bitmap pixels; by default the image less the padding ratio on each side. */
        RectF crop() {
            if (crop == null && bitmap != null) {
                float bw = bitmap.getWidth(), bh = bitmap.getHeight();
                crop = new RectF(bw * paddingRatio, bh * paddingRatio, bw * (1 - paddingRatio), bh * (1 - paddingRatio));
                constrain(crop, -1);
            }
            return crop;
        }

        /** Keeps the window inside the image and within the min/max crop sizes; corner >= 0 keeps the opposite corner fixed. */
        private void constrain(RectF r, int corner) {
            float bw = bitmap.getWidth(), bh = bitmap.getHeight();
            float w = clamp(r.width(), Math.min(minW, bw), Math.min(maxW, bw));
            float h = clamp(r.height(), Math.min(minH, bh), Math.min(maxH, bh));
            if (corner == 0 || corner == 2) r.left = r.right - w; else r.right = r.left + w;
            if (corner == 0 || corner == 1) r.top = r.bottom - h; else r.bottom = r.top + h;
            r.offset(clamp(r.left, 0, bw - w) - r.left, clamp(r.top, 0, bh - h) - r.top);
        }

        private static float clamp(float v, float lo, float hi) {
            return Math.max(lo, Math.min(hi, v));
        }

        /** Image to view: fitted, and zoomed in (up to maxZoom) on a window smaller than half the image. */
        private Matrix matrix() {
            RectF c = crop();
            float bw = bitmap.getWidth(), bh = bitmap.getHeight();
            float fit = Math.min(getWidth() / bw, getHeight() / bh);
            float zoom = clamp(Math.min(bw / c.width(), bh / c.height()) / 2, 1, maxZoom);
            float cx = zoom > 1 ? c.centerX() : bw / 2, cy = zoom > 1 ? c.centerY() : bh / 2;
            Matrix m = new Matrix();
            m.setScale(fit * zoom, fit * zoom);
            m.postTranslate(getWidth() / 2f - cx * fit * zoom, getHeight() / 2f - cy * fit * zoom);
            return m;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null || getWidth() == 0)
                return;
            Matrix m = dragMatrix != null ? dragMatrix : matrix();
            canvas.drawBitmap(bitmap, m, image);
            RectF r = new RectF(crop());
            m.mapRect(r);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(r, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawRect(r, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (bitmap == null)
                return false;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    dragMatrix = matrix();
                    RectF r = new RectF(crop());
                    dragMatrix.mapRect(r);
                    float touch = 24 * getResources().getDisplayMetrics().density;
                    float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
                    dragCorner = -1;
                    for (int i = 0; i < 4; i++)
                        if (Math.abs(e.getX() - corners[i][0]) < touch && Math.abs(e.getY() - corners[i][1]) < touch)
                            dragCorner = i;
                    if (dragCorner < 0 && !r.contains(e.getX(), e.getY())) {
                        dragMatrix = null;
                        return false;
                    }
                    lastX = e.getX();
                    lastY = e.getY();
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    float[] d = {e.getX() - lastX, e.getY() - lastY};
                    Matrix inv = new Matrix();
                    dragMatrix.invert(inv);
                    inv.mapVectors(d);
                    lastX = e.getX();
                    lastY = e.getY();
                    RectF r = new RectF(crop);
                    if (dragCorner < 0) r.offset(d[0], d[1]);
                    else {
                        if (dragCorner == 0 || dragCorner == 2) r.left += d[0]; else r.right += d[0];
                        if (dragCorner == 0 || dragCorner == 1) r.top += d[1]; else r.bottom += d[1];
                        r.left = Math.max(0, r.left);
                        r.top = Math.max(0, r.top);
                        r.right = Math.min(bitmap.getWidth(), r.right);
                        r.bottom = Math.min(bitmap.getHeight(), r.bottom);
                    }
                    constrain(r, dragCorner);
                    crop = r;
                    invalidate();
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragMatrix = null;
                    invalidate();
                    return true;
            }
            return true;
        }
    }
}
