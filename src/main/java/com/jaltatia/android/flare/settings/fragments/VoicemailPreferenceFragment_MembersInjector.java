/*
 * Fills the injected fields of a VoicemailPreferenceFragment from six Dagger providers. The
 * constructor or create stores them, and injectMembers takes one instance from each provider and
 * writes it into the fragment. The three base-class fields go through the base injectors' static
 * helpers, and the fragment's own capabilities, cesLoginManager and settingsHandler fields go
 * through the static methods here. The fragment dereferences cesLoginManager and settingsHandler
 * in onResume, so injectMembers has to run before then.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.onex.handlers.SettingsHandler;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VoicemailPreferenceFragment_MembersInjector implements MembersInjector<VoicemailPreferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<SettingsHandler> settingsHandlerProvider;

  /**
   * Providers are only stored here and nothing is resolved, so building the injector creates no
   * dependency until injectMembers calls get().
   */
  public VoicemailPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<SettingsHandler> settingsHandlerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.settingsHandlerProvider = settingsHandlerProvider;
  }

  public static MembersInjector<VoicemailPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<SettingsHandler> settingsHandlerProvider) {
    return new VoicemailPreferenceFragment_MembersInjector(
        childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, capabilitiesProvider, cesLoginManagerProvider, settingsHandlerProvider);
  }

  /**
   * Base-class fields are set first, then the subclass's own three. Each call invokes get() once
   * on each provider, so sharing between fragments depends on each provider's scoping.
   */
  @Override
  public void injectMembers(VoicemailPreferenceFragment instance) {
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectSettingsHandler(instance, settingsHandlerProvider.get());
  }

  /**
   * Each static setter writes a protected field directly, which Java allows because this class is
   * in the fragment's package. It needs no injector instance, so one field can be set on its own.
   */
  public static void injectCapabilities(VoicemailPreferenceFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * The fragment uses this field in onResume and onPause to attach and detach its login listener.
   */
  public static void injectCesLoginManager(VoicemailPreferenceFragment instance,
      CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  /**
   * The fragment uses this field in onResume to register itself for PIN-change results and to ask
   * isPinChangeInProgress, and on each PIN change.
   */
  public static void injectSettingsHandler(VoicemailPreferenceFragment instance,
      SettingsHandler settingsHandler) {
    instance.settingsHandler = settingsHandler;
  }
}
