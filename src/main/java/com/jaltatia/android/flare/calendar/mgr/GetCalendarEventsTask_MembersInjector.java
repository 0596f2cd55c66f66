/*
 * Dagger members injector that fills the seven injected fields of a GetCalendarEventsTask that
 * already exists. injectMembers asks each provider once and writes the values through the static
 * inject setters. GetCalendarEventsTask_Factory also uses these setters directly after it
 * constructs a task. The setters write the fields directly, which works because this class is in
 * the task's package.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.parsing.MeetingTextParser;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCalendarEventsTask_MembersInjector implements MembersInjector<GetCalendarEventsTask> {
  /**
   * Providers in the same order as the task's fields. Each one is asked again on every call to
   * injectMembers.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ContentResolver> contentResolverProvider;
  private final Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider;
  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;
  private final Provider<MeetingTextParser> parserProvider;
  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  public GetCalendarEventsTask_MembersInjector(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<MeetingTextParser> parserProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.calendarItemsReloadedNotifierProvider = calendarItemsReloadedNotifierProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.parserProvider = parserProvider;
    this.unifiedPortalConnectionCacheProvider = unifiedPortalConnectionCacheProvider;
  }

  /**
   * Static entry point that wraps the seven providers in a new injector, keeping the argument
   * order of the constructor.
   */
  public static MembersInjector<GetCalendarEventsTask> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<MeetingTextParser> parserProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    return new GetCalendarEventsTask_MembersInjector(contextProvider, preferencesProvider, contentResolverProvider, calendarItemsReloadedNotifierProvider, calendarAvailabilityProvider, parserProvider, unifiedPortalConnectionCacheProvider);
  }

  @Override
  public void injectMembers(GetCalendarEventsTask instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectCalendarItemsReloadedNotifier(instance, calendarItemsReloadedNotifierProvider.get());
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    injectParser(instance, parserProvider.get());
    injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
  }

  @ApplicationContext
  public static void injectContext(Object instance, Context context) {
    ((GetCalendarEventsTask) instance).context = context;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(Object instance, SharedPreferences preferences) {
    ((GetCalendarEventsTask) instance).preferences = preferences;
  }

  /**
   * Gives the task the resolver that execute uses for its calendar, instances and attendee
   * queries.
   */
  public static void injectContentResolver(Object instance, ContentResolver contentResolver) {
    ((GetCalendarEventsTask) instance).contentResolver = contentResolver;
  }

  /**
   * Sets the notifier that receives the single broadcast of device calendar items.
   */
  public static void injectCalendarItemsReloadedNotifier(Object instance,
      CalendarItemsReloadedNotifier calendarItemsReloadedNotifier) {
    ((GetCalendarEventsTask) instance).calendarItemsReloadedNotifier = calendarItemsReloadedNotifier;
  }

  /**
   * Sets the provider that receives the list of device calendars before the broadcast.
   */
  public static void injectCalendarAvailabilityProvider(Object instance,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    ((GetCalendarEventsTask) instance).calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  /**
   * Sets the parser used on each event's location and description.
   */
  public static void injectParser(Object instance, MeetingTextParser parser) {
    ((GetCalendarEventsTask) instance).parser = parser;
  }

  /**
   * Sets the cache passed into every ParsedMeetingInfo that readCalendarItem builds.
   */
  public static void injectUnifiedPortalConnectionCache(Object instance,
      UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
    ((GetCalendarEventsTask) instance).unifiedPortalConnectionCache = unifiedPortalConnectionCache;
  }
}
