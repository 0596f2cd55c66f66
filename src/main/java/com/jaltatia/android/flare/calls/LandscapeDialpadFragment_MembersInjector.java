/*
 * A Dagger MembersInjector that fills a LandscapeDialpadFragment's injected fields from seventeen
 * providers. It keeps one Provider per dependency, and injectMembers calls get() on each one and
 * passes the value to the static inject method of the class that declares the field. The order
 * runs from the top of the hierarchy down: first the Android injector of
 * DaggerAppCompatDialogFragment, then fifteen fields of AbstractDialpadFragment, then the
 * contactSearch field declared in LandscapeDialpadFragment. Whether get() returns a shared or a
 * new object depends on how each binding is scoped in the component.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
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

public final class LandscapeDialpadFragment_MembersInjector implements MembersInjector<LandscapeDialpadFragment> {
  /**
   * Supplies the dispatching injector stored on DaggerAppCompatDialogFragment, which child
   * fragments use to be injected.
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

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * The only provider for a field declared in LandscapeDialpadFragment itself; the other providers
   * serve superclass fields.
   */
  private final Provider<ContactSearch> contactSearchProvider;

  /**
   * Stores the seventeen providers in the same order the create method takes them.
   */
  public LandscapeDialpadFragment_MembersInjector(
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
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactSearch> contactSearchProvider) {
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
    this.contactSearchProvider = contactSearchProvider;
  }

  /**
   * Factory taking the same providers in the same order as the constructor; a caller that swaps
   * two arguments of the same type would inject the wrong dependency.
   */
  public static MembersInjector<LandscapeDialpadFragment> create(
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
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactSearch> contactSearchProvider) {
    return new LandscapeDialpadFragment_MembersInjector(androidInjectorProvider, preferencesProvider, capabilitiesProvider, callOriginationProvider, analyticsCallsTrackingProvider, callServiceProvider, bridgeLineManagerProvider, callMakerProvider, audioDeviceManagerProvider, deskPhoneServicesFacadeProvider, ringToneManagerProvider, voipSessionProvider, audioInterfaceProvider, offHookDialerProvider, cameraAvailabilityManagerProvider, ttsManagerProvider, contactSearchProvider);
  }

  /**
   * get() is called on every provider for every instance injected, so two fragments receive
   * separate objects unless the binding is scoped.
   */
  @Override
  public void injectMembers(LandscapeDialpadFragment instance) {
    // Superclass fields are filled first, so by the time contactSearch is set, every inherited
    // dependency is already in place.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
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
    AbstractDialpadFragment_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    AbstractDialpadFragment_MembersInjector.injectAudioInterface(instance, audioInterfaceProvider.get());
    // offHookDialer is set here; the fragment calls isOffHook on it in onViewCreated and
    // displayTimeInfo without a null check.
    AbstractDialpadFragment_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    AbstractDialpadFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactSearch(instance, contactSearchProvider.get());
  }

  /**
   * Static and taking the instance, so an injector for a subclass could reuse it for the same
   * field; it writes the package-visible field directly.
   */
  public static void injectContactSearch(LandscapeDialpadFragment instance,
      ContactSearch contactSearch) {
    instance.contactSearch = contactSearch;
  }
}
