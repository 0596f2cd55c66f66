/*
 * Dagger Factory for ExtensiblePanelItemsProvider: it holds one Provider per constructor
 * dependency and, on get(), pulls a value from each and hands them to the constructor in its
 * parameter order. create() builds the factory from the four providers, and newInstance() calls
 * the constructor directly with ready values.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensiblePanelItemsProvider_Factory implements Factory<ExtensiblePanelItemsProvider> {
  /**
   * Providers are stored and only queried inside get(), so dependencies are resolved when an
   * instance is built, not when the factory is created.
   */
  private final Provider<ExtensiblePanelManager> extensiblePanelManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  public ExtensiblePanelItemsProvider_Factory(
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider) {
    this.extensiblePanelManagerProvider = extensiblePanelManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
  }

  /**
   * Every call builds a new ExtensiblePanelItemsProvider, and each construction registers an
   * auto-configuration listener, starts a panel refresh and broadcasts a home list change.
   */
  @Override public ExtensiblePanelItemsProvider get() {
    return newInstance(
        extensiblePanelManagerProvider.get(),
        sharedPreferencesProvider.get(),
        homeListChangeNotifierProvider.get(),
        autoConfigurationFacadeProvider.get());
  }

  public static ExtensiblePanelItemsProvider_Factory create(
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider) {
    return new ExtensiblePanelItemsProvider_Factory(
        extensiblePanelManagerProvider,
        sharedPreferencesProvider,
        homeListChangeNotifierProvider,
        autoConfigurationFacadeProvider);
  }

  public static ExtensiblePanelItemsProvider newInstance(
      ExtensiblePanelManager extensiblePanelManager,
      SharedPreferences sharedPreferences,
      HomeListChangeNotifier homeListChangeNotifier,
      AutoConfigurationFacade autoConfigurationFacade) {
    return new ExtensiblePanelItemsProvider(
        extensiblePanelManager,
        sharedPreferences,
        homeListChangeNotifier,
        autoConfigurationFacade);
  }
}
