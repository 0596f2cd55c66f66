/*
 * Injects IncomingCallModeActivity's fields from three providers: first the Android injector,
 * through the DaggerAppCompatActivity injector, then the login manager and the view model factory.
 * Each injectMembers call asks every provider for a value, so whether instances are shared depends
 * on how the bindings are scoped, not on this class. The static inject methods assign the fields
 * directly, so those fields cannot be private.
 */
package com.jaltatia.android.flare.callOrigination;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class IncomingCallModeActivity_MembersInjector implements MembersInjector<IncomingCallModeActivity> {

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<LoginManager> loginManagerProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public IncomingCallModeActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<LoginManager> loginManagerProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Static counterpart of the constructor. The providers are stored and are not called until
     * injectMembers runs.
     */
    public static MembersInjector<IncomingCallModeActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<LoginManager> loginManagerProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return
                new IncomingCallModeActivity_MembersInjector(
                        androidInjectorProvider, loginManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(IncomingCallModeActivity instance) {
        // The inherited Android injector field is set before the activity's own two fields.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectLoginManager(instance, loginManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * InjectedFieldSignature records the fully qualified field this method writes. Because the
     * method is public and static, it can set that one field without the other providers.
     */
    @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallModeActivity.loginManager")
    public static void injectLoginManager(IncomingCallModeActivity instance, LoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.IncomingCallModeActivity.viewModelFactory")
    public static void injectViewModelFactory(IncomingCallModeActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
