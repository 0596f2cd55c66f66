/*
 * Implements the media facade by forwarding each request to an injected manager: audio work goes
 * to AudioDeviceManager and capture work to VideoCaptureManager. All four fields are set by member
 * injection after the no-argument constructor runs, so every method needs injection to be complete
 * first. Only updateCameraForActiveConferenceCall has logic of its own: it looks up the session
 * for the call and then starts or stops camera capture.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeListener;

import javax.inject.Inject;

public class VoipSessionMediaFacadeImpl implements VoipSessionMediaFacade {

    @Inject protected AudioDeviceManager audioDeviceManager;
    @Inject protected VideoCaptureManager videoCaptureManager;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected VideoUXManager videoUXManager;

    @Inject
    public VoipSessionMediaFacadeImpl() {
        // default constructor needed for dagger2
    }

    @Override
    public void addAudioDeviceChangeListener(AudioDeviceChangeListener audioDeviceChangeListener) {
        audioDeviceManager.addAudioDeviceChangeListener(audioDeviceChangeListener);
    }

    @Override
    public void removeAudioDeviceChangeListener(AudioDeviceChangeListener audioDeviceChangeListener) {
        audioDeviceManager.removeAudioDeviceChangeListener(audioDeviceChangeListener);
    }

    @Override
    public void setupAudioDeviceForCall(TransducerType transducerType) {
        audioDeviceManager.setupAudioDeviceForCall(transducerType);
    }

    @Override
    public void setModeInCommunication() {
        // Always requests IN_COMMUNICATION; no other audio mode is set through this facade.
        audioDeviceManager.setAudioMode(AudioMode.IN_COMMUNICATION);
    }

    @Override
    public void adjustVideoCaptureResolutionIfNeeded() {
        videoCaptureManager.adjustVideoCaptureResolutionIfNeeded();
    }

    @Override
    public void updateCameraForActiveConferenceCall(Call call){

        // The call's ID is used directly as the session ID for the lookup. A session that is in
        // the background, inactive or held gets neither startCapture nor stopCapture, so its
        // camera state is left as it was.
        VoipSession voipSessionForCall = voipSessionProvider.getVoipSessionByID(call.getCallId());

        /* Update the camera only if the call is:
            1) The foreground call.
            2) Active.
            3) Not held.
        */
        if(voipSessionProvider.isForegroundVoipSession(voipSessionForCall)
                && voipSessionForCall.isActive()
                && !voipSessionForCall.isHeld()){

            // A value of -1 is treated as meaning no usable video channel, and the check below
            // keys on it.
            int videoChannelId = CallUtil.getDefaultVideoChannelId(call);

            // Capture starts only when all three conditions hold: the call is a video call,
            // videoUXManager allows camera use, and a channel ID exists. For example, a foreground
            // active video call whose channel lookup gave -1 falls through to stopCapture, and so
            // does an audio-only foreground call.
            if (CallUtil.isVideoCall(call) && CallUtil.canUseVideoCamera(call, videoUXManager) && videoChannelId != -1) {
                videoCaptureManager.startCapture(videoChannelId, null);
            } else {
                videoCaptureManager.stopCapture();
            }
        }
    }
}
