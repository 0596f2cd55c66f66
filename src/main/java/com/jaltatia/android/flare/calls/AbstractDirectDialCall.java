package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Abstract implementation of {@link OutgoingCall} for calls that are placed through the mobile dialer
 * and need to track the mobile call state.
 */
public abstract class AbstractDirectDialCall extends AbstractOutgoingCall {

    /**
     * Obtained once in the constructor and kept for both listen and unlisten calls.
     */
    private final TelephonyManager telephonyManager;
    /**
     * Replaced on each registration; unregistering only affects the most recently created
     * listener.
     */
    protected PhoneStateListener phoneStateListener;

    /**
     * @param context A context.
     */
    protected AbstractDirectDialCall(@NonNull Context context) {
        super(context);
        // Requires a Context whose getSystemService returns a TelephonyManager for
        // TELEPHONY_SERVICE.
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Registers a call state listener that unregisters itself once the mobile call goes off hook.
     */
    protected void registerPhoneStateListener() {
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // Only off hook ends tracking; ringing and idle states leave the listener
                // registered.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    unregisterPhoneStateListener();
                }
            }
        };
        // Listening for call state makes the platform deliver the current state right away, so an
        // already off-hook line unregisters at once.
        this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Unregisters the PhoneStateListener used to check for when the mobile call has connected.
     */
    protected void unregisterPhoneStateListener() {
        // Passing 0 as the event mask stops all callbacks for this listener.
        this.telephonyManager.listen(this.phoneStateListener, 0);
    }
}
