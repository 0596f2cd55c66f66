/*
 * Bridges objects held by the application's Dagger component into code that asks for javax.inject
 * Provider instances. Each nested provider takes the Application in its constructor and casts it
 * to FlareApplication to reach the component once. It then forwards every get() to the matching
 * component accessor. No provider caches results, so whether get() returns a shared or a new
 * instance depends on the component's own binding. The outer class only groups these providers.
 */
package com.jaltatia.android.flare.login;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * This class is holder for login providers
 *
 */
public final class LoginProviders {

    /**
     * Private, so the holder cannot be instantiated from outside; only its nested providers are
     * meant to be created.
     */
    private LoginProviders() {
    }

    public static class LoginManagerProvider implements Provider<LoginManager> {
        private final ApplicationComponent applicationComponent;

        @javax.inject.Inject
        public LoginManagerProvider(Application application) {
            // The cast requires the running Application to be a FlareApplication; any other
            // Application type throws ClassCastException during construction. The component
            // reference is read once here and reused by every get().
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public LoginManager get() {
            // Delegates on each call, so the component decides whether the same LoginManager comes
            // back every time.
            return applicationComponent.loginManager();
        }
    }

    public static class LoginManagerNotifierProvider implements Provider<LoginManagerNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public LoginManagerNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public LoginManagerNotifier get() {
            return applicationComponent.loginManagerNotifier();
        }
    }

    public static class AccountChangeNotifierProvider implements Provider<AccountChangeNotifier> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public AccountChangeNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AccountChangeNotifier get() {
            return applicationComponent.accountChangeNotifier();
        }
    }

    public static class VoipRegistrationManagerProvider implements Provider<VoipRegistrationManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public VoipRegistrationManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VoipRegistrationManager get() {
            return applicationComponent.voipRegistrationManager();
        }
    }
}
