/*
 * Fills the injected fields of a CalendarLocationFragment from four providers. injectMembers pulls
 * one value from each provider per call and assigns them in a fixed order: first the Android
 * injector through the DaggerFragment injector helper, then the calendar items repository, the
 * update notifier and the URI handler. The static inject methods each set one field directly.
 * injectMembers uses them for the fragment's own fields, and they can also be called alone. create
 * builds the same object as the constructor.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.uri.UriHandler;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CalendarLocationFragment_MembersInjector implements MembersInjector<CalendarLocationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  public CalendarLocationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<UriHandler> uriHandlerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
    this.uriHandlerProvider = uriHandlerProvider;
  }

  public static MembersInjector<CalendarLocationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<UriHandler> uriHandlerProvider) {
    return new CalendarLocationFragment_MembersInjector(androidInjectorProvider, calendarItemsRepositoryProvider, calendarItemsUpdateNotifierProvider, uriHandlerProvider);
  }

  /**
   * Each call asks every provider again, and nothing is cached in this injector. Whether the
   * fragment gets shared or new objects therefore depends on how each provider is bound.
   */
  @Override
  public void injectMembers(CalendarLocationFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
    injectUriHandler(instance, uriHandlerProvider.get());
  }

  /**
   * A plain field assignment with no null check, so passing null leaves the fragment's repository
   * field null.
   */
  public static void injectCalendarItemsRepository(CalendarLocationFragment instance,
      CalendarItemsRepository calendarItemsRepository) {
    instance.calendarItemsRepository = calendarItemsRepository;
  }

  public static void injectCalendarItemsUpdateNotifier(CalendarLocationFragment instance,
      CalendarItemsUpdateNotifier calendarItemsUpdateNotifier) {
    instance.calendarItemsUpdateNotifier = calendarItemsUpdateNotifier;
  }

  public static void injectUriHandler(CalendarLocationFragment instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }
}
