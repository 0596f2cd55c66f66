package com.jaltatia.clientservices.pushnotification;

import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationServiceType;

/**
 * Interface that has to be implemented by class being listener of the changes
 * in push notification service
 *
 */
public interface PushNotificationServiceListener
{

    /**
     * Notification informing that aPushNotificationService of given aType is
     * enabled.
     *
     * @param aPushNotificationService
     *            PushNotificationService that caused the event
     * @param aType
     *            Type of push notification service which was enabled
     */
    void onPushNotificationServiceEnabled(PushNotificationService aPushNotificationService,
                                          PushNotificationServiceType aType);

    /**
     * Notification informing that aPushNotificationService of given aType is
     * disabled.
     *
     * @param aPushNotificationService
     *            PushNotificationService that caused the event
     * @param aType
     *            Type of push notification service which was disabled
     */
    void onPushNotificationServiceDisabled(PushNotificationService aPushNotificationService,
                                           PushNotificationServiceType aType);

    /**
     * Notification informing that aPushNotificationService of given aType
     * failed.
     *
     * @param aPushNotificationService
     *            PushNotificationService that caused the event
     * @param aType
     *            Type of push notification service for which operation failed.
     * @param aError
     *            Error code for failed operation.
     */
    void onPushNotificationServiceFailed(PushNotificationService aPushNotificationService,
                                         PushNotificationServiceType aType,
                                         PushNotificationProcessingError aError);
}
