/*
 * Fills the dependency fields of an AdvancedPreferenceFragment from seven Providers captured when
 * the injector is built. injectMembers asks each Provider for one value per call. It hands the
 * first three values to the injectors for the inherited fields
 * (DaggerPreferenceFragmentCompat_MembersInjector and GenericPreferenceFragment_MembersInjector).
 * It then sets the four fields the fragment declares itself through this class's static inject
 * methods. Each static method can also be called on its own to set a single field.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsDefaultsValidator;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds Providers rather than values, so each injectMembers call asks every Provider again.
 * Whether that yields the same object each time depends on how that Provider is scoped.
 */
public final class AdvancedPreferenceFragment_MembersInjector implements MembersInjector<AdvancedPreferenceFragment> {
  /**
   * Supplies the injector the fragment uses for its child fragments. It is passed to
   * DaggerPreferenceFragmentCompat_MembersInjector instead of being assigned in this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  /**
   * This Provider and the TTS manager Provider below feed fields that
   * GenericPreferenceFragment_MembersInjector sets, not this class.
   */
  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  /**
   * Stores the Providers in the same order create receives them. No Provider is called here, so
   * nothing is resolved until injectMembers runs.
   */
  public AdvancedPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CertificateManager> certificateManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.settingsDefaultsValidatorProvider = settingsDefaultsValidatorProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.certificateManagerProvider = certificateManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<AdvancedPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CertificateManager> certificateManagerProvider) {
    return new AdvancedPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, capabilitiesProvider, settingsDefaultsValidatorProvider, analyticsCallsTrackingProvider, certificateManagerProvider);
  }

  @Override
  public void injectMembers(AdvancedPreferenceFragment instance) {
    // Inherited fields are set first, then the ones this fragment declares. Each get() runs right
    // before its assignment, so a Provider that throws leaves every later field unset.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectSettingsDefaultsValidator(instance, settingsDefaultsValidatorProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectCertificateManager(instance, certificateManagerProvider.get());
  }

  /**
   * Writes straight to the fragment's field, which therefore must be reachable from this package.
   * The three methods below follow the same pattern.
   */
  public static void injectCapabilities(AdvancedPreferenceFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectSettingsDefaultsValidator(AdvancedPreferenceFragment instance,
      SettingsDefaultsValidator settingsDefaultsValidator) {
    instance.settingsDefaultsValidator = settingsDefaultsValidator;
  }

  public static void injectAnalyticsCallsTracking(AdvancedPreferenceFragment instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectCertificateManager(AdvancedPreferenceFragment instance,
      CertificateManager certificateManager) {
    instance.certificateManager = certificateManager;
  }
}
