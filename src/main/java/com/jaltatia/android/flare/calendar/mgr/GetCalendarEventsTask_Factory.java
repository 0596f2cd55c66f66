/*
 * Dagger factory that builds ready-to-use GetCalendarEventsTask instances. It holds one Provider
 * for each of the task's seven injected fields. get constructs a bare task and then sets every
 * field through the static setters of GetCalendarEventsTask_MembersInjector before returning it.
 * Each call to get asks every provider again, so whether tasks share a dependency depends on how
 * that provider is scoped.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.meeting.parsing.MeetingTextParser;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCalendarEventsTask_Factory implements Factory<GetCalendarEventsTask> {
  /**
   * One provider per injected field of the task, each read on every call to get.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ContentResolver> contentResolverProvider;
  private final Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider;
  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;
  private final Provider<MeetingTextParser> parserProvider;
  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  public GetCalendarEventsTask_Factory(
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

  @Override
  public GetCalendarEventsTask get() {
    // The constructor sets no dependencies, so the fields below must all be set before the task
    // may run.
    GetCalendarEventsTask instance = newInstance();
    // Fields are set in declaration order, and each provider is asked once per task.
    GetCalendarEventsTask_MembersInjector.injectContext(instance, contextProvider.get());
    GetCalendarEventsTask_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    GetCalendarEventsTask_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
    GetCalendarEventsTask_MembersInjector.injectCalendarItemsReloadedNotifier(instance, calendarItemsReloadedNotifierProvider.get());
    GetCalendarEventsTask_MembersInjector.injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    GetCalendarEventsTask_MembersInjector.injectParser(instance, parserProvider.get());
    GetCalendarEventsTask_MembersInjector.injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same arguments as the constructor, in the same order.
   */
  public static GetCalendarEventsTask_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<MeetingTextParser> parserProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider) {
    return new GetCalendarEventsTask_Factory(contextProvider, preferencesProvider, contentResolverProvider, calendarItemsReloadedNotifierProvider, calendarAvailabilityProvider, parserProvider, unifiedPortalConnectionCacheProvider);
  }

  /**
   * Returns a task with all seven dependencies still null; it needs member injection before it is
   * usable.
   */
  public static GetCalendarEventsTask newInstance() {
    return new GetCalendarEventsTask();
  }
}
