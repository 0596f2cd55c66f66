/*
 * Supplies CES-related objects to the injector. Four providers capture the FlareApplication's
 * ApplicationComponent at construction and return its DAOFactory, CesEngine, CesLoginManager or
 * CESFavoriteOperator on each get. DeviceHandlerProvider instead gets a CesEngine injected into a
 * field and returns that engine's device handler. That makes it the one provider here that depends
 * on another injected object rather than on the component.
 */
package com.jaltatia.android.flare.ces;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.CESFavoriteOperator;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.handlers.DeviceHandler;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import javax.inject.Provider;

/**
 * Collection of providers which will be delegating to Dagger generated code (see {@link ApplicationComponent}.
 * It is needed because RoboGuice does not know about Dagger application components while Flare uses both.
 */
public final class CesProviders {

    /**
     * Private so the class is only a container for the nested providers.
     */
    private CesProviders() {}

    public static class DAOFactoryProvider implements Provider<DAOFactory> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public DAOFactoryProvider(final Application application) {
            // The Application must be a FlareApplication, or the cast throws while the provider is
            // built.
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public DAOFactory get() {
            // Each call goes back to the component, so instance sharing follows the component's
            // scoping.
            return applicationComponent.daoFactory();
        }
    }

    public static class CesEngineProvider implements Provider<CesEngine> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CesEngineProvider(final Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CesEngine get() {
            return applicationComponent.cesEngine();
        }
    }

    /**
     * Singleton scope means one provider instance, so its CesEngine is injected once and kept for
     * the provider's lifetime.
     */
    @Singleton
    public static class DeviceHandlerProvider implements Provider<DeviceHandler> {

        /**
         * Set by field injection after construction; get relies on it having been filled before
         * the first call.
         */
        @Inject
        private CesEngine cesEngine;

        @Override
        public DeviceHandler get() {
            // Reads the handler from the engine on each call rather than caching it, so every get
            // reflects the engine's current handler.
            return cesEngine.getDeviceHandler();
        }
    }

    public static class CesLoginManagerProvider implements Provider<CesLoginManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CesLoginManagerProvider(final Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CesLoginManager get() {
            return applicationComponent.cesLoginManager();
        }
    }

    public static class CESFavoriteOperatorProvider implements Provider<CESFavoriteOperator> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CESFavoriteOperatorProvider(final Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CESFavoriteOperator get() {
            return applicationComponent.cesFavoriteOperator();
        }
    }
}
