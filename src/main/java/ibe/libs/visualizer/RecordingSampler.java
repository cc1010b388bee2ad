/*
 * A worker thread reads the microphone into one reused buffer. From each read it updates decibel
 * and, while save is set, appends the bytes to the file. At most once per samplingInterval it
 * posts a copy of the buffer and the level to the main thread for the listener and
 * owner.readBuffer. startRecording and stopRecording are synchronized and ignore repeated calls.
 * fileLock orders file access between the worker and stopSaveRecord. release stops the loop,
 * finishes the file and frees the recorder, and a later startRecording builds a new recorder.
 */
package ibe.libs.visualizer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the microphone with AudioRecord (16 kHz, mono, 16-bit PCM) on a worker thread. Every sampling
 * interval it hands the level and the latest buffer to the main thread. While save is true the samples
 * are also written to dirFile as a WAV (PCM) file, whatever its extension.
 */
public class RecordingSampler {
    public interface CalculateVolumeListener {
        void onCalculateVolume(int volume);
    }

    private static final int RATE = 16000;
    public boolean save;
    public String dirFile;
    private final voiceRecording owner;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CalculateVolumeListener listener;
    private int samplingInterval = 100;
    private AudioRecord record;
    private Thread worker;
    /**
     * volatile because the worker polls it while stopRecording clears it from another thread.
     */
    private volatile boolean recording;
    private volatile int decibel;
    private RandomAccessFile out;
    private final Object fileLock = new Object();

    public RecordingSampler(voiceRecording owner) {
        this.owner = owner;
    }

    public void setVolumeListener(CalculateVolumeListener listener) { this.listener = listener; }
    public void setSamplingInterval(int ms) { samplingInterval = ms; }
    public boolean isRecording() { return recording; }
    public int getDecibelValue() { return decibel; }

    public synchronized void startRecording() {
        if (recording)
            return;
        // The buffer is at least 2048 bytes, which is 1024 samples or 64 ms at 16 kHz.
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        // The recorder is kept across stop and start and is only dropped by release.
        if (record == null)
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        record.startRecording();
        recording = true;
        final byte[] buffer = new byte[size];
        worker = new Thread(() -> {
            long last = 0;
            while (recording) {
                int n = record.read(buffer, 0, buffer.length);
                // Reads that return zero or a negative code are skipped, and the loop tries again.
                if (n <= 0)
                    continue;
                decibel = level(buffer, n);
                if (save)
                    write(buffer, n);
                long now = SystemClock.uptimeMillis();
                // Because last starts at 0, the first buffer read is posted; after that, reads
                // closer together than samplingInterval only update decibel and the file.
                if (now - last >= samplingInterval) {
                    last = now;
                    // A copy is needed because the worker overwrites buffer on its next read,
                    // before the posted runnable runs on the main thread.
                    final byte[] copy = java.util.Arrays.copyOf(buffer, n);
                    final int db = decibel;
                    main.post(() -> {
                        if (listener != null)
                            listener.onCalculateVolume(db);
                        owner.readBuffer(copy);
                    });
                }
            }
        }, "RecordingSampler");
        worker.start();
    }

    public synchronized void stopRecording() {
        if (!recording)
            return;
        recording = false;
        try {
            // Waits at most one second for the worker, and restores the interrupt flag if
            // interrupted, before stopping the recorder.
            worker.join(1000);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        record.stop();
    }

    /** Closes the file being saved, filling in the WAV header's sizes. */
    public void stopSaveRecord() {
        synchronized (fileLock) {
            if (out == null)
                return;
            try {
                // For one second of audio the file is 32044 bytes, so the RIFF size becomes 32036
                // and the data size 32000.
                long len = out.length();
                out.seek(4);
                // RandomAccessFile.writeInt writes big-endian, so the bytes are reversed to give
                // the little-endian fields that WAV uses.
                out.writeInt(Integer.reverseBytes((int) (len - 8)));
                out.seek(40);
                out.writeInt(Integer.reverseBytes((int) (len - 44)));
                out.close();
            } catch (IOException e) {
                anywheresoftware.b4a.BA.LogError("RecordingSampler: " + e);
            }
            // out is cleared even when closing fails, so the next saved buffer starts a new file.
            out = null;
        }
    }

    public void release() {
        stopRecording();
        stopSaveRecord();
        if (record != null)
            record.release();
        record = null;
    }

    private void write(byte[] b, int n) {
        synchronized (fileLock) {
            try {
                if (out == null) {
                    // The first write after a stop opens dirFile, truncates it and writes the
                    // 44-byte header, whose size fields stopSaveRecord fills in later.
                    out = new RandomAccessFile(dirFile, "rw");
                    out.setLength(0);
                    out.write(wavHeader());
                }
                out.write(b, 0, n);
            } catch (IOException e) {
                anywheresoftware.b4a.BA.LogError("RecordingSampler: " + e);
                // After a write error, save is turned off so the worker stops trying to write each
                // buffer.
                save = false;
            }
        }
    }

    private static byte[] wavHeader() {
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Fields are PCM format 1, one channel, 16000 Hz, byte rate 32000, block align 2 and 16
        // bits; 36 and 0 are size placeholders.
        h.put("RIFF".getBytes()).putInt(36).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(0);
        return h.array();
    }

    /** Root mean square of the 16-bit samples, in decibels (0 for silence, about 90 at full scale). */
    private static int level(byte[] b, int n) {
        double sum = 0;
        for (int i = 0; i + 1 < n; i += 2) {
            // Little-endian decode: the low byte is masked to 0..255, and the shifted high byte
            // carries the sign.
            short s = (short) ((b[i] & 0xff) | (b[i + 1] << 8));
            sum += s * (double) s;
        }
        // The mean is over n / 2 samples, and the Math.max guard covers n below 2; an odd trailing
        // byte is ignored.
        double rms = Math.sqrt(sum / Math.max(1, n / 2));
        // For example, an RMS of 1000 gives 20 * log10(1000) = 60.
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }
}
