package com.jaltatia.android.onex.engine;

/**
 * Callback for ClientActivityMonitor idle timeouts.
 */
public interface ClientIdleListener {

    /**
     * Method called when the client idle time has elapsed
     */
    public void onClientIdleElapsed();
}
