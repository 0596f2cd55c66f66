/*
 * Lists every conference control the UI can show and, for each constant, how to read its switch
 * state from a Conference and how to send a change back. updateConferenceControlItem() sets a
 * ConferenceControlItem's enabled and toggled flags from the conference's capabilities and state.
 * The onConferenceControlItemToggled() overloads call the conference asynchronously and, in
 * CallCompletionHandler callbacks, update the item and report to a ConferenceControlListener or an
 * ExtendedConferenceListener. Constant order matters because getConferenceControl() maps positions
 * onto values().
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public enum ConferenceControls {
    // Allows to Record conference.
    RECORDING(R.string.conference_recording) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // The switch is usable only if start or stop recording is allowed and the caller
            // allows it. It shows as on while recording runs or while pause or resume is allowed;
            // for example, with recording inactive but pause allowed, the switch shows on.
            item.setSwitchEnabled(canToggleRecording(conference) && enabled);
            item.setSwitchToggled(conference.isRecordingActive() || isRecordingPauseOrResumeAllowed(conference));
        }

        private boolean isRecordingPauseOrResumeAllowed(Conference conference) {
            return conference.getPauseRecordingCapability().isAllowed()
                    || conference.getResumeRecordingCapability().isAllowed();
        }

        private boolean canToggleRecording(Conference conference) {
            return conference.getStartRecordingCapability().isAllowed()
                    || conference.getStopRecordingCapability().isAllowed();
        }

        // Overrides the seven-argument overload, which also takes the caller's id and name; the
        // five-argument call does nothing for this constant. Checked starts recording, unchecked
        // stops it, and the item changes only after the conference replies.
        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener, String callerId, String callerName) {
            if (isChecked) {
                log.debug("Staring recording for conference: {} with name: {}", conference, callerId);
                // callerId and callerName go with the start request; stopping takes neither.
                conference.startRecording(callerId, callerName, new CallCompletionHandler() {
                    public void onSuccess() {
                        log.debug("Successfully started conference recording");
                        item.setSwitchToggled(true);
                    }

                    // Reports the failure first, then forces the switch off because recording did
                    // not start.
                    public void onError(CallException e) {
                        handleError(ConferenceErrorType.ACTIVATE_RECORDING_RECORDING_FAILED, listener);
                        log.debug("Failed to start conference recording");
                        item.setSwitchToggled(false);
                    }
                });
            } else {
                log.debug("Stoping recording for conference: {}", conference);
                conference.stopRecording(new CallCompletionHandler() {
                    public void onSuccess() {
                        log.debug("Successfully stopped conference recording");
                        item.setSwitchToggled(false);
                    }

                    // Stopping failed, so the switch goes back to on.
                    public void onError(CallException e) {
                        handleError(ConferenceErrorType.DEACTIVATE_RECORDING, listener);
                        log.debug("Failed to change conference recording");
                        item.setSwitchToggled(true);
                    }
                });
            }
        }
    },

    // Toggles lecture mode of the meeting.
    LECTURE_MODE(R.string.conference_lecture_mode) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // Needs both the capability and the caller flag; the switch shows the conference's
            // current lecture mode.
            item.setSwitchEnabled(conference.getUpdateLectureModeStatusCapability().isAllowed() && enabled);
            item.setSwitchToggled(conference.isLectureModeActive());
        }

        // Sends the requested state and copies it onto the item on success. On failure the switch
        // reverts to !isChecked and the error type follows the direction; for example, isChecked
        // true gives LECTURE_MODE_ACTIVATION.
        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            conference.setLectureMode(isChecked, new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Successfully changed conference lecture mode");
                    item.setSwitchToggled(isChecked);
                }

                public void onError(CallException e) {
                    handleError(
                            isChecked ? ConferenceErrorType.LECTURE_MODE_ACTIVATION : ConferenceErrorType.LECTURE_MODE_DEACTIVATION,
                            listener);
                    log.debug("Failed to change conference lecture mode");
                    item.setSwitchToggled(!isChecked);
                }
            });
        }
    },
    // Toggles entry and exit tones of the meeting.
    ENTRY_TONES(R.string.conference_entry_tones) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(conference.getUpdateEntryExitToneStatusCapability().isAllowed() && enabled);
            item.setSwitchToggled(conference.isEntryExitToneActive());
        }

        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            // Same request-then-copy pattern as LECTURE_MODE, using the entry-tone activation or
            // deactivation error.
            conference.setEntryExitTone(isChecked, new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Successfully changed conference entry tones");
                    item.setSwitchToggled(isChecked);
                }

                public void onError(CallException e) {
                    handleError(
                            isChecked ? ConferenceErrorType.ENTRY_TONES_ACTIVATION : ConferenceErrorType.ENTRY_TONES_DEACTIVATION,
                            listener);
                    log.debug("Failed to change conference entry tones");
                    item.setSwitchToggled(!isChecked);
                }
            });
        }
    },
    // Toggles continuation mode of the meeting.
    CONTINUATION(R.string.conference_continuation) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(conference.getUpdateContinuationStatusCapability().isAllowed() && enabled);
            item.setSwitchToggled(conference.isContinuationActive());
        }

        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            // Same pattern again, using the continuation activation or deactivation error.
            conference.setContinuation(isChecked, new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Successfully changed conference continuation");
                    item.setSwitchToggled(isChecked);
                }

                public void onError(CallException e) {
                    handleError(
                            isChecked ? ConferenceErrorType.CONTINUATION_ACTIVATION : ConferenceErrorType.CONTINUATION_DEACTIVATION,
                            listener);
                    log.debug("Failed to change conference continuation");
                    item.setSwitchToggled(!isChecked);
                }
            });
        }
    },
    // Extends the time that the meeting will last.
    EXTEND_MEETING(R.string.conference_extend_meeting) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // Enabled only when the caller allows it and CallUtil reports that the meeting can be
            // extended; the switch is always left off.
            item.setSwitchEnabled(enabled && CallUtil.canMeetingBeExtended(conference));
            item.setSwitchToggled(false);
        }
    },
    WORK_MODE(R.string.conference_presentation_mode) {
        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // The switch is disabled whatever the conference state; the toggled flag keeps its old
            // value, and no toggle handler is defined.
            item.setSwitchEnabled(false);
        }
    },
    // Locks the meeting.
    LOCK_MEETING(R.string.conference_lock) {
        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(conference.getUpdateLockStatusCapability().isAllowed() && enabled);
            item.setSwitchToggled(conference.isLocked());
        }

        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            // Locks or unlocks, then copies or reverts the switch as the other two-way toggles do.
            conference.setLocked(isChecked, new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Successfully changed conference lock status");
                    item.setSwitchToggled(isChecked);
                }

                public void onError(CallException e) {
                    handleError(isChecked ? ConferenceErrorType.LOCK_ACTIVATION : ConferenceErrorType.LOCK_DEACTIVATION,
                            listener);
                    log.debug("Failed to change conference lock status");
                    item.setSwitchToggled(!isChecked);
                }
            });
        }
    },
    CONTROL_ROOM_CAMERA(R.string.conference_control_room_camera) {

        // Leaves the item exactly as it was constructed.
        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // Do nothing.
        }
    },
    // Mute microphones of all participants.
    MUTE_EVERYONE(R.string.conference_mute_everyone) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(conference.getMuteAllParticipantsCapability().isAllowed() && enabled);
            item.setSwitchToggled(false);
        }

        // isChecked is ignored: every call mutes all participants and leaves the item untouched,
        // since the update keeps this switch off. Success goes to conferenceListener, not
        // listener, and conferenceListener is used without a null check, so it has to be non-null
        // here.
        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            log.debug("Mute Everyone in the Conference");
            conference.muteAllParticipants(new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Conference Mute All successfully");
                    conferenceListener.onConferenceAllParticipantsMuted(conference);
                }

                public void onError(CallException e) {
                    handleError(ConferenceErrorType.MUTE_EVERYONE_ACTIVATION_FAILED, listener);
                    log.debug("Conference Failed to mute everyone");
                }
            });
        }
    },
    // UnMute microphones of all participants.
    UNMUTE_EVERYONE(R.string.conference_unmute_everyone) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(conference.getUnmuteAllParticipantsCapability().isAllowed() && enabled);
            item.setSwitchToggled(false);
        }

        // Mirrors MUTE_EVERYONE: it unmutes everyone whatever isChecked is and reports success to
        // conferenceListener, which likewise has to be non-null.
        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            log.debug("Unmute Everyone in the Conference");
            conference.unmuteAllParticipants(new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Conference Unmute All Successfully");
                    conferenceListener.onConferenceAllParticipantsUnMuted(conference);
                }

                public void onError(CallException e) {
                    handleError(ConferenceErrorType.UNMUTE_EVERYONE_ACTIVATION_FAILED, listener);
                    log.debug("Conference Failed to unmute everyone");
                }
            });
        }
    },
    // Terminates meeting and drops all the participants.
    END_MEETING(R.string.conference_end_meeting) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(conference.getEndConferenceCapability().isAllowed() && enabled);
            // The switch stays off; the toggle handler ignores isChecked and always ends the
            // conference.
            item.setSwitchToggled(false);
        }

        // Success is only logged; failures reach listener as END_MEETING_ACTIVATION_FAILED.
        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener listener,
                final ExtendedConferenceListener conferenceListener) {
            log.debug("Terminating Conference");
            conference.endConference(new CallCompletionHandler() {
                public void onSuccess() {
                    log.debug("Conference Terminated Successfully");
                }

                public void onError(CallException e) {
                    handleError(ConferenceErrorType.END_MEETING_ACTIVATION_FAILED, listener);
                    log.debug("Conference Failed to Terminate");
                }
            });
        }
    },
    START_PRESENTING(R.string.conference_start_presenting) {
        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // The switch is always disabled and off, and there is no toggle handler.
            item.setSwitchEnabled(false);
            item.setSwitchToggled(false);
        }
    },
    // Transfers Moderator Role to participant itself.
    BECOME_MODERATOR(R.string.conference_become_moderator) {

        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            item.setSwitchEnabled(false);
            item.setSwitchToggled(false);
        }

        // Acts only when checked; unchecking sends nothing. It is the only constant that reports
        // success through handleSuccess(), and it uses the seven-argument overload so that
        // callerId can be passed.
        @Override
        public void onConferenceControlItemToggled(final Conference conference, final ConferenceControlItem item,
                final boolean isChecked, final ConferenceControlListener conferenceControlListener,
                final ExtendedConferenceListener conferenceListener, String callerId, String callerName) {
            if (isChecked) {
                // Only callerId is sent; callerName is not used here.
                conference.requestToBecomeModerator(callerId, new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        handleSuccess(conferenceControlListener);
                        log.debug("Participant has become moderator");
                    }

                    @Override
                    public void onError(CallException e) {
                        log.debug("Become moderator operation failed");
                        handleError(ConferenceErrorType.BECOME_MODERATOR_FAILED, conferenceControlListener);
                    }
                });
            }
        }
    },

    LEAVE_MEETING(R.string.conference_leave_meeting) {
        @Override
        public void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled) {
            // Same fixed disabled-and-off state as START_PRESENTING.
            item.setSwitchEnabled(false);
            item.setSwitchToggled(false);
        }
    };

    /**
     * An instance field, so the logger is fetched once per constant, always under
     * ConferenceControls; the constant bodies use it directly.
     */
    protected final Logger log = LoggerFactory.getLogger(ConferenceControls.class);
    /**
     * String resource id for the control's label, read by ConferenceControlItem's constructor.
     */
    private final int name;

    ConferenceControls(int name) {
        this.name = name;
    }

    /**
     * Every constant implements this. In most of them the enabled flag is ANDed with a capability
     * check, while WORK_MODE, CONTROL_ROOM_CAMERA, START_PRESENTING, BECOME_MODERATOR and
     * LEAVE_MEETING ignore it.
     */
    public abstract void updateConferenceControlItem(Conference conference, ConferenceControlItem item, boolean enabled);

    /**
     * The five-argument toggle is overridden by LECTURE_MODE, ENTRY_TONES, CONTINUATION,
     * LOCK_MEETING, MUTE_EVERYONE, UNMUTE_EVERYONE and END_MEETING; for any other constant it does
     * nothing.
     */
    public void onConferenceControlItemToggled(Conference conference, ConferenceControlItem item, boolean isChecked, ConferenceControlListener listener, ExtendedConferenceListener conferenceListener) {
        // Does nothing by default.
    }

    /**
     * The seven-argument toggle is overridden only by RECORDING and BECOME_MODERATOR. Callers have
     * to pick the overload that the constant implements, or nothing is sent.
     */
    public void onConferenceControlItemToggled(Conference conference, ConferenceControlItem item, boolean isChecked, ConferenceControlListener conferenceControlListener, ExtendedConferenceListener conferenceListener, String callerId, String callerName) {
        // Does nothing by default.
    }

    public int getNameResourceId() {
        return name;
    }

    public static ConferenceControls getConferenceControl(int position) {
        // Position follows declaration order, so 0 is RECORDING and 5 is WORK_MODE. A position
        // outside 0 to 13 throws ArrayIndexOutOfBoundsException, and reordering the constants
        // changes the mapping.
        return ConferenceControls.values()[position];
    }

    private static void handleError(ConferenceErrorType type, ConferenceControlListener listener) {
        // Failures are dropped silently when either argument is null.
        if(type != null && listener != null) {
            listener.onError(type);
        }
    }

    private static void handleSuccess(ConferenceControlListener listener) {
        // With a null listener the success goes unreported.
        if(listener != null) {
            listener.onSuccess();
        }
    }

}
