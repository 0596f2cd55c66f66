/*
 * Receives the combined cellular call state each time CellularCallsObserverImpl sees it change.
 */
package com.jaltatia.android.flare.calls.cellularCallsObserver;

public interface CellularCallsStateListener {
    void onCallStateChanged(int newState);
}
