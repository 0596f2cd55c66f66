/*
 * Sets the injectable members of a DialpadGroupCallFragment from fifteen Dagger providers, the
 * same members in the same order as the DialpadFragment injector in this package. The constructor
 * or the static create factory keeps the providers as final fields, and they are queried only
 * inside injectMembers. There each provider's get() is called once per fragment, and the value is
 * passed with the fragment to a static helper. One value goes to the DaggerAppCompatDialogFragment
 * injector and fourteen go to AbstractDialpadFragment_MembersInjector. A single injector object
 * can fill many fragments and reuses the same providers each time.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.media.AudioInterface;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class DialpadGroupCallFragment_MembersInjector implements MembersInjector<DialpadGroupCallFragment> {
  /**
   * Provider of the Android injector, the one value here that is not passed to an
   * AbstractDialpadFragment helper.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  /**
   * Typed to VariableAvailabilityCallService, although the field and helper names say callService.
   */
  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeProvider;

  private final Provider<RingToneManager> ringToneManagerProvider;

  /**
   * Holds a Provider of VoipSessionProvider. The field name drops the usual Provider suffix, so
   * get() on it returns the VoipSessionProvider instance.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  /**
   * Last provider in both the constructor order and the injection order.
   */
  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Only assigns the fields. No provider is called and none is null-checked, so a null provider
   * shows up as an exception inside injectMembers.
   */
  public DialpadGroupCallFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AudioInterface> audioInterfaceProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.callServiceProvider = callServiceProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callMakerProvider = callMakerProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.deskPhoneServicesFacadeProvider = deskPhoneServicesFacadeProvider;
    this.ringToneManagerProvider = ringToneManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.audioInterfaceProvider = audioInterfaceProvider;
    this.offHookDialerProvider = offHookDialerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Builds a new injector on each call. The argument order matches the constructor, and because
   * each Provider type differs, a misordered call is rejected at compile time.
   */
  public static MembersInjector<DialpadGroupCallFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AudioInterface> audioInterfaceProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new DialpadGroupCallFragment_MembersInjector(
        androidInjectorProvider,
        preferencesProvider,
        capabilitiesProvider,
        callOriginationProvider,
        analyticsCallsTrackingProvider,
        callServiceProvider,
        bridgeLineManagerProvider,
        callMakerProvider,
        audioDeviceManagerProvider,
        deskPhoneServicesFacadeProvider,
        ringToneManagerProvider,
        voipSessionProvider,
        audioInterfaceProvider,
        offHookDialerProvider,
        cameraAvailabilityManagerProvider);
  }

  /**
   * Each call resolves every provider again, once per member, in the listed order. An exception
   * from a get() or a helper stops the rest, so members after the failing one are not assigned by
   * this call.
   */
  @Override
  public void injectMembers(DialpadGroupCallFragment instance) {
    // Set first through the dialog fragment base helper; the dialpad members follow.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The group call fragment is passed to the AbstractDialpadFragment helpers, which requires it
    // to be assignable to the type they take.
    AbstractDialpadFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCallService(instance, callServiceProvider.get());
    AbstractDialpadFragment_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCallMaker(instance, callMakerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectDeskPhoneServicesFacade(instance, deskPhoneServicesFacadeProvider.get());
    AbstractDialpadFragment_MembersInjector.injectRingToneManager(instance, ringToneManagerProvider.get());
    // get() is called on the field that is the Provider; the value passed on is the
    // VoipSessionProvider itself.
    AbstractDialpadFragment_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAudioInterface(instance, audioInterfaceProvider.get());
    AbstractDialpadFragment_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    // Last assignment, reached only when all fourteen earlier steps returned normally.
    AbstractDialpadFragment_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }
}
