/*
 * Three providers expose objects held by the application's component through the Guice Provider
 * interface. Each one casts the injected Application to FlareApplication and keeps that
 * application's component. On every get() it asks the component for one object type: the meeting
 * token parser, the calendar items repository or the calendar item settings cache. The Application
 * must be a FlareApplication, or construction fails with a ClassCastException.
 */
package com.jaltatia.android.flare.meeting;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.meeting.parsing.CalendarItemSettingsCache;
import com.jaltatia.android.flare.meeting.parsing.MeetingTokenParser;
import com.google.inject.Provider;

import javax.inject.Inject;

public final class MeetingsProviders {

  /**
   * Private constructor, because the class only groups the nested providers and is never
   * instantiated.
   */
  private MeetingsProviders() {
  }

  public static class MeetingTokenParserProvider implements Provider<MeetingTokenParser> {

    private final ApplicationComponent applicationComponent;

    @Inject
    public MeetingTokenParserProvider(Application application) {
      // The component is read once here, so every later get() reuses this reference instead of
      // asking the application again.
      this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    @Override
    public MeetingTokenParser get() {
      // Delegates on each call; whether the same parser instance comes back is decided by the
      // component, not here.
      return applicationComponent.meetingTokenParser();
    }
  }

  public static class CalendarItemsRepositoryProvider implements Provider<CalendarItemsRepository> {

    private final ApplicationComponent applicationComponent;

    @Inject
    public CalendarItemsRepositoryProvider(Application application) {
      // Same one-time component lookup as the parser provider; a failed cast surfaces here, at
      // construction.
      this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    @Override
    public CalendarItemsRepository get() {
      return applicationComponent.calendarItemsRepository();
    }
  }

  public static class CalendarItemSettingsCacheProvider implements Provider<CalendarItemSettingsCache> {

    private final ApplicationComponent applicationComponent;

    @Inject
    public CalendarItemSettingsCacheProvider(Application application) {
      // The cache provider follows the same pattern, so get() below only depends on this stored
      // component.
      this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    @Override
    public CalendarItemSettingsCache get() {
      return applicationComponent.calendarItemSettingsCache();
    }
  }
}
