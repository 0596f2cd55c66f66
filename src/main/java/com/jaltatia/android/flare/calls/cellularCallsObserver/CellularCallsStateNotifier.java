package com.jaltatia.android.flare.calls.cellularCallsObserver;

/**
 * Defines how {@link CellularCallsObserverImpl} should be notified about change in
 * call state.
 */
interface CellularCallsStateNotifier {
    /**
     * Called by a wrapper after its own state has been updated.
     */
    void notifyCellularCallsStateChanged();
}
