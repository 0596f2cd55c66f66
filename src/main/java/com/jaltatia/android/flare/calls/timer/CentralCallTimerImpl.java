/*
 * Keeps listeners in a copy-on-write set and runs one self-rescheduling runnable on a main-looper
 * Handler. startCallTimer posts the first tick one second out, each tick calls every listener and
 * posts the next, and stopAndClearCallTimer removes the pending tick.
 */
package com.jaltatia.android.flare.calls.timer;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Ticks on the main thread once a second while started, so listeners may update their views
 * directly.
 */
@Singleton
public class CentralCallTimerImpl implements CentralCallTimer {

    private static final long TICK_PERIOD_MILLIS = 1000;

    private final Logger log = LoggerFactory.getLogger(CentralCallTimerImpl.class);

    /**
     * Copy-on-write lets listeners add or remove themselves during onTick, or from other threads,
     * without disturbing the loop.
     */
    private final Set<OnTickListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the synchronized start and stop, this flag keeps a second start from beginning a
     * second tick chain, which would double the rate.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (OnTickListener listener : listeners) {
                listener.onTick();
            }
            // The next tick is posted after the listeners run, so their running time adds to the
            // period.
            handler.postDelayed(this, TICK_PERIOD_MILLIS);
        }
    };

    @Inject
    public CentralCallTimerImpl() {
    }

    @Override
    public synchronized void startCallTimer() {
        if (running) {
            return;
        }
        log.debug("Starting the call timer");
        running = true;
        handler.postDelayed(tick, TICK_PERIOD_MILLIS);
    }

    @Override
    public synchronized void stopAndClearCallTimer() {
        if (running) {
            log.debug("Stopping the call timer");
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void addOnTickListener(OnTickListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnTickListener(OnTickListener listener) {
        listeners.remove(listener);
    }
}
