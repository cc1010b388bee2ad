// Stand-in for WaveformSeekBar's progress callback (com.masoudss.lib.SeekBarOnProgressChanged).
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser);
}
