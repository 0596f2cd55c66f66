// Stand-in for the client SDK's active (connected) conference participant, see README.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;

public interface ActiveParticipant extends Participant {
    void addListener(ActiveParticipantListener listener);

    void removeListener(ActiveParticipantListener listener);

    Date getEntryTime();

    ParticipantConnectionStatus getConnectionStatus();

    ParticipantMediaStatus getAudioStatus();

    ParticipantMediaStatus getVideoStatus();

    boolean isAudioMutedByServer();

    boolean isVideoBlockedByServer();

    boolean isApplicationSharingActive();

    boolean isHandRaised();

    boolean isModerator();

    boolean isLecturer();

    boolean isPresenter();

    Capability getMuteAudioCapability();

    Capability getUnmuteAudioCapability();

    Capability getBlockVideoCapability();

    Capability getUnblockVideoCapability();

    Capability getLowerHandCapability();

    Capability getAssignAsModeratorCapability();

    Capability getAssignAsLecturerCapability();

    Capability getUnassignAsLecturerCapability();

    Capability getAssignAsPresenterCapability();

    Capability getUnassignAsPresenterCapability();

    Capability getVideoPinCapability();

    Capability getCameraRemoteControlCapability();

    void mute(CallCompletionHandler completionHandler);

    void unmute(CallCompletionHandler completionHandler);

    void blockVideo(CallCompletionHandler completionHandler);

    void unblockVideo(CallCompletionHandler completionHandler);

    void lowerHand(boolean lowerAll, CallCompletionHandler completionHandler);

    void assignAsModerator(CallCompletionHandler completionHandler);

    void assignAsLecturer(CallCompletionHandler completionHandler);

    void unassignAsLecturer(CallCompletionHandler completionHandler);

    void assignAsPresenter(CallCompletionHandler completionHandler);

    void unassignAsPresenter(CallCompletionHandler completionHandler);

    void controlRemoteCamera(CameraControl cameraControl, CallCompletionHandler completionHandler);

    /** Pins the participant's video at a point of the layout (coordinates from 0 to 1). */
    void pinVideo(float x, float y, CallCompletionHandler completionHandler);
}
