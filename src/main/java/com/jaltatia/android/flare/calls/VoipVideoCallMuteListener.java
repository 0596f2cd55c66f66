package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.Call;

/**
 * Interface that allows clients to request the blocking and un-blocking of local video for a VOIP call
 */
public interface VoipVideoCallMuteListener {

    /**
     * Block the local video portion of a video call if outgoing video is not already blocked.
     *
     * @param call The Voip Call we wish to block local video for
     */
    void onBlockLocalVideoRequested(Call call);

    /**
     * Un-block the local video portion of a video call if outgoing video is currently blocked
     *
     * @param call The Voip Call we wish to un-block local video for
     */
    void onUnblockLocalVideoRequested(Call call);
}
