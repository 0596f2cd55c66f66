/*
 * Fills the injectable fields of a LandscapeHomeTabFragment. The constructor, or the static create
 * factory, stores one javax.inject Provider per dependency. injectMembers then pulls a value from
 * each provider and hands it to static setters on the injectors for DaggerFragment,
 * HomeTabFragmentBase and AbstractHomeTabFragment, so none of the assignments are written in this
 * class. The seven providers are the only state kept between calls.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class LandscapeHomeTabFragment_MembersInjector implements MembersInjector<LandscapeHomeTabFragment> {
  /**
   * Each provider is asked again on every injectMembers call. Whether two fragments share an
   * object therefore depends on how that binding is scoped, not on this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<TomConfigurationManager> tomConfigurationManagerProvider;

  private final Provider<HomeListGroupFactory> homeListGroupFactoryProvider;

  /**
   * Stores the providers as given, with no null check. A null provider only shows up as a
   * NullPointerException when injectMembers calls get on it.
   */
  public LandscapeHomeTabFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<TomConfigurationManager> tomConfigurationManagerProvider,
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.historyBadgeNotifierProvider = historyBadgeNotifierProvider;
    this.messagesBadgeNotifierProvider = messagesBadgeNotifierProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.tomConfigurationManagerProvider = tomConfigurationManagerProvider;
    this.homeListGroupFactoryProvider = homeListGroupFactoryProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<LandscapeHomeTabFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<TomConfigurationManager> tomConfigurationManagerProvider,
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider) {
    return new LandscapeHomeTabFragment_MembersInjector(androidInjectorProvider, historyBadgeNotifierProvider, messagesBadgeNotifierProvider, capabilitiesProvider, homeListChangeNotifierProvider, tomConfigurationManagerProvider, homeListGroupFactoryProvider);
  }

  @Override
  public void injectMembers(LandscapeHomeTabFragment instance) {
    // Sets the Android injector through DaggerFragment's helper first, then the fields owned by
    // the two home-tab base injectors. The assignments run one by one, so if a provider's get
    // throws, the fields before it stay set and the rest stay untouched.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    HomeTabFragmentBase_MembersInjector.injectHistoryBadgeNotifier(instance, historyBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectMessagesBadgeNotifier(instance, messagesBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractHomeTabFragment_MembersInjector.injectHomeListChangeNotifier(instance, homeListChangeNotifierProvider.get());
    AbstractHomeTabFragment_MembersInjector.injectTomConfigurationManager(instance, tomConfigurationManagerProvider.get());
    AbstractHomeTabFragment_MembersInjector.injectHomeListGroupFactory(instance, homeListGroupFactoryProvider.get());
  }
}
