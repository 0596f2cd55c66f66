package com.jaltatia.android.flare.calls.timer;

/**
 * One timer for the whole application that ticks once a second while a call is up. Every screen
 * that shows a call duration listens to it rather than running a timer of its own.
 */
public interface CentralCallTimer {

    /**
     * Starts ticking, if it is not ticking already.
     */
    void startCallTimer();

    /**
     * Stops ticking. Listeners stay registered and get ticks again after the next start.
     */
    void stopAndClearCallTimer();

    void addOnTickListener(OnTickListener listener);

    void removeOnTickListener(OnTickListener listener);
}
