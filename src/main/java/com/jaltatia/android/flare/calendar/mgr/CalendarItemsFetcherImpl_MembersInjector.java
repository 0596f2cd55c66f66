/*
 * Injects dependencies into a CalendarItemsFetcherImpl that already exists. injectMembers takes
 * one value from each Provider and passes it to static helpers that write the fetcher's protected
 * fields directly. It then calls the protected initialize method with the notifier. The factory
 * reuses these same helpers, so both paths write the fields the same way. Because initialize
 * schedules the events task and registers the fetcher as a listener, every field write has to come
 * before it.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.notifications.MeetingsNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarItemsFetcherImpl_MembersInjector implements MembersInjector<CalendarItemsFetcherImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<GetCalendarEventsTask> getCalendarEventsTaskProvider;

  private final Provider<MeetingsNotificationManager> meetingsNotificationManagerProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  public CalendarItemsFetcherImpl_MembersInjector(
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

  public static MembersInjector<CalendarItemsFetcherImpl> create(
      Provider<Context> contextProvider,
      Provider<GetCalendarEventsTask> getCalendarEventsTaskProvider,
      Provider<MeetingsNotificationManager> meetingsNotificationManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider) {
    return new CalendarItemsFetcherImpl_MembersInjector(contextProvider, getCalendarEventsTaskProvider, meetingsNotificationManagerProvider, calendarItemsRepositoryProvider, calendarItemsUpdateNotifierProvider);
  }

  @Override
  public void injectMembers(CalendarItemsFetcherImpl instance) {
    // Providers are read in the same order the factory uses, with one get() per provider per
    // injection.
    injectContext(instance, contextProvider.get());
    injectGetCalendarEventsTask(instance, getCalendarEventsTaskProvider.get());
    injectMeetingsNotificationManager(instance, meetingsNotificationManagerProvider.get());
    injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    // Injecting the same instance twice runs initialize twice. That queues a second daily refresh
    // schedule and another immediate fetch, and it calls addListener on the notifier again.
    injectInitialize(instance, calendarItemsUpdateNotifierProvider.get());
  }

  /**
   * The qualifier marks which Context binding the field expects. The protected field can be
   * written here because this class is in the fetcher's package.
   */
  @ApplicationContext
  public static void injectContext(CalendarItemsFetcherImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * The argument is typed Object and cast, so passing a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectGetCalendarEventsTask(CalendarItemsFetcherImpl instance,
      Object getCalendarEventsTask) {
    instance.getCalendarEventsTask = (GetCalendarEventsTask) getCalendarEventsTask;
  }

  public static void injectMeetingsNotificationManager(CalendarItemsFetcherImpl instance,
      MeetingsNotificationManager meetingsNotificationManager) {
    instance.meetingsNotificationManager = meetingsNotificationManager;
  }

  public static void injectCalendarItemsRepository(CalendarItemsFetcherImpl instance,
      CalendarItemsRepository calendarItemsRepository) {
    instance.calendarItemsRepository = calendarItemsRepository;
  }

  /**
   * Calling the protected initialize directly works only because this class shares the fetcher's
   * package.
   */
  public static void injectInitialize(CalendarItemsFetcherImpl instance,
      CalendarItemsUpdateNotifier notifier) {
    instance.initialize(notifier);
  }
}
