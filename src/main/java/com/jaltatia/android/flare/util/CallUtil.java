/*
 * Static helpers for the call screens, grouped around three jobs. The first builds Intents and
 * PendingIntents that route the user into ActiveCallActivity or MainActivity, or that fire answer
 * and ignore actions from incoming-call notifications. The second answers yes/no questions about a
 * Call, its Conference and its participants (video, conference kind, alerting, held, agent calls,
 * moderator rights) so callers can decide what to show or allow. The third maps key presses to
 * dial-pad characters and fires asynchronous call requests whose outcome is only logged. Many
 * predicates build on one another, for example isConferenceCall feeds isAdvancedConferenceCall,
 * which picks the video-transmission path. The helpers keep no state beyond the shared logger, so
 * they can be called in any order.
 */
package com.jaltatia.android.flare.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.BaseCallCompletionHandler;
import com.jaltatia.android.flare.calls.incoming.IncomingCallType;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerOriginationReason;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionActivity;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.flare.voip.session.ConferenceChatNavigationType;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.AlertType;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.MediaDirection;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLink;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkConnectionStatus;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only static members; the private constructor near the end keeps it from being instantiated.
 */
public final class CallUtil {
    public static final int NO_CALL_ID = -1;
    /**
     * Returned by getDefaultVideoChannelId when a call has no usable first video channel, and the
     * value isDummyVideoCall checks for.
     */
    public static final int DUMMY_VIDEO_CHANNEL_ID = -1;

    /**
     * Android's KEYCODE_0 is 7, and 7 + 41 = 48, the ASCII code of '0'; KEYCODE_9 (16) maps to 57,
     * '9'.
     */
    private static final int OFFSET_FOR_DIGIT_KEYCODE = 41;
    /**
     * Example: KEYCODE_NUMPAD_5 is 149, and 149 - 96 = 53, the ASCII code of '5'.
     */
    private static final int OFFSET_FOR_DIGIT_NUMPAD_KEYCODE = -96;
    /**
     * Matched as a case-sensitive substring of the conference brand name, not as an exact match.
     */
    private static final String SCOPIA_BRAND_NAME = "Scopia";
    private static final Logger LOG = LoggerFactory.getLogger(CallUtil.class);

    @NonNull
    public static String getCallExceptionReason(@NonNull final CallException e) {
        // 128 is only the starting capacity; longer reasons still fit because StringBuilder grows.
        StringBuilder sb = new StringBuilder(128);
        // The error is always written first; each optional part after it is added with a single
        // leading space only when present.
        sb.append(e.getError());

        final String message = e.getMessage();
        if (!TextUtils.isEmpty(message)) sb.append(' ').append(message);

        final int protocolErrorCode = e.getProtocolErrorCode();
        // Only positive protocol codes are written. Example: an empty message, code 0 and reason
        // "Busy" give "<error> Busy".
        if (protocolErrorCode > 0) sb.append(' ').append(protocolErrorCode);

        final String protocolErrorReason = e.getProtocolErrorReason();
        if (!TextUtils.isEmpty(protocolErrorReason)) sb.append(' ').append(protocolErrorReason);

        return sb.toString();
    }

    public static void ignoreIncomingCall(final VoipSession voipSession) {
        // Logs the call id before handing the decision to the session, which picks between
        // declining and ignoring.
        LOG.info("{} was ignored", voipSession.getCallId());

        voipSession.declineOrIgnore();
    }

    public static void switchToActiveCallFromNotification(@NonNull final Context context, final int callId) {
        // Routes through MainActivity rather than straight to the call screen. SINGLE_TOP together
        // with CLEAR_TOP hands the intent to an existing MainActivity instead of stacking a new
        // one. NEW_TASK lets a non-Activity context, such as a notification handler, start it.
        final Intent switchToActiveCall = new Intent(context, MainActivity.class);
        switchToActiveCall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switchToActiveCall.setAction("SWITCH_TO_ACTIVE_CALL");
        switchToActiveCall.putExtra("CALL_ID", callId);
        context.startActivity(switchToActiveCall);
    }

    public static void switchToActiveCall(@NonNull final Context context, final int callId) {
        // Same as the three-argument form with the CM ad hoc merge flag off.
        switchToActiveCall(context, callId, false);
    }

    public static void switchToActiveCallForCMMerge(@NonNull final Context context,
                                                    final int callId,
                                                    final boolean isCmAdhocMerge) {
        // Forwards unchanged to the boolean overload; only the name differs.
        switchToActiveCall(context, callId, isCmAdhocMerge);
    }

    public static void switchToActiveCall(@NonNull final Context context,
                                          final int callId,
                                          final boolean isCmAdhocMerge) {
        context.startActivity(createSwitchToActiveCallIntent(context, callId, isCmAdhocMerge));
    }

    public static void switchToActiveCall(@NonNull final Context context,
                                          final int callId,
                                          @NonNull final String numberToTransfer) {
        // The String parameter picks this overload, which opens the call screen in transfer mode
        // instead of plain switching.
        context.startActivity(createTransferIntent(context, callId, numberToTransfer));
    }

    @NonNull
    private static Intent createSwitchToActiveCallIntent(@NonNull final Context context,
                                                         final int callId,
                                                         final boolean isCmAdhocMerge) {
        final Intent switchToActiveCall = createBaseSwitchToActiveCallIntent(context, callId);
        if (isCmAdhocMerge) {
            // The extra is written only when true, so a receiver sees a plain switch intent unless
            // a merge was asked for.
            switchToActiveCall.putExtra("CM_ADHOC_MERGE_EXTRA", true);
        }
        return switchToActiveCall;
    }

    @NonNull
    public static Intent createSwitchToConferenceChatIntent(@NonNull final Context context,
                                                            final int callId,
                                                            @Nullable final ConferenceChatNavigationType conferenceChatNavigationType,
                                                            @Nullable final String participantIdForChat) {
        final Intent switchToActiveCall = createBaseSwitchToActiveCallIntent(context, callId);
        // putExtras merges the bundle into the intent; when both arguments are absent the bundle
        // is empty and the intent stays a plain switch.
        switchToActiveCall.putExtras(createConferenceChatPanelBundle(participantIdForChat, conferenceChatNavigationType));
        return switchToActiveCall;
    }

    @NonNull
    public static Intent createSwitchToConferenceRosterIntent(@NonNull final Context context,
                                                              final int callId) {
        final Intent switchToConferenceRoster = createBaseSwitchToActiveCallIntent(context, callId);
        // Carries the call id a second time as the extra's value, on top of the CALL_ID extra from
        // the base intent.
        switchToConferenceRoster.putExtra("SWITCH_TO_CONFERENCE_ROSTER", callId);
        return switchToConferenceRoster;
    }

    @NonNull
    private static Intent createTransferIntent(@NonNull final Context context, final int callId, @NonNull final String
            numberToTransfer) {
        // The same call id goes in both SWITCH_TO_CALL_TRANSFER and CALL_ID, and the transfer
        // target travels as its own extra.
        final Intent transferCall = createBaseSwitchToActiveCallIntent(context, callId);
        transferCall.putExtra("SWITCH_TO_CALL_TRANSFER", callId);
        transferCall.putExtra("TRANSFER_CALL_TO_EXTENSION", numberToTransfer);
        return transferCall;
    }

    @NonNull
    public static Intent createSwitchToConferenceModeratorControlsIntent(@NonNull final Context context,
                                                                         final int callId) {
        final Intent switchToModeratorControls = createBaseSwitchToActiveCallIntent(context, callId);
        // Uses the same pattern as the roster intent: the call id is the value of the mode extra.
        switchToModeratorControls.putExtra("SWITCH_TO_CONFERENCE_MODERATOR_CONTROLS", callId);
        return switchToModeratorControls;
    }

    @NonNull
    public static Intent createBaseSwitchToActiveCallIntent(@NonNull final Context context,
                                                            final int callId) {
        // Shared starting point for every intent into ActiveCallActivity; the other builders add
        // mode extras on top of it.
        final Intent switchToActiveCall = new Intent(context, ActiveCallActivity.class);
        // setFlags replaces any existing flags. NEW_TASK is needed when the context is not an
        // Activity, and CLEAR_TOP brings an existing ActiveCallActivity forward instead of
        // stacking another.
        switchToActiveCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switchToActiveCall.putExtra("CALL_ID", callId);
        return switchToActiveCall;
    }

    @VisibleForTesting
    @NonNull
    public static Bundle createConferenceChatPanelBundle(@SuppressWarnings("TypeMayBeWeakened") @Nullable final String participantIdForChat,
                                                         @Nullable final ConferenceChatNavigationType conferenceChatNavigationType) {
        final Bundle args = new Bundle();
        // Both null and "" count as no participant, so the key is left out and the chat opens
        // without a preselected participant.
        if (!TextUtils.isEmpty(participantIdForChat)) {
            args.putString("CONFERENCE_CHAT_FOR_PARTICIPANT_ID", participantIdForChat);
        }
        if (conferenceChatNavigationType != null) {
            // Stored as a Serializable because the navigation type is passed as an object, not as
            // a string.
            args.putSerializable("SWITCH_TO_CONFERENCE_CHAT", conferenceChatNavigationType);
        }
        return args;
    }

    @SuppressWarnings("TypeMayBeWeakened")
    @NonNull
    public static String remoteDisplayNameForCall(@Nullable final Call call) {
        // A missing call gives "" rather than null, so the result can go straight into UI text.
        if (call == null)
            return "";

        final String displayName = call.getRemoteDisplayName();
        // Falls back to the remote number when the display name is null or empty.
        if (TextUtils.isEmpty(displayName))
            return call.getRemoteNumber();
        return displayName;
    }

    @Nullable
    public static ActiveParticipant findLocalUser(@NonNull Conference conference) {
        final List<ActiveParticipant> activeParticipants = conference.getParticipants();
        // A null participant list is treated like an empty one, with no local user.
        if (activeParticipants == null) return null;

        for (final ActiveParticipant activeParticipant : activeParticipants) {
            // Null entries are skipped, and the first entry flagged as the local user wins.
            if (activeParticipant != null && activeParticipant.isLocalUser()) {
                return activeParticipant;
            }
        }

        return null;
    }

    @Nullable
    public static ActiveParticipant findLocalUser(@NonNull Call call) {
        final Conference conference = call.getConference();
        // Calls without a conference object, such as point-to-point calls, have no local
        // participant to find.
        if (conference == null) return null;

        return findLocalUser(conference);
    }

    public static int getNumberOfParticipants(@NonNull Conference conference) {
        final List<ActiveParticipant> participants = conference.getParticipants();
        // A null participant list counts as zero participants.
        return participants == null ? 0 : participants.size();
    }

    @Nullable
    public static ActiveParticipant getConferenceParticipantForId(@NonNull Conference conference, @NonNull String participantId) {
        final List<ActiveParticipant> participants = conference.getParticipants();

        // An empty id returns null at once, without scanning the list.
        if (participants != null && !participantId.isEmpty()) {
            for (final ActiveParticipant participant : participants) {
                // Returns the first participant whose id equals the given one exactly.
                if (participant.getParticipantId().equals(participantId))
                    return participant;
            }
        }
        return null;
    }

    public static boolean isLocalUserModerator(@NonNull Call call) {
        final ActiveParticipant localUser = CallUtil.findLocalUser(call);

        // False when the call has no conference or the local user is missing from the participant
        // list.
        return localUser != null && localUser.isModerator();
    }

    public static boolean canMuteParticipant(@NonNull Call call,
                                             @NonNull ActiveParticipant participant) {
        // Offered only while the server has not already muted the participant, which makes it the
        // opposite case to canUnmuteParticipant.
        return isLocalUserModerator(call) &&
                !participant.isAudioMutedByServer() &&
                participant.getMuteAudioCapability().isAllowed();
    }

    public static boolean canUnmuteParticipant(@NonNull Call call,
                                               @NonNull ActiveParticipant participant) {
        // Needs the server-side mute to be on, so at most one of mute and unmute is offered for a
        // participant at a time.
        return isLocalUserModerator(call) &&
                participant.isAudioMutedByServer() &&
                participant.getUnmuteAudioCapability().isAllowed();
    }

    public static boolean isParticipantMuted(@NonNull ActiveParticipant participant) {
        final ParticipantMediaStatus status = participant.getAudioStatus();
        // Self-muted, both-muted and server-muted audio all count as muted.
        return status == ParticipantMediaStatus.SELF_MUTED
                || status == ParticipantMediaStatus.BOTH_MUTED
                || participant.isAudioMutedByServer();
    }

    public static boolean canBlockVideoForParticipant(@NonNull ActiveParticipant participant) {
        return participant.getBlockVideoCapability().isAllowed();
    }

    public static boolean canUnblockVideoForParticipant(@NonNull ActiveParticipant participant) {
        return participant.getUnblockVideoCapability().isAllowed();
    }

    public static boolean isCallTerminating(final @Nullable Call call) {
        // A missing call is treated as terminating, so callers can skip work for calls that no
        // longer exist.
        return call == null || call.getState() == CallState.ENDED || call.getState() == CallState.ENDING;
    }

    public static boolean isVideoCall(final @Nullable Call call) {
        // Only the first video channel is considered; a null or empty channel list means audio
        // only.
        if (call == null || call.getVideoChannels() == null || call.getVideoChannels().isEmpty()) {
            return false;
        }

        final VideoChannel videoChannel = call.getVideoChannels().get(0);

        boolean result = videoChannel.isEnabled();

        // Conference video that is enabled but negotiated INACTIVE still counts as video only if
        // the call may change its video mode. Example: an enabled INACTIVE channel gives true in a
        // point-to-point call, but in a conference it gives whatever the update-video-mode
        // capability allows.
        if (result && isConferenceCall(call) && videoChannel.getNegotiatedDirection() == MediaDirection.INACTIVE) {
            result = call.getUpdateVideoModeCapability().isAllowed();
        }

        return result;
    }

    public static boolean isVideoCallAndTransmittingVideo(final @Nullable Call call) {
        if (!isVideoCall(call)) {
            return false;
        }

        // Safe to take channel 0 here because isVideoCall has already required a non-empty channel
        // list.
        final VideoChannel videoChannel = call.getVideoChannels().get(0);

        // Transmitting means the negotiated direction includes sending: SEND_RECEIVE or SEND_ONLY.
        return isTransmittingVideo(videoChannel.getNegotiatedDirection());
    }

    public static boolean canUseVideoCamera(@Nullable Call call,
                                            @NonNull VideoUXManager videoUXManager) {
        // The camera counts as in use if the call is sending video or the local preview is shown
        // and not hidden.
        return isTransmittingVideoForCall(call) || isLocalVideoViewVisible(videoUXManager);
    }

    @VisibleForTesting
    public static boolean isTransmittingVideoForCall(final @Nullable Call call) {
        // Advanced conferences also check for a server-side video block on the local user; other
        // calls check only the channel direction.
        return isAdvancedConferenceCall(call) ? isTransmittingVideoForConference(call) : isTransmittingVideoForP2P(call);
    }

    private static boolean isLocalVideoViewVisible(@NonNull VideoUXManager videoUXManager) {
        return videoUXManager.isLocalVideoViewAvailable() && !videoUXManager.isLocalVideoHidden();
    }

    private static boolean isTransmittingVideoForP2P(final @Nullable Call call) {
        return !isAdvancedConferenceCall(call) && isVideoCallAndTransmittingVideo(call);
    }

    private static boolean isTransmittingVideoForConference(final @Nullable Call call) {
        // Even while the channel direction includes sending, a server block on the local user's
        // video makes this false.
        return isAdvancedConferenceCall(call) && isVideoCallAndTransmittingVideo(call) && !isLocalUserVideoNetworkBlocked(call);
    }

    /**
     * @param call Call to check.
     * @return {@code true} when the first video channel has the dummy id.
     */
    public static boolean isDummyVideoCall(final @Nullable Call call) {
        return call != null
                && call.getVideoChannels() != null
                && !call.getVideoChannels().isEmpty()
                && call.getVideoChannels().get(0).getChannelId() == DUMMY_VIDEO_CHANNEL_ID;
    }

    public static boolean canStartGroupCallForConversation(@NonNull final Conversation conversation,
                                                           @NonNull final ParticipantContactMatcher participantContactMatcher,
                                                           @NonNull final SharedPreferences prefs) {
        // Both the conversation must support a group call and a conference factory URI must be
        // configured.
        return ConversationManagerImpl.canStartGroupCallForConversation(conversation, participantContactMatcher) &&
                isConferenceFactoryUriSet(prefs);
    }

    /**
     * Caches the contacts with phone numbers among the conversation's other participants and
     * opens the group picker to start a call with them.
     */
    public static void handleMakeCallForParticipants(@NonNull ContactGroupPickerCache contactGroupPickerCache,
                                                     @Nullable Conversation conversation,
                                                     @NonNull ParticipantContactMatcher participantContactMatcher,
                                                     @NonNull FragmentActivity activity,
                                                     boolean isVideoCallRequested) {
        if (conversation != null) {
            List participants = MessagingUtility.getActiveParticipantsOtherThanUser(conversation);
            // Collections.sort is stable, so participants with phone numbers move ahead while
            // keeping their original order within each group.
            Collections.sort(participants, new ParticipantComparator(participantContactMatcher));
            for (MessagingParticipant participant : (List<MessagingParticipant>) participants) {
                // Participants with no matched contact, or whose contact has no phone number, are
                // left out of the cache.
                Contact contact = participantContactMatcher.getContact(participant);
                if (contact != null) {
                    if (MessagingUtility.hasPhoneNumber(contact)) {
                        contactGroupPickerCache.addContact(contact);
                    }
                }
            }

            // The picker opens even when no contact was cached; the result comes back under
            // CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE.
            Intent intent = new Intent(activity, ContactGroupPickerSelectionActivity.class);
            intent.putExtra("KEY_EXTRA_IS_VIDEO", isVideoCallRequested);
            intent.putExtra("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON", ContactGroupPickerOriginationReason.START_CALL_FROM_AMM);
            activity.startActivityForResult(intent, IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE);
            // Called right after starting the picker so it slides up from the bottom instead of
            // using the default transition.
            activity.overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);

        }

    }

    /**
     * Comparator used to sort participants.
     * Participants with phone numbers will be sorted ahead of those without phone numbers
     */
    private static final class ParticipantComparator implements Comparator<Participant> {
        @NonNull
        private final ParticipantContactMatcher contactMatcher;

        private ParticipantComparator(@NonNull final ParticipantContactMatcher contactMatcher) {
            this.contactMatcher = contactMatcher;
        }

        @Override
        public int compare(final Participant lhs, final Participant rhs) {
            // Each comparison looks up phone numbers through the contact matcher, so sorting
            // performs repeated lookups.
            boolean isLhsHasPhoneNumber = MessagingUtility.hasPhoneNumber(lhs, contactMatcher);
            boolean isRhsHasPhoneNumber = MessagingUtility.hasPhoneNumber(rhs, contactMatcher);

            int result;

            // Only two groups exist. Two participants that both have, or both lack, a number
            // compare equal; one with a number sorts first (-1 for lhs, 1 for rhs).
            if (isLhsHasPhoneNumber == isRhsHasPhoneNumber) {
                result = 0;
            } else if(isLhsHasPhoneNumber) {
                result = -1;
            } else {
                result = 1;
            }

            return result;
        }
    }

    public static boolean isConferenceCall(@Nullable Call call) {
        // Requires both the conference flag and a conference object, so later callers can read
        // getConference() without a null check.
        return call != null && call.isConference() && call.getConference() != null;
    }

    public static boolean isAdvancedConferenceCall(final @Nullable Call call) {
        // "Advanced" here means the server allows retrieving the participant list. Roster,
        // moderator, mobile-link and conference video checks depend on it.
        return isConferenceCall(call) && call.getConference().getRetrieveParticipantListCapability().isAllowed();
    }

    public static boolean isChatAvailable(@Nullable final VoipSession voipSession) {
        if (voipSession == null) {
            return false;
        }
        final ConferenceChat conferenceChat = voipSession.getConferenceChat();
        // Chat is available only when the session has a conference chat and that chat has an
        // underlying chat object.
        return conferenceChat != null && conferenceChat.getChat() != null;
    }

    public static boolean isSelfMessage(@NonNull final ConferenceChatMessage message) {
        final Participant messageSender = message.getMessageSender();
        // Messages without a known sender are never treated as the user's own.
        return messageSender != null && messageSender.isLocalUser();
    }

    public static boolean isCollabCall(@Nullable final VoipSession session) {
        return session != null && session.isCollaborationStarted();
    }

    public static boolean isCollabSharingCall(@Nullable final VoipSession session) {
        return session != null && (session.isContentSharingStarted() || session.isWhiteboardStarted());
    }

    public static boolean isTransmittingVideo(@NonNull final MediaDirection direction) {
        // RECEIVE_ONLY and INACTIVE count as not transmitting.
        return direction == MediaDirection.SEND_RECEIVE || direction == MediaDirection.SEND_ONLY;
    }

    public static boolean isTransmittingVideo(@NonNull final VideoMode videoMode) {
        // The same rule as the MediaDirection overload, applied to the requested video mode.
        return videoMode == VideoMode.SEND_RECEIVE || videoMode == VideoMode.SEND_ONLY;
    }

    public static int getDefaultVideoChannelId(@NonNull final Call call) {
        // Falls back to DUMMY_VIDEO_CHANNEL_ID (-1) when the list is empty or its first entry is
        // null.
        return !call.getVideoChannels().isEmpty() && call.getVideoChannels().get(0) != null ?
                call.getVideoChannels().get(0).getChannelId() :
                DUMMY_VIDEO_CHANNEL_ID;
    }

    public static boolean hasVideoChannels(final @Nullable Call call) {
        return call != null && call.getVideoChannels() != null && !call.getVideoChannels().isEmpty();
    }

    public static boolean isLocalAlertingCall(@NonNull final Call call) {
        // An outgoing call, not a remote one, that is still ringing at the far end.
        return !call.isRemote() && call.getState() == CallState.ALERTING;
    }

    public static boolean isRemoteAlertingCall(@NonNull final Call call) {
        // A remote call in ALERTING counts only if it has an alert type; bridged-line calls count
        // even when the alert type is NONE.
        return call.isRemote() && call.getState() == CallState.ALERTING
                && (call.getAlertType() != AlertType.NONE || isBridgedLineCall(call));
    }

    public static boolean isLocalVideoBlocked(@Nullable final Call call) {
        // Blocked means the first channel's negotiated direction is RECEIVE_ONLY: the call
        // receives video but sends none.
        return call.getVideoChannels() != null
                && !call.getVideoChannels().isEmpty()
                && call.getVideoChannels().get(0).getNegotiatedDirection() == MediaDirection.RECEIVE_ONLY;
    }

    public static void escalateToVideo(@NonNull final Call call, @NonNull final VideoMode videoMode) {
        // The request is asynchronous and this returns at once. Success or failure is only logged,
        // so callers learn the result from later call-state changes.
        call.setVideoMode(videoMode, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                LOG.debug("CallUtil: escalateToVideoConference : Video escalation request accepted");
            }

            @Override
            public void onError(CallException callException) {
                LOG.warn("CallUtil: escalateToVideoConference :: Video escalation request failed. Error = {}", callException.getError());
            }
        });
    }

    public static void signInToPortal(@NonNull final Conference conference, @NonNull final String portalToken) {
        LOG.debug("auto signInToPortal for conference with portal token");

        // Sign-in runs asynchronously with the given token, and its result is only logged.
        conference.signIn(portalToken, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                LOG.debug("CallUtil: signInToPortal : signInToPortal request accepted");
            }

            @Override
            public void onError(CallException callException) {
                LOG.warn("CallUtil: signInToPortal : signInToPortal request failed. Error = {}", callException.getError());
            }
        });
    }

    public static void unblockNetworkVideoForParticipant(@NonNull final ActiveParticipant activeParticipant) {
        activeParticipant.unblockVideo(new BaseCallCompletionHandler());
    }

    @VisibleForTesting
    public static boolean isLocalUserVideoNetworkBlocked(@Nullable final Call call) {
        final ActiveParticipant localUser = findLocalUser(call);

        // Only a video status of SEND_BLOCKED_BY_SERVER counts. A local user the client blocked,
        // or who is missing from the roster, gives false.
        return localUser != null && localUser.getVideoStatus() == ParticipantMediaStatus.SEND_BLOCKED_BY_SERVER;
    }

    public static void unmuteParticipantNetworkAudio(@NonNull final ActiveParticipant activeParticipant) {
        // When unmuting is not allowed, this silently does nothing.
        if (activeParticipant.getUnmuteAudioCapability().isAllowed()) {
            activeParticipant.unmute(new BaseCallCompletionHandler());
        }
    }

    @NonNull
    public static AnalyticsCallFeatureTracking.AnalyticsConferenceType getAnalyticsConferenceType(@NonNull final Conference conference) {
        // Any brand name without "Scopia", including a null one, is reported as MEETME_CONFERENCE.
        return isScopiaConference(conference) ? AnalyticsCallFeatureTracking.AnalyticsConferenceType.SCOPIA_CONFERENCE : AnalyticsCallFeatureTracking.AnalyticsConferenceType.MEETME_CONFERENCE;
    }

    public static boolean isScopiaConference(@NonNull final Conference conference) {
        final String brandName = conference.getBrandName();
        return brandName != null && brandName.contains(SCOPIA_BRAND_NAME);
    }

    public static boolean canMeetingBeExtended(@NonNull final Conference conference) {
        // Extension is offered only when the meeting has a known end time and the server allows
        // extending.
        return conference.getMeetingEndTime() != null &&
               conference.getExtendMeetingCapability().isAllowed();
    }

    public static boolean isCallRemote(@NonNull final Call call) {
        return call.isRemote();
    }

    public static boolean isCallHeld(@NonNull final Call call) {
        // Both HELD and HOLDING count as held, so a hold still in progress already counts.
        return call.getState() == CallState.HELD || call.getState() == CallState.HOLDING;
    }

    public static boolean isVoipSessionValidForMidCallFeature(@Nullable final VoipSession voipSession) {
        // Mid-call features need an established session that is local, not remote.
        return voipSession != null && voipSession.isEstablished() && !voipSession.isRemote();
    }

    /**
     * @param call Application call model.
     * @return {@code true} if dynamic video resolution can be done for call during mid-call.
     */
    public static boolean isVoipSessionValidForAutoAdjustVideoResolution(@Nullable final Call call) {
        // Only the device model matters; the call itself is checked only for null.
        return call != null && DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    /**
     * @param call Call for which the condition is checked.
     * @return {@code true} if the call is held locally.
     */
    public static boolean isHeldLocalCall(@NonNull final Call call) {
        return isCallHeld(call) && !call.isRemote();
    }

    public static boolean isCallAlerting(@NonNull final Call call) {
        // IGNORED counts as alerting too, so a call the user ignored is still treated as ringing
        // here; isCallIgnored tells the two apart.
        return call.getState() == CallState.ALERTING || call.getState() == CallState.IGNORED;
    }

    public static boolean isCallIgnored(@NonNull final Call call) {
        return call.getState() == CallState.IGNORED;
    }

    public static boolean isConferenceRecordingActive(@NonNull final Call call) {
        return isConferenceCall(call) &&
               call.getConference() != null &&
               call.getConference().isRecordingActive();
    }

    public static long getCallStartTime(@NonNull final Call call) {
        // A locally held call reports when it was put on hold instead of when it was established.
        return isHeldLocalCall(call) ? call.getHeldTimeMillis() : call.getEstablishedTimeMillis();
    }

    public static String summarizeCallException(CallException callException) {
        // Always prints three space-separated parts; String.format writes a null message or reason
        // as "null", unlike getCallExceptionReason, which leaves empty parts out.
        return String.format("%s %s %s", callException.getMessage(), callException.getError().name(), callException.getProtocolErrorReason());
    }

    public static boolean isBridgedLineCall(@NonNull final Call call) {
        // Bridged means a remote call with a non-empty line appearance owner address.
        return call.isRemote() && !call.getLineAppearanceOwnerAddress().isEmpty();
    }

    public static boolean isVDNCall(@NonNull final Call call) {
        // For ACD calls this gives the same result as isAgentCall, because excluding direct-agent
        // calls leaves exactly the ACD calls that have a VDN name.
        return call.isAutomaticCallDistributionCall() && !CallUtil.isDirectAgentCall(call);
    }

    public static boolean isMobileLinkAllowed(@NonNull final Call call) {
        // Reads the conference's mobile-link capability and logs the denial reason when it is not
        // allowed.
        final Capability mobileLinkCapability = call.getConference().getMobileLinkCapability();
        final boolean isMobileLinkAllowed = mobileLinkCapability.isAllowed();

        if (!isMobileLinkAllowed) {
            LOG.debug("call:{} mobileLinkCapability denialReason={}", call.getCallId(), mobileLinkCapability.getDenialReason());
        }

        return isMobileLinkAllowed;
    }

    public static boolean isMobileLinkConnected(@NonNull final Call call) {
        boolean isConnected = false;

        // Only advanced conferences can report a mobile link; for every other call this returns
        // false.
        if (isAdvancedConferenceCall(call)) {
            final ConferenceMobileLink mobileLink = call.getConference().getMobileLink();

            if (mobileLink != null) {
                final ConferenceMobileLinkConnectionStatus connectionStatus = mobileLink.getMobileLinkConnectionStatus();

                // Only CONNECTED counts; any other status is logged to help trace why the link is
                // not up.
                isConnected = connectionStatus == ConferenceMobileLinkConnectionStatus.CONNECTED;
                if (!isConnected) {
                    LOG.debug("Conference mobile link connection status = {}", connectionStatus);
                }
            }
        }

        return isConnected;
    }

    public static boolean shouldDropLastParticipantBeAllowed(@NonNull final Call call) {
        // Limited to basic conferences: advanced ones are excluded even when the capability would
        // allow removing the last participant.
        return call.isConference() &&
               !isAdvancedConferenceCall(call) &&
               call.getConference().getRemoveLastParticipantCapability().isAllowed();
    }

    @Nullable
    public static String titleStringForConference(@NonNull final Resources resources,
                                                  @NonNull final Call call) {
        final Conference conference = call.getConference();
        // Returns "" when the call has no conference object.
        if (conference == null) {
            return "";
        }

        // Without a retrievable roster, the title falls back to the remote display name or number.
        if (!conference.getRetrieveParticipantListCapability().isAllowed()) {
            return remoteDisplayNameForCall(call);
        }

        final List<ActiveParticipant> activeParticipants = conference.getParticipants();
        if (activeParticipants == null || activeParticipants.isEmpty()) {
            return remoteDisplayNameForCall(call);
        }

        final String conferenceSubject = conference.getSubject();
        final int numberOfParticipants = activeParticipants.size();
        // The same format string is used both ways: the subject, or the generic "meeting" string
        // when there is no subject, followed by the participant count. Example: no subject and 3
        // participants formats the meeting string with 3.
        if (TextUtils.isEmpty(conferenceSubject)) {
            return resources.getString(R.string.conference_title_with_subject, resources.getString(R.string.meeting), numberOfParticipants);
        } else {
            return resources.getString(R.string.conference_title_with_subject, conferenceSubject, numberOfParticipants);
        }
    }

    /**
     * Method to return the character that represents a dial pad key pressed on the keyboard
     * <p>
     * Handles the digit keys, the numpad digit keys, '*', '#', ',', '.' and '+'. A long press of the
     * 0 key or the numpad 0 key yields '+'. Without num lock, shift+8 yields '*' and shift+3 yields '#'.
     *
     * @param keyCode the keyCode of the pressed key
     * @param event   the associated {@link KeyEvent}
     * @return the character for the pressed key, or {@code null} when the key is not a dial pad key
     */
    @AnyThread
    @Nullable
    public static Character getDigitFromKeyEvent(int keyCode, @NonNull KeyEvent event) {
        // Plain key presses and presses with num lock on take this branch; only the shift branch
        // below handles other modifier states.
        if (InputUtil.isKeyEventMetaStateNoneOrNumLockOn(event.getMetaState())) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_COMMA:
                    return ',';

                case KeyEvent.KEYCODE_PERIOD:
                    return '.';

                case KeyEvent.KEYCODE_PLUS:
                    return '+';

                case KeyEvent.KEYCODE_STAR:
                    return '*';

                case KeyEvent.KEYCODE_POUND:
                    return '#';

                case KeyEvent.KEYCODE_0:
                    // A short press of 0 falls through and yields '0'; only a long press turns it
                    // into '+'.
                    if (event.isLongPress()) return '+';
                    // falls through to the digit mapping
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    // Shifts the key code onto the ASCII code of the matching digit.
                    return (char) (keyCode + OFFSET_FOR_DIGIT_KEYCODE);

                case KeyEvent.KEYCODE_NUMPAD_0:
                    // Behaves like the main 0 key: a long press gives '+', a short press falls
                    // through to '0'.
                    if (event.isLongPress()) return '+';
                    // falls through to the digit mapping
                case KeyEvent.KEYCODE_NUMPAD_1:
                case KeyEvent.KEYCODE_NUMPAD_2:
                case KeyEvent.KEYCODE_NUMPAD_3:
                case KeyEvent.KEYCODE_NUMPAD_4:
                case KeyEvent.KEYCODE_NUMPAD_5:
                case KeyEvent.KEYCODE_NUMPAD_6:
                case KeyEvent.KEYCODE_NUMPAD_7:
                case KeyEvent.KEYCODE_NUMPAD_8:
                case KeyEvent.KEYCODE_NUMPAD_9:
                    // The numpad keycodes are between 144 and 153; subtracting 96 yields the ASCII
                    // code of the matching digit.
                    return (char) (keyCode + OFFSET_FOR_DIGIT_NUMPAD_KEYCODE);
            }
        } else if (event.isShiftPressed()) {
            // Reached only when the first check fails and shift is held, so the shifted top-row
            // keys can still type '*' and '#'.
            switch (keyCode) {
                case KeyEvent.KEYCODE_8:
                    return '*';

                case KeyEvent.KEYCODE_3:
                    return '#';
            }
        }
        // Any other key, including shift with other digits, gives null so callers can ignore it.
        return null;
    }

    public static boolean isConferenceFactoryUriSet(@NonNull SharedPreferences preferences) {
        // A missing preference falls back to the default "", so an absent key and an empty value
        // both count as unset.
        return !preferences
                .getString("prefs_conference_factory_uri", "")
                .isEmpty();
    }

    public static boolean canGroupCall(@NonNull CallOrigination callOrigination,
                                       @Nullable Capabilities capabilities,
                                       @NonNull final SharedPreferences prefs) {
        // All four must hold: IPO is off, VoIP calls are possible, a conference factory URI is
        // set, and the origination is VoIP.
        return
                !PreferencesUtil.isIPOEnabled(prefs)
                        && capabilities.can(Capabilities.Capability.VOIP_CALL)
                        && isConferenceFactoryUriSet(prefs)
                        && callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP;
    }

    public static boolean canGroupVideoCall(@NonNull CallOrigination callOrigination,
                                            @Nullable CallService callService,
                                            @NonNull final CameraAvailabilityManager cameraAvailabilityManager,
                                            @Nullable Capabilities capabilities,
                                            @NonNull final SharedPreferences prefs) {
        // Adds video on top of the group-call rules: the service must allow video and a camera
        // must be available.
        return
                canGroupCall(callOrigination, capabilities, prefs)
                        && callService.getVideoCapability().isAllowed()
                        && cameraAvailabilityManager.isCameraAvailable();
    }

    public static boolean canAutoAnswerCall(@NonNull final Call call,
                                            @NonNull final SharedPreferences prefs,
                                            @NonNull final Context applicationContext) {
        // The call must allow auto-answer and the user's auto-answer preference must be on.
        return call.canAutoAnswer() && PreferencesUtil.isAutoAnswerEnabled(prefs, applicationContext);
    }

    public static boolean canLocalAutoAnswerCall(@NonNull final Context context,
                                                 @NonNull final Call call,
                                                 @NonNull final SharedPreferences prefs) {
        // Local auto-answer applies only on Chromebooks with the preference on, and never to
        // pickup, team-button or bridged-line calls.
        return DeviceInfoKt.isRunningOnChromebook(context)
                && PreferencesUtil.isLocalAutoAnswerEnabled(prefs)
                && !call.isPickupCall()
                && !call.isTeamButtonCall()
                && !isBridgedLineCall(call);
    }

    public static PendingIntent createAnswerCallPendingIntent(@NonNull final Context applicationContext,
                                                              @NonNull final IncomingCallType callType,
                                                              final int sessionId) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a newer answer intent with the same action
        // reuses the existing PendingIntent and replaces its extras.
        return PendingIntent.getActivity(applicationContext, 0,
                createAnswerCallIntent(applicationContext, callType, sessionId), PendingIntent.FLAG_UPDATE_CURRENT |
                        IntentUtil.getPendingIntentImmutableFlag());
    }

    private static Intent createAnswerCallIntent(@NonNull final Context applicationContext,
                                                 @NonNull final IncomingCallType callType,
                                                 final int sessionId) {
        final Intent intent = new Intent(applicationContext, ActiveCallActivity.class);
        // The action tells the answer intent apart from the answer-video intent, so the two
        // PendingIntents stay separate even though both use request code 0.
        intent.setAction("com.android.jaltatia.flare.ANSWER_CALL");
        intent.putExtra("INCOMING_CALL_TYPE_EXTRA", callType);
        intent.putExtra("SESSIONID", sessionId);
        return intent;
    }

    public static PendingIntent createAnswerVideoCallPendingIntent(@NonNull final Context applicationContext,
                                                                   @NonNull final IncomingCallType callType,
                                                                   final int sessionId) {
        return PendingIntent.getActivity(applicationContext, 0,
                createAnswerVideoCallIntent(applicationContext, callType, sessionId), PendingIntent.FLAG_UPDATE_CURRENT |
                        IntentUtil.getPendingIntentImmutableFlag());
    }

    private static Intent createAnswerVideoCallIntent(@NonNull final Context applicationContext,
                                                      @NonNull final IncomingCallType callType,
                                                      final int sessionId) {
        final Intent intent = new Intent(applicationContext, ActiveCallActivity.class);
        // Differs from createAnswerCallIntent only by action, so ActiveCallActivity can answer
        // with video.
        intent.setAction("com.android.jaltatia.flare.ANSWER_VIDEO_CALL");
        intent.putExtra("INCOMING_CALL_TYPE_EXTRA", callType);
        intent.putExtra("SESSIONID", sessionId);
        return intent;
    }

    public static PendingIntent createIgnoreCallPendingIntent(@NonNull final Context applicationContext,
                                                              @NonNull final IncomingCallType callType,
                                                              final int sessionId) {
        // Sent as a broadcast, not an activity start, so ignoring does not bring up any screen.
        final Intent intent = new Intent("com.android.jaltatia.flare.IGNORE_CALL");
        intent.putExtra("INCOMING_CALL_TYPE_EXTRA", callType);
        intent.putExtra("SESSIONID", sessionId);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(applicationContext.getPackageName());
        return PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | IntentUtil.getPendingIntentImmutableFlag());
    }

    public static PendingIntent createIgnoreAllCallsPendingIntent(@NonNull final Context applicationContext) {
        // Carries no session id; the action alone covers every incoming call.
        final Intent intent = new Intent("com.android.jaltatia.flare.IGNORE_ALL_CALLS_ACTION");
        intent.setPackage(applicationContext.getPackageName());
        return PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | IntentUtil.getPendingIntentImmutableFlag());
    }

    public static String getAgentVdnName(@NonNull Call call) {
        String vdnName = "";
        // Example: a VDN name "Sales" gives "[Sales]"; a null or empty name gives "".
        if (!TextUtils.isEmpty(call.getVectorDirectoryNumberName())) {
            vdnName = "[" + call.getVectorDirectoryNumberName() + "]";
        }
        return vdnName;
    }

    public static boolean shouldDisplayAgentVdnName(@NonNull Call call) {
        return !TextUtils.isEmpty(call.getVectorDirectoryNumberName());
    }

    private CallUtil() {
        // Not intended to be used.
    }

    public static boolean isAgentCall(@NonNull Call call) {
        // Agent calls are ACD calls that carry a VDN name.
        return call.isAutomaticCallDistributionCall() && shouldDisplayAgentVdnName(call);
    }

    public static boolean isDirectAgentCall(@NonNull Call call) {
        // The complement of isAgentCall within ACD calls: those without a VDN name.
        return call.isAutomaticCallDistributionCall() && !shouldDisplayAgentVdnName(call);
    }
}
