/*
 * Dagger factory for PexipMeetingItemsProvider: it stores providers for the notifier, the shared
 * preferences and the registration manager, and get() resolves all three and passes them to
 * newInstance. create() is a static wrapper around the constructor, and newInstance builds the
 * provider straight from concrete values. Each instance built this way registers itself as a
 * listener and seeds its single item inside its own constructor.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PexipMeetingItemsProvider_Factory implements Factory<PexipMeetingItemsProvider> {
  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  /**
   * The preferences supplied here become the store the built provider watches for the
   * video-blocked key.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  public PexipMeetingItemsProvider_Factory(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider) {
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
  }

  @Override
  public PexipMeetingItemsProvider get() {
    // Each get() constructs a separate provider, and each one registers its own listeners with the
    // registration manager and the preferences.
    return newInstance(homeListChangeNotifierProvider.get(), sharedPreferencesProvider.get(), unifiedPortalRegistrationManagerProvider.get());
  }

  public static PexipMeetingItemsProvider_Factory create(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider) {
    return new PexipMeetingItemsProvider_Factory(homeListChangeNotifierProvider, sharedPreferencesProvider, unifiedPortalRegistrationManagerProvider);
  }

  public static PexipMeetingItemsProvider newInstance(
      HomeListChangeNotifier homeListChangeNotifier, SharedPreferences sharedPreferences,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    return new PexipMeetingItemsProvider(homeListChangeNotifier, sharedPreferences, unifiedPortalRegistrationManager);
  }
}
