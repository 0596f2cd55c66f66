// Stand-in for the client SDK's push notification service (no push server): see README.
package com.jaltatia.clientservices.pushnotification;

import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationActivationMode;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationServiceType;
import com.jaltatia.clientservices.user.ServiceStatus;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Telephony push notifications: activated (reported enabled) when the user registers, if the
 * configuration asks for SIP push notifications and carries a push token; deactivated on request.
 */
public class PushNotificationServiceStandIn implements PushNotificationService {
    private final CopyOnWriteArraySet<PushNotificationServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final PushNotificationConfiguration configuration;
    private volatile boolean active;

    public PushNotificationServiceStandIn(PushNotificationConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void addListener(PushNotificationServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PushNotificationServiceListener listener) {
        listeners.remove(listener);
    }

    private boolean isConfigured() {
        return configuration != null
                && configuration.getPushNotificationActivationMode() == PushNotificationActivationMode.SIP
                && configuration.getPushToken() != null && !configuration.getPushToken().isEmpty();
    }

    @Override
    public ServiceStatus getTelephonyEventServiceStatus() {
        if (!isConfigured()) {
            return new ServiceStatus(ServiceStatus.DisabledReason.NOT_CONFIGURED);
        }
        return active ? new ServiceStatus() : new ServiceStatus(ServiceStatus.DisabledReason.INVALID_STATE);
    }

    /** Called by the user when it has registered: the telephony server accepts the push token. */
    public void onUserRegistered() {
        if (!isConfigured() || active) {
            return;
        }
        active = true;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (PushNotificationServiceListener listener : listeners) {
                    listener.onPushNotificationServiceEnabled(PushNotificationServiceStandIn.this,
                            PushNotificationServiceType.TELEPHONY);
                }
            }
        });
    }

    @Override
    public void deactivate(final PushNotificationCompletionHandler completionHandler) {
        final boolean wasActive = active;
        active = false;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                if (wasActive) {
                    for (PushNotificationServiceListener listener : listeners) {
                        listener.onPushNotificationServiceDisabled(PushNotificationServiceStandIn.this,
                                PushNotificationServiceType.TELEPHONY);
                    }
                }
            }
        });
    }

    @Override
    public void processRemoteNotification(Map<String, String> pushNotification,
                                          final PushNotificationCompletionHandler completionHandler) {
        final boolean accepted = active && pushNotification != null;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler == null) {
                    return;
                }
                if (accepted) {
                    completionHandler.onSuccess();
                } else {
                    completionHandler.onError(new PushNotificationProcessingError(
                            PushNotificationProcessingError.ErrorCode.INVALID_STATE));
                }
            }
        });
    }
}
