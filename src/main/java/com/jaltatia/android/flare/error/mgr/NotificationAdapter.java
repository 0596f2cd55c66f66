/*
 * Entry points for raising notifications: three fixed online or restored states take no arguments,
 * while error notifications carry a TopbarErrorRowEntry.
 */
package com.jaltatia.android.flare.error.mgr;

import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;

/**
 * Class for managing Producer Functionality of Notification Framework
 *
 */

public interface NotificationAdapter {
    void raiseApplicationOnlineIdleNotification();
    void raiseErrorNotification(TopbarErrorRowEntry topBarErrorRowEntry);
    void raiseVoipServiceRestoredNotification();
    void raiseConnectedNotification();
}
