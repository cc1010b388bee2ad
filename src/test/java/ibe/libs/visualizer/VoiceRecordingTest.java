/*
 * Drives the recorder against Robolectric's AudioRecord, whose source is set in setUp to fill
 * every read with alternating +1000 and -1000 16-bit samples and to pause 2 ms per read. Each
 * captured buffer is raised to the static Mic sub, which keeps the buffers in order. listen sleeps
 * in real time between main-looper steps, so reads happen while the looper clock advances and
 * posted events get delivered. The tests cover plain recording with its level reading, recording
 * to a file with a WAV header, and a later plain recording that leaves the saved file untouched.
 * close frees the recorder and removes the source after each test.
 */
package ibe.libs.visualizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * VoiceRecording as a B4A activity uses it: the sub below is the caller's event sub. Robolectric's
 * AudioRecord stands in for the microphone, which hears a steady tone of amplitude 1000 (60 dB).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordingTest {
    /**
     * Each byte[] as raised, kept in order.
     */
    static final List<byte[]> buffers = new ArrayList<>();

    public static void _mic_readbyte(byte[] buffer) { buffers.add(buffer); }

    BA ba;
    voiceRecording mic = new voiceRecording();
    File dir;

    @Before
    public void open() {
        buffers.clear();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                ByteBuffer b = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN);
                // i / 2 is the sample index: even samples are +1000 and odd ones -1000,
                // little-endian, so every read starts with +1000. An odd size leaves the last byte
                // untouched.
                for (int i = 0; i + 1 < sizeInBytes; i += 2) b.putShort((short) ((i / 2) % 2 == 0 ? 1000 : -1000));
                // Paces each read by 2 ms of real time; an interrupt is passed on by setting the
                // flag again.
                try { Thread.sleep(2); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                // Reports every requested byte as read.
                return sizeInBytes;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ba = new BA(activity, null, null, "ir.talrolor.newchat", VoiceRecordingTest.class.getName());
        ba.loadHtSubs(VoiceRecordingTest.class);
        mic.Initialize(ba, "Mic");
        dir = activity.getFilesDir();
    }

    @After
    public void close() {
        // Runs after each test even when it fails, so the recorder is freed and the next test
        // installs its own source.
        mic.releaseRecorder();
        ShadowAudioRecord.clearSource();
    }

    /** Lets the recorder run for the given time, the main looper's clock moving with it. */
    static void listen(int millis) throws InterruptedException {
        // For 500 ms this makes five rounds of 20 ms real sleep and 100 ms of looper time; the
        // final sleep and idle deliver whatever the recorder posted at the end.
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static short firstSample(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    @Test
    public void recordingRaisesReadByteWithTheMicrophoneSamplesAndMeasuresTheLevel() throws Exception {
        mic.toggleRecording();
        assertTrue(mic.isRecording());
        listen(500);
        mic.toggleRecording();
        assertFalse(mic.isRecording());

        // At least three buffers over the 500 ms.
        assertTrue(buffers.size() >= 3);
        assertEquals(1000, firstSample(buffers.get(0)));
        // 20 x log10(1000) = 60.
        assertEquals(60, mic.getDecibelValue());
        int seen = buffers.size();
        listen(300);
        assertEquals(seen, buffers.size()); // stopped: no more events
        assertEquals(0, dir.list().length);  // nothing was saved
    }

    @Test
    public void recordingToAFileSavesTheSamplesUnderTheGivenName() throws Exception {
        // The name holds a slash; the saved file, read below, is "notesmemo.mp3" in the given
        // folder.
        mic.toggleRecording2(dir.getPath(), "notes/memo");
        listen(300);
        // The same call made again stops the file recording.
        mic.toggleRecording2(dir.getPath(), "notes/memo");
        assertFalse(mic.isRecording());

        // The bytes open with a RIFF header despite the .mp3 name.
        byte[] wav = Files.readAllBytes(new File(dir, "notesmemo.mp3").toPath());
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertArrayEquals("RIFF".getBytes(), java.util.Arrays.copyOfRange(wav, 0, 4));
        // The header sizes are filled in when recording stops: the RIFF size is the length minus
        // 8, and the data size at offset 40 is the length minus 44.
        assertEquals(wav.length - 8, b.getInt(4));
        assertEquals(wav.length - 44, b.getInt(40));
        // More than 1000 data bytes, which is over 500 samples.
        assertTrue(wav.length > 44 + 1000);
        // The first two samples follow the source's +1000, -1000 pattern.
        assertEquals(1000, b.getShort(44));
        assertEquals(-1000, b.getShort(46));
    }

    @Test
    public void stopFileRecordClosesTheFileAndALaterPlainRecordingLeavesIt() throws Exception {
        // A folder with a trailing slash and a name already ending in .mp3 give memo.mp3, as the
        // file read below shows.
        mic.toggleRecording2(dir.getPath() + "/", "memo.mp3");
        listen(200);
        mic.stopRecording();
        // stopRecording ends capture; stopFileRecord then writes the final sizes, which the header
        // check below confirms.
        mic.stopFileRecord();
        File saved = new File(dir, "memo.mp3");
        byte[] kept = Files.readAllBytes(saved.toPath());
        assertEquals(kept.length - 44, ByteBuffer.wrap(kept).order(ByteOrder.LITTLE_ENDIAN).getInt(40));

        mic.toggleRecording();
        listen(200);
        mic.toggleRecording();
        // Byte for byte the same: the plain recording wrote nothing to the saved file.
        assertArrayEquals(kept, Files.readAllBytes(saved.toPath()));
    }
}
