package com.jaltatia.android.flare.util;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Utility class for generic looper threads. Initialize the thread and call getHandler() once a {@link android.os.Handler} is provided.
 */
public class LooperThread extends Thread {

    private final Logger log = LoggerFactory.getLogger(LooperThread.class);

    /**
     * The handler stays null until run() has executed on the new thread. Callers that arrive
     * earlier see null.
     */
    private Handler handler;

    /**
     * Initialize thread.
     *
     * @param name The name of the thread.
     */
    public LooperThread(final String name) {
        super(name);
    }

    /**
     * Gets handler for the thread. Must be called after a handler is provided, i.e. after run() is called.
     * @return the handled for the thread.
     */
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void run() {
        log.debug("Thread {} starting", getName());

        // The looper must be prepared on this thread before a Handler can be bound to it. loop()
        // then blocks until the looper quits.
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        Looper.loop();
    }

    /**
     * Throws NullPointerException if this is called before run() has created the handler.
     */
    public boolean post(final Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(final Runnable runnable, final long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(final Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
