package ir.talrolor.newchat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static ir.talrolor.newchat.ShuserTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ipick, pick-crop-send of an image, started as its callers start it: ipick._resultcode and _isfirstrun set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IpickTest {
    /**
     * Tests that need the permission request to show call ShuserTest.startProcess directly, so
     * READ is not granted for them.
     */
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    final AppRun app = new AppRun();

    @After
    public void close() { ShuserTest.endProcess(app); }

    /**
     * Granting READ after the process starts lets the picker go straight to the gallery with no
     * permission request.
     */
    void start(String... keys) throws Exception {
        ShuserTest.startProcess(app, keys);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    /**
     * Both statics are set before app.start, as the callers set them, because the screen is
     * created inside app.start.
     */
    ipick open(int resultCode) {
        ipick._resultcode = resultCode;
        ipick._isfirstrun = false;
        return app.start(ipick.class);
    }

    @SuppressWarnings("unchecked")
    ActivityController<ipick> controller() {
        // The screen just started is the last controller in app.started; pick() pauses and resumes
        // that one.
        return (ActivityController<ipick>) app.started.get(app.started.size() - 1);
    }

    /**
     * The gallery covers the screen (it pauses) as soon as the picker asks for it; a moment later it answers with
     * the file (or nothing when image is null) and the screen resumes.
     */
    void pick(ipick p, File image) {
        // The shadow hands out each started-for-result request once, so every pick() needs its own
        // open() before it.
        ShadowActivity.IntentForResult request = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The pause is kept only because a picker request is outstanding. closeBackAndPauseCancel
        // shows that a pause with no picker open closes the screen.
        controller().pause();
        app.run(300);
        if (image == null) shadowOf(p).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        else shadowOf(p).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        controller().resume();
        app.run(500);
    }

    static File picture(int w, int h, boolean noise) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (noise) {
            int[] px = new int[w * h];
            Random r = new Random(1);
            // The fixed seed gives the same noise on every run, and the 0xff alpha keeps every
            // pixel opaque. Noise at JPEG quality 30 still compresses poorly: 1700x1700 comes to
            // at least 2,000,000 bytes.
            for (int i = 0; i < px.length; i++) px[i] = 0xff000000 | r.nextInt(0x1000000);
            b.setPixels(px, 0, w, 0, 0, w, h);
        } else b.eraseColor(Color.rgb(30, 136, 229));
        // The name depends only on the width, so two pictures of the same width overwrite each
        // other.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + w + ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, noise ? 30 : 90, o); }
        return f;
    }

    static File cropped() { return new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg"); }

    static int[] size(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            return new int[]{b.getWidth(), b.getHeight()};
        }
    }

    // With the storage permission the gallery opens; the picked image goes into the cropper, which enables
    // Save and Rotate.
    @Test
    public void picksIntoTheCropper() throws Exception {
        start("pimg6", "pimg7");
        ipick p = open(2);
        assertFalse(p._label3.getObject().isEnabled());
        pick(p, picture(200, 100, false));
        assertFalse(p.isFinishing());
        assertTrue(p._label3.getObject().isEnabled() && p._label4.getObject().isEnabled());
        assertTrue(app.texts().contains("pimg6"));
        app.screenshot("target/ipick.png");
    }

    // A denied permission, a cancelled pick and a file that is not an image each close the screen with code 0.
    @Test
    public void deniedCancelledOrBadPickCloses() throws Exception {
        ShuserTest.startProcess(app);
        ipick p = open(1);
        // the permission dialog pauses the screen, which stays open for the answer
        controller().pause();
        assertFalse(p.isFinishing());
        controller().resume();
        // The request code is read back from the request the screen made, so the test does not
        // depend on its value.
        p.onRequestPermissionsResult(shadowOf(p).getLastRequestedPermission().requestCode, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        app.run(200);
        assertTrue(p.isFinishing());
        assertEquals(0, ipick._resultcode);

        // From here on the permission is held, so the next open() goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        p = open(1);
        pick(p, null);
        assertTrue(p.isFinishing());

        p = open(1);
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream o = new FileOutputStream(text)) { o.write("not an image".getBytes()); }
        pick(p, text);
        // Only the prefix is fixed; the rest of the error text varies.
        assertTrue(ShuserTest.toastStartsWith("Error : "));
        assertTrue(p.isFinishing());
        assertEquals(0, ipick._resultcode);
    }

    // Rotate turns the picture, Save writes the crop to cache/cropped.jpg; sending it needs the file key,
    // so with the image socket up it stops at serr4 and nothing reaches the server (code 1: profile picture).
    @Test
    public void rotateThenSaveStopsAtTheHiddenKey() throws Exception {
        app.withServer();
        start("serr4");
        ipick p = open(1);
        pick(p, picture(200, 100, false));
        app.click("Rotate");
        app.click("Save");
        // Polls for up to 15 s in 100 ms steps and stops as soon as the serr4 toast is seen.
        for (int t = 0; t < 15000 && !toast("serr4"); t += 100) app.run(100);
        // The source is 200x100, so one Rotate gives 100x200 in the saved file.
        assertArrayEquals(new int[]{100, 200}, size(cropped()));
        assertTrue(toast("serr4"));
        assertFalse(p.isFinishing());
        // Every event the server saw is checked, and the event itself is the failure message.
        for (String e : app.server.events()) assertFalse(e, e.startsWith("setprofile") || e.startsWith("uploadimg"));
    }

    // A crop of 2,000,000 bytes or more is refused with the pimg1 dialog before anything is encrypted.
    @Test
    public void cropOverTwoMillionBytesIsRefused() throws Exception {
        start("pimg1");
        ipick p = open(2);
        pick(p, picture(1700, 1700, true));
        app.click("Save");
        app.run(500);
        // This proves the crop really is over the limit, so pimg1 is not shown for some other
        // reason.
        assertTrue(cropped().length() >= 2000000);
        assertTrue(app.texts().contains("pimg1"));
    }

    // The secure row shows only for code 2 (chat image); both its labels flip the switch.
    @Test
    public void secureSwitchOnlyForChatImages() throws Exception {
        start("pimg6", "pimg7");
        ipick p = open(1);
        pick(p, picture(200, 100, false));
        // Not VISIBLE, so the check passes whether the row is GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, p._panel3.getObject().getVisibility());
        p = open(2);
        pick(p, picture(200, 100, false));
        assertEquals(View.VISIBLE, p._panel3.getObject().getVisibility());
        CompoundButton sw = p._switch1.getObject();
        boolean before = sw.isChecked();
        app.click("pimg6");
        assertEquals(!before, sw.isChecked());
        app.click("pimg7");
        assertEquals(before, sw.isChecked());
    }

    // The image server's replies: setprofile (any content) says nam8 and closes; an upload reply that cannot be
    // decrypted says serr1 and closes.
    @Test
    public void imageServerRepliesCloseTheScreen() throws Exception {
        start("nam8", "serr1");
        ipick p = open(1);
        pick(p, picture(200, 100, false));
        // The socket callback is called directly with a single reply argument; no server is
        // running in this test.
        p._sdimage._socket_oncall("setprofile", new Object[]{"reply"});
        app.run(200);
        assertTrue(toast("nam8"));
        assertTrue(p.isFinishing());
        p = open(2);
        pick(p, picture(200, 100, false));
        p._sdimage._socket_oncall("uploadimg", new Object[]{"reply"});
        app.run(200);
        assertTrue(toast("serr1"));
        assertTrue(p.isFinishing());
    }

    // Close, Back, and leaving the screen while no picker is open each close it with code 0.
    @Test
    public void closeBackAndPauseCancel() throws Exception {
        start();
        ipick p = open(1);
        pick(p, picture(200, 100, false));
        app.click("Close");
        assertTrue(p.isFinishing());
        assertEquals(0, ipick._resultcode);
        p = open(1);
        pick(p, picture(200, 100, false));
        // The key goes to onKeyDown directly, and app.run lets the close that follows run.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(100);
        assertTrue(p.isFinishing());
        p = open(2);
        pick(p, picture(200, 100, false));
        // No picker is open now, so this pause closes the screen.
        controller().pause();
        assertTrue(p.isFinishing());
        assertEquals(0, ipick._resultcode);
    }
}
