// Stand-in for the B4A runtime's Timer (anywheresoftware.b4a.objects.Timer).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled)
                return;
            // Next tick is scheduled first, so a tick sub that disables the timer stops it.
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName);
        }
    };

    public void Initialize(BA ba, String EventName, long Interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = (EventName + "_tick").toLowerCase(BA.cul);
        // Interval is set only here, while the B4A Timer also lets Interval be changed later.
        this.interval = Interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setEnabled(boolean Enabled) {
        if (Enabled == enabled)
            return;
        enabled = Enabled;
        BA.handler.removeCallbacks(tick);
        if (Enabled)
            BA.handler.postDelayed(tick, interval);
    }
}
