package com.jaltatia.android.flare.home.adapter.provider;

import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Utility class that manages a timeout routine.
 */
public class TimeoutManager {

    /**
     * With this default, the placeholder switches from loading to empty five seconds after
     * start().
     */
    private static final int DEFAULT_TIMEOUT_MILLISECONDS = 5000;
    private final long timeoutMilliseconds;
    private final Handler timeoutHandler;
    private final Runnable notifyTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyTimeoutReached();
        }
    };
    private final Set<OnTimeoutListener> timeoutListeners = new CopyOnWriteArraySet<>();

    public TimeoutManager(long timeoutMilliseconds) {
        this.timeoutMilliseconds = timeoutMilliseconds;
        // Handler() binds to the Looper of the constructing thread, so construction must run on a
        // thread that has a Looper, and callbacks are delivered on that thread.
        timeoutHandler = new Handler();
    }

    public TimeoutManager() {
        this(DEFAULT_TIMEOUT_MILLISECONDS);
    }

    public void registerTimeoutListener(OnTimeoutListener timeoutListener) {
        timeoutListeners.add(timeoutListener);
    }

    public void unregisterTimeoutListener(OnTimeoutListener timeoutListener) {
        timeoutListeners.remove(timeoutListener);
    }

    public void notifyTimeoutReached() {
        // The copy-on-write set lets a listener unregister during its own callback without
        // breaking this loop.
        for (OnTimeoutListener timeoutListener : timeoutListeners) {
            timeoutListener.onTimeoutReached();
        }
    }

    /**
     * Posts a delayed task to the timeout handler that will notify
     * of the end of the timeout period.
     */
    public void start() {
        // Calling start() again without stop() queues a second callback, so listeners would be
        // notified twice.
        timeoutHandler.postDelayed(notifyTimeoutRunnable, timeoutMilliseconds);
    }

    /**
     * Stops the timeout routine. This function is idempotent.
     */
    public void stop() {
        timeoutHandler.removeCallbacks(notifyTimeoutRunnable);
    }

    public interface OnTimeoutListener {
        void onTimeoutReached();
    }
}
