/*
 * Fills the six injectable fields of a RootPreferenceFragment from Dagger providers. Three fields
 * belong to its parent classes and are set through the parent injectors' static helpers. The other
 * three, capabilities, VoIP call detector and sessions-ended notifier, are set through this
 * class's own static helpers. onCreate subscribes to the notifier and shouldHidePreference reads
 * capabilities, so injection must finish before those run.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RootPreferenceFragment_MembersInjector implements MembersInjector<RootPreferenceFragment> {
  /**
   * Providers are stored instead of values; each injectMembers call invokes get once per provider,
   * and the binding's scope decides whether instances are shared.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  /**
   * Argument order must match the fields and create, since all six parameters are passed by
   * position.
   */
  public RootPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
  }

  public static MembersInjector<RootPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider) {
    // Only wraps the constructor, keeping the same parameter order.
    return new RootPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, capabilitiesProvider, activeVoipCallDetectorProvider, voipAllSessionsEndedNotifierProvider);
  }

  /**
   * Parent-class fields are set first, then the subclass's own three, so every dependency is in
   * place once the last assignment returns.
   */
  @Override
  public void injectMembers(RootPreferenceFragment instance) {
    // The child fragment injector belongs to the Dagger preference fragment base and is set
    // through that class's injector.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The applier and TTS manager are GenericPreferenceFragment fields, so the helpers of that
    // class's injector are reused instead of being duplicated here.
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
  }

  /**
   * Direct assignment works because the target fields are protected and this class shares the
   * fragment's package; making them private would break it.
   */
  public static void injectCapabilities(RootPreferenceFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Static, like the other helpers, so an injector for a subclass of RootPreferenceFragment can
   * call it with its own provider's value.
   */
  public static void injectActiveVoipCallDetector(RootPreferenceFragment instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectVoipAllSessionsEndedNotifier(RootPreferenceFragment instance,
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
    instance.voipAllSessionsEndedNotifier = voipAllSessionsEndedNotifier;
  }
}
