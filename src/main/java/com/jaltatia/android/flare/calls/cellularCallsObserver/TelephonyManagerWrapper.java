package com.jaltatia.android.flare.calls.cellularCallsObserver;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tracks the call state of one TelephonyManager and reports each change to the notifier.
 */
class TelephonyManagerWrapper extends PhoneStateListener {

    private final CellularCallsStateNotifier cellularCallsStateNotifier;
    private int state;
    TelephonyManagerWrapper(TelephonyManager telephonyManager, CellularCallsStateNotifier notifier, Context context) {
        // From Android S the listener is registered only with READ_PHONE_STATE; without it the
        // state stays IDLE and no callbacks come.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            state = TelephonyManager.CALL_STATE_IDLE;
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.listen(this, LISTEN_CALL_STATE);
                state = telephonyManager.getCallState();
            }
        }
        else {
            telephonyManager.listen(this, LISTEN_CALL_STATE);
            state = telephonyManager.getCallState();
        }
        // Set after listen(), so a callback arriving during construction would see a null
        // notifier.
        cellularCallsStateNotifier = notifier;
    }
    /**
     * Callback invoked when state of the telephony changes.
     *
     * @param newState Current cellular call state.
     * @param phoneNumber Phone number reported with the state change, if any.
     */
    @Override
    public void onCallStateChanged(int newState, String phoneNumber) {
        // State is stored before notifying so the combining pass reads the new value.
        state = newState;
        cellularCallsStateNotifier.notifyCellularCallsStateChanged();
    }

    /**
     * @return Last known call state of the monitored telephony manager.
     * <p>
     * This is one of {@code TelephonyManager.CALL_STATE_IDLE} (= 0),
     * {@code TelephonyManager.CALL_STATE_RINGING} (= 1), or
     * {@code TelephonyManager.CALL_STATE_OFFHOOK} (= 2).
     */
    public int getState(){
        return state;
    }
}
