/*
 * Declares the media operations a VoIP session drives: audio device setup, communication audio
 * mode, capture resolution and conference camera state, plus inherited audio-device listener
 * registration.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeNotifier;

public interface VoipSessionMediaFacade extends AudioDeviceChangeNotifier {

    void setupAudioDeviceForCall(TransducerType transducerType);

    void setModeInCommunication();

    void adjustVideoCaptureResolutionIfNeeded();

    void updateCameraForActiveConferenceCall(Call call);
}
