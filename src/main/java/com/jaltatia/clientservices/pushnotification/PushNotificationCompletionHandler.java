package com.jaltatia.clientservices.pushnotification;

import com.jaltatia.clientservices.common.PushNotificationProcessingError;

/**
 * Asynchronous processing of push notifications
 * {@link PushNotificationService PushNotificationService.processRemoteNotification(Map,
 * PushNotificationCompletionHandler)} returns success or error of operations
 * through this handler. Listeners will be called on main thread.
 *
 */
public interface PushNotificationCompletionHandler
{
    /**
     * Called when processing of push notifications was successful.
     */
    void onSuccess();

    /**
     * Called when processing of push notifications failed
     *
     * @param aError
     *            contains reason of the error.
     */
    void onError(PushNotificationProcessingError aError);
}
