package com.fenvania.aly.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs a task on the main thread every delay ms, the first time one delay after start().
 */
public class TimeTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeat;
    private final long delay;

    public TimeTask(long delay, final TimerTask task) {
        this.delay = delay;
        repeat = new Runnable() {
            @Override
            public void run() {
                // The next run is posted only after this one returns, so runs never overlap and
                // each delay counts from a finish.
                task.run();
                handler.postDelayed(this, TimeTask.this.delay);
            }
        };
    }

    public void start() {
        handler.postDelayed(repeat, delay);
    }

    public void stop() {
        // Removes every pending post of the runnable, so this also ends chains that repeated
        // start() calls began.
        handler.removeCallbacks(repeat);
    }
}
