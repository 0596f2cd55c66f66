package com.jaltatia.android.flare.calls.timer;

/**
 * Told once a second, on the main thread, while the central call timer runs, so call durations
 * shown on screen can be refreshed.
 */
public interface OnTickListener {

    void onTick();
}
