/*
 * Builds HomeListChangeNotifierImpl for the injector in two steps: the no-argument constructor,
 * then registerAsListener with the four signal sources taken from their providers. The providers
 * are stored at creation and read only inside get(), so the sources are resolved lazily at each
 * build. newInstance is the bare construction step, and get() relies on
 * HomeListChangeNotifierImpl_MembersInjector for the registration step.
 */
package com.jaltatia.android.flare.home.notifier;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The four providers match, in order, the parameters of registerAsListener.
 */
public final class HomeListChangeNotifierImpl_Factory implements Factory<HomeListChangeNotifierImpl> {
  private final Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider;

  public HomeListChangeNotifierImpl_Factory(
      Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    this.recentsBadgeNotifierProvider = recentsBadgeNotifierProvider;
    this.messagingBadgeNotifierProvider = messagingBadgeNotifierProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.upsRegistrationManagerProvider = upsRegistrationManagerProvider;
  }

  /**
   * Each call builds a new instance and registers it with the sources, so the returned object is
   * already receiving badge, call-origination and login events.
   */
  @Override
  public HomeListChangeNotifierImpl get() {
    HomeListChangeNotifierImpl instance = newInstance();
    // Registration goes through the injector's static helper with the values already fetched here,
    // so no MembersInjector instance is needed.
    HomeListChangeNotifierImpl_MembersInjector.injectRegisterAsListener(instance,
        recentsBadgeNotifierProvider.get(),
        messagingBadgeNotifierProvider.get(),
        callOriginationProvider.get(),
        upsRegistrationManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point the injector uses; it stores the providers and does not call any of them.
   */
  public static HomeListChangeNotifierImpl_Factory create(
      Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    return new HomeListChangeNotifierImpl_Factory(recentsBadgeNotifierProvider, messagingBadgeNotifierProvider, callOriginationProvider, upsRegistrationManagerProvider);
  }

  /**
   * Constructs without registering; callers that use this directly get an object that reacts only
   * to explicit broadcastHomeListChanged calls.
   */
  public static HomeListChangeNotifierImpl newInstance() {
    return new HomeListChangeNotifierImpl();
  }
}
