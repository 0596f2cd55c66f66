package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

/**
 * Takes the TopbarErrorRowEntry object and delivers the Notification
 * to the user's Notification panel
 *
 */
public interface NotificationAdapter {
    /**
     * Creates an online Notification object and sends a request to raise
     * an online Notification to Notification State machine.
     */
    void raiseApplicationOnlineIdleNotification();
    /**
     * Tells the user that VoIP service is back.
     */
    void raiseVoipServiceRestoredNotification();
    /**
     * Tells the user that a server connection is online.
     */
    void raiseConnectedNotification();

    /**
     * Converts the {@link TopbarErrorRowEntry} into a notification event
     * and sends it to the Notification State machine.
     *
     * @param rowEntry an error to be shown in notification panel
     */
    void raiseErrorNotification(@NonNull TopbarErrorRowEntry rowEntry);
}
