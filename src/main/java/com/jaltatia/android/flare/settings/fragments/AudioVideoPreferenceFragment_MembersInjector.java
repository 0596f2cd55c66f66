/*
 * Supplies AudioVideoPreferenceFragment's injected fields through Dagger. The constructor stores
 * one provider per field, and injectMembers asks each provider for a value in a fixed order. The
 * child fragment injector, preferences applier and TTS manager are set first through the base
 * classes' injectors, and then capabilities and callService are set here. The static inject
 * methods only assign a field, so they can also be called on their own, for example in tests.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * The providers are final and set once, so every injectMembers call on this instance draws from
 * the same five sources.
 */
public final class AudioVideoPreferenceFragment_MembersInjector implements MembersInjector<AudioVideoPreferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallService> callServiceProvider;

  public AudioVideoPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, 
      Provider<PreferencesApplier> preferencesApplierProvider, 
      Provider<TtsManager> ttsManagerProvider, Provider<Capabilities> capabilitiesProvider, 
      Provider<CallService> callServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callServiceProvider = callServiceProvider;
  }

  /**
   * A static factory with the same parameters and order as the constructor.
   */
  public static MembersInjector<AudioVideoPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, 
      Provider<PreferencesApplier> preferencesApplierProvider, 
      Provider<TtsManager> ttsManagerProvider, Provider<Capabilities> capabilitiesProvider, 
      Provider<CallService> callServiceProvider) {
    return new AudioVideoPreferenceFragment_MembersInjector(
        childFragmentInjectorProvider, 
        preferencesApplierProvider, 
        ttsManagerProvider, 
        capabilitiesProvider, 
        callServiceProvider);
  }

  @Override
  public void injectMembers(AudioVideoPreferenceFragment instance) {
    // Base-class fields are filled before this class's own fields, so inherited dependencies are
    // in place before the subclass's capabilities and callService are set.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // Each get() runs at injection time, so the provider's own scope decides whether the instance
    // is shared or new.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCallService(instance, callServiceProvider.get());
  }

  /**
   * The annotation names the exact field this method writes, which is how Dagger matches the
   * method to the field.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.AudioVideoPreferenceFragment.capabilities")
  public static void injectCapabilities(AudioVideoPreferenceFragment instance, 
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.AudioVideoPreferenceFragment.callService")
  public static void injectCallService(AudioVideoPreferenceFragment instance, 
      CallService callService) {
    instance.callService = callService;
  }
}
