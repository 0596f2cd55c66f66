/*
 * Builds fully wired CalendarItemsFetcherImpl objects for Dagger. It keeps one Provider per
 * dependency. On each get() it constructs the object with the no-argument constructor, writes the
 * four injected fields through the members injector's static helpers, and only then runs
 * initialize with the notifier. The order matters because initialize at once uses the injected
 * events task and registers the fetcher for callbacks that reach the notification manager and
 * repository.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.Context;

import com.jaltatia.android.flare.notifications.MeetingsNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarItemsFetcherImpl_Factory implements Factory<CalendarItemsFetcherImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<GetCalendarEventsTask> getCalendarEventsTaskProvider;

  private final Provider<MeetingsNotificationManager> meetingsNotificationManagerProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  public CalendarItemsFetcherImpl_Factory(
      Provider<Context> contextProvider,
      Provider<GetCalendarEventsTask> getCalendarEventsTaskProvider,
      Provider<MeetingsNotificationManager> meetingsNotificationManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider) {
    this.contextProvider = contextProvider;
    this.getCalendarEventsTaskProvider = getCalendarEventsTaskProvider;
    this.meetingsNotificationManagerProvider = meetingsNotificationManagerProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
  }

  @Override
  public CalendarItemsFetcherImpl get() {
    // The object returned here still has null injected fields, so nothing may use it until the
    // steps below have run.
    CalendarItemsFetcherImpl instance = newInstance();
    CalendarItemsFetcherImpl_MembersInjector.injectContext(instance, contextProvider.get());
    CalendarItemsFetcherImpl_MembersInjector.injectGetCalendarEventsTask(instance, getCalendarEventsTaskProvider.get());
    CalendarItemsFetcherImpl_MembersInjector.injectMeetingsNotificationManager(instance, meetingsNotificationManagerProvider.get());
    CalendarItemsFetcherImpl_MembersInjector.injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    // This must stay last: initialize calls getCalendarEventsTask.isRunning() and schedules that
    // task, so running it before the field writes would hit a null field.
    CalendarItemsFetcherImpl_MembersInjector.injectInitialize(instance, calendarItemsUpdateNotifierProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public static CalendarItemsFetcherImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<GetCalendarEventsTask> getCalendarEventsTaskProvider,
      Provider<MeetingsNotificationManager> meetingsNotificationManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider) {
    return new CalendarItemsFetcherImpl_Factory(contextProvider, getCalendarEventsTaskProvider, meetingsNotificationManagerProvider, calendarItemsRepositoryProvider, calendarItemsUpdateNotifierProvider);
  }

  /**
   * Gives an uninjected fetcher, and the caller must inject its members before the object is used.
   */
  public static CalendarItemsFetcherImpl newInstance() {
    return new CalendarItemsFetcherImpl();
  }
}
