/*
 * Checks the waveform seek bar in a Robolectric activity in two ways. Progress set from code and
 * progress set from a touch must both reach the static Wave sub with the right fromUser flag.
 * SampleFrom must read a WAV file written on the spot into 100 values for its 200 samples, as
 * magnitudes.
 */
package com.telvirix.waveformseekbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** JK_WaveformSeekBar as a B4A activity uses it: the sub below is the caller's event sub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapperTest {
    static final List<String> changes = new ArrayList<>();

    /**
     * Logs "progress fromUser" for each change.
     */
    public static void _wave_onprogresschanged(int progress, boolean fromUser) { changes.add(progress + " " + fromUser); }

    BA ba;
    wrapper wave = new wrapper();

    @Before
    public void open() {
        changes.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        ba = new BA(activity, root, null, "ir.talrolor.newchat", WrapperTest.class.getName());
        ba.loadHtSubs(WrapperTest.class);
        wave.Initialize(ba, "Wave");
        // 200 x 50 at y 100; touch coordinates are the view's own, so x 150 is three quarters of
        // the way across.
        new ActivityWrapper(ba, "activity").AddView(wave.getObject(), 0, 100, 200, 50);
        wave.setWaveWidth(8);
        wave.setWaveGap(2);
        wave.setWaveCornerRadius(0);
        wave.setWaveBackgroundColor(Color.GRAY);
        wave.setWaveProgressColor(Color.RED);
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void progressFromCodeAndFromTouchRaisesTheEvent() {
        // Ten equal samples keep the bars flat, so progress from a touch depends only on x.
        wave.Sample(new int[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5});
        wave.setProgress(50);
        idle();
        // Set from code, so fromUser is false.
        assertEquals(List.of("50 false"), changes);

        long t = SystemClock.uptimeMillis();
        // x 150 of 200 px gives 75 %, and y 25 is the middle of the 50 px height.
        wave.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 25, 0));
        wave.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 150, 25, 0));
        idle();
        // A down and an up together make one change, not two.
        assertEquals(List.of("50 false", "75 true"), changes);
    }

    @Test
    public void samplesComeFromAWavFile() throws Exception {
        File f = new File(ba.context.getFilesDir(), "voice.wav");
        // A 44-byte header plus 400 data bytes, which hold 200 16-bit samples.
        ByteBuffer data = ByteBuffer.allocate(44 + 400).order(ByteOrder.LITTLE_ENDIAN);
        // The header is standard PCM: RIFF size 36 + data size, a 16-byte fmt chunk, format 1, one
        // channel, 8000 Hz, byte rate 16000 (8000 x 2 bytes), block align 2, 16 bits, then a data
        // chunk of 400 bytes.
        data.put("RIFF".getBytes()).putInt(36 + 400).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(400);
        // The first 100 samples are +1000 and the last 100 are -3000.
        for (int i = 0; i < 200; i++) data.putShort((short) (i < 100 ? 1000 : -3000));
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(data.array()); }

        int[] bars = wave.SampleFrom(f.getPath(), false);
        assertEquals(100, bars.length);
        assertEquals(1000, bars[0]);
        // 3000, not -3000: the last bar holds the magnitude.
        assertEquals(3000, bars[99]);
    }
}
