/*
 * Builds a CalendarItemSettingsCache on each get(). It constructs the object with the no-argument
 * constructor, sets its three fields from the providers through the members injector's static
 * methods, and then calls onInjectionComplete. That last step registers listeners and reads
 * preferences, so it depends on all three fields being set first. get() itself does not cache, so
 * each call yields a new, separately registered instance.
 */
package com.jaltatia.android.flare.meeting.parsing;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarItemSettingsCache_Factory
    implements Factory<CalendarItemSettingsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  public CalendarItemSettingsCache_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.unifiedPortalConnectionCacheProvider = unifiedPortalConnectionCacheProvider;
  }

  @Override
  public CalendarItemSettingsCache get() {
    // The fields are injected after construction because the class has only an empty @Inject
    // constructor.
    CalendarItemSettingsCache instance = newInstance();
    CalendarItemSettingsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    CalendarItemSettingsCache_MembersInjector.injectCalendarItemsRepository(
        instance, calendarItemsRepositoryProvider.get());
    CalendarItemSettingsCache_MembersInjector.injectUnifiedPortalConnectionCache(
        instance, unifiedPortalConnectionCacheProvider.get());
    // Must stay after the three injections, since onInjectionComplete dereferences preferences and
    // the portal cache.
    CalendarItemSettingsCache_MembersInjector.injectOnInjectionComplete(instance);
    return instance;
  }

  public static CalendarItemSettingsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    return new CalendarItemSettingsCache_Factory(
        preferencesProvider, calendarItemsRepositoryProvider, unifiedPortalConnectionCacheProvider);
  }

  /**
   * Returns a bare instance whose injected fields stay null until they are set.
   */
  public static CalendarItemSettingsCache newInstance() {
    return new CalendarItemSettingsCache();
  }
}
