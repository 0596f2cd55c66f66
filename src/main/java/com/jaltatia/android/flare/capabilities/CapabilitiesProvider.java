/*
 * Supplies Capabilities to the injector by asking the FlareApplication's ApplicationComponent on
 * each get call.
 */
package com.jaltatia.android.flare.capabilities;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * Provider for {@link Capabilities}.
 */
public class CapabilitiesProvider implements Provider<Capabilities> {
    private final ApplicationComponent applicationComponent;

    @Inject
    public CapabilitiesProvider(Application application) {
        // Requires the Application to be a FlareApplication, else the cast throws; the component
        // is read once and reused for every get.
        this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    @Override
    public Capabilities get() {
        return applicationComponent.capabilities();
    }
}
