/*
 * Fills a HomeTabFragment's injected fields from eight providers, following its class chain. The
 * Android injector is set via DaggerFragment_MembersInjector. The badge notifiers and capabilities
 * are set via HomeTabFragmentBase_MembersInjector. The home list change notifier, configuration
 * manager and group factory are set via AbstractHomeTabFragment_MembersInjector. Only the adapter
 * is written by a method of this class itself. Unlike the lite injector, this one carries no
 * FragmentViewController.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.home.adapter.HomeListAdapter;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HomeTabFragment_MembersInjector implements MembersInjector<HomeTabFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * These three providers feed fields set through AbstractHomeTabFragment_MembersInjector. That
   * injector accepts a HomeTabFragment, so the fragment is of that ancestor type.
   */
  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<TomConfigurationManager> tomConfigurationManagerProvider;

  private final Provider<HomeListGroupFactory> homeListGroupFactoryProvider;

  /**
   * A new get() runs on each injection. Whether each fragment receives its own adapter depends on
   * how the binding is scoped, not on this class.
   */
  private final Provider<HomeListAdapter> adapterProvider;

  public HomeTabFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<TomConfigurationManager> tomConfigurationManagerProvider,
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider,
      Provider<HomeListAdapter> adapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.historyBadgeNotifierProvider = historyBadgeNotifierProvider;
    this.messagesBadgeNotifierProvider = messagesBadgeNotifierProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.tomConfigurationManagerProvider = tomConfigurationManagerProvider;
    this.homeListGroupFactoryProvider = homeListGroupFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<HomeTabFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<TomConfigurationManager> tomConfigurationManagerProvider,
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider,
      Provider<HomeListAdapter> adapterProvider) {
    return new HomeTabFragment_MembersInjector(androidInjectorProvider, historyBadgeNotifierProvider, messagesBadgeNotifierProvider, capabilitiesProvider, homeListChangeNotifierProvider, tomConfigurationManagerProvider, homeListGroupFactoryProvider, adapterProvider);
  }

  /**
   * Each provider is called once, in the order shown. A provider that throws stops the sequence
   * and leaves the later fields unset.
   */
  @Override
  public void injectMembers(HomeTabFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    HomeTabFragmentBase_MembersInjector.injectHistoryBadgeNotifier(instance, historyBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectMessagesBadgeNotifier(instance, messagesBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractHomeTabFragment_MembersInjector.injectHomeListChangeNotifier(instance, homeListChangeNotifierProvider.get());
    AbstractHomeTabFragment_MembersInjector.injectTomConfigurationManager(instance, tomConfigurationManagerProvider.get());
    AbstractHomeTabFragment_MembersInjector.injectHomeListGroupFactory(instance, homeListGroupFactoryProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly, which works because HomeTabFragment shares this package. The value
   * is not checked, so a null from the provider is stored as it is.
   */
  public static void injectAdapter(HomeTabFragment instance, HomeListAdapter adapter) {
    instance.adapter = adapter;
  }
}
