/*
 * Fills the injected fields of a CalendarPickerListFragment: injectMembers first sets the android
 * injector that DaggerFragment needs, then sets the calendar availability provider, taking a fresh
 * value from each Provider on every call.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CalendarPickerListFragment_MembersInjector implements MembersInjector<CalendarPickerListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  public CalendarPickerListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  /**
   * Wraps the two providers; no values are requested until injectMembers runs.
   */
  public static MembersInjector<CalendarPickerListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider) {
    return new CalendarPickerListFragment_MembersInjector(androidInjectorProvider, calendarAvailabilityProvider);
  }

  @Override
  public void injectMembers(CalendarPickerListFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
  }

  /**
   * Assigns the field directly, which works only because calendarAvailabilityProvider is
   * non-private and this class shares the fragment's package; making the field private would break
   * this assignment.
   */
  public static void injectCalendarAvailabilityProvider(CalendarPickerListFragment instance,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    instance.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }
}
