// Stand-in for the UU Bluetooth helper library's named timers (outside code, not served): a timer
// with an id fires its delegate on the main looper once, or repeatedly; starting an id again
// replaces the earlier timer of that id.
package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

class UUTimer {
    interface TimerDelegate {
        void onTimer(UUTimer timer, Object userInfo);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final HashMap<String, UUTimer> ACTIVE = new HashMap<>();

    private final String timerId;
    private final long interval;
    private final boolean repeating;
    private final Object userInfo;
    private final TimerDelegate delegate;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (ACTIVE) {
                if (ACTIVE.get(timerId) != UUTimer.this) {
                    return;
                }
                if (!repeating) {
                    ACTIVE.remove(timerId);
                }
            }
            if (repeating) {
                HANDLER.postDelayed(this, interval);
            }
            delegate.onTimer(UUTimer.this, userInfo);
        }
    };

    UUTimer(String timerId, long interval, boolean repeating, Object userInfo, TimerDelegate delegate) {
        this.timerId = timerId;
        this.interval = interval;
        this.repeating = repeating;
        this.userInfo = userInfo;
        this.delegate = delegate;
    }

    String getTimerId() {
        return timerId;
    }

    void start() {
        UUTimer old;
        synchronized (ACTIVE) {
            old = ACTIVE.put(timerId, this);
        }
        if (old != null) {
            HANDLER.removeCallbacks(old.tick);
        }
        HANDLER.postDelayed(tick, interval);
    }

    void cancel() {
        cancelActiveTimer(timerId);
    }

    static void startTimer(String timerId, long timeout, Object userInfo, TimerDelegate delegate) {
        new UUTimer(timerId, timeout, false, userInfo, delegate).start();
    }

    static void cancelActiveTimer(String timerId) {
        UUTimer timer;
        synchronized (ACTIVE) {
            timer = ACTIVE.remove(timerId);
        }
        if (timer != null) {
            HANDLER.removeCallbacks(timer.tick);
        }
    }
}
