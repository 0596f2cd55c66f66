/*
 * Adapts the application's Dagger ApplicationComponent to javax.inject Provider objects for five
 * utility types. Each nested provider is built from the Application, which it casts to
 * FlareApplication to fetch the component once in its constructor, and each get() then asks that
 * component. The constructors carry Guice's Inject annotation, so a Guice injector can create
 * these providers from an Application binding.
 */
package com.jaltatia.android.flare.util;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.settings.EmailDetector;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * Nested classes corresponding to Providers for classes in the Utility feature.
 */
public final class UtilityProviders {

    // Disable default constructor
    private UtilityProviders() {
    }

    public static class EmailDetectorProvider implements Provider<EmailDetector> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public EmailDetectorProvider(Application application) {
            // The cast throws ClassCastException if the running Application is not a
            // FlareApplication, and the component is stored so later get() calls skip this lookup.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public EmailDetector get() {
            // Whether repeated calls return the same EmailDetector depends on how the component
            // provides it.
            return applicationComponent.emailDetector();
        }
    }

    public static class NetworkStatusReceiverProvider implements Provider<NetworkStatusReceiver> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public NetworkStatusReceiverProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public NetworkStatusReceiver get() {
            return applicationComponent.networkStatusReceiver();
        }
    }

    public static class NetworkStatusProviderProvider implements Provider<NetworkStatusProvider> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public NetworkStatusProviderProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public NetworkStatusProvider get() {
            // Calls the same component method as NetworkStatusReceiverProvider, so the
            // NetworkStatusReceiver from the component also serves as the NetworkStatusProvider.
            // This compiles only because that receiver type is assignable to
            // NetworkStatusProvider.
            return applicationComponent.networkStatusReceiver();
        }
    }

    public static class DateTimeSystemSettingsProvider implements Provider<DateTimeSystemSettings> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public DateTimeSystemSettingsProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public DateTimeSystemSettings get() {
            return applicationComponent.dateTimeSystemSettings();
        }
    }

    public static class DataLockerProvider implements Provider<DataLocker> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public DataLockerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public DataLocker get() {
            return applicationComponent.dataLocker();
        }
    }

}
