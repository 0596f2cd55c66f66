// Stand-in for the client SDK's call service listener, see README.
package com.jaltatia.clientservices.call;

public interface CallServiceListener {
    void onStartCallRequestReceived(CallService callService, Call call, VideoMode videoMode);

    void onAcceptCallRequestReceived(CallService callService, Call call, VideoMode videoMode);

    void onIncomingCallReceived(CallService callService, Call call);

    void onIncomingCallUndelivered(CallService callService, Call call);

    void onCallRemoved(CallService callService, Call call);

    void onCallCreated(CallService callService, Call call);

    void onCallServiceCapabilityChanged(CallService callService);

    void onActiveCallChanged(CallService callService, Call call);
}
