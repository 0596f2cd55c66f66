/*
 * Dagger members injector that sets the seven injectable members of an existing
 * FragmentViewControllerImpl. The providers are stored at construction and are read only in
 * injectMembers, which passes six resolved objects and one Lazy to the matching static inject
 * methods. Those static methods assign the controller's fields directly and are public, so
 * FragmentViewControllerImpl_Factory calls them itself after creating a controller instead of
 * going through injectMembers.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.res.Resources;

import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FragmentViewControllerImpl_MembersInjector implements MembersInjector<FragmentViewControllerImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<TabFragmentFactory> tabFragmentFactoryProvider;

  private final Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerLazyProvider;

  /**
   * Stores the providers without resolving any of them.
   */
  public FragmentViewControllerImpl_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<TabFragmentFactory> tabFragmentFactoryProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<MultimediaMessagingManager> messagingManagerLazyProvider) {
    this.resourcesProvider = resourcesProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.tabFragmentFactoryProvider = tabFragmentFactoryProvider;
    this.switchFragmentNotifierProvider = switchFragmentNotifierProvider;
    this.messagingManagerLazyProvider = messagingManagerLazyProvider;
  }

  /**
   * Builds an injector from the seven providers, in the same order as the constructor.
   */
  public static MembersInjector<FragmentViewControllerImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<TabFragmentFactory> tabFragmentFactoryProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<MultimediaMessagingManager> messagingManagerLazyProvider) {
    return new FragmentViewControllerImpl_MembersInjector(resourcesProvider, recentsManagerProvider, voipSessionProvider, messagingServiceProvider, tabFragmentFactoryProvider, switchFragmentNotifierProvider, messagingManagerLazyProvider);
  }

  /**
   * Every call reads each provider again, so injecting one controller twice overwrites all seven
   * members with the providers' current results; nothing else runs after the fields are set.
   */
  @Override
  public void injectMembers(FragmentViewControllerImpl instance) {
    injectResources(instance, resourcesProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
    // The tab fragment factory and switch fragment notifier are resolved eagerly, unlike the
    // messaging manager.
    injectTabFragmentFactory(instance, tabFragmentFactoryProvider.get());
    injectSwitchFragmentNotifier(instance, switchFragmentNotifierProvider.get());
    // The messaging manager is not created here: DoubleCheck.lazy returns a Lazy that calls the
    // provider on its first get() and caches that result for later calls.
    injectMessagingManagerLazy(instance, DoubleCheck.lazy(messagingManagerLazyProvider));
  }

  @ApplicationResources
  public static void injectResources(FragmentViewControllerImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRecentsManager(FragmentViewControllerImpl instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  /**
   * The argument is the VoipSessionProvider object itself, not a javax Provider; the name only
   * matches the field.
   */
  public static void injectVoipSessionProvider(FragmentViewControllerImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectMessagingService(FragmentViewControllerImpl instance,
      MessagingService messagingService) {
    instance.messagingService = messagingService;
  }

  public static void injectTabFragmentFactory(FragmentViewControllerImpl instance,
      TabFragmentFactory tabFragmentFactory) {
    instance.tabFragmentFactory = tabFragmentFactory;
  }

  public static void injectSwitchFragmentNotifier(FragmentViewControllerImpl instance,
      SwitchFragmentNotifier switchFragmentNotifier) {
    instance.switchFragmentNotifier = switchFragmentNotifier;
  }

  /**
   * Stores the Lazy holder; the controller obtains the manager by calling get() on it.
   */
  public static void injectMessagingManagerLazy(FragmentViewControllerImpl instance,
      Lazy<MultimediaMessagingManager> messagingManagerLazy) {
    instance.messagingManagerLazy = messagingManagerLazy;
  }
}
