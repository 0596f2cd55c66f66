/*
 * Sets the fifteen injectable members of a DialpadFragment from Dagger providers. The constructor,
 * or the static create factory, only stores the providers, and no value is taken until
 * injectMembers runs. injectMembers then calls get() on each provider once and hands the result,
 * with the fragment, to a static helper. The Android injector goes to the
 * DaggerAppCompatDialogFragment helper, and the other fourteen values go to
 * AbstractDialpadFragment_MembersInjector helpers. The same final provider objects are reused for
 * every fragment this injector fills.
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

public final class DialpadFragment_MembersInjector implements MembersInjector<DialpadFragment> {
  /**
   * Supplies the DispatchingAndroidInjector, the only value here handed to the
   * DaggerAppCompatDialogFragment helper instead of an AbstractDialpadFragment one.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the SharedPreferences value passed to injectPreferences; the binding behind this
   * provider decides which preferences it reads.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeProvider;

  private final Provider<RingToneManager> ringToneManagerProvider;

  /**
   * Named without the Provider suffix the other fields use: the field is the Provider, and its
   * get() yields a VoipSessionProvider value.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Stores the providers without checking them for null, so a null provider fails only later, when
   * injectMembers calls get() on it. Every parameter has a distinct Provider type, so passing two
   * of them in swapped order does not compile.
   */
  public DialpadFragment_MembersInjector(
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
   * Static factory with the same parameter order as the constructor; each call builds a fresh
   * injector around the given providers.
   */
  public static MembersInjector<DialpadFragment> create(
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
    return new DialpadFragment_MembersInjector(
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
   * Runs the fifteen steps in a fixed order. If a provider's get() or a helper throws, the
   * exception leaves the method: earlier members are already assigned and the later ones are not
   * set by this call.
   */
  @Override
  public void injectMembers(DialpadFragment instance) {
    // Handled first, through the dialog fragment base injector, before any dialpad member.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // From here on every value goes through the AbstractDialpadFragment helpers, so
    // DialpadFragment must stay assignable to the type those helpers accept.
    AbstractDialpadFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    // The callService member receives a VariableAvailabilityCallService value; the helper name
    // follows the field name, not the type.
    AbstractDialpadFragment_MembersInjector.injectCallService(instance, callServiceProvider.get());
    AbstractDialpadFragment_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCallMaker(instance, callMakerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectDeskPhoneServicesFacade(instance, deskPhoneServicesFacadeProvider.get());
    AbstractDialpadFragment_MembersInjector.injectRingToneManager(instance, ringToneManagerProvider.get());
    // The voipSessionProvider field is itself the Provider, so get() here returns the
    // VoipSessionProvider object that is injected.
    AbstractDialpadFragment_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAudioInterface(instance, audioInterfaceProvider.get());
    AbstractDialpadFragment_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    // The camera availability manager is set last, so a failure in any earlier step means this
    // line is never reached.
    AbstractDialpadFragment_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }
}
