/*
 * Injects the five dependencies of an already created MeetingRetriever by plain field assignment.
 * injectMembers resolves each stored provider once and passes the value to the matching static
 * setter. The factory for MeetingRetriever calls these same static setters directly after
 * constructing an instance, and in the same order, so both paths fill the fields identically.
 * Because the setters write the fields directly from this package, those fields cannot be private.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.parsing.MeetingTextParser;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers rather than resolved values. Each injectMembers call therefore asks them again,
 * and one injector can be applied to any number of instances.
 */
public final class MeetingRetriever_MembersInjector implements MembersInjector<MeetingRetriever> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<MeetingTextParser> meetingTextParserProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  private final Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider;

  public MeetingRetriever_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<MeetingTextParser> meetingTextParserProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.meetingTextParserProvider = meetingTextParserProvider;
    this.unifiedPortalConnectionCacheProvider = unifiedPortalConnectionCacheProvider;
    this.calendarItemsReloadedNotifierProvider = calendarItemsReloadedNotifierProvider;
  }

  /**
   * Only wraps the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<MeetingRetriever> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<MeetingTextParser> meetingTextParserProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider) {
    return new MeetingRetriever_MembersInjector(
        preferencesProvider,
        calendarAvailabilityProvider,
        meetingTextParserProvider,
        unifiedPortalConnectionCacheProvider,
        calendarItemsReloadedNotifierProvider);
  }

  @Override
  public void injectMembers(MeetingRetriever instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    injectMeetingTextParser(instance, meetingTextParserProvider.get());
    injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
    injectCalendarItemsReloadedNotifier(instance, calendarItemsReloadedNotifierProvider.get());
  }

  /**
   * Each setter is static and takes its target explicitly, so the factory can use it without
   * building an injector object. No setter checks its argument, so a null value is stored as it
   * is.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      MeetingRetriever instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCalendarAvailabilityProvider(
      MeetingRetriever instance, CalendarAvailabilityProvider calendarAvailabilityProvider) {
    instance.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  public static void injectMeetingTextParser(
      MeetingRetriever instance, MeetingTextParser meetingTextParser) {
    instance.meetingTextParser = meetingTextParser;
  }

  public static void injectUnifiedPortalConnectionCache(
      MeetingRetriever instance, UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
    instance.unifiedPortalConnectionCache = unifiedPortalConnectionCache;
  }

  public static void injectCalendarItemsReloadedNotifier(
      MeetingRetriever instance,
      CalendarItemsReloadedNotifier calendarItemsReloadedNotifier) {
    instance.calendarItemsReloadedNotifier = calendarItemsReloadedNotifier;
  }
}
