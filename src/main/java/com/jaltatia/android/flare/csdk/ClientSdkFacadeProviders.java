/*
 * Hands out the ClientSdkFacadeImpl held by the app's ApplicationComponent through a javax.inject
 * Provider whose constructor carries Guice's @Inject.
 */
package com.jaltatia.android.flare.csdk;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

public final class ClientSdkFacadeProviders {

    private ClientSdkFacadeProviders() {}

    /**
     * Injected provider for {@link ClientSdkFacadeImpl}.
     */
    public static class ClientSdkFacadeImplProvider implements Provider<ClientSdkFacadeImpl> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public ClientSdkFacadeImplProvider(final Application application){
            // Throws ClassCastException if the Application is not a FlareApplication; the
            // component is looked up once and kept.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ClientSdkFacadeImpl get() {
            // This cast fails at runtime if clientSdkFacade() returns another implementation.
            return (ClientSdkFacadeImpl) applicationComponent.clientSdkFacade();
        }
    }
}
