package com.jaltatia.android.flare.mwi;

/**
 * Raises and cancels the status bar notification telling that voice messages are waiting.
 */
public interface MwiNotificationManager {

    /**
     * @param showNotification true to raise (or keep) the notification, false to cancel it
     */
    void updateNotification(boolean showNotification);
}
