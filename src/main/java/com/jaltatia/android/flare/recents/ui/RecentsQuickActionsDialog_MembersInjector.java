/*
 * Fills the injectable fields of a RecentsQuickActionsDialog from nineteen providers captured at
 * construction. injectMembers draws one value per provider and routes it to the right setter: the
 * Android injector goes through the DaggerAppCompatDialogFragment injector, eleven values go
 * through AbstractQuickActionsDialog's static helpers, and seven go through this class's own
 * static setters, which write the dialog's fields directly. No provider is called until
 * injectMembers runs, and every call draws afresh, so whether two dialogs share an object depends
 * on how each provider is scoped.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_MembersInjector;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RecentsQuickActionsDialog_MembersInjector implements MembersInjector<RecentsQuickActionsDialog> {
  /**
   * Supplies the dispatcher that the dialog, as a DaggerAppCompatDialogFragment, uses to inject
   * fragments nested inside it.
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
   * This is held as a plain Provider, and injectMembers wraps it in a Lazy, so no
   * FragmentViewController is created until the dialog first asks for one.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  /**
   * This is also wrapped in a Lazy during injection, so a CallMaker is created only on the
   * dialog's first use of it.
   */
  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The constructor only stores references and calls no provider, so building the injector creates
   * no dependencies.
   */
  public RecentsQuickActionsDialog_MembersInjector(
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
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactMatcher> contactMatcherProvider, Provider<CesEngine> engineProvider,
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
    this.engineProvider = engineProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Static factory that takes the providers in exactly the constructor's order and passes them
   * through one for one.
   */
  public static MembersInjector<RecentsQuickActionsDialog> create(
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
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactMatcher> contactMatcherProvider, Provider<CesEngine> engineProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<Resources> resourcesProvider) {
    return new RecentsQuickActionsDialog_MembersInjector(androidInjectorProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, conversationPickerHelperProvider, analyticsCallsTrackingProvider, multimediaMessagingManagerProvider, preferencesProvider, bridgeLineManagerProvider, fragmentViewControllerLazyProvider, callMakerLazyProvider, cameraAvailabilityManagerProvider, recentsManagerProvider, contactFormatterProvider, callLogFormatterProvider, contactMatcherProvider, engineProvider, contactsImageStoreProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(RecentsQuickActionsDialog instance) {
    // Sets the base dialog fragment's androidInjector field, which later serves injection requests
    // from child fragments of this dialog.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCallService(instance, callServiceProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractQuickActionsDialog_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    // DoubleCheck.lazy defers the provider call until the dialog's first Lazy.get() and then
    // returns that same instance on later calls. A new Lazy is made per injection, so the caching
    // holds per dialog and not across dialogs.
    AbstractQuickActionsDialog_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    // Same lazy wrapping as above: the CallMaker provider is not touched during injection, only on
    // first get().
    AbstractQuickActionsDialog_MembersInjector.injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    AbstractQuickActionsDialog_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    // From here on, the fields belong to RecentsQuickActionsDialog itself and are set through the
    // static setters below.
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectEngine(instance, engineProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * This is a plain field write with no null check, so a null argument leaves recentsManager null,
   * and a second call overwrites the first value. Being public and static, it can be called
   * without an injector instance.
   */
  public static void injectRecentsManager(RecentsQuickActionsDialog instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  /**
   * This plain field write replaces any earlier contactFormatter.
   */
  public static void injectContactFormatter(RecentsQuickActionsDialog instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  /**
   * The callLogFormatter field takes whatever value is passed, including null.
   */
  public static void injectCallLogFormatter(RecentsQuickActionsDialog instance,
      CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  /**
   * This assigns the contactMatcher field, and it is the only place here that sets it.
   */
  public static void injectContactMatcher(RecentsQuickActionsDialog instance,
      ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  /**
   * This writes the CesEngine into the dialog's engine field, replacing any earlier value.
   */
  public static void injectEngine(RecentsQuickActionsDialog instance, CesEngine engine) {
    instance.engine = engine;
  }

  /**
   * This is a direct assignment of the contactsImageStore field, and it runs after the contact
   * matcher and engine during injectMembers.
   */
  public static void injectContactsImageStore(RecentsQuickActionsDialog instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  /**
   * The qualifier marks which Resources binding feeds the field, while the body is a plain
   * assignment. injectMembers calls this setter last, so the resources field is set only after
   * every other field.
   */
  @ApplicationResources
  public static void injectResources(RecentsQuickActionsDialog instance, Resources resources) {
    instance.resources = resources;
  }
}
