package com.jaltatia.clientservices.pushnotification;

import com.jaltatia.clientservices.user.ServiceStatus;

import java.util.Map;

/**
 * Service that allows {@link User} to manage push notifications. Received
 * push notifications can be passed to the
 * {@link PushNotificationService#processRemoteNotification(Map, PushNotificationCompletionHandler)}
 * .
 *
 */
public interface PushNotificationService
{
    /**
     * Adds a listener to this object, so listener will be notified on changes
     * in this object
     *
     * @param aListener
     *            listener that will receive callbacks about state changes for
     *            push notifications.
     */
    void addListener(PushNotificationServiceListener aListener);

    /**
     * Removes a listener from this object, so listener will stop receiving
     * notification upon changes to this object
     *
     * @param aListener
     *            listener that wants to be removed and stop receiving callbacks
     *            about state changes.
     */
    void removeListener(PushNotificationServiceListener aListener);

    /**
     * @return Return's state of push notification service.
     * @see ServiceStatus
     */
    ServiceStatus getTelephonyEventServiceStatus();

    /**
     * Deactivates push notification service,
     * for all registered push notifications.
     * It will stop all notifications for this UA.
     *
     * @param aCompletionHandler
     *            completionHandler that will be notified upon success or error
     *            of the Deactivation operation
     */
    void deactivate(PushNotificationCompletionHandler aCompletionHandler);

    /**
     * Processes push notification fetched form the push notification backend.
     *
     * @param aPushNotification
     *      received push notification. Format of data inside aPushNotification should
     *      be same as it was received in the original notification (JSON format),
     *      i.e. byte[] must be encoded in some Base64 format and encoded back
     *      in UTF-8 strings. Note that signature for that byte[] must be verified
     *      by caller of this method.
     *
     * @param aCompletionHandler
     *      completionHandler that will be notified upon success or error of the processing
     *      operation
     */
    void processRemoteNotification(Map<String, String> aPushNotification,
                                   PushNotificationCompletionHandler aCompletionHandler);
}
