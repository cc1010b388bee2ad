/*
 * Renders the wave header into a bitmap with native graphics and checks both its look and its
 * motion. setUp sets colours, gradient angle and wave height, adds the view to a 300 x 200 panel
 * and idles so it has that size before draw() allocates a bitmap to match. The motion test
 * compares frames taken 300 ms of looper time apart: they differ while running, match after stop
 * and differ again after start.
 */
package com.telvirix.waveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/** JK_StormWave as signup and shfind use it: a wave header added to a panel, drawn in its colours, its waves moving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapperTest {
    private Wrapper wave;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BA ba = new BA(activity, null, null, "ir.talrolor.newchat", WrapperTest.class.getName());
        PanelWrapper panel1 = new PanelWrapper();
        panel1.Initialize(ba, "");
        activity.setContentView(panel1.getObject());
        wave = new Wrapper();
        wave.Initialize(ba);
        wave.setScaleY(1.0F);
        wave.setVelocity(0.9F);
        wave.setProgress(1.0F);
        wave.setGradientAngle(35);
        wave.setWaveHeight(18);
        wave.setStartColor(Color.MAGENTA);
        wave.setCloseColor(Color.CYAN);
        panel1.AddView(wave.getObject(), 0, 0, 300, 200);
        // Runs layout so the view is 300 x 200 before draw() sizes its bitmap; createBitmap
        // rejects a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap draw() {
        View v = wave.getObject();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view in software into the bitmap as it would look on screen at this moment.
        v.draw(new Canvas(b));
        return b;
    }

    private static void later() {
        // Advances the main looper by 300 ms, running any animation frames that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void drawsAGradientHeaderWithAWavyLowerEdge() {
        Bitmap b = draw();
        assertEquals(Color.MAGENTA, b.getPixel(2, 2)); // the gradient starts at the top left
        int right = b.getPixel(297, 2);
        // Toward the right, blue stays high and red falls below magenta's 255, heading for cyan.
        assertTrue(Color.blue(right) > 200 && Color.red(right) < Color.red(Color.MAGENTA)); // and turns to cyan
        int transparent = 0, filled = 0;
        // Row 199 is the bottom edge of the 200 px view.
        for (int x = 0; x < 300; x++) {
            if (Color.alpha(b.getPixel(x, 199)) == 0) transparent++;
            else filled++;
        }
        assertTrue("bottom row is the waves' edge: " + filled + " filled", transparent > 0 && filled > 0);
    }

    @Test
    public void wavesMoveWhileRunningAndHoldStillWhenStopped() {
        draw();
        later();
        Bitmap a = draw();
        later();
        assertFalse(a.sameAs(draw()));
        wave.stop();
        a = draw();
        later();
        // Stopped: two frames 300 ms apart are identical.
        assertTrue(a.sameAs(draw()));
        wave.start();
        draw();
        later();
        assertFalse(a.sameAs(draw()));
    }
}
