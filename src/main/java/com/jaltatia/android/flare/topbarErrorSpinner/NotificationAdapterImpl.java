/*
 * Turns application status changes and top bar error rows into notification events and passes each
 * one to NotificationStateMachine.onReceiveEvent. The three status methods post their work to the
 * main-looper handler, so they return before the event is built. raiseErrorNotification builds and
 * sends its event straight away on the caller's thread. Every event opens MainActivity when
 * tapped, except identity certificate expiry errors, which open the certificate preferences page.
 * The no-argument constructor leaves all four fields unset; they must be filled by member
 * injection before any method is called.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.MainLooperHandler;
import com.jaltatia.android.flare.notifications.AbstractNotificationEvent;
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
    private final Logger log = LoggerFactory.getLogger(NotificationAdapterImpl.class);

    @ApplicationContext @Inject protected Context context;
    @ApplicationResources @Inject protected Resources resources;

    @MainLooperHandler
    @Inject protected Handler handler;

    @Inject protected NotificationStateMachine notificationStateMachine;

    @Inject
    public NotificationAdapterImpl() {
    }

    @Override
    public void raiseApplicationOnlineIdleNotification() {
        // Posting defers both resources.getString and the state machine call to the main thread.
        // An online event raised before an error notification can therefore still reach the state
        // machine after it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendNotificationEvent(new ApplicationOnlineIdleEvent(createMainActivityIntent(),
                        resources.getString(R.string.notification_online),
                        0));
            }
        });
    }

    @Override
    public void raiseVoipServiceRestoredNotification() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendNotificationEvent(new GenericNotificationEvent(createMainActivityIntent(),
                        resources.getString(R.string.notification_online),
                        NotificationType.NOTIFY_VOIP_SERVICE_RESTORED, 0));
            }
        });
    }

    @Override
    public void raiseConnectedNotification() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendNotificationEvent(new ServerRegistrationOnlineEvent(createMainActivityIntent(),
                        resources.getString(R.string.notification_online),
                        0));
            }
        });
    }

    @Override
    public void raiseErrorNotification(@NonNull TopbarErrorRowEntry rowEntry) {
        // Unlike the status methods, this does not go through the handler. The state machine
        // receives the event on whatever thread calls this method.
        sendNotificationEvent(createNotificationEvent(rowEntry));
    }

    private void sendNotificationEvent(@NonNull NotificationEvent event) {
        log.debug("TESA: sending {}", event);
        notificationStateMachine.onReceiveEvent(event);
    }

    /**
     * Picks the event class from the row's error type. LIMITED_VOIP_SERVICE becomes a
     * GenericNotificationEvent of type NOTIFY_LIMITED_VOIP_SERVICE that opens MainActivity.
     * IDENTITY_CERTIFICATE_EXPIRY becomes a ServerRegistrationErrorEvent that opens the
     * pref_client_identity_cert preferences page. Every other type becomes a
     * ServerRegistrationErrorEvent that opens MainActivity.
     */
    @NonNull
    private NotificationEvent createNotificationEvent(@NonNull TopbarErrorRowEntry rowEntry) {
        Intent notificationRedirectToIntent;

        // The text comes from the row itself. For an IdentityCertificateExpirationErrorRowEntry
        // this is its pluralised title, for example the expiry days filled into the plural string.
        String errorTextString = rowEntry.getNotificationMessage(resources);

        final AbstractNotificationEvent notificationEvent;
        if(rowEntry.getErrorType() == TopbarErrorType.LIMITED_VOIP_SERVICE) {
            notificationEvent = new GenericNotificationEvent(createMainActivityIntent(), errorTextString,
                    NotificationType.NOTIFY_LIMITED_VOIP_SERVICE, 0);
        } else {
            if(rowEntry.getErrorType() == TopbarErrorType.IDENTITY_CERTIFICATE_EXPIRY) {
                notificationRedirectToIntent = IntentUtil.createOpenPreferencesIntent(context, "pref_client_identity_cert");
            } else {
                notificationRedirectToIntent = createMainActivityIntent();
            }
            notificationEvent = new ServerRegistrationErrorEvent(notificationRedirectToIntent, errorTextString, 0);
        }
        return notificationEvent;
    }

    @NonNull
    private Intent createMainActivityIntent() {
        return new Intent(context, MainActivity.class);
    }
}
