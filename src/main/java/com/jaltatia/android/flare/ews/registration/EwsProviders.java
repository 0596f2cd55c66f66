/*
 * Lets Guice obtain objects that live in the Dagger application graph: each nested class is a
 * Guice Provider that Guice builds by injecting the Application, and whose get delegates to the
 * matching accessor on the ApplicationComponent. Each constructor reads the component once by
 * casting the Application to FlareApplication, so any other Application type throws
 * ClassCastException at construction. Whether get hands back a shared or a fresh object is decided
 * by the component's binding, not by these wrappers.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProvider;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Provider;

import javax.inject.Inject;

/**
 * Guice providers for EWS objects, backed by the Dagger application component.
 */
public final class EwsProviders {

    /**
     * Never instantiated; the class only groups the nested providers.
     */
    private EwsProviders(){}

    /**
     * Supplies EwsRegistrationManager to Guice from the Dagger component.
     */
    public static class EwsRegistrationManagerProvider implements Provider<EwsRegistrationManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public EwsRegistrationManagerProvider(Application application) {
            // The component is looked up once here and reused by every later get call on this
            // provider.
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public EwsRegistrationManager get() {
            // Each call asks the component again, so repeat calls return whatever its binding
            // yields.
            return applicationComponent.ewsRegistrationManager();
        }
    }

    /**
     * Same pattern as above, for the EWS calendar provider.
     */
    public static class EwsCalendarProviderProvider implements Provider<EwsCalendarProvider> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public EwsCalendarProviderProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public EwsCalendarProvider get() {
            return applicationComponent.ewsCalendarProvider();
        }
    }

    /**
     * Same pattern, for the notifier of calendar item updates.
     */
    public static class CalendarItemsUpdateNotifierProvider implements Provider<CalendarItemsUpdateNotifier> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public CalendarItemsUpdateNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CalendarItemsUpdateNotifier get() {
            return applicationComponent.calendarItemsUpdateNotifier();
        }

    }

    /**
     * Same pattern, for the notifier of calendar item reloads.
     */
    public static class CalendarItemsReloadedNotifierProvider implements Provider<CalendarItemsReloadedNotifier> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public CalendarItemsReloadedNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CalendarItemsReloadedNotifier get() {
            return applicationComponent.calendarItemsReloadedNotifier();
        }

    }

    /**
     * Same pattern, for calendar availability.
     */
    public static class CalendarAvailabilityProviderProvider implements Provider<CalendarAvailabilityProvider> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public CalendarAvailabilityProviderProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CalendarAvailabilityProvider get() {
            return applicationComponent.calendarAvailabilityProvider();
        }

    }

}
