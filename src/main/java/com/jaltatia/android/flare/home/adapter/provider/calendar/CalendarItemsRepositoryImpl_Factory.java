/*
 * Builds CalendarItemsRepositoryImpl instances for Dagger. get() calls the no-argument
 * constructor, sets the two injected fields, and then calls registerForEvents, fetching each
 * dependency from its Provider at that moment. It reuses the static helpers of
 * CalendarItemsRepositoryImpl_MembersInjector, so both injection paths follow the same order.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one Provider for each repository dependency; a value is fetched only when get() runs.
 */
public final class CalendarItemsRepositoryImpl_Factory implements Factory<CalendarItemsRepositoryImpl> {
  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  private final Provider<CalendarItemsReloadedNotifier> notifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CalendarItemsRepositoryImpl_Factory(
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsReloadedNotifier> notifierProvider,
      Provider<SharedPreferences> preferencesProvider) {  
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
    this.notifierProvider = notifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call constructs a new repository and registers that new object with the reload notifier
   * and the preferences.
   */
  @Override
  public CalendarItemsRepositoryImpl get() {  
    CalendarItemsRepositoryImpl instance = new CalendarItemsRepositoryImpl();
    CalendarItemsRepositoryImpl_MembersInjector.injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    CalendarItemsRepositoryImpl_MembersInjector.injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
    // Registration comes last because, once registered, reload and preference callbacks can reach
    // methods that use calendarItemsUpdateNotifier and calendarAvailabilityProvider, so those
    // fields must already be set.
    CalendarItemsRepositoryImpl_MembersInjector.injectRegisterForEvents(instance, notifierProvider.get(), preferencesProvider.get());
    return instance;
  }

  public static CalendarItemsRepositoryImpl_Factory create(
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsReloadedNotifier> notifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CalendarItemsRepositoryImpl_Factory(calendarAvailabilityProvider, calendarItemsUpdateNotifierProvider, notifierProvider, preferencesProvider);
  }

  /**
   * Returns an instance with both fields null and no listener registration; the caller must inject
   * members before using it.
   */
  public static CalendarItemsRepositoryImpl newCalendarItemsRepositoryImpl() {
    return new CalendarItemsRepositoryImpl();
  }
}
