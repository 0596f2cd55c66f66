/*
 * Turns status changes and error rows into NotificationEvent objects and feeds them to the
 * NotificationStateMachine. The three no-argument raise methods post their work to the injected
 * Handler, so each event is built and delivered later on that handler's thread, whereas
 * raiseErrorNotification builds and sends on the caller's thread. Every event except the
 * certificate-expiry case carries an intent that opens MainActivity. Dependencies arrive by field
 * injection after the empty constructor runs, so no method may be called before injection
 * finishes.
 */
package com.jaltatia.android.flare.error.mgr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.MainLooperHandler;
import com.jaltatia.android.flare.notifications.ApplicationOnlineIdleEvent;
import com.jaltatia.android.flare.notifications.GenericNotificationEvent;
import com.jaltatia.android.flare.notifications.NotificationEvent;
import com.jaltatia.android.flare.notifications.NotificationStateMachine;
import com.jaltatia.android.flare.notifications.NotificationType;
import com.jaltatia.android.flare.notifications.ServerRegistrationErrorEvent;
import com.jaltatia.android.flare.notifications.ServerRegistrationOnlineEvent;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

public class NotificationAdapterImpl implements NotificationAdapter {

    @ApplicationContext
    @Inject protected Context context;
    @ApplicationResources @Inject protected Resources resources;
    @MainLooperHandler @Inject protected Handler handler;
    @Inject protected NotificationStateMachine notificationStateMachine;

    private final Logger log = LoggerFactory.getLogger(NotificationAdapterImpl.class);

    @Inject
    public NotificationAdapterImpl() {
    }

    @Override
    public void raiseApplicationOnlineIdleNotification() {
        // The method reference defers both building and sending the event; the string is read from
        // resources only when the handler runs it.
        handler.post(this::sendApplicationOnlineIdleEvent);
    }

    private void sendApplicationOnlineIdleEvent() {
        sendNotificationEvent(new ApplicationOnlineIdleEvent(createMainActivityIntent(),
                resources.getString(R.string.notification_online), 0));
    }

    @Override
    public void raiseVoipServiceRestoredNotification() {
        handler.post(this::sendVoipServiceRestoredNotification);
    }

    private void sendVoipServiceRestoredNotification() {
        sendNotificationEvent(new GenericNotificationEvent(
                createMainActivityIntent(), resources.getString(R.string.notification_online),
                NotificationType.NOTIFY_VOIP_SERVICE_RESTORED, 0));
    }

    @Override
    public void raiseConnectedNotification() {
        handler.post(this::sendConnectedNotification);
    }

    private void sendConnectedNotification() {
        sendNotificationEvent(new ServerRegistrationOnlineEvent(createMainActivityIntent(),
                resources.getString(R.string.notification_online), 0));
    }

    @Override
    public void raiseErrorNotification(TopbarErrorRowEntry entry) {
        // Entries that decline notification are dropped silently; nothing is logged or queued.
        if (entry.shouldRaiseNotification()) {
            sendNotificationEvent(createNotificationEvent(entry));
        }
    }

    private void sendNotificationEvent(NotificationEvent event) {
        log.debug("TESA: sending {}", event);
        notificationStateMachine.onReceiveEvent(event);
    }

    /**
     * The event type follows the entry's error type: LIMITED_VOIP_SERVICE becomes a generic event
     * and returns early, and any other type becomes a ServerRegistrationErrorEvent. For example,
     * an IDENTITY_CERTIFICATE_EXPIRY entry yields a registration error event whose intent comes
     * from IntentUtil with the pref_client_identity_cert key instead of pointing at MainActivity.
     */
    private NotificationEvent createNotificationEvent(final TopbarErrorRowEntry entry) {
        // The title is resolved once from resources and shared by all branches.
        final String entryTitle = entry.getMessage(resources);
        if (entry.getErrorType() == TopbarErrorType.LIMITED_VOIP_SERVICE) {
            return new GenericNotificationEvent(createMainActivityIntent(), entryTitle,
                    NotificationType.NOTIFY_LIMITED_VOIP_SERVICE, 0);
        }

        final Intent intent;
        if (entry.getErrorType() == TopbarErrorType.IDENTITY_CERTIFICATE_EXPIRY) {
            intent = IntentUtil.createOpenPreferencesIntent(context, "pref_client_identity_cert");
        } else {
            intent = createMainActivityIntent();
        }
        return new ServerRegistrationErrorEvent(intent, entryTitle, 0);
    }

    /**
     * Builds a new explicit intent on each call, so events never share an Intent object.
     */
    private Intent createMainActivityIntent() {
        return new Intent(context, MainActivity.class);
    }
}
