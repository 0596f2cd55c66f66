/*
 * Registers and removes MainActivityStateListener objects that receive the lifecycle callbacks.
 */
package com.jaltatia.android.flare;

public interface MainActivityStateNotifier {
    void addListener(MainActivityStateListener listener);

    void removeListener(MainActivityStateListener listener);
}
