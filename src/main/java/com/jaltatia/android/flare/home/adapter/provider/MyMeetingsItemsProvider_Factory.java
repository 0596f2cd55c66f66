/*
 * Dagger factory that builds MyMeetingsItemsProvider instances from three injected providers.
 * get() pulls a value from each provider at call time and hands them to newInstance, while
 * create() only wraps the providers in a new factory. newInstance can also be called directly with
 * ready-made dependencies, bypassing the providers entirely.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyMeetingsItemsProvider_Factory implements Factory<MyMeetingsItemsProvider> {
  /**
   * Dependencies are kept as providers rather than values, so nothing is resolved until get()
   * runs.
   */
  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  public MyMeetingsItemsProvider_Factory(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider) {
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
  }

  @Override
  public MyMeetingsItemsProvider get() {
    // Providers are resolved on every call, in argument order, so the scoping each provider
    // applies decides whether dependencies are shared between the instances built here.
    return newInstance(homeListChangeNotifierProvider.get(), sharedPreferencesProvider.get(), unifiedPortalRegistrationManagerProvider.get());
  }

  public static MyMeetingsItemsProvider_Factory create(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider) {
    return new MyMeetingsItemsProvider_Factory(homeListChangeNotifierProvider, sharedPreferencesProvider, unifiedPortalRegistrationManagerProvider);
  }

  public static MyMeetingsItemsProvider newInstance(
      HomeListChangeNotifier homeListChangeNotifier, SharedPreferences sharedPreferences,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    // Argument order must match the MyMeetingsItemsProvider constructor: notifier, preferences,
    // then registration manager.
    return new MyMeetingsItemsProvider(homeListChangeNotifier, sharedPreferences, unifiedPortalRegistrationManager);
  }
}
