/*
 * Injects the three fields of CalendarItemSettingsCache and then runs its @Inject method,
 * onInjectionComplete. injectMembers takes one value from each provider at call time, in field
 * order, and ends with the method call, which needs preferences and the portal cache to be set.
 * The static methods let the factory reuse the same assignments.
 */
package com.jaltatia.android.flare.meeting.parsing;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarItemSettingsCache_MembersInjector
    implements MembersInjector<CalendarItemSettingsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  public CalendarItemSettingsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.unifiedPortalConnectionCacheProvider = unifiedPortalConnectionCacheProvider;
  }

  public static MembersInjector<CalendarItemSettingsCache> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    return new CalendarItemSettingsCache_MembersInjector(
        preferencesProvider, calendarItemsRepositoryProvider, unifiedPortalConnectionCacheProvider);
  }

  @Override
  public void injectMembers(CalendarItemSettingsCache instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
    // Each injectMembers call runs this again, registering the instance with both sources once
    // more and rereading the snapshot.
    injectOnInjectionComplete(instance);
  }

  /**
   * The qualifier matches the field's, marking which SharedPreferences binding feeds it.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CalendarItemSettingsCache instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCalendarItemsRepository(CalendarItemSettingsCache instance,
      CalendarItemsRepository calendarItemsRepository) {
    instance.calendarItemsRepository = calendarItemsRepository;
  }

  public static void injectUnifiedPortalConnectionCache(CalendarItemSettingsCache instance,
      UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
    instance.unifiedPortalConnectionCache = unifiedPortalConnectionCache;
  }

  /**
   * Can reach the protected method because it shares the package with CalendarItemSettingsCache.
   */
  public static void injectOnInjectionComplete(CalendarItemSettingsCache instance) {
    instance.onInjectionComplete();
  }
}
