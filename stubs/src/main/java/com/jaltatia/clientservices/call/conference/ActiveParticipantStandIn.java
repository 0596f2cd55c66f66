// Stand-in for the client SDK's active conference participant: roles, hand and server mute kept
// in memory; requests answered through the app's handlers and listeners, see README.
// Constructed by ConferenceStandIn from the addresses the app adds.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A connected participant. A moderator's mute or video block is a server-side block and shows in
 * the media status as SEND_BLOCKED_BY_SERVER; otherwise no media status is reported (null).
 */
public class ActiveParticipantStandIn extends BaseParticipantStandIn implements ActiveParticipant {
    private final Set<ActiveParticipantListener> listeners = new CopyOnWriteArraySet<>();
    private final Date entryTime = new Date();
    private volatile boolean audioMutedByServer;
    private volatile boolean videoBlockedByServer;
    private volatile boolean handRaised;
    private volatile boolean moderator;
    private volatile boolean lecturer;
    private volatile boolean presenter;
    /** The tilt, pan and zoom steps (from home) of a camera the participant lets others control; null: none. */
    private volatile int[] camera;

    ActiveParticipantStandIn(ConferenceStandIn conference, String address, String displayName, boolean localUser) {
        super(conference, address, displayName, localUser);
    }

    ActiveParticipantStandIn(ConferenceStandIn conference, PendingParticipant participant) {
        super(conference, participant.getParticipantId(), participant.getAddress(), participant.getDisplayName(), false);
    }

    private static Capability allowedIf(boolean allowed) {
        return allowed ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private interface Change {
        /** @return false when the participant is already in the requested state. */
        boolean apply();

        void report(ActiveParticipantListener listener);
    }

    private void request(final Change change, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!change.apply()) {
                    if (completionHandler != null) {
                        completionHandler.onError(new CallException(CallError.CALL_STATE_MISMATCH));
                    }
                    return;
                }
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                for (ActiveParticipantListener listener : listeners) {
                    change.report(listener);
                }
            }
        });
    }

    /** For the conference: the server gives the participant the moderator role or takes it away. */
    void setModerator(boolean isModerator) {
        if (moderator == isModerator) {
            return;
        }
        moderator = isModerator;
        if (isModerator) {
            for (ActiveParticipantListener listener : listeners) {
                listener.onParticipantSetAsModerator(this);
            }
        }
    }

    /** For a run: the participant (a room system) lets others control its camera, at its home position. */
    public void allowCameraRemoteControl() {
        camera = new int[3];
        for (ActiveParticipantListener listener : listeners) {
            listener.onParticipantCameraRemoteControlSupportChanged(this);
        }
    }

    /** For a run: the camera's tilt (up +), pan (right +) and zoom (in +) steps from home; null: no remote control. */
    public int[] getCameraPosition() {
        return camera == null ? null : camera.clone();
    }

    /** For the conference: mutes or unmutes the participant's audio at the server, with no handler. */
    void setAudioMutedByServer(boolean muted) {
        if (audioMutedByServer == muted) {
            return;
        }
        audioMutedByServer = muted;
        for (ActiveParticipantListener listener : listeners) {
            listener.onParticipantAudioStatusChanged(this, getAudioStatus());
        }
    }

    @Override
    public void addListener(ActiveParticipantListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ActiveParticipantListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Date getEntryTime() {
        return entryTime;
    }

    @Override
    public ParticipantConnectionStatus getConnectionStatus() {
        return ParticipantConnectionStatus.CONNECTED;
    }

    @Override
    public ParticipantMediaStatus getAudioStatus() {
        return audioMutedByServer ? ParticipantMediaStatus.SEND_BLOCKED_BY_SERVER : null;
    }

    @Override
    public ParticipantMediaStatus getVideoStatus() {
        return videoBlockedByServer ? ParticipantMediaStatus.SEND_BLOCKED_BY_SERVER : null;
    }

    @Override
    public boolean isAudioMutedByServer() {
        return audioMutedByServer;
    }

    @Override
    public boolean isVideoBlockedByServer() {
        return videoBlockedByServer;
    }

    @Override
    public boolean isApplicationSharingActive() {
        return false;
    }

    @Override
    public boolean isHandRaised() {
        return handRaised;
    }

    @Override
    public boolean isModerator() {
        return moderator;
    }

    @Override
    public boolean isLecturer() {
        return lecturer;
    }

    @Override
    public boolean isPresenter() {
        return presenter;
    }

    @Override
    public Capability getMuteAudioCapability() {
        return allowedIf(!audioMutedByServer);
    }

    @Override
    public Capability getUnmuteAudioCapability() {
        return allowedIf(audioMutedByServer);
    }

    @Override
    public Capability getBlockVideoCapability() {
        return allowedIf(!videoBlockedByServer);
    }

    @Override
    public Capability getUnblockVideoCapability() {
        return allowedIf(videoBlockedByServer);
    }

    @Override
    public Capability getLowerHandCapability() {
        return allowedIf(handRaised);
    }

    @Override
    public Capability getAssignAsModeratorCapability() {
        return allowedIf(!moderator);
    }

    @Override
    public Capability getAssignAsLecturerCapability() {
        return allowedIf(!lecturer);
    }

    @Override
    public Capability getUnassignAsLecturerCapability() {
        return allowedIf(lecturer);
    }

    @Override
    public Capability getAssignAsPresenterCapability() {
        return allowedIf(!presenter);
    }

    @Override
    public Capability getUnassignAsPresenterCapability() {
        return allowedIf(presenter);
    }

    @Override
    public Capability getVideoPinCapability() {
        return new Capability();
    }

    @Override
    public Capability getCameraRemoteControlCapability() {
        return camera != null ? new Capability() : new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public void mute(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (audioMutedByServer) {
                    return false;
                }
                audioMutedByServer = true;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantAudioStatusChanged(ActiveParticipantStandIn.this, getAudioStatus());
            }
        }, completionHandler);
    }

    @Override
    public void unmute(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (!audioMutedByServer) {
                    return false;
                }
                audioMutedByServer = false;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantAudioStatusChanged(ActiveParticipantStandIn.this, getAudioStatus());
            }
        }, completionHandler);
    }

    @Override
    public void blockVideo(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (videoBlockedByServer) {
                    return false;
                }
                videoBlockedByServer = true;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantVideoStatusChanged(ActiveParticipantStandIn.this, getVideoStatus());
            }
        }, completionHandler);
    }

    @Override
    public void unblockVideo(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (!videoBlockedByServer) {
                    return false;
                }
                videoBlockedByServer = false;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantVideoStatusChanged(ActiveParticipantStandIn.this, getVideoStatus());
            }
        }, completionHandler);
    }

    @Override
    public void lowerHand(boolean lowerAll, CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (!handRaised) {
                    return false;
                }
                handRaised = false;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantHandLowered(ActiveParticipantStandIn.this);
            }
        }, completionHandler);
    }

    @Override
    public void assignAsModerator(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (moderator) {
                    return false;
                }
                moderator = true;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantSetAsModerator(ActiveParticipantStandIn.this);
            }
        }, completionHandler);
    }

    @Override
    public void assignAsLecturer(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (lecturer) {
                    return false;
                }
                lecturer = true;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantSetAsLecturer(ActiveParticipantStandIn.this);
            }
        }, completionHandler);
    }

    @Override
    public void unassignAsLecturer(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (!lecturer) {
                    return false;
                }
                lecturer = false;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantUnsetAsLecturer(ActiveParticipantStandIn.this);
            }
        }, completionHandler);
    }

    @Override
    public void assignAsPresenter(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (presenter) {
                    return false;
                }
                presenter = true;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantSetAsPresenter(ActiveParticipantStandIn.this);
            }
        }, completionHandler);
    }

    @Override
    public void unassignAsPresenter(CallCompletionHandler completionHandler) {
        request(new Change() {
            @Override
            public boolean apply() {
                if (!presenter) {
                    return false;
                }
                presenter = false;
                return true;
            }

            @Override
            public void report(ActiveParticipantListener listener) {
                listener.onParticipantUnsetAsPresenter(ActiveParticipantStandIn.this);
            }
        }, completionHandler);
    }

    /** The layout shows the participant's video where asked. */
    @Override
    public void pinVideo(float x, float y, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }

    /** Moves or zooms the participant's camera one step, within ten steps of home (CameraControl comes in pairs: up/down, left/right, in/out). */
    @Override
    public void controlRemoteCamera(final CameraControl cameraControl, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                final int[] position = camera;
                if (position == null || cameraControl == null) {
                    if (completionHandler != null) {
                        completionHandler.onError(new CallException(position == null ? CallError.NOT_SUPPORTED : CallError.INVALID_PARAMETER));
                    }
                    return;
                }
                final int axis = cameraControl.ordinal() / 2;
                final int step = cameraControl.ordinal() % 2 == 0 ? 1 : -1;
                position[axis] = Math.max(-10, Math.min(10, position[axis] + (axis == 1 ? -step : step)));
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }
}
