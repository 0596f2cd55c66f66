package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.MediaDirection;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.media.capture.VideoCaptureCompletionHandler;
import com.jaltatia.clientservices.media.capture.VideoCaptureException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * Provides utility methods concerning the video mute/ maximize button.
 */
public class VideoMuteToggler {
    private static final Logger LOGGER = LoggerFactory.getLogger(VideoMuteToggler.class);

    private VideoMuteToggler() {
    }

    /**
     * Blocks or unblocks video, according to the current video state of the call.
     *
     * @param call change video mute state for Call
     * @param videoCaptureManager Capture and network video mute state of call are changed
     * @param voipVideoCallMuteListener gets called if local video state changed
     */
    public static void toggleVideoMute(Call call, VideoCaptureManager videoCaptureManager, VoipVideoCallMuteListener voipVideoCallMuteListener) {
        // A value of -1 means there is no default video channel, and in that case the
        // capture-stopped conference path is skipped.
        int currentCameraId = CallUtil.getDefaultVideoChannelId(call);
        // In a conference whose capture was stopped, the camera has to be running again before the
        // mute state can be flipped. Otherwise unblocking would send no frames.
        if (CallUtil.isAdvancedConferenceCall(call) && videoCaptureManager.isCaptureStopped() && currentCameraId != -1) {
            // Capture is stopped in a conference: start capture first, then toggle
            toggleVideoMuteForCaptureStoppedConference(currentCameraId, call, videoCaptureManager, voipVideoCallMuteListener);
        } else {
            toggleVideoMuteForCall(call, videoCaptureManager, voipVideoCallMuteListener);
        }
    }

    private static void toggleVideoMuteForCaptureStoppedConference(int currentCameraId, final Call call, final VideoCaptureManager videoCaptureManager, final VoipVideoCallMuteListener voipVideoCallMuteListener) {

        LOGGER.debug("toggleVideoMuteForConference : {}", currentCameraId);

        // The toggle runs only after the camera is acquired. If acquisition fails, the error is
        // logged and the mute state is left as it was.
        videoCaptureManager.startCapture(currentCameraId, new VideoCaptureCompletionHandler() {
            @Override
            public void onSuccess() {
                LOGGER.debug("StartCapture for conference to toggleVideoMute: Camera acquired");
                toggleVideoMuteForCall(call, videoCaptureManager, voipVideoCallMuteListener);
            }

            @Override
            public void onError(VideoCaptureException videoCaptureException) {
                LOGGER.error("Unable to toggle video mute as useVideoCamera failed: {}", videoCaptureException.getMessage());
            }
        });
    }

    private static void toggleVideoMuteForCall(Call call, VideoCaptureManager videoCaptureManager, VoipVideoCallMuteListener voipVideoCallMuteListener) {

        List<VideoChannel> videoChannels = call.getVideoChannels();

        // A call with no video channels is left untouched. Only the first channel is ever looked
        // at.
        if (!videoChannels.isEmpty()) {
            VideoChannel channel = videoChannels.get(0);
            MediaDirection negotiatedDirection = channel.getNegotiatedDirection();
            MediaDirection requestedDirection = channel.getRequestedDirection();
            // When the negotiated direction is INACTIVE, the requested direction is used to decide
            // the action. Processing then goes on, so the code below can act on the same press as
            // well.
            if(negotiatedDirection == MediaDirection.INACTIVE) {
                handleMediaDirectionInactive(requestedDirection, call, voipVideoCallMuteListener);
            }
            //0. If this is a conference call and the server has blocked the video of the local user,
            // unblock the server video (and the local video too if it is blocked).
            if(call.getConference() != null && call.getConference().getRetrieveParticipantListCapability().isAllowed()) {
                ActiveParticipant localUser = CallUtil.findLocalUser(call);
                if(localUser != null) {
                    if (localUser.isVideoBlockedByServer() && CallUtil.isLocalVideoBlocked(call)) {
                        // unblock local video and network video
                        unblockLocalAndNetworkVideoforLocalUser(call);
                        return;
                    } else if (localUser.isVideoBlockedByServer()) {
                        // unblock network video
                        unblockVideoForParticipant(call);
                        return;
                    }
                }
            }

            //1.Block/Unblock local video based on current video states of local video
            handleVideoToggleForCall(call, videoCaptureManager, voipVideoCallMuteListener);
        }
    }

    /**
     * SEND_ONLY or SEND_RECEIVE blocks video, and RECEIVE_ONLY unblocks it. Any other negotiated
     * direction, INACTIVE included, does nothing here.
     */
    private static void handleVideoToggleForCall(Call call, VideoCaptureManager videoCaptureManager, VoipVideoCallMuteListener voipVideoCallMuteListener) {
        VideoChannel channel = call.getVideoChannels().get(0);
        MediaDirection negotiatedDirection = channel.getNegotiatedDirection();
        //1.1. If local video is sending then block media
        if (negotiatedDirection == MediaDirection.SEND_ONLY || negotiatedDirection == MediaDirection.SEND_RECEIVE) {
            blockLocalVideo(call, voipVideoCallMuteListener);
        }
        //1.2. If local video is not sending then unblock media
        else if (negotiatedDirection == MediaDirection.RECEIVE_ONLY) {
            // Capture is restarted before the mode goes back to SEND_RECEIVE, so there are frames
            // ready to send.
            videoCaptureManager.startCapture(channel.getChannelId());
            unblockLocalVideo(call, voipVideoCallMuteListener);
        }
    }
    private static void handleMediaDirectionInactive(MediaDirection requestedDirection, Call call, VoipVideoCallMuteListener voipVideoCallMuteListener){
        if(requestedDirection == MediaDirection.SEND_RECEIVE) {
            blockLocalVideo(call, voipVideoCallMuteListener);
        } else if(requestedDirection == MediaDirection.RECEIVE_ONLY) {
            unblockLocalVideo(call, voipVideoCallMuteListener);
        }
    }

    private static void unblockVideoForParticipant(Call call) {
        final ActiveParticipant localUser = CallUtil.findLocalUser(call);
        // If the unblock capability is not allowed yet, the method waits for the next capabilities
        // change, retries once, then removes its listener. The retry may register a fresh listener
        // if the capability is still missing.
        if(localUser.getUnblockVideoCapability().isAllowed()) {
            CallUtil.unblockNetworkVideoForParticipant(localUser);
        } else {
            //Add listener and retry an unblock network video once the capabilities are available
            call.addListener(new BaseCallListener(){
                @Override
                public void onCallCapabilitiesChanged(Call call) {
                    unblockVideoForParticipant(call);
                    //Remove the listener
                    call.removeListener(this);
                }
            });
        }
    }

    private static void unblockLocalAndNetworkVideoforLocalUser(final Call call){
        LOGGER.debug("unblockLocalAndNetworkVideoforLocalUser");
        // The network unblock is requested only after the local mode change succeeds. On failure
        // nothing further happens.
        call.setVideoMode(VideoMode.SEND_RECEIVE, new BaseCallCompletionHandler() {
            @Override
            public void onSuccess() {
                LOGGER.debug("Successfully unblocked local video");
                final ActiveParticipant localUser = CallUtil.findLocalUser(call);
                if(localUser != null) {
                    unblockVideoForParticipant(call);
                }
            }
        });
    }

    private static void blockLocalVideo(Call call, VoipVideoCallMuteListener voipVideoCallMuteListener) {
        // These early returns keep the listener from being told about a change that was never
        // requested.
        if (call.getVideoMode() == VideoMode.RECEIVE_ONLY) { //already blocked
            return;
        }
        call.setVideoMode(VideoMode.RECEIVE_ONLY, new BaseCallCompletionHandler());
        voipVideoCallMuteListener.onBlockLocalVideoRequested(call);
    }

    private static void unblockLocalVideo(Call call, VoipVideoCallMuteListener voipVideoCallMuteListener) {
        if (call.getVideoMode() == VideoMode.SEND_RECEIVE) { //already unblocked
            return;
        }
        call.setVideoMode(VideoMode.SEND_RECEIVE, new BaseCallCompletionHandler());
        voipVideoCallMuteListener.onUnblockLocalVideoRequested(call);
    }
}
