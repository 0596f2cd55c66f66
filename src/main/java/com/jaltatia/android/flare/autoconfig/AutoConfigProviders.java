/*
 * Hands out the app-wide SettingsRefreshScheduler through a Guice Provider by reaching into the
 * Application's ApplicationComponent. The constructor captures the component once, and each get()
 * then asks that component for the scheduler.
 */
package com.jaltatia.android.flare.autoconfig;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Provider;

import javax.inject.Inject;

/**
 * Holder for custom framework Providers which are bound to the top-level application scope.
 */
public final class AutoConfigProviders {
    private AutoConfigProviders() {
    }

    public static class SettingsRefreshSchedulerProvider implements Provider<SettingsRefreshScheduler> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public SettingsRefreshSchedulerProvider(Application application) {
            // The cast requires the injected Application to be a FlareApplication; any other
            // Application fails here with a ClassCastException at construction.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public SettingsRefreshScheduler get() {
            // Every call is delegated to the captured component, so this Provider keeps no
            // instance of its own.
            return applicationComponent.settingsRefreshScheduler();
        }
    }
}
