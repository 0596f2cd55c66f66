/*
 * Gives each CallServiceListener callback an empty body, so a subclass overrides only the service
 * events it needs and the rest are ignored.
 */
package com.jaltatia.android.telecomservice;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.VideoMode;

public class BaseCallServiceListener implements CallServiceListener {
    @Override
    public void onStartCallRequestReceived(CallService callService, Call call, VideoMode videoMode) {}

    @Override
    public void onAcceptCallRequestReceived(CallService callService, Call call, VideoMode videoMode) {}

    /**
     * Incoming, undelivered, created and removed calls are separate events, and an override of one
     * does not see the others.
     */
    @Override
    public void onIncomingCallReceived(CallService callService, Call call) {}

    @Override
    public void onIncomingCallUndelivered(CallService callService, Call call) {}

    @Override
    public void onCallRemoved(CallService callService, Call call) {}

    @Override
    public void onCallCreated(CallService callService, Call call) {}

    @Override
    public void onCallServiceCapabilityChanged(CallService callService) {}

    /**
     * The call passed here is not kept, so a subclass that needs the current active call must
     * store it itself.
     */
    @Override
    public void onActiveCallChanged(CallService callService, Call call) {}
}
