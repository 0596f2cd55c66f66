/*
 * Builds MeetingTextParser objects for Dagger. get() calls the no-argument constructor, then fills
 * the calendar settings cache and token parser fields from the two providers through the static
 * setters of MeetingTextParser_MembersInjector. Each get() call makes a new instance and asks each
 * provider again; create() only wraps the providers.
 */
package com.jaltatia.android.flare.meeting.parsing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingTextParser_Factory implements Factory<MeetingTextParser> {
  private final Provider<CalendarItemSettingsCache> calendarItemSettingsCacheProvider;

  private final Provider<MeetingTokenParser> meetingTokensProvider;

  public MeetingTextParser_Factory(
      Provider<CalendarItemSettingsCache> calendarItemSettingsCacheProvider,
      Provider<MeetingTokenParser> meetingTokensProvider) {
    this.calendarItemSettingsCacheProvider = calendarItemSettingsCacheProvider;
    this.meetingTokensProvider = meetingTokensProvider;
  }

  @Override
  public MeetingTextParser get() {
    MeetingTextParser instance = newInstance();
    MeetingTextParser_MembersInjector.injectCalendarItemSettingsCache(
        instance, calendarItemSettingsCacheProvider.get());
    // Both fields are set before get() returns the instance, so the caller receives it fully
    // injected.
    MeetingTextParser_MembersInjector.injectMeetingTokens(instance, meetingTokensProvider.get());
    return instance;
  }

  public static MeetingTextParser_Factory create(
      Provider<CalendarItemSettingsCache> calendarItemSettingsCacheProvider,
      Provider<MeetingTokenParser> meetingTokensProvider) {
    return new MeetingTextParser_Factory(
        calendarItemSettingsCacheProvider, meetingTokensProvider);
  }

  public static MeetingTextParser newInstance() {
    return new MeetingTextParser();
  }
}
