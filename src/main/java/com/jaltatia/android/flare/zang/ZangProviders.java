/*
 * Lets Guice-injected code reach objects held by the application's Dagger ApplicationComponent.
 * Each nested provider is built with the Application and casts it to FlareApplication to capture
 * its component once. Each get() then asks that component for the instance.
 */
package com.jaltatia.android.flare.zang;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Provider;

import javax.inject.Inject;

public final class ZangProviders {

    private ZangProviders() {
    }

    public static class ZangRegistrationManagerProvider implements Provider<ZangRegistrationManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public ZangRegistrationManagerProvider(final Application application) {
            // The cast throws ClassCastException unless the running Application is a
            // FlareApplication.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ZangRegistrationManager get() {
            // Delegates on every call, so the component decides whether a new or a shared instance
            // comes back.
            return applicationComponent.zangRegistrationManager();
        }
    }

    public static class ZangAccountsProvider implements Provider<ZangAccounts> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public ZangAccountsProvider(final Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ZangAccounts get() {
            return applicationComponent.zangAccounts();
        }
    }
}
