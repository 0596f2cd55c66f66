/*
 * Sets sixteen dependencies on an AbstractDialpadFragment through Dagger's MembersInjector
 * contract. The first is the android injector declared by its AppCompat dialog-fragment base; the
 * rest are the fragment's own preferences, capabilities, call, audio, bridge-line, desk-phone,
 * ringtone, session, camera and text-to-speech collaborators. The constructor or create stores one
 * Provider per field. Then injectMembers pulls one value from each provider and passes it to a
 * matching static setter. The setters are public and static, so any code holding a fragment and a
 * value can set a single field without building this class.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.media.AudioInterface;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, never injected values, so one injector can fill any number of fragments,
 * and each injection reads its providers anew.
 */
public final class AbstractDialpadFragment_MembersInjector implements MembersInjector<AbstractDialpadFragment> {
  /**
   * Feeds the androidInjector field that DaggerAppCompatDialogFragment declares; that field is set
   * through the library's own static setter rather than one defined here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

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
   * Named without the Provider suffix, yet like its neighbours it is a Provider whose get yields
   * the VoipSessionProvider stored on the fragment.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Every parameter has a distinct Provider type, so a call with misordered arguments fails to
   * compile instead of mixing up fields. A null provider is accepted here and only throws
   * NullPointerException once injectMembers calls get on it.
   */
  public AbstractDialpadFragment_MembersInjector(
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
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<TtsManager> ttsManagerProvider) {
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
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Static factory that returns the injector typed as its MembersInjector interface; it adds
   * nothing to the constructor, so both paths give the same state.
   */
  public static MembersInjector<AbstractDialpadFragment> create(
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
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new AbstractDialpadFragment_MembersInjector(androidInjectorProvider, preferencesProvider, capabilitiesProvider, callOriginationProvider, analyticsCallsTrackingProvider, callServiceProvider, bridgeLineManagerProvider, callMakerProvider, audioDeviceManagerProvider, deskPhoneServicesFacadeProvider, ringToneManagerProvider, voipSessionProvider, audioInterfaceProvider, offHookDialerProvider, cameraAvailabilityManagerProvider, ttsManagerProvider);
  }

  /**
   * Each call invokes get once on every provider, so whether the fragment receives a new or a
   * shared object depends on how that provider was bound. Injecting the same fragment twice
   * overwrites every field with fresh results. If one get throws, the setters before it have
   * already run and the later fields stay unset.
   */
  @Override
  public void injectMembers(AbstractDialpadFragment instance) {
    // Sets the field declared by DaggerAppCompatDialogFragment through that library's static
    // setter first; the calls below then fill this fragment's own fields in the order the
    // providers are declared.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectDeskPhoneServicesFacade(instance, deskPhoneServicesFacadeProvider.get());
    injectRingToneManager(instance, ringToneManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectAudioInterface(instance, audioInterfaceProvider.get());
    injectOffHookDialer(instance, offHookDialerProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(AbstractDialpadFragment instance,
      SharedPreferences preferences) {
    // Writes the field directly, so preferences must be visible from this package; the value is
    // stored exactly as given.
    instance.preferences = preferences;
  }

  /**
   * This setter and those below it follow one pattern: a bare assignment with no check. A null
   * value leaves the field null, and a null instance throws NullPointerException.
   */
  public static void injectCapabilities(AbstractDialpadFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCallOrigination(AbstractDialpadFragment instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectAnalyticsCallsTracking(AbstractDialpadFragment instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectCallService(AbstractDialpadFragment instance,
      VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  public static void injectBridgeLineManager(AbstractDialpadFragment instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallMaker(AbstractDialpadFragment instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }

  public static void injectAudioDeviceManager(AbstractDialpadFragment instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectDeskPhoneServicesFacade(AbstractDialpadFragment instance,
      DeskPhoneServicesFacade deskPhoneServicesFacade) {
    instance.deskPhoneServicesFacade = deskPhoneServicesFacade;
  }

  public static void injectRingToneManager(AbstractDialpadFragment instance,
      RingToneManager ringToneManager) {
    instance.ringToneManager = ringToneManager;
  }

  public static void injectVoipSessionProvider(AbstractDialpadFragment instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectAudioInterface(AbstractDialpadFragment instance,
      AudioInterface audioInterface) {
    instance.audioInterface = audioInterface;
  }

  public static void injectOffHookDialer(AbstractDialpadFragment instance,
      OffHookDialer offHookDialer) {
    instance.offHookDialer = offHookDialer;
  }

  public static void injectCameraAvailabilityManager(AbstractDialpadFragment instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  /**
   * The last setter injectMembers calls, so once it returns every field fed by this injector has
   * been assigned.
   */
  public static void injectTtsManager(AbstractDialpadFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
