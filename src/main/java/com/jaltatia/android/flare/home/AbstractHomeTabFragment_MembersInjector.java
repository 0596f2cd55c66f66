/*
 * A Dagger MembersInjector that fills the fragment's injected fields from providers. injectMembers
 * calls get() once per provider on each injection. It sets the DaggerFragment injector and the
 * three HomeTabFragmentBase fields before the three fields declared in AbstractHomeTabFragment.
 * The public static inject methods let other injectors set these three fields directly.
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

public final class AbstractHomeTabFragment_MembersInjector implements MembersInjector<AbstractHomeTabFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<TomConfigurationManager> tomConfigurationManagerProvider;

  private final Provider<HomeListGroupFactory> homeListGroupFactoryProvider;

  /**
   * Only stores the providers. No instance is obtained until injectMembers, so whether each
   * injection gets a new or a shared object depends on how each provider is bound.
   */
  public AbstractHomeTabFragment_MembersInjector(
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
   * Static factory taking its arguments in the same order as the constructor, which it passes
   * through unchanged.
   */
  public static MembersInjector<AbstractHomeTabFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider, 
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider, 
      Provider<Capabilities> capabilitiesProvider, 
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider, 
      Provider<TomConfigurationManager> tomConfigurationManagerProvider, 
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider) {
    return new AbstractHomeTabFragment_MembersInjector(
        androidInjectorProvider, 
        historyBadgeNotifierProvider, 
        messagesBadgeNotifierProvider, 
        capabilitiesProvider, 
        homeListChangeNotifierProvider, 
        tomConfigurationManagerProvider, 
        homeListGroupFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractHomeTabFragment instance) {
    // Supertype fields are injected first, then the fields this class declares.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    HomeTabFragmentBase_MembersInjector.injectHistoryBadgeNotifier(instance, historyBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectMessagesBadgeNotifier(instance, messagesBadgeNotifierProvider.get());
    HomeTabFragmentBase_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    injectHomeListChangeNotifier(instance, homeListChangeNotifierProvider.get());
    injectTomConfigurationManager(instance, tomConfigurationManagerProvider.get());
    injectHomeListGroupFactory(instance, homeListGroupFactoryProvider.get());
  }

  /**
   * Assigns the field directly. This works because the field is protected and this class is in the
   * same package.
   */
  public static void injectHomeListChangeNotifier(AbstractHomeTabFragment instance, HomeListChangeNotifier homeListChangeNotifier) {
    instance.homeListChangeNotifier = homeListChangeNotifier;
  }

  public static void injectTomConfigurationManager(AbstractHomeTabFragment instance, TomConfigurationManager tomConfigurationManager) {
    instance.tomConfigurationManager = tomConfigurationManager;
  }

  public static void injectHomeListGroupFactory(AbstractHomeTabFragment instance, HomeListGroupFactory homeListGroupFactory) {
    instance.homeListGroupFactory = homeListGroupFactory;
  }
}
