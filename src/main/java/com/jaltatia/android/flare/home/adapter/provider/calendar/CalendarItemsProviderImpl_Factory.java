/*
 * Supplies CalendarItemsProviderImpl to Dagger by resolving five dependencies and passing them to
 * its constructor. get() and the static newInstance both end in that constructor. The constructor
 * also registers the new object as a preference listener and as a repository update listener, and
 * it posts an initial load to the main looper. The factory keeps no instance of its own, so every
 * get() call builds and registers another provider.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarItemsProviderImpl_Factory implements Factory<CalendarItemsProviderImpl> {
  /**
   * Providers are stored unresolved; none is called until get().
   */
  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  public CalendarItemsProviderImpl_Factory(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider) {
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  @Override
  public CalendarItemsProviderImpl get() {
    // Building has side effects beyond allocation: the new instance subscribes to preference and
    // repository updates and posts a main-looper rebuild before it is returned.
    return newInstance(homeListChangeNotifierProvider.get(), sharedPreferencesProvider.get(), calendarItemsUpdateNotifierProvider.get(), calendarItemsRepositoryProvider.get(), calendarAvailabilityProvider.get());
  }

  public static CalendarItemsProviderImpl_Factory create(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider) {
    // create only wraps the providers; no dependency is resolved and no instance is built here.
    return new CalendarItemsProviderImpl_Factory(homeListChangeNotifierProvider, sharedPreferencesProvider, calendarItemsUpdateNotifierProvider, calendarItemsRepositoryProvider, calendarAvailabilityProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the provider without Provider wrappers;
   * the result registers its listeners just as one from get() does.
   */
  public static CalendarItemsProviderImpl newInstance(
      HomeListChangeNotifier homeListChangeNotifier, SharedPreferences sharedPreferences,
      CalendarItemsUpdateNotifier calendarItemsUpdateNotifier,
      CalendarItemsRepository calendarItemsRepository,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    return new CalendarItemsProviderImpl(homeListChangeNotifier, sharedPreferences, calendarItemsUpdateNotifier, calendarItemsRepository, calendarAvailabilityProvider);
  }
}
