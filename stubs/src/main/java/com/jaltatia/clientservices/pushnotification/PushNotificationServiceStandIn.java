// Stand-in for the client SDK's push notification service (no push server): see README.
package com.jaltatia.clientservices.pushnotification;

import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationActivationMode;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationServiceType;
import com.jaltatia.clientservices.user.ServiceStatus;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Telephony push notifications: activated (reported enabled) when the user registers, if the
 * configuration asks for SIP push notifications and carries a push token; deactivated on request.
 * <p>
 * Run control: {@link #pushIncomingCall} has the telephony server hold a call for the user and
 * returns the data of the push it sends the device; when the app hands that data to
 * {@link #processRemoteNotification}, the phone reaches the server and the held call rings
 * (the call service reports it as an incoming call).
 */
public class PushNotificationServiceStandIn implements PushNotificationService {
    /** The key of the push data naming the call the telephony server holds. */
    private static final String INCOMING_CALL_KEY = "incoming-call";
    private static final AtomicInteger PUSH_IDS = new AtomicInteger();
    /** Calls the telephony server holds until the device processes their push: id -> number, display name. */
    private static final Map<String, String[]> HELD_CALLS = new ConcurrentHashMap<>();

    private final CopyOnWriteArraySet<PushNotificationServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final PushNotificationConfiguration configuration;
    private volatile boolean active;

    public PushNotificationServiceStandIn(PushNotificationConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Run control: a call from remoteNumber (with a display name) for the user, held by the
     * telephony server, which pushes it to the device.
     *
     * @return the data of the push message (the FCM data payload)
     */
    public static Map<String, String> pushIncomingCall(String remoteNumber, String displayName) {
        String id = String.valueOf(PUSH_IDS.incrementAndGet());
        HELD_CALLS.put(id, new String[] {remoteNumber, displayName});
        return Collections.singletonMap(INCOMING_CALL_KEY, id);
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
        final String[] heldCall = accepted ? HELD_CALLS.remove(String.valueOf(pushNotification.get(INCOMING_CALL_KEY))) : null;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (heldCall != null) {
                    CallServiceStandIn.receiveIncomingCall(heldCall[0], heldCall[1], false);
                }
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
