/*
 * Receives push payloads and sends each one down one of two routes. A payload with any map value
 * equal to the messaging marker is an encrypted chat message: in the background it is decrypted,
 * parsed as JSON and turned into an unread-message notification, and in the foreground it is
 * dropped. Every other payload goes to the push notification service with a handler that only logs
 * the outcome. The class registers as that service's listener once its fields are injected, and
 * its listener callbacks only log.
 */
package com.jaltatia.android.flare.notifications;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.DateHelper;
import com.jaltatia.android.flare.util.PushNotificationsMessagesDecryptionUtil;
import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.pushnotification.PushNotificationCompletionHandler;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;
import com.jaltatia.clientservices.pushnotification.PushNotificationServiceListener;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationServiceType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.Gson;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PushNotificationsManager implements PushNotificationServiceListener {
    /**
     * Map key under which processMessage reads the encrypted message text.
     */
    private static final String DATA_KEY = "av-notification";
    /**
     * Compared against map values, not keys, in processPushNotification.
     */
    private static final String MESSAGING_TYPE = "messaging";

    @Inject
    protected PushNotificationService pushNotificationService;
    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject
    protected MessagingNotificationManager messagingNotificationManager;
    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    private final Logger log = LoggerFactory.getLogger(PushNotificationsManager.class);

    @Inject
    public PushNotificationsManager() {
    }

    /**
     * Runs as an injected method after the fields are set, because it needs
     * pushNotificationService to be non-null; listener registration therefore happens as part of
     * creating the object.
     */
    @Inject
    protected void initialize() {
        pushNotificationService.addListener(this);
    }

    @Override
    public void onPushNotificationServiceEnabled(PushNotificationService pushNotificationService, PushNotificationServiceType pushNotificationServiceType) {
        log.debug("PushNotificationServiceEnabled serviceType {}", pushNotificationServiceType.name());
    }

    @Override
    public void onPushNotificationServiceDisabled(PushNotificationService pushNotificationService, PushNotificationServiceType pushNotificationServiceType) {
        log.debug("PushNotificationServiceDisabled serviceType {}", pushNotificationServiceType.name());
    }

    @Override
    public void onPushNotificationServiceFailed(PushNotificationService pushNotificationService, PushNotificationServiceType pushNotificationServiceType, PushNotificationProcessingError pushNotificationProcessingError) {
        log.error("PushNotificationServiceFailed serviceType {}, error {}", pushNotificationServiceType.name(), pushNotificationProcessingError.getError());
    }

    public void processPushNotification(Map<String, String> data) {
        // containsValue scans every value, so a map whose type entry holds messaging, or any other
        // entry holding exactly that string, takes this route.
        if (data.containsValue(MESSAGING_TYPE)) {
            // Messaging pushes that arrive while the app is in the foreground are ignored here,
            // and nothing is logged.
            if (!applicationLifecycleTracker.isApplicationInForeground()) {
                processMessage(data);
            }
        } else {
            pushNotificationService.processRemoteNotification(data, new PushNotificationCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("ProcessRemoteNotification success");
                }

                @Override
                public void onError(PushNotificationProcessingError pushNotificationProcessingError) {
                    log.error("ProcessRemoteNotification error {}", pushNotificationProcessingError.getError());
                }
            });
        }
    }

    /**
     * Returns without any log when the encryption info is missing or when the payload has no entry
     * under the data key; only a missing scheme is logged.
     */
    private void processMessage(Map<String,String> data) {
        PushNotificationEncryptionInfo pushNotificationEncryptionInfo = multimediaMessagingManager.getPushNotificationEncryptionInfo();
        if (pushNotificationEncryptionInfo != null) {
            PushNotificationEncryptionInfo.PushNotificationEncryptionScheme encryptionScheme = pushNotificationEncryptionInfo.getEncryptionScheme();
            if (encryptionScheme != null) {
                String encryptedMessage = data.get(DATA_KEY);
                if (encryptedMessage != null) {
                    try {
                        // Any failure in decryption, brace trimming, JSON parsing, a missing
                        // nested field or date parsing lands in the catch below and is only
                        // logged. For a decrypted text of xx{"a":1}yy, the first brace is at index
                        // 2 and the last at 8, so substring(2, 9) keeps {"a":1}. Text with no
                        // opening brace gives index -1, and the substring call throws.
                        String decryptedMessage = PushNotificationsMessagesDecryptionUtil.decryptPushMessage(encryptionScheme, encryptedMessage, pushNotificationEncryptionInfo.getEncryptionkey());
                        // the JSON payload is the part between the first '{' and the last '}'
                        String json = decryptedMessage.substring(decryptedMessage.indexOf("{"), decryptedMessage.lastIndexOf("}") + 1);
                        PushNotificationIncomingMessage pushNotificationIncomingMessage = new Gson().fromJson(json, PushNotificationIncomingMessage.class);
                        IncomingMessage incomingMessage = pushNotificationIncomingMessage.getMessaging().getIncomingMessage();

                        Date date = DateHelper.parse(pushNotificationIncomingMessage.getTimeStamp());
                        // The attachment flag is true whenever attachment info is present, and the
                        // timestamp is passed as epoch milliseconds taken from the parsed date.
                        messagingNotificationManager.raiseNotificationForUnreadMessagesInConversation(incomingMessage.getConversationId(),
                                incomingMessage.getSubject(), incomingMessage.getSenderFullName(),
                                incomingMessage.getTextMessage(), incomingMessage.getAttachmentInfo() != null, date.getTime());
                    } catch (Exception ex) {
                        log.error("processMessage error: ", ex);
                    }
                }
            } else {
                log.info("Encryption scheme is null");
            }
        }
    }

    /**
     * Reports the enabled flag of the telephony event service status held by the push notification
     * service.
     */
    public boolean isPushNotificationsEnabled() {
        return pushNotificationService.getTelephonyEventServiceStatus().isEnabled();
    }
}
