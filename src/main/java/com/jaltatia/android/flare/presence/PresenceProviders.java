/*
 * Providers that let classes built through Guice @Inject constructors taking an Application obtain
 * presence objects. The two manager providers fetch the Dagger ApplicationComponent from the
 * Application once, in their constructor, and ask it for the manager on every get(). The two
 * delegate providers instead wrap a Dagger factory built over provider objects from the CSDK, CES
 * and contacts modules. The CES provider also registers its delegate for presence change events
 * before returning it.
 */
package com.jaltatia.android.flare.presence;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.CesProviders;
import com.jaltatia.android.flare.contacts.ContactsProviders;
import com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenceProviders {

    private PresenceProviders() {
    }

    public static class BuddyPresenceManagerProvider implements Provider<BuddyPresenceManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public BuddyPresenceManagerProvider(Application application) {
            // The Application must be a FlareApplication, or this cast throws ClassCastException
            // when the provider is constructed.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public BuddyPresenceManager get() {
            return applicationComponent.buddyPresenceManager();
        }
    }

    public static class SelfPresenceManagerProvider implements Provider<SelfPresenceManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public SelfPresenceManagerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public SelfPresenceManager get() {
            return applicationComponent.selfPresenceManager();
        }
    }

    public static class SIPBuddyPresenceDelegateProvider implements Provider<SIPBuddyPresenceDelegate> {

        private final Factory<SIPBuddyPresenceDelegate> factory;

        @Inject
        public SIPBuddyPresenceDelegateProvider(Application application) {
            // The factory is built once, around a new PresenceServiceProvider for this
            // application, and get() only delegates to it.
            factory = SIPBuddyPresenceDelegate_Factory.create(
                    new CsdkServiceProxiesProvider.PresenceServiceProvider(application));
        }

        @Override
        public SIPBuddyPresenceDelegate get() {
            return factory.get();
        }
    }

    public static class CESBuddyPresenceDelegateProvider implements Provider<CESBuddyPresenceDelegate> {

        private final Factory<CESBuddyPresenceDelegate> factory;

        @Inject
        public CESBuddyPresenceDelegateProvider(Application application) {
            factory = CESBuddyPresenceDelegate_Factory.create(
                    new CesProviders.CesEngineProvider(application),
                    new ContactsProviders.CESContactsAdapterProvider(application));
        }

        @Override
        public CESBuddyPresenceDelegate get() {
            // Registration happens inside get(), so every delegate this provider returns is
            // already registered for presence change events, and each call registers the delegate
            // it hands out.
            CESBuddyPresenceDelegate delegate = factory.get();
            delegate.registerForPresenceChangeEvents();
            return delegate;
        }
    }
}
