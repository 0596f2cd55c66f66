/*
 * Injects CalendarAttendeeFragment's dependencies from three providers: the Android injector
 * needed by DaggerFragment, the calendar items repository and the update notifier. The constructor
 * and create only store the providers. injectMembers calls get on each one at injection time and
 * assigns the results, the base-class injector first and then the two fragment fields. The static
 * inject methods write the protected fields directly, which same-package access allows, and each
 * can be called alone to set one dependency.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CalendarAttendeeFragment_MembersInjector
    implements MembersInjector<CalendarAttendeeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  /**
   * Holding providers rather than instances means nothing is obtained until injectMembers runs.
   */
  public CalendarAttendeeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
  }

  public static MembersInjector<CalendarAttendeeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider) {
    return new CalendarAttendeeFragment_MembersInjector(androidInjectorProvider, calendarItemsRepositoryProvider, calendarItemsUpdateNotifierProvider);
  }

  @Override
  public void injectMembers(CalendarAttendeeFragment instance) {
    // get is called on every injection, so the providers' scoping decides whether separate
    // fragments share instances.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
  }

  public static void injectCalendarItemsRepository(
      CalendarAttendeeFragment instance,
      CalendarItemsRepository calendarItemsRepository) {
    // Plain field assignment with no null check, so whatever the provider returned is stored as
    // is.
    instance.calendarItemsRepository = calendarItemsRepository;
  }

  public static void injectCalendarItemsUpdateNotifier(
      CalendarAttendeeFragment instance,
      CalendarItemsUpdateNotifier calendarItemsUpdateNotifier) {
    instance.calendarItemsUpdateNotifier = calendarItemsUpdateNotifier;
  }
}
