/*
 * Injects dependencies into a CalendarItemsRepositoryImpl that has already been constructed.
 * injectMembers assigns the availability provider and update notifier fields directly. It then
 * calls registerForEvents, which subscribes the instance to calendar reload events and shared
 * preference changes. The same three steps are exposed as static helpers, which
 * CalendarItemsRepositoryImpl_Factory.get calls in the same order.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.SharedPreferences;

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

  /**
   * The providers are kept as they are, and each injectMembers call asks them for fresh values.
   */
  public static MembersInjector<CalendarItemsRepositoryImpl> create(
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CalendarItemsReloadedNotifier> notifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CalendarItemsRepositoryImpl_MembersInjector(calendarAvailabilityProvider, calendarItemsUpdateNotifierProvider, notifierProvider, preferencesProvider);
  }

  /**
   * Both fields are filled before registration, since the repository's callbacks dereference them
   * as soon as events arrive.
   */
  @Override
  public void injectMembers(CalendarItemsRepositoryImpl instance) {
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
    injectRegisterForEvents(instance, notifierProvider.get(), preferencesProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares the repository's
   * package.
   */
  public static void injectCalendarAvailabilityProvider(CalendarItemsRepositoryImpl instance,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    instance.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  public static void injectCalendarItemsUpdateNotifier(CalendarItemsRepositoryImpl instance,
      CalendarItemsUpdateNotifier calendarItemsUpdateNotifier) {
    instance.calendarItemsUpdateNotifier = calendarItemsUpdateNotifier;
  }

  /**
   * Reaches the protected registerForEvents through the shared package, passing both event sources
   * straight through.
   */
  public static void injectRegisterForEvents(CalendarItemsRepositoryImpl instance,
      CalendarItemsReloadedNotifier notifier, SharedPreferences preferences) {
    instance.registerForEvents(notifier, preferences);
  }
}
