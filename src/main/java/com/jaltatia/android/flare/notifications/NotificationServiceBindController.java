package com.jaltatia.android.flare.notifications;

/**
 * Binds to and unbinds from {@link NotificationService}, through which the ongoing notifications
 * are posted.
 */
public interface NotificationServiceBindController {

    void bindNotificationService();

    /**
     * Cancels the notifications posted through the service, then unbinds.
     */
    void unbindNotificationService();
}
