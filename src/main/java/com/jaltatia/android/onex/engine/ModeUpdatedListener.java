package com.jaltatia.android.onex.engine;

/**
 * Notified when the mode changes; carries no details, so listeners must fetch state themselves.
 */
public interface ModeUpdatedListener {
    public void modeUpdated();
}
