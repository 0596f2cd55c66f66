package com.jaltatia.android.telecomservice;

import android.telecom.CallAudioState;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.media.AudioDevice;

/**
 * The interface onAcceptButtonClick, onEndButtonClick methods for call accept, end requested from Android Telecom framework
 */
public interface TelecomServiceEventListener {

    /**
     * Accept button on incoming notification clicked
     *
     * @param call The call instance
     */
    void onAcceptButtonClick(Call call, AudioDevice audioDevice);

    /**
     * End button on the notification clicked.
     * For incoming call notification, end button on the notification would be "ignore call"
     *
     * @param call The call instance
     */
    void onEndButtonClick(Call call);

    /**
     * On Hold button on the user interface clicked.
     *
     * @param call The call instance
     */
    void onHoldButtonClick(Call call);

    /**
     * On Unhold button on the user interface clicked.
     *
     * @param call The call instance
     */
    void onUnholdButtonClick(Call call);

    /**
     * On Mute button on the user interface clicked.
     *
     * @param call The call instance
     */
    void onCallTelecomMuteStateChanged(Call call, boolean newMuteState);

    /**
     * On Audio route has changed
     *
     * @param call The call instance
     */
    void onCallAudioRouteChanged(Call call, CallAudioState callAudioState);

}
