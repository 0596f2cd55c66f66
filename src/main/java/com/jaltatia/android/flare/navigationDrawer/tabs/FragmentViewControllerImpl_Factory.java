/*
 * Dagger factory that builds a FragmentViewControllerImpl through its no-argument constructor and
 * then sets its seven members using the static methods of
 * FragmentViewControllerImpl_MembersInjector. Seven providers are stored at construction. Each
 * get() creates a new controller, reads six providers once, and wraps the messaging manager
 * provider in a Lazy, so the manager is created only when the controller first asks for it.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.res.Resources;

import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentViewControllerImpl_Factory implements Factory<FragmentViewControllerImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<TabFragmentFactory> tabFragmentFactoryProvider;

  private final Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerLazyProvider;

  /**
   * Only stores the providers; none is resolved until get() is called.
   */
  public FragmentViewControllerImpl_Factory(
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
   * The factory keeps no reference to what it builds, so two get() calls give two separate
   * controllers; the members are set in the same order as in the members injector's injectMembers.
   */
  @Override
  public FragmentViewControllerImpl get() {
    FragmentViewControllerImpl instance = newInstance();
    FragmentViewControllerImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    FragmentViewControllerImpl_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    FragmentViewControllerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    FragmentViewControllerImpl_MembersInjector.injectMessagingService(instance, messagingServiceProvider.get());
    FragmentViewControllerImpl_MembersInjector.injectTabFragmentFactory(instance, tabFragmentFactoryProvider.get());
    FragmentViewControllerImpl_MembersInjector.injectSwitchFragmentNotifier(instance, switchFragmentNotifierProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first get() on the Lazy calls it and later
    // calls return the same manager; a new Lazy is made for each controller.
    FragmentViewControllerImpl_MembersInjector.injectMessagingManagerLazy(instance, DoubleCheck.lazy(messagingManagerLazyProvider));
    return instance;
  }

  /**
   * Static way to build the factory; it forwards the providers to the constructor in the same
   * order.
   */
  public static FragmentViewControllerImpl_Factory create(Provider<Resources> resourcesProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<TabFragmentFactory> tabFragmentFactoryProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<MultimediaMessagingManager> messagingManagerLazyProvider) {
    return new FragmentViewControllerImpl_Factory(resourcesProvider, recentsManagerProvider, voipSessionProvider, messagingServiceProvider, tabFragmentFactoryProvider, switchFragmentNotifierProvider, messagingManagerLazyProvider);
  }

  /**
   * Calls only the constructor, so none of the seven members is set on the returned controller
   * until the inject methods run.
   */
  public static FragmentViewControllerImpl newInstance() {
    return new FragmentViewControllerImpl();
  }
}
