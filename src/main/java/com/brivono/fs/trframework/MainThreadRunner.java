package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs delegates on the main thread and work on one background thread. */
final class MainThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private MainThreadRunner() {
    }

    /** Runs at once when already on the main thread. */
    static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
