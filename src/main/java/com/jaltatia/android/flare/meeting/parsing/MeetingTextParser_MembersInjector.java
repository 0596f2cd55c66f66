/*
 * Fills the two injected fields of an existing MeetingTextParser. injectMembers reads one value
 * from each provider and passes it to the static setters, which assign the fields directly.
 * MeetingTextParser_Factory calls the same static setters after construction, so both paths set
 * the same fields in the same order: the cache first, then the token parser.
 */
package com.jaltatia.android.flare.meeting.parsing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingTextParser_MembersInjector implements MembersInjector<MeetingTextParser> {
  private final Provider<CalendarItemSettingsCache> calendarItemSettingsCacheProvider;

  private final Provider<MeetingTokenParser> meetingTokensProvider;

  public MeetingTextParser_MembersInjector(
      Provider<CalendarItemSettingsCache> calendarItemSettingsCacheProvider,
      Provider<MeetingTokenParser> meetingTokensProvider) {
    this.calendarItemSettingsCacheProvider = calendarItemSettingsCacheProvider;
    this.meetingTokensProvider = meetingTokensProvider;
  }

  public static MembersInjector<MeetingTextParser> create(
      Provider<CalendarItemSettingsCache> calendarItemSettingsCacheProvider,
      Provider<MeetingTokenParser> meetingTokensProvider) {
    return new MeetingTextParser_MembersInjector(
        calendarItemSettingsCacheProvider, meetingTokensProvider);
  }

  @Override
  public void injectMembers(MeetingTextParser instance) {
    injectCalendarItemSettingsCache(instance, calendarItemSettingsCacheProvider.get());
    injectMeetingTokens(instance, meetingTokensProvider.get());
  }

  public static void injectCalendarItemSettingsCache(
      MeetingTextParser instance, CalendarItemSettingsCache calendarItemSettingsCache) {
    // Writes the field directly, so the field cannot be private; whatever value the provider
    // returned, null included, is stored as is.
    instance.calendarItemSettingsCache = calendarItemSettingsCache;
  }

  public static void injectMeetingTokens(
      MeetingTextParser instance, MeetingTokenParser meetingTokens) {
    instance.meetingTokens = meetingTokens;
  }
}
