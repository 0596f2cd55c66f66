/*
 * Passes client-library call events on to the Android telecom connection service. It registers on
 * the client at construction and waits for a user to be created, then stores that user's call
 * service in the shared TelecomService and listens to it too. Incoming and locally created calls
 * are handed to TelecomConnectionService; remote calls go through a separate path. When an
 * incoming call is removed, the remaining calls are rescanned so any still ringing without a
 * connection are reported again. stop detaches from the client and from the stored call service
 * and drops its references.
 */
package com.jaltatia.android.telecomservice;

import android.content.Context;

import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.ClientListener;
import com.jaltatia.clientservices.user.User;

/**
 * Controller that handles the call service and client events and passes them on to the Android Telecom framework.
 */
class TelecomServiceCallActionsController extends BaseCallServiceListener implements ClientListener {
    private final Logger log = LoggerFactory.getLogger(getClass());
    Context mContext;
    Client mClient;


    /**
     * A null client is accepted, but then no client events arrive and onClientUserCreated never
     * runs.
     */
    public TelecomServiceCallActionsController(Context context, Client client) {
        if (client != null) {
            client.addListener(this);
        }
        this.mContext = context;
        this.mClient = client;
    }

    @Override
    public void onIncomingCallReceived(CallService callService, Call call) {
        log.debug("onIncomingCallReceived()");
        TelecomConnectionService.onIncomingCallReceived(mContext, call);
    }

    @Override
    public void onCallCreated(CallService callService, Call call) {
        log.debug("onCallCreated(), callId:", call.getCallId(), call.isRemote());
        // Remote calls go through a path that takes no context, while local calls need mContext.
        if (call.isRemote()) {
            TelecomConnectionService.onRemoteCallCreated(call);
        } else {
            TelecomConnectionService.onCallCreated(mContext, call);
        }
    }

    @Override
    public void onCallRemoved(CallService callService, Call call) {
        log.debug("onCallRemoved()");
        // Only the removal of an incoming call triggers the rescan; outgoing removals return here.
        if (!call.isIncoming()) {
            return;
        }
        checkForFailedIncomingRingingCalls(callService);
    }

    private void checkForFailedIncomingRingingCalls(CallService callService) {
        for (Call cCall : callService.getCalls()) {
            // A call counts as orphaned when it is ALERTING but TelecomConnectionService has no
            // connection for it; it is then reported again as a new incoming call.
            if (cCall.getState() == CallState.ALERTING && !TelecomConnectionService.doesConnectionExist(cCall)) {
                log.debug("Checking for ringing calls with no associated connection, callId:" + cCall.getCallId());
                TelecomConnectionService.onIncomingCallReceived(mContext, cCall);
            }
        }
    }

    @Override
    public void onCallServiceCapabilityChanged(CallService callService) {
        log.debug("onCallServiceCapabilityChanged()");
    }

    @Override
    public void onActiveCallChanged(CallService callService, Call call) {
        log.debug("onActiveCallChanged()");
    }

    //  ClientListener interface methods
    @Override
    public void onClientShutdown(Client client) {
        log.debug("onClientShutdown()");
    }

    @Override
    public void onClientUserCreated(Client client, User user) {
        log.debug("onClientUserCreated()");
        CallService callService = user.getCallService();
        // Stored even when null, so a user without a call service clears any earlier value.
        TelecomServiceLibrary.getTelecomService().setCallService(callService);
        if (callService != null) {
            log.debug("Adding self as a call service listener");
            callService.addListener(this);
        }
    }

    @Override
    public void onClientUserRemoved(Client client, User user) {
        log.debug("onClientUserRemoved");

    }

    @Override
    public void onIdentityCertificateEnrollmentFailed(Client client, int errorCode, String errorType, String message) {
        log.debug("onIdentityCertificateEnrollmentFailed");

    }

    void handleAudioDeviceOffHook() {
        // Does nothing when no incoming connection has been recorded; otherwise the most recent
        // one is marked active.
        if (TelecomConnection.getLastIncomingCall() == null) {
            return;
        }
        log.debug("Telecom incoming setActive");
        TelecomConnection.getLastIncomingCall().setActive();
    }

    void stop() {
        if (mClient != null) {
            mClient.removeListener(this);
        }
        // The call service is read from the shared TelecomService rather than held here, since
        // that is where onClientUserCreated stored the one this controller registered with.
        CallService callService = TelecomServiceLibrary.getTelecomService().getCallService();
        if (callService != null) {
            callService.removeListener(this);
        }

        mClient = null;
        mContext = null;
    }

}
