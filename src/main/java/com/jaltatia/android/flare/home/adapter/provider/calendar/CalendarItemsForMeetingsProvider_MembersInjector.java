/*
 * Performs the method-injection step for CalendarItemsForMeetingsProvider by calling its setUp
 * with a repository and an update notifier. injectMembers resolves both values from the stored
 * providers. The static injectSetUp takes values that are already resolved, and the factory calls
 * it after construction. Both paths end in the same setUp call.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CalendarItemsForMeetingsProvider_MembersInjector implements MembersInjector<CalendarItemsForMeetingsProvider> {
  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> notifierProvider;

  public CalendarItemsForMeetingsProvider_MembersInjector(
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> notifierProvider) {
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.notifierProvider = notifierProvider;
  }

  public static MembersInjector<CalendarItemsForMeetingsProvider> create(
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> notifierProvider) {
    return new CalendarItemsForMeetingsProvider_MembersInjector(calendarItemsRepositoryProvider, notifierProvider);
  }

  @Override
  public void injectMembers(CalendarItemsForMeetingsProvider instance) {
    // Both providers are resolved on every call, so injecting the same instance twice calls setUp
    // twice.
    injectSetUp(instance, calendarItemsRepositoryProvider.get(), notifierProvider.get());
  }

  public static void injectSetUp(CalendarItemsForMeetingsProvider instance,
      CalendarItemsRepository calendarItemsRepository,
      CalendarItemsUpdateNotifier notifier) {
    instance.setUp(calendarItemsRepository, notifier);
  }
}
