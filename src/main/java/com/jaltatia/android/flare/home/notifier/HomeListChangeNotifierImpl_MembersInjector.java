/*
 * Performs the method-injection step for HomeListChangeNotifierImpl by calling its
 * registerAsListener with the badge, messaging, call-origination and login-manager objects. It can
 * be used in two ways: as an instance holding providers whose injectMembers fetches the four
 * values and registers, or through the static injectRegisterAsListener, which takes values already
 * resolved and is what HomeListChangeNotifierImpl_Factory.get uses. This class sits in the same
 * package, which lets it reach the protected registerAsListener. Running both paths on one object
 * calls registerAsListener twice.
 */
package com.jaltatia.android.flare.home.notifier;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Provider order matches the parameter order of registerAsListener.
 */
public final class HomeListChangeNotifierImpl_MembersInjector implements MembersInjector<HomeListChangeNotifierImpl> {
  private final Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider;

  /**
   * Only stores the providers; none is read until injectMembers runs.
   */
  public HomeListChangeNotifierImpl_MembersInjector(
      Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    this.recentsBadgeNotifierProvider = recentsBadgeNotifierProvider;
    this.messagingBadgeNotifierProvider = messagingBadgeNotifierProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.upsRegistrationManagerProvider = upsRegistrationManagerProvider;
  }

  public static MembersInjector<HomeListChangeNotifierImpl> create(
      Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    return new HomeListChangeNotifierImpl_MembersInjector(
        recentsBadgeNotifierProvider, messagingBadgeNotifierProvider, callOriginationProvider, upsRegistrationManagerProvider);
  }

  /**
   * Each call fetches fresh values from all four providers and registers the instance with them,
   * so calling this again on the same object registers it again.
   */
  @Override
  public void injectMembers(HomeListChangeNotifierImpl instance) {
    injectRegisterAsListener(instance,
        recentsBadgeNotifierProvider.get(),
        messagingBadgeNotifierProvider.get(),
        callOriginationProvider.get(),
        upsRegistrationManagerProvider.get());
  }

  /**
   * Static so the factory can pass values it already obtained; it adds no checks and simply
   * forwards to the protected method.
   */
  @SuppressWarnings("unused")
  public static void injectRegisterAsListener(HomeListChangeNotifierImpl instance,
      RecentsBadgeNotifier recentsBadgeNotifier, MessagingBadgeNotifier messagingBadgeNotifier,
      CallOrigination callOrigination,
      UnifiedPortalRegistrationManager upsRegistrationManager) {
    instance.registerAsListener(recentsBadgeNotifier, messagingBadgeNotifier, callOrigination, upsRegistrationManager);
  }
}
