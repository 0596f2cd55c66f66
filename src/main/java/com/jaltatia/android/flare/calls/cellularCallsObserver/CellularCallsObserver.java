package com.jaltatia.android.flare.calls.cellularCallsObserver;

/**
 * Provide access to cellular Call's state and inform CallStateListener about the current state of
 * cellular call.
 */
public interface CellularCallsObserver  {

    /**
     * Returns a TelephonyManager CALL_STATE_* value as of the last setup or change.
     */
    int getCallState();

    boolean isThereAnyCellularCall();
    /**
     * Must run before the state getters give meaningful results.
     */
    void setupCellularCallsObserver();

    void registerCellularCallsStateListener(CellularCallsStateListener listener);

    void unregisterCellularCallsStateListener(CellularCallsStateListener listener);
}
