/*
 * Completes an already constructed CalendarItemsRepositoryImpl. injectMembers takes one value from
 * each of four Providers and passes them to static helpers, which write the two protected fields
 * and then call registerForEvents. Registration subscribes the instance to reload notifications
 * and shared-preference changes. The factory calls the same static helpers, so the
 * field-then-registration order applies to both paths. The helpers can reach protected members
 * because this class is in the same package.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarItemsRepositoryImpl_MembersInjector implements MembersInjector<CalendarItemsRepositoryImpl> {
  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  private final Provider<CalendarItemsReloadedNotifier> notifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CalendarItemsRepositoryImpl_MembersInjector(
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsReloadedNotifier> notifierProvider,
      Provider<SharedPreferences> preferencesProvider) {  
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
    this.notifierProvider = notifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CalendarItemsRepositoryImpl> create(
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsReloadedNotifier> notifierProvider,
      Provider<SharedPreferences> preferencesProvider) {  
      return new CalendarItemsRepositoryImpl_MembersInjector(
        calendarAvailabilityProvider, calendarItemsUpdateNotifierProvider, notifierProvider, preferencesProvider);
  }

  /**
   * Each call gets fresh values from the Providers and registers the instance again, so calling it
   * twice on one object repeats the subscription.
   */
  @Override
  public void injectMembers(CalendarItemsRepositoryImpl instance) {  
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
    // Registration runs last so that any callback it makes possible finds
    // calendarAvailabilityProvider and calendarItemsUpdateNotifier already assigned.
    injectRegisterForEvents(instance, notifierProvider.get(), preferencesProvider.get());
  }

  public static void injectCalendarAvailabilityProvider(CalendarItemsRepositoryImpl instance, CalendarAvailabilityProvider calendarAvailabilityProvider) {
    instance.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  public static void injectCalendarItemsUpdateNotifier(CalendarItemsRepositoryImpl instance, CalendarItemsUpdateNotifier calendarItemsUpdateNotifier) {
    instance.calendarItemsUpdateNotifier = calendarItemsUpdateNotifier;
  }

  /**
   * registerForEvents adds the instance as a reload listener and as a SharedPreferences change
   * listener.
   */
  public static void injectRegisterForEvents(CalendarItemsRepositoryImpl instance, CalendarItemsReloadedNotifier notifier, SharedPreferences preferences) {
    instance.registerForEvents(notifier, preferences);
  }
}
