// Stand-in for WaveformSeekBar's sample reader (com.masoudss.lib.WaveformOptions).
package com.masoudss.lib;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WaveformOptions {
    private static final int BARS = 100;

    /**
     * Reads 16-bit PCM samples (a WAV file, or raw PCM when the file has no RIFF header) and
     * returns BARS peak amplitudes. Unless ignoreExtension is set, only ".wav" paths are accepted.
     */
    public static int[] getSampleFrom(String path, boolean ignoreExtension) {
        // Any path not ending in .wav is rejected here, while the library also decodes compressed
        // formats such as MP3.
        if (!ignoreExtension && !path.toLowerCase(java.util.Locale.US).endsWith(".wav"))
            throw new IllegalArgumentException("Unsupported audio format: " + path);
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int start = 0, end = data.length, channels = 1;
        if (data.length >= 12 && new String(data, 0, 4).equals("RIFF") && new String(data, 8, 4).equals("WAVE")) {
            int p = 12;
            while (p + 8 <= data.length) {
                String id = new String(data, p, 4);
                int size = b.getInt(p + 4);
                if (id.equals("fmt ")) {
                    channels = Math.max(1, b.getShort(p + 10));
                    if (b.getShort(p + 22) != 16)
                        throw new IllegalArgumentException("Only 16-bit PCM is supported: " + path);
                } else if (id.equals("data")) {
                    start = p + 8;
                    end = Math.min(data.length, start + size);
                    break;
                }
                p += 8 + size + (size & 1);
            }
        }
        int frames = (end - start) / (2 * channels);
        int[] out = new int[BARS];
        if (frames <= 0) return out;
        for (int i = 0; i < BARS; i++) {
            int from = (int) ((long) frames * i / BARS), to = (int) Math.max(from + 1, (long) frames * (i + 1) / BARS);
            int peak = 0;
            for (int f = from; f < to && f < frames; f++)
                peak = Math.max(peak, Math.abs((int) b.getShort(start + f * 2 * channels)));
            out[i] = peak;
        }
        return out;
    }
}
