/*
 * Routes each NotificationEvent by its type to the active call notification, the status or error
 * notification, or the MWI notification. activeCallEvent and statusEvent are the shared state.
 * While a call is active, status events are only remembered. An EndCallEvent clears the call and
 * brings back either the current top error or the end event itself as the status. Event handling
 * runs under the instance lock, so the two fields change together. MWI events skip the raiser and
 * go straight to NotificationManagerCompat.
 */
package com.jaltatia.android.flare.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.TopErrorMessageProvider;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;

/**
 * Decides what the ongoing notification shows. An active call takes the notification over; the
 * status (online or a registration error) that arrives meanwhile is kept and shown again when the
 * call ends. Message waiting has a notification of its own.
 */
@Singleton
public class NotificationStateMachineImpl implements NotificationStateMachine {

    @ApplicationContext
    @Inject
    protected Context context;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected NotificationRaiser notificationRaiser;

    /**
     * Lazy, so the error provider is obtained only when a call ends while an error status is
     * stored.
     */
    @Inject
    protected Lazy<TopErrorMessageProvider> lazyTopErrorMessageProvider;

    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    @Inject
    protected PushNotificationsManager pushNotificationsManager;

    private final Logger log = LoggerFactory.getLogger(NotificationStateMachineImpl.class);

    /**
     * The call shown in the ongoing notification, null when there is none.
     */
    private NotificationEvent activeCallEvent;

    /**
     * The last status or error event, shown whenever no call is.
     */
    private NotificationEvent statusEvent;

    @Inject
    public NotificationStateMachineImpl() {
    }

    @Override
    public synchronized void onReceiveEvent(NotificationEvent event) {
        log.debug("onReceiveEvent: {}", event);
        switch (event.getNotificationType()) {
            case NOTIFY_ACTIVE_VOIP_CALL:
            case NOTIFY_ACTIVE_VOIP_CALL_AUDIO_MUTED:
            case NOTIFY_ACTIVE_VOIP_CALL_RECORDING:
            case NOTIFY_ACTIVE_VOIP_CALL_LECTURE_MUTED:
                // Every call event, including mute or recording changes, replaces the stored call
                // and redraws the call notification.
                activeCallEvent = event;
                raiseActiveCall(event);
                break;
            case NOTIFY_IDLE:
            case NOTIFY_ACTIVE_SERVER_REGISTRATION:
            case NOTIFY_VOIP_SERVICE_RESTORED:
            case NOTIFY_SERVER_REGISTRATION_ERROR:
            case NOTIFY_LIMITED_VOIP_SERVICE:
                // End-of-call events carry a status type, so they are told apart by class before
                // being handled as a status.
                if (event instanceof EndCallEvent) {
                    endCall(event);
                } else {
                    statusEvent = event;
                    // During a call the status is stored but not shown, so the call notification
                    // is not replaced.
                    if (activeCallEvent == null) {
                        raiseStatus(event);
                    }
                }
                break;
            case NOTIFY_MWI:
                raiseOrCancelMwi((MwiEvent) event);
                break;
            default:
                log.warn("onReceiveEvent: no notification for {}", event.getNotificationType());
                break;
        }
    }

    private void raiseActiveCall(NotificationEvent event) {
        notificationRaiser.raiseActiveCallNotification(event.getPendingIntent(), null,
                event.getNotificationText(), event.getNotificationType(), event, event.getNotificationPriority());
    }

    /**
     * The status kept during the call comes back; an error shows the error at the top of the list
     * as it is now.
     */
    private void endCall(NotificationEvent endCallEvent) {
        activeCallEvent = null;
        // Example: a registration error arrives mid-call and is stored. At call end, if the top
        // error message is non-empty, that message is raised with the stored error's intent, type
        // and priority, and statusEvent stays the error. Otherwise the end event itself becomes
        // the status and is raised.
        if (statusEvent != null && isError(statusEvent)) {
            String topErrorMessage = lazyTopErrorMessageProvider.get().getTopErrorMessage();
            if (!TextUtils.isEmpty(topErrorMessage)) {
                notificationRaiser.raiseErrorNotification(statusEvent.getPendingIntent(), topErrorMessage,
                        statusEvent.getNotificationType(), statusEvent.getNotificationPriority());
                return;
            }
        }
        statusEvent = endCallEvent;
        raiseStatus(endCallEvent);
    }

    private void raiseStatus(NotificationEvent event) {
        if (isError(event)) {
            notificationRaiser.raiseErrorNotification(event.getPendingIntent(), event.getNotificationText(),
                    event.getNotificationType(), event.getNotificationPriority());
        } else {
            // Service restored is shown as the registration being active again.
            NotificationType type = event.getNotificationType() == NotificationType.NOTIFY_VOIP_SERVICE_RESTORED
                    ? NotificationType.NOTIFY_ACTIVE_SERVER_REGISTRATION : event.getNotificationType();
            // NOTIFY_VOIP_SERVICE_RESTORED is raised under the active registration type, so both
            // look the same in the status bar.
            notificationRaiser.raiseStatusNotification(event.getPendingIntent(),
                    String.valueOf(event.getNotificationText()), type, event.getNotificationPriority());
        }
    }

    private static boolean isError(NotificationEvent event) {
        // Only these two types count as errors; every other status type goes to the plain status
        // notification.
        return event.getNotificationType() == NotificationType.NOTIFY_SERVER_REGISTRATION_ERROR
                || event.getNotificationType() == NotificationType.NOTIFY_LIMITED_VOIP_SERVICE;
    }

    private void raiseOrCancelMwi(MwiEvent event) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        int notificationId = NotificationId.MWI.getNotificationId();
        // With no waiting voice messages, the MWI notification is cancelled and nothing is built.
        if (!event.hasVoiceMessages()) {
            notificationManager.cancel(notificationId);
            return;
        }
        // The event's intent is wrapped with the MWI id as request code. FLAG_UPDATE_CURRENT keeps
        // one pending intent whose extras follow the latest event.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, event.getPendingIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        // setOnlyAlertOnce means that reposting under the same id while the notification is still
        // shown updates the text without alerting again.
        notificationManager.notify(notificationId,
                new NotificationCompat.Builder(context, ApplicationNotificationChannels.CHANNEL_ID_MWI)
                        .setSmallIcon(R.drawable.ic_notification_voicemail)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(event.getNotificationText())
                        .setContentIntent(pendingIntent)
                        .setOnlyAlertOnce(true)
                        .setPriority(event.getNotificationPriority())
                        .build());
    }
}
