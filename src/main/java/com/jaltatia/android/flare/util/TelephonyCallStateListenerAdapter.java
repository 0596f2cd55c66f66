package com.jaltatia.android.flare.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;


/**
 * A PhoneStateListener that holds only a weak reference to a wrapped
 * telephony call state listener, so that registering the adapter with
 * a TelephonyManager does not keep the wrapped listener alive.
 * <p>
 * Call state changes are forwarded to the wrapped listener as long as it
 * is still reachable.  Call unregister() when the listener is no longer
 * needed.
 */
public final class TelephonyCallStateListenerAdapter extends PhoneStateListener {

    /**
     * Use this when a listener is to keep track only of call state changes,
     * not other telephony state updates.
     */
    public interface TelephonyCallStateListener {
        /**
         * Callback invoked when device call state changes.
         *
         * @param state call state
         * @param incomingNumber incoming call phone number
         *
         * @see TelephonyManager#CALL_STATE_IDLE
         * @see TelephonyManager#CALL_STATE_RINGING
         * @see TelephonyManager#CALL_STATE_OFFHOOK
         */
        void onCallStateChanged(int state, String incomingNumber);
    }

    private final TelephonyManager telephonyManager;
    /**
     * Weak, so the TelephonyManager's strong hold on this adapter does not keep the listener
     * alive. Callers must hold their own strong reference, or callbacks silently stop.
     */
    private final WeakReference<TelephonyCallStateListener> listenerRef;

    // Private enforces the factory structure so that listeners don't
    // get implemented without registering them with a TelephonyManager.
    private TelephonyCallStateListenerAdapter(TelephonyManager telephonyManager, TelephonyCallStateListener listener) {
        this.telephonyManager = telephonyManager;
        // A null listener is accepted; the adapter then simply forwards nothing.
        this.listenerRef = new WeakReference<>(listener);
    }

    // Access the listener for this adapter.
    public TelephonyCallStateListener getListener() {
        // May return null once the listener has been collected or unregister() has run.
        return listenerRef.get();
    }

    /**
     * Register a weak-referenced call state listener to allow state change
     * notification.  Always unregister it when it's not needed anymore.
     *
     * @param context the Context in which to get an instance of TelephonyManager
     * @param listener {@link TelephonyCallStateListener} to notify of call state updates
     * @return TelephonyCallStateListenerAdapter to remove from TelephonyManager
     */
    public static TelephonyCallStateListenerAdapter registerTelephonyCallStateListener(Context context, TelephonyCallStateListener listener) {
        // Get the TelephonyManager.class instance
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return registerTelephonyCallStateListener(telephonyManager, listener);
    }

    /**
     * Register a weak-referenced call state listener to allow state change
     * notification.  Always unregister it when it's not needed anymore.
     * 
     * @param telephonyManager to register a PhoneStateListener on
     * @param listener to notify on call state changes
     * @return TelephonyCallStateListenerAdapter to remove from TelephonyManager
     */
    public static TelephonyCallStateListenerAdapter registerTelephonyCallStateListener(TelephonyManager telephonyManager,  TelephonyCallStateListener listener) {

        // Decorate the real listener with the adapter that holds a weak ref
        TelephonyCallStateListenerAdapter adapter = new TelephonyCallStateListenerAdapter(telephonyManager, listener);

        // Install the weak reference listener into the telephony manager
        telephonyManager.listen(adapter, PhoneStateListener.LISTEN_CALL_STATE);

        // Callers must keep this adapter, because unregister() is the only way to stop the
        // TelephonyManager from holding it.
        return adapter;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Read once into a local, so the listener cannot be collected between the null check and
        // the call.
        TelephonyCallStateListener listener = listenerRef.get();
        if (listener != null) {
            listener.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Unregister this adapter from its TelephonyManager.
     */
    public void unregister() {
        // LISTEN_NONE removes this adapter from the manager. Clearing the reference afterwards
        // makes any late callback a no-op.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        listenerRef.clear();
    }

}
