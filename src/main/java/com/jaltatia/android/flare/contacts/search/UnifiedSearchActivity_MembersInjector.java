/*
 * Fills the @Inject fields of UnifiedSearchActivity from twelve providers. The constructor only
 * stores the providers; injectMembers later calls get() on each one and assigns the value, so
 * whether a value is new or shared depends on each provider. The first three values go to fields
 * declared by base activities, through DaggerAppCompatActivity_MembersInjector and
 * CallBannerActivity_MembersInjector. The remaining nine go to fields of UnifiedSearchActivity
 * itself, through the static inject methods, which any code in the package can also call to set a
 * single field.
 */
package com.jaltatia.android.flare.contacts.search;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class UnifiedSearchActivity_MembersInjector implements dagger.MembersInjector<UnifiedSearchActivity> {
  /**
   * None of the providers is queried until injectMembers runs, so building the injector creates no
   * dependency.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<CallMaker> callMakerProvider;

  /**
   * Each parameter has a different Provider type, so passing two arguments in swapped order fails
   * to compile instead of wiring the wrong object.
   */
  public UnifiedSearchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CallMaker> callMakerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callServiceProvider = callServiceProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.offHookDialerProvider = offHookDialerProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.callMakerProvider = callMakerProvider;
  }

  /**
   * Factory returning the MembersInjector interface; it forwards all twelve providers to the
   * constructor in the same order.
   */
  public static MembersInjector<UnifiedSearchActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CallMaker> callMakerProvider) {
    return new UnifiedSearchActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, contactsManagerProvider, capabilitiesProvider, callOriginationProvider, callServiceProvider, cameraAvailabilityManagerProvider, offHookDialerProvider, bridgeLineManagerProvider, analyticsCallsTrackingProvider, callMakerProvider);
  }

  @Override
  public void injectMembers(UnifiedSearchActivity instance) {
    // Superclass fields are filled first, then this activity's nine fields; each get() runs once
    // per injectMembers call, so injecting the same instance twice replaces every field with a
    // freshly provided value.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectOffHookDialer(instance, offHookDialerProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
  }

  /**
   * Writes straight to the protected field with no null check, so a null argument leaves the field
   * null.
   */
  public static void injectContactsManager(UnifiedSearchActivity instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectCapabilities(UnifiedSearchActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCallOrigination(UnifiedSearchActivity instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  /**
   * The field type is VariableAvailabilityCallService, so the provider must supply that type, not
   * the plain CallService.
   */
  public static void injectCallService(UnifiedSearchActivity instance,
      VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  public static void injectCameraAvailabilityManager(UnifiedSearchActivity instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  public static void injectOffHookDialer(UnifiedSearchActivity instance, OffHookDialer offHookDialer) {
    instance.offHookDialer = offHookDialer;
  }

  public static void injectBridgeLineManager(UnifiedSearchActivity instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectAnalyticsCallsTracking(UnifiedSearchActivity instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectCallMaker(UnifiedSearchActivity instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }
}
