/*
 * Turns conference hand-raise and hand-lower events into one system notification for the local
 * moderator. Each listener callback first finds the participant's conference by scanning every
 * advanced conference call for a matching participant id. It then checks that the local user is a
 * moderator and that the event concerns someone else, and formats the text with the participant's
 * display name. The conference-level raiseNotification gets the title and a roster intent from the
 * call's voice session, and the intent-level overload wraps them in a PendingIntent and posts the
 * notification. The notification and its PendingIntent share one fixed id, so each event replaces
 * the previous one and clearNotifications removes it.
 */
package com.jaltatia.android.flare.calls.conferences;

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
import com.jaltatia.android.flare.notifications.NotificationType;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Responsible for notification management role.
 */
public class ParticipantEventNotificationManager extends BaseActiveParticipantListener {

    private final Logger log = LoggerFactory.getLogger(ParticipantEventNotificationManager.class);

    @ApplicationContext
    @Inject
    protected Context context;

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected ContactFormatter contactFormatter;

    /**
     * Used both to post and to cancel, always under
     * ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID.
     */
    @Inject
    protected NotificationManagerCompat notificationManager;

    @Inject
    public ParticipantEventNotificationManager() {
    }

    /**
     * Because every notification from this class uses the same id, this single cancel removes
     * whichever hand event was posted last.
     */
    public void clearNotifications() {
        notificationManager.cancel(ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID);
    }

    /**
     * Returns without posting when the provider has no session for the conference. Otherwise the
     * title and the roster intent both come from that session's call, so tapping opens the roster
     * for that call id.
     */
    private void raiseNotification(Conference conference, String textContent, NotificationType conferenceEventType) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByConference(conference);
        if (voipSession == null) {
            log.debug("raiseNotification > session for conference is null");
            return;
        }

        Call call = voipSession.getCall();
        String notificationTitle = CallUtil.titleStringForConference(resources, call);
        Intent intent = CallUtil.createSwitchToConferenceRosterIntent(context, call.getCallId());
        raiseNotification(intent, notificationTitle, textContent, conferenceEventType);
    }

    private void raiseNotification(final Intent intent,
                                   final String notificationTitle,
                                   final String notificationText,
                                   NotificationType conferenceEventType) {
        // Using the notification id as the request code, with FLAG_UPDATE_CURRENT, makes each
        // event reuse one PendingIntent slot and overwrite its extras with the newest intent. The
        // second flag is whatever IntentUtil returns.
        PendingIntent displayConferenceIntent = PendingIntent.getActivity(context,
                ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());

        NotificationCompat.Builder builder = ConferenceEventNotification.buildNotification(context,
                notificationTitle, notificationText,
                conferenceEventType,
                displayConferenceIntent);


        log.debug("Raising conference notification: {}, {}, {}", notificationTitle, notificationText, conferenceEventType);
        // Posting under the fixed id replaces an earlier conference event notification instead of
        // stacking a new one.
        notificationManager.notify(ConferenceEventNotification.CONFERENCE_EVENT_NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onParticipantHandRaised(Participant participant) {
        if (participant == null) {
            log.debug("onParticipantHandRaised > participant is null");
            return;
        }

        // The cast requires every participant passed here to be an ActiveParticipant; the cast
        // value is read only for the log line.
        ActiveParticipant activeParticipant = (ActiveParticipant) participant;

        log.debug("onParticipantHandRaised for participant: {}, isHandRaised: {} ", getDisplayNameForParticipant(participant), activeParticipant.isHandRaised());

        // The conference is not passed in, so it is looked up by participant id. If the id is null
        // or no advanced conference contains it, nothing is shown.
        Conference conference = getConferenceForParticipantId(participant.getParticipantId());

        if (conference == null) {
            log.debug("onParticipantHandRaised > conference is null");
            return;
        }

        /*
         Display notification if and only if:
         1. local user is moderator
         2. the participant raised a hand is not the local user
         */
        ActiveParticipant localUser = CallUtil.findLocalUser(conference);
        // Nothing is posted if no local user is found in the conference, if the local user is not
        // a moderator, or if the event is about the local user. Only a moderator watching another
        // participant gets the notification.
        if (localUser != null && localUser.isModerator() && !participant.isLocalUser()) {
            // The resource string must hold one format placeholder, which receives the display
            // name.
            String notificationText = String.format(resources.getString(R.string.conference_participant_hand_raised), getDisplayNameForParticipant(participant));
            raiseNotification(conference, notificationText, NotificationType.NOTIFY_CONFERENCE_PARTICIPANT_HAND_RAISED);
        }
    }

    @Override
    public void onParticipantHandLowered(Participant participant) {
        // Follows the same steps as onParticipantHandRaised with a different string and type. Both
        // post under the same id, so a lowered event replaces a pending raised one.
        if (participant == null) {
            log.debug("onParticipantHandLowered > participant is null");
            return;
        }

        ActiveParticipant activeParticipant = (ActiveParticipant) participant;

        log.debug("onParticipantHandLowered for participant: {}, isHandRaised: {} ", getDisplayNameForParticipant(participant), activeParticipant.isHandRaised());

        Conference conference = getConferenceForParticipantId(participant.getParticipantId());

        if (conference == null) {
            log.debug("onParticipantHandLowered > conference is null");
            return;
        }

        /*
         Display notification if and only if:
         1. local user is moderator
         2. the participant who lowered a hand is not the local user
         */
        ActiveParticipant localUser = CallUtil.findLocalUser(conference);
        if (localUser != null && localUser.isModerator() && !participant.isLocalUser()) {
            String notificationText = String.format(resources.getString(R.string.conference_participant_hand_lowered), getDisplayNameForParticipant(participant));
            raiseNotification(conference, notificationText, NotificationType.NOTIFY_CONFERENCE_PARTICIPANT_HAND_LOWERED);
        }
    }

    /**
     * Passes the participant's best contact match along so the formatter can use it when building
     * the name. Each event calls this twice, once for the log and once for the text.
     */
    private String getDisplayNameForParticipant(Participant participant) {
        return contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch());
    }

    /**
     * Linear scan over all advanced conference calls and their participants, returning the first
     * conference that contains the id. If the same id appears in two conferences, the one earlier
     * in the provider's collection wins; a null id returns null at once.
     */
    private Conference getConferenceForParticipantId(String participantId) {

        if (participantId == null) {
            log.debug("getConferenceForParticipantId > participantId is null");
            return null;
        }

        Collection<Conference> conferences = voipSessionProvider.getAllAdvancedConferenceCalls();

        for (Conference conference : conferences) {
            Collection<ActiveParticipant> participants = conference.getParticipants();

            for (ActiveParticipant participant : participants) {
                if (participant.getParticipantId().equals(participantId)) {
                    return conference;
                }
            }
        }

        return null;
    }
}
