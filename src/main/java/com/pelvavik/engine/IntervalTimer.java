/*
 * Schedules an action on a main-looper handler and re-posts the same Runnable after every run, so
 * the first call comes one interval after Start.
 */
package com.pelvavik.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action every interval on the UI thread until stopped.
 */
public class IntervalTimer {
    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable tick;

    public void Start(final int milliseconds, final ActionVoid action) {
        // Cancels any earlier schedule, so a timer never drives two actions at once.
        Stop();
        tick = new Runnable() {
            @Override
            public void run() {
                action.Invoke();
                // Each interval counts from the end of the previous run.
                handler.postDelayed(this, milliseconds);
            }
        };
        handler.postDelayed(tick, milliseconds);
    }

    public void Stop() {
        if (tick != null)
            handler.removeCallbacks(tick);
        tick = null;
    }
}
