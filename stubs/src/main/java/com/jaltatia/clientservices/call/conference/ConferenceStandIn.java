// Stand-in for the client SDK's conference of a call (conferencing server): the roster is built
// from the participants the app adds; settings and recording kept in memory; every request
// answered through the app's handlers and conference listeners on the main thread, see README.
// Constructed by CallStandIn (one per call): new ConferenceStandIn(call).
// A run: requestToJoin(address, name) puts a participant in the waiting (pending) list;
// getChat().receiveMessage(participant, text, privately) brings a chat message from a participant;
// requireModeratorPin(pin): someone else moderates; the local user becomes moderator by sending pin;
// setRequestFailure(CallError) makes the conference's requests (moderator controls) fail;
// schedule(brandName, endTime): the conference runs on a server of that brand until endTime (extendable);
// publishDialIn(number): the server lets people dial in to the conference at number;
// setBasicConferences(true): the server's conferences are basic (no participant list).
// protectMeetings(passcode, locked): meetings ask for a passcode and/or are locked; answerEntryRequests(admitted).
package com.jaltatia.clientservices.call.conference;

import android.text.TextUtils;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.ChatStandIn;
import com.jaltatia.clientservices.call.CompletionHandlerWithResult;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The conference side of one call. A call becomes a conference when the app adds a participant
 * to it (the call's own far end joins the roster first) or when it was created as a meet-me
 * conference call; the roster then holds the local user, the call's far end and the participants
 * added. The local user moderates the conferences it makes unless a run hands the role elsewhere
 * (requireModeratorPin).
 */
public class ConferenceStandIn implements Conference {
    private static volatile CallError requestFailure;
    private static volatile boolean basicConferences;
    /** What the conferencing server's meetings ask of the user entering (a run's protectMeetings). */
    private static volatile String meetingPasscode = "";
    private static volatile boolean meetingsLocked;
    private static final List<ConferenceStandIn> WAITING = new CopyOnWriteArrayList<>();
    private volatile boolean passcodeRequired;
    private volatile boolean permissionRequired;
    private volatile CallCompletionHandler entryRequest;

    private final CallStandIn call;
    private final Set<ConferenceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<ActiveParticipant> participants = new CopyOnWriteArrayList<>();
    private final List<DroppedParticipant> droppedParticipants = new CopyOnWriteArrayList<>();
    private final List<PendingParticipant> pendingParticipants = new CopyOnWriteArrayList<>();
    private final ConferenceMobileLinkStandIn mobileLink = new ConferenceMobileLinkStandIn();
    private final ActiveParticipantStandIn localUser;
    private final ChatStandIn chat;

    private volatile ActiveParticipantStandIn remoteParticipant;
    private volatile boolean handRaised;
    private volatile boolean locked;
    private volatile boolean lectureMode;
    private volatile boolean entryExitTone;
    private volatile boolean continuation;
    private volatile boolean videoParticipantNameDisplay;
    private volatile boolean recordingActive;
    private volatile boolean recordingPaused;
    private volatile String moderatorPin;
    private volatile String brandName = "";
    private volatile Date meetingEndTime;
    private volatile String dialInNumber;

    public ConferenceStandIn(CallStandIn call) {
        this.call = call;
        localUser = new ActiveParticipantStandIn(this, call.getLocalAddress(), "", true);
        chat = new ChatStandIn(localUser);
        localUser.setModerator(true);
    }

    /** For a run: the conference's requests fail with this error from now on; null lets them succeed again. */
    public static void setRequestFailure(CallError error) {
        requestFailure = error;
    }

    /** For a run: the server makes basic conferences (no participant list to retrieve) from now on, or advanced ones again. */
    public static void setBasicConferences(boolean basic) {
        basicConferences = basic;
    }

    /**
     * For a run: the meetings the user enters from now on ask for passcode (empty: none) and/or are locked (the user
     * waits until the moderator admits or refuses it: answerEntryRequests).
     */
    public static void protectMeetings(String passcode, boolean locked) {
        meetingPasscode = passcode == null ? "" : passcode;
        meetingsLocked = locked;
    }

    /** For a run: the moderators admit (or refuse) the users waiting to enter their locked meetings. */
    public static void answerEntryRequests(boolean admitted) {
        for (ConferenceStandIn conference : WAITING) {
            WAITING.remove(conference);
            conference.permissionRequired = !admitted;
            if (admitted) {
                succeed(conference.entryRequest);
            } else {
                failWith(conference.entryRequest, CallError.REJECTED);
            }
        }
    }

    /** For the call: a meeting call connected asks, once the conferencing server answers (500 ms), for what its meetings ask of the user entering. */
    public void onEstablished() {
        if (!call.isConference()) {
            return;
        }
        passcodeRequired = !meetingPasscode.isEmpty();
        permissionRequired = meetingsLocked;
        StandInCallbacks.postDelayed(this::askToEnter, 500);
    }

    private void askToEnter() {
        for (ConferenceListener listener : listeners) {
            if (passcodeRequired) {
                listener.onConferencePasscodeRequired(this, permissionRequired);
            } else if (permissionRequired) {
                listener.onConferencePermissionToEnterLockedConferenceRequired(this);
            }
        }
    }

    /** The user waits to enter the locked meeting until a run answers (answerEntryRequests). */
    private void waitForEntry(CallCompletionHandler completionHandler) {
        entryRequest = completionHandler;
        WAITING.add(this);
    }

    /** For a run: someone else moderates the conference; the local user becomes moderator by sending pin. */
    public void requireModeratorPin(String pin) {
        moderatorPin = pin;
        localUser.setModerator(false);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceCapabilitiesChanged(ConferenceStandIn.this);
                }
            }
        });
    }

    /** For a run: the conference runs on a server of that brand, booked until endTime. */
    public void schedule(final String brandName, final Date endTime) {
        this.brandName = brandName;
        meetingEndTime = endTime;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceBrandNameChanged(ConferenceStandIn.this, brandName);
                    listener.onConferenceEndTimeChanged(ConferenceStandIn.this, endTime);
                    listener.onConferenceCapabilitiesChanged(ConferenceStandIn.this);
                }
            }
        });
    }

    /** For a run: the server lets people dial in to this conference at number. */
    public void publishDialIn(String number) {
        dialInNumber = number;
    }

    /** The local user as a participant of this conference. */
    public ActiveParticipant getLocalUser() {
        return localUser;
    }

    /** The conference's chat (in use once the call is a conference). */
    public ChatStandIn getChat() {
        return chat;
    }

    /** The far end of the call as a participant (follows the call's remote address). */
    public ActiveParticipant getRemoteParticipant() {
        final String address = call.getRemoteAddress();
        final ActiveParticipantStandIn current = remoteParticipant;
        if (current == null || !current.getAddress().equals(address)) {
            remoteParticipant = new ActiveParticipantStandIn(this, address, call.getRemoteDisplayName(), false);
        }
        return remoteParticipant;
    }

    /** For a run: someone asks to join; they wait in the pending list until admitted or refused. */
    public PendingParticipant requestToJoin(String address, String displayName) {
        final PendingParticipantStandIn pending = new PendingParticipantStandIn(this, address, displayName);
        pendingParticipants.add(pending);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                final List<PendingParticipant> changed = Collections.<PendingParticipant>singletonList(pending);
                for (ConferenceListener listener : listeners) {
                    listener.onConferencePendingParticipantsChanged(ConferenceStandIn.this, DataCollectionChangeType.ITEMS_ADDED, changed);
                }
            }
        });
        return pending;
    }

    void admit(PendingParticipantStandIn pending, boolean accepted, CallCompletionHandler completionHandler) {
        if (!pendingParticipants.remove(pending)) {
            failWith(completionHandler, CallError.NOT_FOUND);
            return;
        }
        succeed(completionHandler);
        final List<PendingParticipant> removed = Collections.<PendingParticipant>singletonList(pending);
        for (ConferenceListener listener : listeners) {
            listener.onConferencePendingParticipantsChanged(this, DataCollectionChangeType.ITEMS_DELETED, removed);
        }
        if (accepted) {
            addToRoster(new ActiveParticipantStandIn(this, pending));
        }
    }

    // ---- helpers ----

    private static void succeed(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private static void failWith(CallCompletionHandler handler, CallError error) {
        if (handler != null) {
            handler.onError(new CallException(error));
        }
    }

    private boolean isActiveConference() {
        return call.isConference() && !call.isOver();
    }

    private static Capability allowedIf(boolean allowed) {
        return allowed ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private Capability moderatorCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator());
    }

    private Capability conferenceCapability() {
        return allowedIf(isActiveConference());
    }

    private void addToRoster(ActiveParticipant participant) {
        final List<ActiveParticipant> added = new ArrayList<>();
        if (participants.isEmpty()) {
            // The two parties of the call are the first members of the conference it turns into.
            added.add(localUser);
            if (!TextUtils.isEmpty(call.getRemoteAddress()) && !call.isConference()) {
                added.add(getRemoteParticipant());
            }
        }
        added.add(participant);
        participants.addAll(added);
        call.setConferenceCall(true);
        for (ConferenceListener listener : listeners) {
            listener.onConferenceParticipantsChanged(this, DataCollectionChangeType.ITEMS_ADDED, added);
        }
    }

    /** Runs a request on the main thread after it returns; the request fails when not in a conference or as a run set. */
    private void conferenceRequest(final CallCompletionHandler completionHandler, final Runnable change) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!isActiveConference()) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                if (requestFailure != null) {
                    failWith(completionHandler, requestFailure);
                    return;
                }
                succeed(completionHandler);
                change.run();
            }
        });
    }

    // ---- Conference ----

    @Override
    public void addListener(ConferenceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ConferenceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<ActiveParticipant> getParticipants() {
        return new ArrayList<>(participants);
    }

    @Override
    public List<DroppedParticipant> getDroppedParticipants() {
        return new ArrayList<>(droppedParticipants);
    }

    @Override
    public List<PendingParticipant> getPendingParticipants() {
        return new ArrayList<>(pendingParticipants);
    }

    /** No talker detection: no audio flows through the stand-in. */
    @Override
    public List<ActiveParticipant> getRecentTalkers() {
        return new ArrayList<>();
    }

    @Override
    public List<ActiveParticipant> getActiveTalkers() {
        return new ArrayList<>();
    }

    @Override
    public String getSubject() {
        return call.getSubject();
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getCollaborationURI() {
        return null;
    }

    /** Null unless a run scheduled the conference. */
    @Override
    public Date getMeetingEndTime() {
        final Date endTime = meetingEndTime;
        return endTime == null ? null : new Date(endTime.getTime());
    }

    @Override
    public boolean areMultiplePresentersAllowed() {
        return false;
    }

    @Override
    public boolean isConferenceWaitingToStart() {
        return false;
    }

    @Override
    public boolean isContinuationActive() {
        return continuation;
    }

    @Override
    public boolean isEntryExitToneActive() {
        return entryExitTone;
    }

    @Override
    public boolean isHandRaised() {
        return handRaised;
    }

    @Override
    public boolean isLectureModeActive() {
        return lectureMode;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isPasscodeRequiredToEnterConference() {
        return passcodeRequired;
    }

    @Override
    public boolean isPermissionRequiredToEnterLockedConference() {
        return permissionRequired;
    }

    @Override
    public boolean isPinRequiredToBecomeModerator() {
        return moderatorPin != null && !localUser.isModerator();
    }

    /** For the call feature service: the call's one-touch recording, as the server keeps it. */
    public void setRecording(boolean active, boolean paused) {
        recordingActive = active;
        recordingPaused = paused;
    }

    @Override
    public boolean isRecordingActive() {
        return recordingActive;
    }

    @Override
    public boolean isRecordingPaused() {
        return recordingPaused;
    }

    @Override
    public boolean isVideoParticipantNameDisplayActive() {
        return videoParticipantNameDisplay;
    }

    @Override
    public ConferenceMobileLink getMobileLink() {
        return mobileLink;
    }

    @Override
    public Chat getInConferenceChat() {
        return call.isConference() ? chat : null;
    }

    @Override
    public void addParticipant(final String address, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (call.isOver()) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    failWith(completionHandler, CallError.INVALID_PARAMETER);
                    return;
                }
                succeed(completionHandler);
                addToRoster(new ActiveParticipantStandIn(ConferenceStandIn.this, address, "", false));
            }
        });
    }

    /** The other call's far end joins this conference; the other call leaves this endpoint. */
    @Override
    public void addParticipantFromCall(final Call otherCall, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (call.isOver() || !(otherCall instanceof CallStandIn) || ((CallStandIn) otherCall).isOver()
                        || otherCall == call) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                succeed(completionHandler);
                addToRoster(new ActiveParticipantStandIn(ConferenceStandIn.this, otherCall.getRemoteAddress(), otherCall.getRemoteDisplayName(), false));
                ((CallStandIn) otherCall).endAfterMerge();
            }
        });
    }

    /**
     * A terminal is added exactly like a dial-out participant, so the address is only checked for
     * being empty, not for being an IP address.
     */
    @Override
    public void addTerminal(String address, CallCompletionHandler completionHandler) {
        addParticipant(address, completionHandler);
    }

    @Override
    public void removeParticipant(final ActiveParticipant participant, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!participants.remove(participant)) {
                    failWith(completionHandler, CallError.NOT_FOUND);
                    return;
                }
                succeed(completionHandler);
                final DroppedParticipant dropped = new DroppedParticipantStandIn(participant);
                droppedParticipants.add(dropped);
                final List<ActiveParticipant> removed = Collections.singletonList(participant);
                final List<DroppedParticipant> droppedList = Collections.singletonList(dropped);
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceParticipantsChanged(ConferenceStandIn.this, DataCollectionChangeType.ITEMS_DELETED, removed);
                    listener.onConferenceDroppedParticipantsChanged(ConferenceStandIn.this, DataCollectionChangeType.ITEMS_ADDED, droppedList);
                }
            }
        });
    }

    @Override
    public void endConference(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                call.end();
            }
        });
    }

    /** Moves the scheduled end later by minutes (the moderator of a scheduled conference only). */
    @Override
    public void extendMeeting(final int minutes, final CallCompletionHandler completionHandler) {
        if (meetingEndTime == null || !localUser.isModerator() || minutes <= 0) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    failWith(completionHandler, minutes <= 0 ? CallError.INVALID_PARAMETER : CallError.NOT_AUTHORIZED);
                }
            });
            return;
        }
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                meetingEndTime = new Date(meetingEndTime.getTime() + minutes * 60000L);
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceEndTimeChanged(ConferenceStandIn.this, getMeetingEndTime());
                }
            }
        });
    }

    @Override
    public void lowerHand(final CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                handRaised = false;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceHandLowered(ConferenceStandIn.this);
                }
            }
        });
    }

    @Override
    public void raiseHand(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                handRaised = true;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceHandRaised(ConferenceStandIn.this);
                }
            }
        });
    }

    @Override
    public void muteAllParticipants(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                for (ActiveParticipant participant : participants) {
                    if (participant instanceof ActiveParticipantStandIn) {
                        ((ActiveParticipantStandIn) participant).setAudioMutedByServer(true);
                    }
                }
            }
        });
    }

    @Override
    public void unmuteAllParticipants(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                for (ActiveParticipant participant : participants) {
                    if (participant instanceof ActiveParticipantStandIn) {
                        ((ActiveParticipantStandIn) participant).setAudioMutedByServer(false);
                    }
                }
            }
        });
    }

    /** The local user takes the moderator role, with the PIN a run required (if any). */
    @Override
    public void requestToBecomeModerator(final String pin, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!isActiveConference() || localUser.isModerator()) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                if (moderatorPin != null && !moderatorPin.equals(pin)) {
                    failWith(completionHandler, CallError.NOT_AUTHORIZED);
                    return;
                }
                succeed(completionHandler);
                localUser.setModerator(true);
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceCapabilitiesChanged(ConferenceStandIn.this);
                }
            }
        });
    }

    /**
     * The pin is ignored, so any value, null included, succeeds whenever the conference is active
     * and no run failure is set; the only effect is a capabilities-changed notice.
     */
    @Override
    public void signIn(String pin, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceCapabilitiesChanged(ConferenceStandIn.this);
                }
            }
        });
    }

    private void reportRecording(ConferenceRecordingStatus status) {
        for (ConferenceListener listener : listeners) {
            listener.onConferenceRecordingStatusChanged(this, status);
        }
    }

    /**
     * The callerId and callerName are ignored; only the recording flags change, and the listeners
     * are told ON.
     */
    @Override
    public void startRecording(String callerId, String callerName, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                recordingActive = true;
                recordingPaused = false;
                reportRecording(ConferenceRecordingStatus.ON);
            }
        });
    }

    @Override
    public void pauseRecording(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                recordingPaused = true;
                reportRecording(ConferenceRecordingStatus.PAUSED);
            }
        });
    }

    @Override
    public void resumeRecording(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                recordingPaused = false;
                reportRecording(ConferenceRecordingStatus.ON);
            }
        });
    }

    @Override
    public void stopRecording(CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                recordingActive = false;
                recordingPaused = false;
                reportRecording(ConferenceRecordingStatus.OFF);
            }
        });
    }

    @Override
    public void setContinuation(final boolean active, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                continuation = active;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceContinuationStatusChanged(ConferenceStandIn.this, active);
                }
            }
        });
    }

    @Override
    public void setDisplayVideoParticipantName(final boolean active, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                videoParticipantNameDisplay = active;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceDisplayVideoParticipantNameChanged(ConferenceStandIn.this, active);
                }
            }
        });
    }

    @Override
    public void setEntryExitTone(final boolean active, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                entryExitTone = active;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceEntryExitToneStatusChanged(ConferenceStandIn.this, active);
                }
            }
        });
    }

    @Override
    public void setLectureMode(final boolean active, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                lectureMode = active;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceLectureModeStatusChanged(ConferenceStandIn.this, active);
                }
            }
        });
    }

    @Override
    public void setLocked(final boolean locked, CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
                ConferenceStandIn.this.locked = locked;
                for (ConferenceListener listener : listeners) {
                    listener.onConferenceLockStatusChanged(ConferenceStandIn.this, locked);
                }
            }
        });
    }

    /** The number a run published, with the conference's subject (if any) to name it. */
    @Override
    public void retrieveDialInInformation(final CompletionHandlerWithResult<String> completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                final String number = dialInNumber;
                if (completionHandler == null) {
                    return;
                }
                if (number == null || !isActiveConference()) {
                    completionHandler.onError(new CallException(number == null ? CallError.NOT_SUPPORTED : CallError.CALL_STATE_MISMATCH));
                    return;
                }
                final String subject = getSubject();
                completionHandler.onSuccess((TextUtils.isEmpty(subject) ? "" : subject + "\n") + "Dial in: " + number);
            }
        });
    }

    /** Removes the participant who joined last (never the local user). */
    @Override
    public void removeLastParticipant(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                final ActiveParticipant last = lastRemovableParticipant();
                if (last == null) {
                    failWith(completionHandler, CallError.NOT_FOUND);
                    return;
                }
                removeParticipant(last, completionHandler);
            }
        });
    }

    private ActiveParticipant lastRemovableParticipant() {
        for (int i = participants.size() - 1; i >= 0; i--) {
            final ActiveParticipant participant = participants.get(i);
            if (!participant.isLocalUser()) {
                return participant;
            }
        }
        return null;
    }

    /** The meeting's passcode lets the user in (a locked meeting's user then waits to be admitted); a wrong one is refused. */
    @Override
    public void sendPasscode(final String passcode, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(() -> {
            if (passcodeRequired && !meetingPasscode.equals(passcode)) {
                failWith(completionHandler, CallError.INCORRECT_PASSCODE_TRY_AGAIN);
            } else if (passcodeRequired && permissionRequired) {
                passcodeRequired = false;
                waitForEntry(completionHandler);
            } else {
                passcodeRequired = false;
                conferenceRequest(completionHandler, () -> { });
            }
        });
    }

    /** A locked meeting's user waits until the moderator admits or refuses it (a run's answerEntryRequests). */
    @Override
    public void sendRequestToEnterLockedConference(final CallCompletionHandler completionHandler) {
        if (permissionRequired) {
            StandInCallbacks.post(() -> waitForEntry(completionHandler));
            return;
        }
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The four coordinates are ignored and nothing is pinned; the request succeeds or fails
     * exactly as any other conference request would.
     */
    @Override
    public void pinVideo(float sourceX, float sourceY, float destinationX, float destinationY,
                         CallCompletionHandler completionHandler) {
        conferenceRequest(completionHandler, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Video is reported allowed in every state, even before the call is a conference or after it
     * is over.
     */
    @Override
    public boolean isVideoAllowed() {
        return true;
    }

    @Override
    public Capability getAddParticipantFromCallCapability(Call otherCall) {
        return allowedIf(!call.isOver() && otherCall instanceof CallStandIn && otherCall != call
                && !((CallStandIn) otherCall).isOver());
    }

    @Override
    public Capability getAcceptDenyPendingParticipantCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && !pendingParticipants.isEmpty());
    }

    @Override
    public Capability getAddParticipantViaDialoutCapability() {
        return allowedIf(!call.isOver());
    }

    @Override
    public Capability getAddTerminalIPAddressViaDialoutCapability() {
        return allowedIf(!call.isOver());
    }

    @Override
    public Capability getEndConferenceCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getExtendMeetingCapability() {
        return meetingEndTime == null ? new Capability(CapabilityDenialReason.NOT_SUPPORTED) : moderatorCapability();
    }

    @Override
    public Capability getInConferenceChatCapability() {
        return conferenceCapability();
    }

    @Override
    public Capability getLowerHandCapability() {
        return allowedIf(isActiveConference() && handRaised);
    }

    @Override
    public Capability getMobileLinkCapability() {
        return conferenceCapability();
    }

    @Override
    public Capability getModerateConferenceCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getMuteAllParticipantsCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getUnmuteAllParticipantsCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getPauseRecordingCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && recordingActive && !recordingPaused);
    }

    @Override
    public Capability getResumeRecordingCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && recordingActive && recordingPaused);
    }

    @Override
    public Capability getStartRecordingCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && !recordingActive);
    }

    @Override
    public Capability getStopRecordingCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && recordingActive);
    }

    @Override
    public Capability getRaiseHandCapability() {
        return allowedIf(isActiveConference() && !handRaised);
    }

    @Override
    public Capability getRemoveLastParticipantCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && lastRemovableParticipant() != null);
    }

    /**
     * This uses the same test as removing the last participant, so it is allowed whenever some
     * non-local participant exists, whichever one the app has in mind.
     */
    @Override
    public Capability getRemoveSelectParticipantCapability() {
        return allowedIf(isActiveConference() && localUser.isModerator() && lastRemovableParticipant() != null);
    }

    @Override
    public Capability getRequestToBecomeModeratorCapability() {
        return allowedIf(isActiveConference() && !localUser.isModerator());
    }

    @Override
    public Capability getRetrieveDialInInformationCapability() {
        return dialInNumber == null ? new Capability(CapabilityDenialReason.NOT_SUPPORTED) : conferenceCapability();
    }

    @Override
    public Capability getRetrieveParticipantListCapability() {
        return basicConferences ? new Capability(CapabilityDenialReason.NOT_SUPPORTED) : conferenceCapability();
    }

    @Override
    public Capability getSignInCapability() {
        return conferenceCapability();
    }

    @Override
    public Capability getUpdateContinuationStatusCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getUpdateDisplayVideoParticipantNameCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getUpdateEntryExitToneStatusCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getUpdateLectureModeStatusCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getUpdateLockStatusCapability() {
        return moderatorCapability();
    }

    @Override
    public Capability getVideoPinCapability() {
        return conferenceCapability();
    }
}
