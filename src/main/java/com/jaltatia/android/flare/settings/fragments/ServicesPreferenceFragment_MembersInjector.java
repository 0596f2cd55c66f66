/*
 * Fills the injectable fields of a ServicesPreferenceFragment from nine providers. injectMembers
 * asks each provider for a value once per call and stores it in a fixed order: first the child
 * fragment injector held by the Dagger base fragment, then the two GenericPreferenceFragment
 * fields through that class's own injector, then the six fields the services fragment declares.
 * The public static inject methods write those six protected fields directly, which works because
 * the injector sits in the same package. Injection has to finish before onResume, which registers
 * the fragment with cesLoginManager and voipAllSessionsEndedNotifier and would otherwise
 * dereference null fields.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ServicesPreferenceFragment_MembersInjector implements MembersInjector<ServicesPreferenceFragment> {
  /**
   * Each field keeps the provider, not a value, so get() runs again on every injectMembers call;
   * whether that yields a new or a shared object depends on how the provider is bound.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * Parameters arrive in the same order as the fields; every Provider has a distinct type
   * argument, so passing two of them in swapped positions fails to compile.
   */
  public ServicesPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it only wraps the providers
   * and does not call get() on any of them yet.
   */
  public static MembersInjector<ServicesPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {
    return new ServicesPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, activeVoipCallDetectorProvider, telephonyManagerProvider, cesLoginManagerProvider, capabilitiesProvider, voipAllSessionsEndedNotifierProvider, callFeatureServiceProvider);
  }

  @Override
  public void injectMembers(ServicesPreferenceFragment instance) {
    // The base class's member is set first, so superclass fields are filled before subclass
    // fields, matching the fragment's class hierarchy.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Fields declared in GenericPreferenceFragment are set through that class's injector helpers,
    // so this injector never touches those fields directly.
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The six fields below are the @Inject fields of ServicesPreferenceFragment; adding or
    // removing one there needs a matching provider, constructor parameter and call here.
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
  }

  /**
   * Public and static so that any injector can set this single field without building this object;
   * the assignment has no null check, so whatever the provider returns is stored as is.
   */
  public static void injectActiveVoipCallDetector(
      ServicesPreferenceFragment instance, ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectTelephonyManager(
      ServicesPreferenceFragment instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static void injectCesLoginManager(
      ServicesPreferenceFragment instance, CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  public static void injectCapabilities(
      ServicesPreferenceFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectVoipAllSessionsEndedNotifier(
      ServicesPreferenceFragment instance,
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
    instance.voipAllSessionsEndedNotifier = voipAllSessionsEndedNotifier;
  }

  public static void injectCallFeatureService(
      ServicesPreferenceFragment instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }
}
