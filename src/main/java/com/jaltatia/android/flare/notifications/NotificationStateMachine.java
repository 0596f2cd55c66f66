package com.jaltatia.android.flare.notifications;

/**
 * Receives the events that change the application's notifications (status, registration
 * errors, the active call, message waiting) and raises or cancels them.
 */
public interface NotificationStateMachine {

    void onReceiveEvent(NotificationEvent event);
}
