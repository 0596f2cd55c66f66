/*
 * Fills every injected field of a RecentsMeetingQuickActionsDialog from 21 providers. The
 * providers arrive once, through create or the constructor, and stay fixed for the life of the
 * injector. injectMembers then reads each one in turn and writes its value into the dialog. The
 * first 12 values pass through static helpers of DaggerAppCompatDialogFragment_MembersInjector and
 * AbstractQuickActionsDialog_MembersInjector, which accept the dialog as their own base type. The
 * last 9 pass through the static inject methods of this class, which assign the dialog's own
 * fields, while FragmentViewController and CallMaker also reach the base as lazy wrappers rather
 * than instances.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Final, with only final fields, so one instance never changes after construction and can inject
 * any number of dialogs.
 */
public final class RecentsMeetingQuickActionsDialog_MembersInjector implements MembersInjector<RecentsMeetingQuickActionsDialog> {
  /**
   * Read first in injectMembers; its value goes to the
   * DaggerAppCompatDialogFragment_MembersInjector helper rather than to an
   * AbstractQuickActionsDialog one.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * Never read with get here: injectMembers wraps it in DoubleCheck.lazy, so the
   * FragmentViewController is only obtained when the dialog first asks the Lazy for it.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  /**
   * Handled like fragmentViewControllerLazyProvider, so no CallMaker is obtained until the dialog
   * first uses it.
   */
  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  /**
   * Same type as fragmentViewControllerLazyProvider but a separate argument, read eagerly for the
   * dialog's own fragmentViewController field; whether both yield one object depends on how
   * FragmentViewController is bound.
   */
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers, so a failing
   * provider shows up at injection time, not here.
   */
  public RecentsMeetingQuickActionsDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<Resources> resourcesProvider) {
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
    this.recentsManagerProvider = recentsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor. Both FragmentViewController
   * providers share one type, so swapping them still compiles and would make the eager field and
   * the Lazy come from each other's binding.
   */
  public static MembersInjector<RecentsMeetingQuickActionsDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<Resources> resourcesProvider) {
    // Returned as the MembersInjector interface, so callers depend only on injectMembers.
    return new RecentsMeetingQuickActionsDialog_MembersInjector(androidInjectorProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, conversationPickerHelperProvider, analyticsCallsTrackingProvider, multimediaMessagingManagerProvider, preferencesProvider, bridgeLineManagerProvider, fragmentViewControllerLazyProvider, callMakerLazyProvider, cameraAvailabilityManagerProvider, recentsManagerProvider, contactFormatterProvider, callLogFormatterProvider, contactMatcherProvider, unifiedPortalRegistrationManagerProvider, joinMeetingHandlerFactoryProvider, fragmentViewControllerProvider, contactsImageStoreProvider, resourcesProvider);
  }

  /**
   * Each call asks every non-lazy provider again, so dialogs filled by the same injector share an
   * object only where the binding is scoped. Assignments run strictly in sequence: if a get call
   * throws, every field after it stays unassigned.
   */
  @Override
  public void injectMembers(RecentsMeetingQuickActionsDialog instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCallService(instance, callServiceProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once, under a lock, and
    // keeps the result; each injected dialog gets its own Lazy, so the caching is per dialog, not
    // shared across dialogs.
    AbstractQuickActionsDialog_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    AbstractQuickActionsDialog_MembersInjector.injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    AbstractQuickActionsDialog_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    // From here the calls go to this class's own static methods, which set fields reached directly
    // on RecentsMeetingQuickActionsDialog.
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    // Uses the eager provider, so unlike the Lazy handed to the base, this FragmentViewController
    // exists as soon as injection ends.
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    // Last assignment; only after it returns have all 21 providers or lazy wrappers been applied
    // to the dialog.
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Assigns the field directly, so the field has to stay non-private and visible from this
   * package; the same holds for each inject method below. Being public and static, these methods
   * can also set a field without going through injectMembers.
   */
  public static void injectRecentsManager(RecentsMeetingQuickActionsDialog instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectContactFormatter(RecentsMeetingQuickActionsDialog instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectCallLogFormatter(RecentsMeetingQuickActionsDialog instance,
      CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectContactMatcher(RecentsMeetingQuickActionsDialog instance,
      ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectUnifiedPortalRegistrationManager(
      RecentsMeetingQuickActionsDialog instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectJoinMeetingHandlerFactory(RecentsMeetingQuickActionsDialog instance,
      JoinMeetingHandlerFactory joinMeetingHandlerFactory) {
    instance.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
  }

  public static void injectFragmentViewController(RecentsMeetingQuickActionsDialog instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectContactsImageStore(RecentsMeetingQuickActionsDialog instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  @ApplicationResources
  public static void injectResources(RecentsMeetingQuickActionsDialog instance,
      Resources resources) {
    instance.resources = resources;
  }
}
