/*
 * Fills the injected fields of ContactPhonesFragment from ten providers, one per field. The
 * constructor and create only store the providers, and injectMembers pulls a value from each at
 * call time and assigns it through the static inject methods, which can also set a single field on
 * their own. Whether each get() returns a shared or a new instance depends on how that provider is
 * bound. CallMaker is the exception: it is wrapped in a Lazy instead of being fetched during
 * injection.
 */
package com.jaltatia.android.flare.commonViews;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so one injector can serve every fragment instance, and each
 * injectMembers call asks the providers again.
 */
public final class ContactPhonesFragment_MembersInjector implements MembersInjector<ContactPhonesFragment> {
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Providers are stored exactly as given, with no null checks.
   */
  public ContactPhonesFragment_MembersInjector(
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallService> callServiceProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callServiceProvider = callServiceProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.callMakerLazyProvider = callMakerLazyProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Only forwards to the constructor; every parameter type is distinct, so a misordered argument
   * fails to compile.
   */
  public static MembersInjector<ContactPhonesFragment> create(
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallService> callServiceProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new ContactPhonesFragment_MembersInjector(
        analyticsCallsTrackingProvider,
        callOriginationProvider,
        capabilitiesProvider,
        callServiceProvider,
        bridgeLineManagerProvider,
        contactsManagerProvider,
        contactMatcherProvider,
        recentsManagerProvider,
        callMakerLazyProvider,
        cameraAvailabilityManagerProvider);
  }

  /**
   * Fields are assigned in sequence, so a provider that throws leaves every field after it unset.
   */
  @Override
  public void injectMembers(ContactPhonesFragment instance) {
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    // DoubleCheck.lazy defers creation: no CallMaker is requested until the fragment first calls
    // get(), and later get() calls on the same Lazy return that first instance.
    injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * These static setters write straight into the fragment's protected fields, so making any of
   * those fields private would break this class.
   */
  public static void injectAnalyticsCallsTracking(
      ContactPhonesFragment instance, AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectCallOrigination(
      ContactPhonesFragment instance, CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCapabilities(
      ContactPhonesFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCallService(
      ContactPhonesFragment instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectBridgeLineManager(
      ContactPhonesFragment instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectContactsManager(
      ContactPhonesFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactMatcher(
      ContactPhonesFragment instance, ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectRecentsManager(
      ContactPhonesFragment instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  /**
   * Stores the Lazy wrapper itself, and the fragment unwraps it with get() when a call is placed.
   */
  public static void injectCallMakerLazy(
      ContactPhonesFragment instance, Lazy<CallMaker> callMakerLazy) {
    instance.callMakerLazy = callMakerLazy;
  }

  public static void injectCameraAvailabilityManager(
      ContactPhonesFragment instance, CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
