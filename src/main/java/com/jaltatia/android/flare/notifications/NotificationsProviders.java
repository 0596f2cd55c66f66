package com.jaltatia.android.flare.notifications;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * This is implementation of {@link Provider}s, that is used to get {@link NotificationStateMachine} and {@link NotificationRaiser } instance.
 */
final public class NotificationsProviders {

    private NotificationsProviders() {}

    public static class NotificationStateMachineProvider implements Provider<NotificationStateMachine> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public NotificationStateMachineProvider(Application applicationContext) {
            // Get ApplicationComponent to allow to inject objects
            applicationComponent = ((FlareApplication) applicationContext).getApplicationComponent();
        }

        @Override
        public NotificationStateMachine get() {
            return applicationComponent.notificationStateMachine();
        }

    }

    public static class NotificationRaiserProvider implements Provider<NotificationRaiser> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public NotificationRaiserProvider(Application applicationContext) {
            // Get ApplicationComponent to allow to inject objects
            applicationComponent = ((FlareApplication) applicationContext).getApplicationComponent();
        }

        @Override
        public NotificationRaiser get() {
            return applicationComponent.notificationRaiser();
        }
    }


}
