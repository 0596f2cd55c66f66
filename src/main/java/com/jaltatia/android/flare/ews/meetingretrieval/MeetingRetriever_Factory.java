/*
 * Builds MeetingRetriever objects for the Dagger graph. Each get call creates a bare instance
 * through the no-argument constructor. It then fills the instance's five dependencies by calling
 * the static setters of MeetingRetriever_MembersInjector with values taken from the five stored
 * providers. The create method and the constructor only capture providers, so no dependency is
 * resolved until get runs.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.meeting.parsing.MeetingTextParser;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per injected field of MeetingRetriever. It keeps the providers rather than
 * their values, so every get call asks each of them again.
 */
public final class MeetingRetriever_Factory implements Factory<MeetingRetriever> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<MeetingTextParser> meetingTextParserProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  private final Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider;

  /**
   * Stores the providers in the same order that create takes them; none of them is called here.
   */
  public MeetingRetriever_Factory(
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

  @Override
  public MeetingRetriever get() {
    // Construction and injection are separate steps. The instance exists with all five fields
    // unset until the calls below assign them, in this order: preferences, calendar availability,
    // text parser, connection cache, reload notifier.
    MeetingRetriever instance = newInstance();
    MeetingRetriever_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    MeetingRetriever_MembersInjector.injectCalendarAvailabilityProvider(
        instance, calendarAvailabilityProvider.get());
    MeetingRetriever_MembersInjector.injectMeetingTextParser(
        instance, meetingTextParserProvider.get());
    MeetingRetriever_MembersInjector.injectUnifiedPortalConnectionCache(
        instance, unifiedPortalConnectionCacheProvider.get());
    MeetingRetriever_MembersInjector.injectCalendarItemsReloadedNotifier(
        instance, calendarItemsReloadedNotifierProvider.get());
    // Every call returns a distinct MeetingRetriever. Whether its dependencies are shared between
    // instances depends on what each provider returns.
    return instance;
  }

  public static MeetingRetriever_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<MeetingTextParser> meetingTextParserProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider) {
    return new MeetingRetriever_Factory(
        preferencesProvider,
        calendarAvailabilityProvider,
        meetingTextParserProvider,
        unifiedPortalConnectionCacheProvider,
        calendarItemsReloadedNotifierProvider);
  }

  /**
   * Injects nothing, so a caller using only this method gets an instance whose five dependency
   * fields are still unset.
   */
  public static MeetingRetriever newInstance() {
    return new MeetingRetriever();
  }
}
