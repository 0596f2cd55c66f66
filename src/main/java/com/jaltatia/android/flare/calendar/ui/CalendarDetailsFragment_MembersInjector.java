/*
 * Fills the dependency fields of a CalendarDetailsFragment from nine providers. The constructor,
 * or the static create factory, only stores the providers. Each injectMembers call then asks every
 * provider for one instance and writes it into the fragment. The dispatching Android injector goes
 * through the DaggerFragment superclass helper, and the other eight go through the static inject
 * methods below. Those methods can also be called alone to set a single field.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CalendarDetailsFragment_MembersInjector implements MembersInjector<CalendarDetailsFragment> {
  /**
   * Supplies the superclass's dispatching injector, so no field of this fragment class is set from
   * it here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  private final Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Only stores the providers, so nothing is created or looked up until injectMembers runs.
   */
  public CalendarDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CallService> callServiceProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<UriHandler> uriHandlerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.calendarItemsUpdateNotifierProvider = calendarItemsUpdateNotifierProvider;
    this.callServiceProvider = callServiceProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
    this.uriHandlerProvider = uriHandlerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Builds the same object as the constructor. The nine arguments must come in the same order,
   * because several share a raw Provider type and a swapped pair would only fail at the later
   * cast.
   */
  public static MembersInjector<CalendarDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<CalendarItemsUpdateNotifier> calendarItemsUpdateNotifierProvider,
      Provider<CallService> callServiceProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<UriHandler> uriHandlerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new CalendarDetailsFragment_MembersInjector(androidInjectorProvider, calendarItemsRepositoryProvider, calendarItemsUpdateNotifierProvider, callServiceProvider, localUserManagerProvider, callLogFormatterProvider, joinMeetingHandlerFactoryProvider, uriHandlerProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Each provider's get() is called exactly once per call. Whether the fragment gets a shared or a
   * fresh object therefore depends on how each provider is scoped. The superclass field is filled
   * first, then the eight fragment fields in the order they are declared.
   */
  @Override
  public void injectMembers(CalendarDetailsFragment instance) {
    // The superclass helper owns the androidInjector field, so it is set through that helper
    // rather than a local method.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    injectCalendarItemsUpdateNotifier(instance, calendarItemsUpdateNotifierProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    injectUriHandler(instance, uriHandlerProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * Assigns the field directly, so CalendarDetailsFragment must keep calendarItemsRepository
   * visible to this package. The same holds for every field the methods below write.
   */
  public static void injectCalendarItemsRepository(CalendarDetailsFragment instance,
      CalendarItemsRepository calendarItemsRepository) {
    instance.calendarItemsRepository = calendarItemsRepository;
  }

  public static void injectCalendarItemsUpdateNotifier(CalendarDetailsFragment instance,
      CalendarItemsUpdateNotifier calendarItemsUpdateNotifier) {
    instance.calendarItemsUpdateNotifier = calendarItemsUpdateNotifier;
  }

  public static void injectCallService(CalendarDetailsFragment instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectLocalUserManager(CalendarDetailsFragment instance,
      LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectCallLogFormatter(CalendarDetailsFragment instance,
      CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectJoinMeetingHandlerFactory(CalendarDetailsFragment instance,
      JoinMeetingHandlerFactory joinMeetingHandlerFactory) {
    instance.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
  }

  public static void injectUriHandler(CalendarDetailsFragment instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }

  /**
   * Last of the eight fragment fields. A new dependency needs its own provider field, constructor
   * and create parameter, a line in injectMembers and a method like this one.
   */
  public static void injectCameraAvailabilityManager(CalendarDetailsFragment instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
