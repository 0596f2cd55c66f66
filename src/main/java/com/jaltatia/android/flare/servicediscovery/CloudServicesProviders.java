/*
 * Wraps the application component's cloud service discovery in a javax.inject Provider, so code
 * that receives Guice constructor injection can reach the instance the component holds.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * This is a wrapper of providers that fetch their instances from the application component.
 */
public final class CloudServicesProviders {

    /**
     * Only a holder for the nested provider.
     */
    private CloudServicesProviders(){

    }

    public static class CloudServicesDiscoveryImplProvider implements Provider<CloudServicesDiscoveryImpl> {

        private final ApplicationComponent applicationComponent;

        @Inject
        CloudServicesDiscoveryImplProvider(Application application) {
            // The Application must be a FlareApplication, or this cast throws ClassCastException.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CloudServicesDiscoveryImpl get() {
            // The component is asked again on every call. A ClassCastException is thrown if it
            // returns a different implementation.
            return (CloudServicesDiscoveryImpl) applicationComponent.cloudServiceDiscovery();
        }
    }

}
