/*
 * Fills a HomeTabFragmentLite's injected fields from five providers. injectMembers sets the
 * Android injector and then the three fields from HomeTabFragmentBase, using
 * HomeTabFragmentBase_MembersInjector's static methods. Last it sets the fragment's own
 * fragmentViewController. HomeTabFragmentLite reads capabilities in onCreate and the badge
 * notifiers in onResume, so this must finish before those callbacks run.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HomeTabFragmentLite_MembersInjector implements MembersInjector<HomeTabFragmentLite> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * This is the one provider the base injector lacks. Its value backs the click handlers of the
   * contacts, recents and messaging buttons.
   */
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  public HomeTabFragmentLite_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.historyBadgeNotifierProvider = historyBadgeNotifierProvider;
    this.messagesBadgeNotifierProvider = messagesBadgeNotifierProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
  }

  public static MembersInjector<HomeTabFragmentLite> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider) {
    return new HomeTabFragmentLite_MembersInjector(androidInjectorProvider, historyBadgeNotifierProvider, messagesBadgeNotifierProvider, capabilitiesProvider, fragmentViewControllerProvider);
  }

  /**
   * Each provider is queried once per call. A second injectMembers on the same fragment therefore
   * overwrites all five fields with whatever the providers now return.
   */
  @Override
  public void injectMembers(HomeTabFragmentLite instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    HomeTabFragmentBase_MembersInjector.injectHistoryBadgeNotifier(instance, historyBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectMessagesBadgeNotifier(instance, messagesBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares a package with
   * HomeTabFragmentLite. The value is stored without any check.
   */
  public static void injectFragmentViewController(HomeTabFragmentLite instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }
}
