/*
 * Sets the six dependency fields of a CalendarItemsBinderFactoryImpl that already exists.
 * injectMembers pulls one value from each stored Provider and hands it to a static setter.
 * CalendarItemsBinderFactoryImpl_Factory.get() calls the same static setters directly, so both
 * paths fill exactly the same fields in the same order. The setters assign the target's fields
 * directly, which requires those fields to stay non-private and reachable from this package.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsForMeetingsProvider;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Used when a CalendarItemsBinderFactoryImpl was created elsewhere and only needs its fields
 * filled, rather than being built through the factory.
 */
public final class CalendarItemsBinderFactoryImpl_MembersInjector
    implements MembersInjector<CalendarItemsBinderFactoryImpl> {
  private final Provider<CallService> callServiceProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  private final Provider<CalendarItemsForMeetingsProvider> calendarItemsProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * The providers are only stored here; no dependency is resolved until injectMembers runs.
   */
  public CalendarItemsBinderFactoryImpl_MembersInjector(
      Provider<CallService> callServiceProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<CalendarItemsForMeetingsProvider> calendarItemsProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.callServiceProvider = callServiceProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
    this.calendarItemsProvider = calendarItemsProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers and not the
   * static setters.
   */
  public static MembersInjector<CalendarItemsBinderFactoryImpl> create(
      Provider<CallService> callServiceProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<CalendarItemsForMeetingsProvider> calendarItemsProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new CalendarItemsBinderFactoryImpl_MembersInjector(
        callServiceProvider,
        callLogFormatterProvider,
        localUserManagerProvider,
        joinMeetingHandlerFactoryProvider,
        calendarItemsProvider,
        cameraAvailabilityManagerProvider);
  }

  /**
   * Each provider is called once per call. Injecting the same instance twice asks every provider
   * again and overwrites the earlier values. A null instance fails with a NullPointerException at
   * the first setter.
   */
  @Override
  public void injectMembers(CalendarItemsBinderFactoryImpl instance) {
    injectCallService(instance, callServiceProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    injectCalendarItemsProvider(instance, calendarItemsProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * Plain assignment with no null check. A null dependency is stored as it is and only fails
   * later, when CalendarItemsBinderFactoryImpl uses it.
   */
  public static void injectCallService(
      CalendarItemsBinderFactoryImpl instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectCallLogFormatter(
      CalendarItemsBinderFactoryImpl instance, CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectLocalUserManager(
      CalendarItemsBinderFactoryImpl instance, LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectJoinMeetingHandlerFactory(
      CalendarItemsBinderFactoryImpl instance,
      JoinMeetingHandlerFactory joinMeetingHandlerFactory) {
    instance.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
  }

  public static void injectCalendarItemsProvider(
      CalendarItemsBinderFactoryImpl instance,
      CalendarItemsForMeetingsProvider calendarItemsProvider) {
    instance.calendarItemsProvider = calendarItemsProvider;
  }

  /**
   * This is the last of the six setters that injectMembers calls. Once it returns, every
   * dependency field of the instance has been assigned.
   */
  public static void injectCameraAvailabilityManager(
      CalendarItemsBinderFactoryImpl instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
