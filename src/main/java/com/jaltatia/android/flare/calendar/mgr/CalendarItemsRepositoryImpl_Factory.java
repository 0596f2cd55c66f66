/*
 * Builds CalendarItemsRepositoryImpl instances from four providers. The no-argument constructor
 * runs first. The availability provider and update notifier fields are then assigned. Only after
 * that is registerForEvents called with the reloaded-items notifier and the shared preferences.
 * Each get() asks every provider for a value again, so whether instances are shared depends on how
 * those providers are bound.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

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

  @Override
  public CalendarItemsRepositoryImpl get() {
    CalendarItemsRepositoryImpl instance = newInstance();
    CalendarItemsRepositoryImpl_MembersInjector.injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    CalendarItemsRepositoryImpl_MembersInjector.injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
    // Registration comes last because the reload and preference callbacks filter through
    // calendarAvailabilityProvider and broadcast through calendarItemsUpdateNotifier, so both
    // fields are set before any listener is attached.
    CalendarItemsRepositoryImpl_MembersInjector.injectRegisterForEvents(instance, notifierProvider.get(), preferencesProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public static CalendarItemsRepositoryImpl_Factory create(
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsReloadedNotifier> notifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CalendarItemsRepositoryImpl_Factory(calendarAvailabilityProvider, calendarItemsUpdateNotifierProvider, notifierProvider, preferencesProvider);
  }

  /**
   * Performs no injection, so a caller using this directly must inject members itself or the
   * fields stay null and no listeners are registered.
   */
  public static CalendarItemsRepositoryImpl newInstance() {
    return new CalendarItemsRepositoryImpl();
  }
}
