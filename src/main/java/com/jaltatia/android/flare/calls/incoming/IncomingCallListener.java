package com.jaltatia.android.flare.calls.incoming;

import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.feature.FeatureException;

/**
 * IncomingCallListener receives state changes of an {@link IncomingCall}.
 */
public interface IncomingCallListener {

    /**
     * Notifies the listener that the call has been established.
     *
     * @param call the impacted call
     */
    void onIncomingCallEstablished(IncomingCall call);

    /**
     * Notifies the listener that the call has been ignored.
     *
     * @param call the impacted call
     */
    void onIncomingCallIgnored(IncomingCall call);

    /**
     * Notifies the listener that the call has been answered.
     *
     * @param call the impacted call
     */
    void onIncomingCallAnswered(IncomingCall call);

    /**
     * Notifies the listener that attempt to answer the call has failed.
     *
     * @param call the impacted call
     * @param callException the cause for the failed attempt
     */
    void onIncomingCallAnswerFailed(IncomingCall call, CallException callException);

    /**
     * Notifies the listener that attempt to answer the call has failed.
     *
     * @param call the impacted call
     * @param featureException the cause for the failed attempt
     */
    void onIncomingCallAnswerFailed(IncomingCall call, FeatureException featureException);

    /**
     * Notifies the listener that the call has been ended.
     *
     * @param call the impacted call
     */
    void onIncomingCallEnded(IncomingCall call);

    /**
     * Notifies the listener that the call has been updated.
     */
    void onIncomingCallUpdated(IncomingCall call);

}
