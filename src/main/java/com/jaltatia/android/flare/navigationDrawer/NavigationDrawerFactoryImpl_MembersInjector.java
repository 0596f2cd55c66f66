/*
 * Fills the injected fields of an existing NavigationDrawerFactoryImpl. injectMembers asks each of
 * six providers for a value and hands it to a static setter, which writes one protected field
 * directly; this works because the class shares the factory's package. The factory class calls the
 * same static setters when it builds an instance, so field assignment lives in one place.
 */
package com.jaltatia.android.flare.navigationDrawer;

import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerFactoryImpl_MembersInjector
        implements MembersInjector<NavigationDrawerFactoryImpl> {

    /**
     * Providers are stored once and queried each time injectMembers runs, so each injection may
     * receive new or shared objects depending on the provider.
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
     * Only stores the providers; nothing is fetched here.
     */
    public NavigationDrawerFactoryImpl_MembersInjector(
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

    /**
     * Static entry point that returns the injector as the MembersInjector interface, with
     * providers in constructor order.
     */
    public static MembersInjector<NavigationDrawerFactoryImpl> create(
            Provider<FragmentViewController> fragmentViewControllerProvider,
            Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
            Provider<ApplicationExitProcessor> exitProcessorProvider,
            Provider<CentralCallTimer> centralCallTimerProvider,
            Provider<MultimediaMessagingManager> messagingManagerProvider,
            Provider<NavigationDrawerViewController>
                    navigationDrawerViewControllerProvider) {
        return new NavigationDrawerFactoryImpl_MembersInjector(
                fragmentViewControllerProvider,
                activeVoipCallDetectorProvider,
                exitProcessorProvider,
                centralCallTimerProvider,
                messagingManagerProvider,
                navigationDrawerViewControllerProvider);
    }

    @Override
    public void injectMembers(NavigationDrawerFactoryImpl instance) {
        // The order is fragment view controller, call detector, exit processor, call timer,
        // messaging manager, drawer view controller. If a provider throws, later fields stay unset
        // while earlier ones are already written.
        injectFragmentViewController(instance, fragmentViewControllerProvider.get());
        injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
        injectExitProcessor(instance, exitProcessorProvider.get());
        injectCentralCallTimer(instance, centralCallTimerProvider.get());
        injectMessagingManager(instance, messagingManagerProvider.get());
        injectNavigationDrawerViewController(instance, navigationDrawerViewControllerProvider.get());
    }

    /**
     * Each setter overwrites its field with no null check, so a null argument leaves that
     * dependency null; this one sets the fragment view controller that new drawers receive.
     */
    public static void injectFragmentViewController(
            NavigationDrawerFactoryImpl instance, FragmentViewController fragmentViewController) {
        instance.fragmentViewController = fragmentViewController;
    }

    /**
     * Sets the detector that the factory later hands to each drawer it creates.
     */
    public static void injectActiveVoipCallDetector(
            NavigationDrawerFactoryImpl instance, ActiveVoipCallDetector activeVoipCallDetector) {
        instance.activeVoipCallDetector = activeVoipCallDetector;
    }

    /**
     * Sets the exit processor passed on to new drawers.
     */
    public static void injectExitProcessor(
            NavigationDrawerFactoryImpl instance, ApplicationExitProcessor exitProcessor) {
        instance.exitProcessor = exitProcessor;
    }

    /**
     * Sets the call timer passed on to new drawers.
     */
    public static void injectCentralCallTimer(
            NavigationDrawerFactoryImpl instance, CentralCallTimer centralCallTimer) {
        instance.centralCallTimer = centralCallTimer;
    }

    /**
     * Sets the messaging manager passed on to new drawers.
     */
    public static void injectMessagingManager(
            NavigationDrawerFactoryImpl instance, MultimediaMessagingManager messagingManager) {
        instance.messagingManager = messagingManager;
    }

    /**
     * Sets the view controller passed on to new drawers.
     */
    public static void injectNavigationDrawerViewController(
            NavigationDrawerFactoryImpl instance,
            NavigationDrawerViewController navigationDrawerViewController) {
        instance.navigationDrawerViewController = navigationDrawerViewController;
    }
}
