/*
 * Exposes the application component's PreferencesConfigurationAdapter through a Guice Provider.
 * The provider is built from the Application by javax.inject constructor injection, and each get()
 * asks the component again.
 */
package com.jaltatia.android.flare.settings;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Provider;

import javax.inject.Inject;

/**
 * This is a wrapper to get a PreferencesConfigurationAdapter from the application component.
 */
public final class SettingsProviders {

    /**
     * Only a holder for the nested provider; it is never instantiated.
     */
    private SettingsProviders(){

    }

    public static class PreferencesConfigurationAdapterProvider implements Provider<PreferencesConfigurationAdapter> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public PreferencesConfigurationAdapterProvider(Application application) {
            // The Application must be a FlareApplication, or this cast throws ClassCastException.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public PreferencesConfigurationAdapter get() {
            return applicationComponent.preferencesConfigurationAdapter();
        }
    }
}
