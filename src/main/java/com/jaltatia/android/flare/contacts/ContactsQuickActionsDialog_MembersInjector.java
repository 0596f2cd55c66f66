/*
 * Fills every injectable field of a ContactsQuickActionsDialog from sixteen providers. The
 * constructor or create only stores the providers; nothing is fetched until injectMembers runs.
 * injectMembers then sets the android injector on the DaggerAppCompatDialogFragment level, eleven
 * fields on the AbstractQuickActionsDialog level, and finally this class's four fields through the
 * static inject methods. Each field is assigned directly, so the dialog's fields must be reachable
 * from this package, as the protected fields of the dialog are. Two dependencies, the fragment
 * view controller and the call maker, are handed over as lazy wrappers instead of instances.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ContactsQuickActionsDialog_MembersInjector implements MembersInjector<ContactsQuickActionsDialog> {
  /**
   * Supplies the android injector set at the DaggerAppCompatDialogFragment level.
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
   * Never read with get() directly. It is wrapped in DoubleCheck.lazy, so the controller is only
   * obtained when the dialog first calls get() on its lazy field.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  /**
   * Also wrapped lazily in injectMembers rather than resolved during injection.
   */
  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  /**
   * The parameter order must match create and the call inside it, because providers of different
   * types are passed positionally.
   */
  public ContactsQuickActionsDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallService> callServiceProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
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
    this.contactsManagerProvider = contactsManagerProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning it behind the MembersInjector
   * interface.
   */
  public static MembersInjector<ContactsQuickActionsDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallService> callServiceProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ContactsQuickActionsDialog_MembersInjector(androidInjectorProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, conversationPickerHelperProvider, analyticsCallsTrackingProvider, multimediaMessagingManagerProvider, preferencesProvider, bridgeLineManagerProvider, fragmentViewControllerLazyProvider, callMakerLazyProvider, cameraAvailabilityManagerProvider, contactsManagerProvider, buddyPresenceManagerProvider, contactsImageStoreProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(ContactsQuickActionsDialog instance) {
    // Fields are set from the top of the class chain down, so base-class fields exist before this
    // class's own fields are assigned.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Sets fields declared in AbstractQuickActionsDialog, an ancestor of this dialog; the dialog
    // later reads callOrigination, capabilities, preferences and bridgeLineManager from there.
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectCallService(instance, callServiceProvider.get());
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    // These preferences are what getPhoneNumber hands to ContactUtil when picking the default
    // number.
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    // DoubleCheck.lazy calls the provider's get at most once, on first use, and returns the same
    // instance afterwards. Here that first use is the dialog's entry-tap listener.
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectFragmentViewControllerLazy(instance, dagger.internal.DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    // The call maker is wrapped the same way, so it is not created during injection.
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectCallMakerLazy(instance, dagger.internal.DoubleCheck.lazy(callMakerLazyProvider));
    com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    // Each get() is called once per injection; whether the instance is shared across dialogs
    // depends on how the provider is bound.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
  }

  /**
   * Public and static so the field can be set on any instance without building the whole injector.
   * It assigns directly, which works because the field is protected and in the same package.
   */
  public static void injectContactsManager(ContactsQuickActionsDialog instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * Sets the manager used both to subscribe and to unsubscribe presence, so it must be the same
   * object for the dialog's whole lifetime.
   */
  public static void injectBuddyPresenceManager(ContactsQuickActionsDialog instance,
      BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  public static void injectContactsImageStore(ContactsQuickActionsDialog instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(ContactsQuickActionsDialog instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }
}
