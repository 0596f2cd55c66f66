/*
 * Providers that hand out objects owned by the application's ApplicationComponent. Each class
 * takes the Application through its injected constructor and casts it to FlareApplication to fetch
 * the component once. On every get() call it asks the component for its object, so whether callers
 * share an instance depends on how the component supplies it.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccounts;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.google.inject.Inject;

import javax.inject.Provider;

public final class UnifiedPortalProviders {

    /**
     * The private constructor means only the nested classes are used.
     */
    private UnifiedPortalProviders() {
    }

    // Providers that hand out the instances held by the application component.
    public static class UnifiedPortalRegistrationManagerProvider implements Provider<UnifiedPortalRegistrationManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public UnifiedPortalRegistrationManagerProvider(Application application) {
            // The cast throws ClassCastException unless the running Application is a
            // FlareApplication; the component is read once and kept.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public UnifiedPortalRegistrationManager get() {
            // Each call asks the component again rather than caching the result here.
            return applicationComponent.unifiedPortalRegistrationManager();
        }
    }

    /**
     * Same pattern as above, for the meetings accounts.
     */
    public static class EquinoxMeetingsAccountProvider implements Provider<EquinoxMeetingsAccounts> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public EquinoxMeetingsAccountProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public EquinoxMeetingsAccounts get() {
            return applicationComponent.equinoxMeetingsAccounts();
        }
    }

    /**
     * Same pattern, for the unified portal connection cache.
     */
    public static class UnifiedPortalConnectionCacheProvider implements Provider<UnifiedPortalConnectionCache> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public UnifiedPortalConnectionCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public UnifiedPortalConnectionCache get() {
            return applicationComponent.unifiedPortalConnectionCache();
        }
    }

    /**
     * Same pattern, for the branding URL notifier.
     */
    public static class BrandingUrlAvailableNotifierProvider implements Provider<BrandingUrlAvailableNotifier> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public BrandingUrlAvailableNotifierProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public BrandingUrlAvailableNotifier get() {
            return applicationComponent.brandingUrlAvailableNotifier();
        }
    }
}
