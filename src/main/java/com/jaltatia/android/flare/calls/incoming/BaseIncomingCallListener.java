/*
 * Gives empty bodies to the IncomingCallListener callbacks, so a subclass overrides only the
 * events it cares about. When AbstractIncomingCall notifies its listeners, any callback left alone
 * simply returns.
 */
package com.jaltatia.android.flare.calls.incoming;

import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.feature.FeatureException;

public class BaseIncomingCallListener implements IncomingCallListener {
    @Override
    public void onIncomingCallAnswered(IncomingCall call) {
    }

    @Override
    public void onIncomingCallAnswerFailed(IncomingCall call, CallException exception) {
    }

    @Override
    public void onIncomingCallAnswerFailed(IncomingCall call, FeatureException exception) {
    }

    @Override
    public void onIncomingCallEstablished(IncomingCall call) {
    }

    @Override
    public void onIncomingCallEnded(IncomingCall call) {
    }

    @Override
    public void onIncomingCallIgnored(IncomingCall call) {
    }

    @Override
    public void onIncomingCallUpdated(IncomingCall call) {
    }
}
