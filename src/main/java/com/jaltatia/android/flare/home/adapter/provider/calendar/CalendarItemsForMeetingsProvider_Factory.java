/*
 * Builds CalendarItemsForMeetingsProvider for Dagger in two steps. The constructor first receives
 * the resources and the availability provider. Then setUp is called through the members injector
 * with the repository and the update notifier. Each get() call resolves all four providers again
 * and returns a new object.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.content.res.Resources;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarItemsForMeetingsProvider_Factory implements Factory<CalendarItemsForMeetingsProvider> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> notifierProvider;

  public CalendarItemsForMeetingsProvider_Factory(Provider<Resources> resourcesProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> notifierProvider) {
    this.resourcesProvider = resourcesProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public CalendarItemsForMeetingsProvider get() {
    CalendarItemsForMeetingsProvider instance = new CalendarItemsForMeetingsProvider(resourcesProvider.get(), calendarAvailabilityProvider.get());
    // setUp runs right after construction, so an instance from get() already holds its repository
    // and notifier; newInstance skips this step and returns an object whose setUp has not been
    // called.
    CalendarItemsForMeetingsProvider_MembersInjector.injectSetUp(instance, calendarItemsRepositoryProvider.get(), notifierProvider.get());
    return instance;
  }

  /**
   * create only stores the providers; nothing is resolved until get() runs.
   */
  public static CalendarItemsForMeetingsProvider_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> notifierProvider) {
    return new CalendarItemsForMeetingsProvider_Factory(resourcesProvider, calendarAvailabilityProvider, calendarItemsRepositoryProvider, notifierProvider);
  }

  public static CalendarItemsForMeetingsProvider newInstance(Resources resources,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    return new CalendarItemsForMeetingsProvider(resources, calendarAvailabilityProvider);
  }
}
