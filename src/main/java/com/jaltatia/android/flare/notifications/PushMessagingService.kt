package com.jaltatia.android.flare.notifications

import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * A service that extends [FirebaseMessagingService] to listen for and receive push messages
 * and notifications that are sent via Firebase.
 */
public class PushMessagingService: FirebaseMessagingService() {
    private val log = LoggerFactory.getLogger(PushMessagingService::class.java)

    @Inject
    internal lateinit var pushNotificationsManager: PushNotificationsManager

    /**
     * Inject required Dagger components.
     */
    override fun onCreate() {
        // Injection must happen before super.onCreate so pushNotificationsManager is set before
        // any callback can use it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * Called if the token is updated.
     *
     * @param token - the FCM token.
     */
    override fun onNewToken(token: String) {
        // The token is only logged; nothing here registers it anywhere.
        log.debug("PushNotification: Refreshed token: {}", token)
    }

    /**
     * Called when a message is received.
     *
     * @param remoteMessage - the notification object.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        log.debug("PushNotification: From: {}", remoteMessage.getFrom())
        // Only the data payload is passed to the manager; a notification payload is logged but not
        // otherwise acted on.
        if (!remoteMessage.getData().isEmpty()) {
            log.debug("PushNotification: Message data payload: {}", remoteMessage.getData())
            pushNotificationsManager.processPushNotification(remoteMessage.getData())
        }
        // Check if message contains a notification payload.
        val notification = remoteMessage.getNotification()
        // getNotification returns null for data-only messages.
        if (notification != null) {
            log.debug("PushNotification: Message Notification Body: {}", notification.getBody())
        }
    }
}
