/*
 * Creates NavigationDrawerFactoryImpl objects for the dependency graph. It holds one provider per
 * injected field. get builds an instance with the no-argument constructor, then fills each field
 * from its provider through the members injector's static setters. The static create method wraps
 * six providers into a factory, and newInstance makes a bare object with no fields set.
 */
package com.jaltatia.android.flare.navigationDrawer;

import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationDrawerFactoryImpl_Factory implements Factory<NavigationDrawerFactoryImpl> {

    /**
     * One provider per field of the built class, held in the same order they are injected in get.
     */
    private final Provider<FragmentViewController> fragmentViewControllerProvider;

    private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

    private final Provider<ApplicationExitProcessor> exitProcessorProvider;

    private final Provider<CentralCallTimer> centralCallTimerProvider;

    private final Provider<MultimediaMessagingManager>
            messagingManagerProvider;

    private final Provider<NavigationDrawerViewController>
            navigationDrawerViewControllerProvider;

    /**
     * Only stores the providers; no provider is queried until get runs.
     */
    public NavigationDrawerFactoryImpl_Factory(
            Provider<FragmentViewController> fragmentViewControllerProvider,
            Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
            Provider<ApplicationExitProcessor> exitProcessorProvider,
            Provider<CentralCallTimer> centralCallTimerProvider,
            Provider<MultimediaMessagingManager> messagingManagerProvider,
            Provider<NavigationDrawerViewController>
                    navigationDrawerViewControllerProvider) {
        this.fragmentViewControllerProvider = fragmentViewControllerProvider;
        this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
        this.exitProcessorProvider = exitProcessorProvider;
        this.centralCallTimerProvider = centralCallTimerProvider;
        this.messagingManagerProvider = messagingManagerProvider;
        this.navigationDrawerViewControllerProvider =
                navigationDrawerViewControllerProvider;
    }

    @Override
    public NavigationDrawerFactoryImpl get() {
        // Construction comes first, and all six fields stay null until the setter calls below.
        NavigationDrawerFactoryImpl instance = newInstance();
        // Each provider is asked again on every get, so whether collaborators are shared across
        // calls depends on those providers.
        NavigationDrawerFactoryImpl_MembersInjector.injectFragmentViewController(
                instance, fragmentViewControllerProvider.get());
        NavigationDrawerFactoryImpl_MembersInjector.injectActiveVoipCallDetector(
                instance, activeVoipCallDetectorProvider.get());
        NavigationDrawerFactoryImpl_MembersInjector.injectExitProcessor(
                instance, exitProcessorProvider.get());
        NavigationDrawerFactoryImpl_MembersInjector.injectCentralCallTimer(
                instance, centralCallTimerProvider.get());
        NavigationDrawerFactoryImpl_MembersInjector.injectMessagingManager(
                instance, messagingManagerProvider.get());
        NavigationDrawerFactoryImpl_MembersInjector.injectNavigationDrawerViewController(
                instance, navigationDrawerViewControllerProvider.get());
        // The returned instance has all six fields set, in this order: fragment view controller,
        // active call detector, exit processor, call timer, messaging manager, drawer view
        // controller.
        return instance;
    }

    /**
     * Static entry point equal to the constructor, taking the six providers in the same order.
     */
    public static NavigationDrawerFactoryImpl_Factory create(
            Provider<FragmentViewController> fragmentViewControllerProvider,
            Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
            Provider<ApplicationExitProcessor> exitProcessorProvider,
            Provider<CentralCallTimer> centralCallTimerProvider,
            Provider<MultimediaMessagingManager> messagingManagerProvider,
            Provider<NavigationDrawerViewController>
                    navigationDrawerViewControllerProvider) {
        return new NavigationDrawerFactoryImpl_Factory(
                fragmentViewControllerProvider,
                activeVoipCallDetectorProvider,
                exitProcessorProvider,
                centralCallTimerProvider,
                messagingManagerProvider,
                navigationDrawerViewControllerProvider);
    }

    /**
     * Returns an object with no fields set; it must be injected before use.
     */
    public static NavigationDrawerFactoryImpl newInstance() {
        return new NavigationDrawerFactoryImpl();
    }
}
