/*
 * Builds CalendarItemsBinderFactoryImpl objects for the Dagger graph. It holds one Provider per
 * dependency, and each get() call creates the object with its no-argument constructor and then
 * sets its six fields through the static setters of
 * CalendarItemsBinderFactoryImpl_MembersInjector. Construction and field injection are split, so
 * the object has none of its dependencies until get() has finished. The same setters serve both
 * this factory and the members injector.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsForMeetingsProvider;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarItemsBinderFactoryImpl_Factory
    implements Factory<CalendarItemsBinderFactoryImpl> {
  /**
   * Each provider is asked for its value on every get() call, so whether a built object gets a
   * shared or a fresh dependency depends on that provider's own binding, not on this class.
   */
  private final Provider<CallService> callServiceProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  private final Provider<CalendarItemsForMeetingsProvider> calendarItemsProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  public CalendarItemsBinderFactoryImpl_Factory(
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
   * newInstance() must run first. The six injections then fill independent fields, so their order
   * among themselves does not matter. If any provider's get() throws, the partly filled instance
   * is never returned.
   */
  @Override
  public CalendarItemsBinderFactoryImpl get() {
    CalendarItemsBinderFactoryImpl instance = newInstance();
    CalendarItemsBinderFactoryImpl_MembersInjector.injectCallService(
        instance, callServiceProvider.get());
    CalendarItemsBinderFactoryImpl_MembersInjector.injectCallLogFormatter(
        instance, callLogFormatterProvider.get());
    CalendarItemsBinderFactoryImpl_MembersInjector.injectLocalUserManager(
        instance, localUserManagerProvider.get());
    CalendarItemsBinderFactoryImpl_MembersInjector.injectJoinMeetingHandlerFactory(
        instance, joinMeetingHandlerFactoryProvider.get());
    CalendarItemsBinderFactoryImpl_MembersInjector.injectCalendarItemsProvider(
        instance, calendarItemsProvider.get());
    CalendarItemsBinderFactoryImpl_MembersInjector.injectCameraAvailabilityManager(
        instance, cameraAvailabilityManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point used in place of the constructor. It only stores the providers and resolves
   * none of them yet.
   */
  public static CalendarItemsBinderFactoryImpl_Factory create(
      Provider<CallService> callServiceProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<CalendarItemsForMeetingsProvider> calendarItemsProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new CalendarItemsBinderFactoryImpl_Factory(
        callServiceProvider,
        callLogFormatterProvider,
        localUserManagerProvider,
        joinMeetingHandlerFactoryProvider,
        calendarItemsProvider,
        cameraAvailabilityManagerProvider);
  }

  /**
   * Kept apart from get() so the object can be built without field injection. The result has all
   * six dependency fields unset until they are injected.
   */
  public static CalendarItemsBinderFactoryImpl newInstance() {
    return new CalendarItemsBinderFactoryImpl();
  }
}
