/*
 * Listens for conference events and turns some of them into one shared notification whose tap
 * opens a conference screen. Each handler drops null conferences and looks up the VoIP session for
 * the conference, returning if there is none. It then builds a title from the session's call and
 * posts through the intent-based raiseNotification, which wraps the intent in a PendingIntent and
 * hands a ConferenceEventNotification builder to NotificationManagerCompat. Join requests and hand
 * changes open the roster, while recording changes open the moderator controls. The
 * wasRecordingStatusSeen flag is shared across all conferences.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.notifications.NotificationType;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.conference.PendingParticipant;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Raises notifications for conference events such as join requests, hand raise changes and recording status.
 */
public class ConferenceEventNotificationManager extends BaseConferenceListener {

    private final Logger log = LoggerFactory.getLogger(ConferenceEventNotificationManager.class);

    /**
     * Used to build the tap intents, the PendingIntent and the notification builder.
     */
    @ApplicationContext
    @Inject
    protected Context context;

    /**
     * Source of the notification texts and of the conference title built by CallUtil.
     */
    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected NotificationRaiser notificationRaiser;

    /**
     * Maps a conference to its VoIP session; a null result makes every handler return without
     * posting.
     */
    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected NotificationManagerCompat notificationManager;

    /**
     * False until the first recording status is handled with a session found. While it is false,
     * PAUSED and any status other than ON or FAILED post nothing. There is one flag per instance,
     * not per conference, and nothing resets it.
     */
    private boolean wasRecordingStatusSeen = false;

    /**
     * The fields are injected after construction, so no handler may run before injection finishes.
     */
    @Inject
    public ConferenceEventNotificationManager() {
    }

    /**
     * Cancels whatever conference event notification is showing; since every event shares one ID,
     * this clears the latest of them.
     */
    public void clearNotifications() {
        notificationManager.cancel(ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID);
    }

    /**
     * Resolves the session's call to build the title and a roster intent for its call ID, then
     * posts through the intent-based overload.
     */
    private void raiseNotification(final Conference conference, final String notificationText, final NotificationType notificationType) {

        final VoipSession session = voipSessionProvider.getVoipSessionByConference(conference);

        if (session == null) {
            log.debug("raiseNotification > session for conference is null");
            return;
        }
        Call call = session.getCall();
        String contentTitle = CallUtil.titleStringForConference(resources, call);

        Intent intent = CallUtil.createSwitchToConferenceRosterIntent(context, call.getCallId());

        raiseNotification(intent, contentTitle, notificationText, notificationType);
    }

    private void raiseNotification(final Intent notificationIntent, final String notificationTitle,
                                   final String notificationText, final NotificationType notificationType) {

        // The request code is the shared notification ID and FLAG_UPDATE_CURRENT is set, so an
        // existing PendingIntent with the same request code and an equal intent takes the new
        // extras; the immutable flag comes from IntentUtil.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());

        NotificationCompat.Builder builder = ConferenceEventNotification.buildNotification(context,
                notificationTitle,
                notificationText,
                notificationType,
                pendingIntent);

        log.debug("Raising conference notification: {}, {}, {}", notificationTitle, notificationText,
                notificationType);
        Notification notification =  builder.build();

        // Posting under the shared ID replaces any conference event notification already showing.
        notificationManager.notify(ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID, notification);
    }

    @Override
    public void onConferencePendingParticipantsChanged(final Conference conference,
                                                       final DataCollectionChangeType changeType, final List<PendingParticipant> pendingParticipants) {
        if (conference == null) {
            log.debug("Conference is null");
            return;
        }

        final VoipSession session = voipSessionProvider.getVoipSessionByConference(conference);

        if (session == null) {
            log.debug("Session for conference is null");
            return;
        }

        // Only additions notify, and only when the local user moderates the call; removals, other
        // change types and non-moderators post nothing.
        if (changeType == DataCollectionChangeType.ITEMS_ADDED && CallUtil.isLocalUserModerator(session.getCall())) {
            raiseNotification(conference, resources.getString(R.string.conference_pending_participant_join_request_notification),
                    NotificationType.NOTIFY_CONFERENCE_PENDING_PARTICIPANT_JOIN_REQUESTED);
        }
    }

    @Override
    public void onConferenceHandRaised(final Conference conference) {
        if (conference == null) {
            log.debug("onConferenceHandRaised > conference is null");
            return;
        }

        log.debug("onConferenceHandRaised for conference: {}, isHandRaised: {} ",
                ObjectUtil.getUnqualifiedObjectName(conference), conference.isHandRaised());

        raiseNotification(conference, resources.getString(R.string.conference_local_user_hand_raised),
                NotificationType.NOTIFY_CONFERENCE_PARTICIPANT_HAND_RAISED);
    }

    @Override
    public void onConferenceHandLowered(final Conference conference) {
        if (conference == null) {
            log.debug("onConferenceHandLowered > conference is null");
            return;
        }

        log.debug("onParticipantHandLowered for conference: {}, isHandRaised: {} ",
                ObjectUtil.getUnqualifiedObjectName(conference), conference.isHandRaised());

        raiseNotification(conference, resources.getString(R.string.conference_local_user_hand_lowered),
                NotificationType.NOTIFY_CONFERENCE_PARTICIPANT_HAND_LOWERED);
    }

    @Override
    public void onConferenceRecordingStatusChanged(final Conference conference,
                                                   final ConferenceRecordingStatus status) {
        if (conference == null) {
            log.debug("Conference is null");
            return;
        }

        log.debug("onConferenceRecordingStatusChanged for conference: {}, status: {} ",
                ObjectUtil.getUnqualifiedObjectName(conference), status);

        String text;
        NotificationType notificationType;
        // Unlike the hand handlers, this looks the session up itself so that it can build the
        // moderator controls intent instead of the roster one.
        final VoipSession session = voipSessionProvider.getVoipSessionByConference(conference);

        if (session == null) {
            log.debug("raiseNotification > session for conference is null");
            return;
        }

        Call call = session.getCall();
        // Recording notices open the moderator controls for the call rather than the roster.
        Intent intent = CallUtil.createSwitchToConferenceModeratorControlsIntent(context, call.getCallId());
        String contentTitle = CallUtil.titleStringForConference(resources, call);

        // Worked case: if the first event is STOPPED, nothing is posted and the flag is set; a
        // later PAUSED then posts the paused notice. ON always posts, and FAILED posts only when
        // the conference allows moderation.
        if (status == ConferenceRecordingStatus.FAILED) {
             if (conference.getModerateConferenceCapability().isAllowed()) {
                 text = resources.getString(R.string.recording_is_failed);
                 notificationType = NotificationType.NOTIFY_CONFERENCE_RECORDING_FAILED;
                 raiseNotification(intent, contentTitle, text, notificationType);
             }
        }
        else if (status == ConferenceRecordingStatus.ON){
            text = resources.getString(R.string.recording_is_on_message);
            notificationType = NotificationType.NOTIFY_CONFERENCE_RECORDING_ON;
            raiseNotification(intent, contentTitle, text, notificationType);
        }
        else {
            if (status == ConferenceRecordingStatus.PAUSED) {
                if(wasRecordingStatusSeen) {
                    text = resources.getString(R.string.recording_is_paused_message);
                    notificationType = NotificationType.NOTIFY_CONFERENCE_RECORDING_PAUSED;
                    raiseNotification(intent, contentTitle, text, notificationType);
                }
            } else {
                // Any status other than FAILED, ON or PAUSED is treated as stopped.
                if (wasRecordingStatusSeen) {
                    text = resources.getString(R.string.recording_is_stopped_message);
                    notificationType = NotificationType.NOTIFY_CONFERENCE_RECORDING_STOPPED;
                    raiseNotification(intent, contentTitle, text, notificationType);
                }
            }
        }
        // Reached for every status once a session was found, including the suppressed cases and
        // FAILED without moderation rights.
        wasRecordingStatusSeen = true;
    }
}
