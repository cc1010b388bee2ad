package ir.talrolor.newchat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static ir.talrolor.newchat.ShuserTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** iview, the image viewer, started as its callers start it: iview._mode and _imageid set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IviewTest {
    /**
     * The id names the cached file files/images/img0000001.jpg.
     */
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE", IMAGE = "img0000001";
    final AppRun app = new AppRun();

    @After
    public void close() { ShuserTest.endProcess(app); }

    void start(String... keys) throws Exception {
        ShuserTest.startProcess(app, keys);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    iview open(int mode, String id) {
        iview._mode = mode;
        iview._imageid = id;
        iview v = app.start(iview.class);
        // Lets the permission check and the image load finish before the caller asserts.
        app.run(300);
        return v;
    }

    /** A chat image cached by an earlier download, as mode 2 writes it (files/images/<id>.jpg). */
    static void cacheImage(String id) throws Exception {
        // The 40 px width identifies this bitmap once it has been loaded or saved again.
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(255, 140, 0));
        // FileOutputStream does not create folders, so files/images must already exist; every test
        // calls start() before this.
        try (FileOutputStream o = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/" + id + ".jpg"))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    static ImageView photo() { return iview.mostCurrent._pv.getObject(); }

    // Mode 3 shows the cached file, with Rotate and Save enabled; the window blocks screenshots.
    @Test
    public void mode3ShowsTheCachedImage() throws Exception {
        start();
        cacheImage(IMAGE);
        iview v = open(3, IMAGE);
        assertFalse(v.isFinishing());
        assertNotNull(photo().getDrawable());
        assertEquals(40, photo().getDrawable().getIntrinsicWidth());
        assertTrue(v._label2.getObject().getVisibility() == View.VISIBLE && v._label4.getObject().isEnabled());
        assertTrue(app.texts().contains("Save"));
        assertTrue((v.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        app.screenshot("target/iview.png");
    }

    // A missing file, or an id that leaves the images folder, shows the pimg5 dialog; its button closes the viewer.
    @Test
    public void mode3RefusesMissingAndOutsideFiles() throws Exception {
        start("pimg5", "sign_h2");
        // "../outside" resolves to files/outside.jpg, a file that really exists, so only the path
        // check can refuse it.
        cacheImage("../outside");
        for (String id : new String[]{"missing01", "../outside"}) {
            iview v = open(3, id);
            assertNull(id, photo().getDrawable());
            assertTrue(id, app.texts().contains("pimg5"));
            app.click("sign_h2");
            assertTrue(id, v.isFinishing());
        }
    }

    // The profile picture (mode 1) and the chat image (mode 2) are asked of the image server with the
    // hidden key: both stop at serr4 and close, clearing the request.
    @Test
    public void serverModesStopAtTheHiddenKey() throws Exception {
        start("serr4");
        for (int mode = 1; mode <= 2; mode++) {
            // The reset keeps the serr4 toast from mode 1 from passing the check for mode 2.
            ShadowToast.reset();
            iview v = open(mode, IMAGE);
            assertTrue(toast("serr4"));
            assertTrue(v.isFinishing());
            assertEquals(0, iview._mode);
            assertEquals("", iview._imageid);
        }
    }

    // The storage permission comes first: denied, the viewer closes; no image id closes it before asking.
    @Test
    public void permissionDeniedOrNoIdCloses() throws Exception {
        ShuserTest.startProcess(app);
        iview v = open(3, IMAGE);
        // The permission is asked for before anything loads.
        assertEquals(READ, shadowOf(v).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(v.isFinishing());
        v.onRequestPermissionsResult(shadowOf(v).getLastRequestedPermission().requestCode, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        app.run(200);
        assertTrue(v.isFinishing());
        // An empty id closes the viewer at once, without asking for the permission.
        assertTrue(open(3, "").isFinishing());
    }

    // Rotate turns the image by -90 degrees per tap; a double tap zooms in to the middle scale.
    @Test
    public void rotateAndZoom() throws Exception {
        start();
        cacheImage(IMAGE);
        open(3, IMAGE);
        float[] m = new float[9];
        photo().getImageMatrix().getValues(m);
        assertEquals(0f, m[Matrix.MSKEW_X], 0.001f);
        app.click("Rotate");
        photo().getImageMatrix().getValues(m);
        // A -90 degree turn of scale s gives MSCALE_X = cos(-90)*s = 0 and MSKEW_X = -sin(-90)*s =
        // s > 0.
        assertTrue(m[Matrix.MSKEW_X] > 0 && Math.abs(m[Matrix.MSCALE_X]) < 0.001f);
        app.click("Rotate");
        photo().getImageMatrix().getValues(m);
        // After two taps the image is turned 180 degrees: cos is -1, so the scale is negative.
        assertTrue(m[Matrix.MSCALE_X] < 0);
        float before = Math.abs(m[Matrix.MSCALE_X]);
        long t = SystemClock.uptimeMillis();
        // Two taps 60 ms apart at the same point form a double tap.
        for (int[] e : new int[][]{{0, MotionEvent.ACTION_DOWN}, {20, MotionEvent.ACTION_UP}, {60, MotionEvent.ACTION_DOWN}, {80, MotionEvent.ACTION_UP}})
            photo().dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], e[1], 100, 100, 0));
        photo().getImageMatrix().getValues(m);
        // Example: at a scale of 0.5 before, the double tap gives 1.0.
        assertEquals(2f * before, Math.abs(m[Matrix.MSCALE_X]), 0.01f);
    }

    // Save writes the image as JPEG under NewChat/NewChat_Pictures, asks the media scanner for it, shows nam8.
    @Test
    public void saveWritesToPictures() throws Exception {
        start("nam8");
        cacheImage(IMAGE);
        open(3, IMAGE);
        app.click("Save");
        File dir = new File(Environment.getExternalStorageDirectory(), "NewChat/NewChat_Pictures");
        File[] saved = dir.listFiles();
        // Exactly one file is expected, so the folder must be empty before Save.
        assertEquals(1, saved.length);
        try (java.io.InputStream in = new java.io.FileInputStream(saved[0])) {
            assertEquals(40, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals("file://" + saved[0].getPath(), scan.getDataString());
        assertTrue(toast("nam8"));
    }

    // Close, Back and leaving the screen each close the viewer and reset the mode; leaving lifts the
    // screenshot block.
    @Test
    public void closeBackAndPauseEndTheViewer() throws Exception {
        start();
        cacheImage(IMAGE);
        iview v = open(3, IMAGE);
        app.click("Close");
        assertTrue(v.isFinishing());
        assertEquals(0, iview._mode);
        v = open(3, IMAGE);
        v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(100);
        assertTrue(v.isFinishing());
        v = open(3, IMAGE);
        // Pauses the viewer's own controller, the last one started.
        app.started.get(app.started.size() - 1).pause();
        assertTrue(v.isFinishing());
        assertEquals(0, iview._mode);
        assertEquals(0, v.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
