// Stand-in for WaveformSeekBar's bar alignment (com.masoudss.lib.WaveGravity).
package com.masoudss.lib;

public enum WaveGravity { TOP, CENTER, BOTTOM }
