/*
 * Fills a HomeTabFragmentBase's injected fields from four Dagger providers. injectMembers first
 * sets the Android injector through DaggerFragment_MembersInjector. It then sets the recents and
 * messaging badge notifiers and the capabilities object, each taken from its provider on that
 * call. The three static inject methods write straight into the fragment's fields, so the
 * injectors of subclasses call them to fill these inherited fields before setting their own.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HomeTabFragmentBase_MembersInjector implements MembersInjector<HomeTabFragmentBase> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public HomeTabFragmentBase_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.historyBadgeNotifierProvider = historyBadgeNotifierProvider;
    this.messagesBadgeNotifierProvider = messagesBadgeNotifierProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<HomeTabFragmentBase> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new HomeTabFragmentBase_MembersInjector(androidInjectorProvider, historyBadgeNotifierProvider, messagesBadgeNotifierProvider, capabilitiesProvider);
  }

  /**
   * Each provider's get() runs once per injection. Whether fragments share an instance therefore
   * depends on how the binding is scoped, not on this class.
   */
  @Override
  public void injectMembers(HomeTabFragmentBase instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectHistoryBadgeNotifier(instance, historyBadgeNotifierProvider.get());
    injectMessagesBadgeNotifier(instance, messagesBadgeNotifierProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  /**
   * Assigns the field directly with no null check. The HomeTabFragmentLite and HomeTabFragment
   * injectors call this static method, so they depend on it staying public.
   */
  public static void injectHistoryBadgeNotifier(HomeTabFragmentBase instance,
      RecentsBadgeNotifier historyBadgeNotifier) {
    instance.historyBadgeNotifier = historyBadgeNotifier;
  }

  public static void injectMessagesBadgeNotifier(HomeTabFragmentBase instance,
      MessagingBadgeNotifier messagesBadgeNotifier) {
    instance.messagesBadgeNotifier = messagesBadgeNotifier;
  }

  public static void injectCapabilities(HomeTabFragmentBase instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
