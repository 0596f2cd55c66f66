/*
 * Fills the sixteen injected fields of a CalendarQuickActionsDialog, one per provider held here.
 * injectMembers runs in three stages: first the Android injector through the AppCompat dialog
 * fragment helper, then the eleven fields declared on the quick actions base dialog through that
 * class's injector helpers, then the four fields this dialog declares through the static methods
 * below. Fourteen providers are asked for a value at once. The FragmentViewController and
 * CallMaker providers are instead wrapped with DoubleCheck.lazy, so those objects are only
 * obtained when the dialog first asks for them. create is a static factory equivalent to the
 * constructor.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CalendarQuickActionsDialog_MembersInjector implements MembersInjector<CalendarQuickActionsDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Its value is set on the base dialog, and setCallback passes its origination type when enabling
   * the video call button.
   */
  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * Read only through DoubleCheck.lazy in injectMembers, never with a direct get().
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  /**
   * Like fragmentViewControllerLazyProvider, wrapped in a Lazy rather than called during
   * injection.
   */
  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Its value is what readArguments uses to look up the item by id and what the remove button
   * deletes from.
   */
  private final Provider<CalendarItemsRepository> calendarItemsRepositoryProvider;

  /**
   * Supplies the local user whose name setCallback puts on the meeting call info.
   */
  private final Provider<LocalUserManager> localUserManagerProvider;

  /**
   * Formats the start and end times shown for items that are not all-day.
   */
  private final Provider<CallLogFormatter> callLogFormatterProvider;

  /**
   * Builds the handler that joins the meeting from the dialog's activity.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  /**
   * Stores the sixteen providers as given. Nothing is called on them until injectMembers runs.
   */
  public CalendarQuickActionsDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callServiceProvider = callServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.callMakerLazyProvider = callMakerLazyProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.calendarItemsRepositoryProvider = calendarItemsRepositoryProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
  }

  /**
   * Takes the same sixteen providers in the same order as the constructor, which it calls
   * directly.
   */
  public static MembersInjector<CalendarQuickActionsDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<CalendarItemsRepository> calendarItemsRepositoryProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider) {
    return new CalendarQuickActionsDialog_MembersInjector(androidInjectorProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, conversationPickerHelperProvider, analyticsCallsTrackingProvider, multimediaMessagingManagerProvider, preferencesProvider, bridgeLineManagerProvider, fragmentViewControllerLazyProvider, callMakerLazyProvider, cameraAvailabilityManagerProvider, calendarItemsRepositoryProvider, localUserManagerProvider, callLogFormatterProvider, joinMeetingHandlerFactoryProvider);
  }

  /**
   * Every call asks each direct provider again, so injecting twice can give the dialog different
   * objects unless a provider's binding returns a shared one. The two lazies are also new wrappers
   * on each call.
   */
  @Override
  public void injectMembers(CalendarQuickActionsDialog instance) {
    // The Android injector goes first, set through the helper for the AppCompat dialog fragment
    // type that the dialog must extend for this call to compile.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These eleven calls set fields on the base quick actions dialog, and setCallback later reads
    // callOrigination from one of them.
    AbstractQuickActionsDialog_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCallService(instance, callServiceProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and caches the
    // result, using double-checked locking so concurrent first calls share one value.
    AbstractQuickActionsDialog_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    AbstractQuickActionsDialog_MembersInjector.injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    AbstractQuickActionsDialog_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    // The dialog's own four fields come last and are read by its item lookup, join, user name and
    // time formatting code.
    injectCalendarItemsRepository(instance, calendarItemsRepositoryProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
  }

  /**
   * Each static inject method assigns one field with no check, so a null argument leaves that
   * field null. injectMembers calls all four.
   */
  public static void injectCalendarItemsRepository(CalendarQuickActionsDialog instance,
      CalendarItemsRepository calendarItemsRepository) {
    instance.calendarItemsRepository = calendarItemsRepository;
  }

  public static void injectLocalUserManager(CalendarQuickActionsDialog instance,
      LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectCallLogFormatter(CalendarQuickActionsDialog instance, CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectJoinMeetingHandlerFactory(CalendarQuickActionsDialog instance,
      JoinMeetingHandlerFactory joinMeetingHandlerFactory) {
    instance.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
  }
}
