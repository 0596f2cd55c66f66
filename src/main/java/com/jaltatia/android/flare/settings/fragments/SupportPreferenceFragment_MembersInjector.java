/*
 * Fills the injected fields of a SupportPreferenceFragment from providers handed to its
 * constructor or to create. injectMembers sets the inherited fields first through the base
 * fragments' injectors, then this class's four fields through the static inject methods. Those
 * methods write the protected fields directly. The exit processor is wrapped as a Lazy, so it is
 * only built when first asked for.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.VerboseLoggingController;
import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SupportPreferenceFragment_MembersInjector implements MembersInjector<SupportPreferenceFragment> {
  /**
   * One provider per injected field, inherited ones included; get() is called on each of them
   * again every time injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider;

  private final Provider<VerboseLoggingController> verboseLoggingControllerProvider;

  private final Provider<ApplicationExitProcessor> applicationExitProcessorLazyProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the providers without calling them; nothing is built until injectMembers runs.
   */
  public SupportPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider,
      Provider<VerboseLoggingController> verboseLoggingControllerProvider,
      Provider<ApplicationExitProcessor> applicationExitProcessorLazyProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.flareGoogleAnalyticsProvider = flareGoogleAnalyticsProvider;
    this.verboseLoggingControllerProvider = verboseLoggingControllerProvider;
    this.applicationExitProcessorLazyProvider = applicationExitProcessorLazyProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SupportPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<FlareGoogleAnalytics> flareGoogleAnalyticsProvider,
      Provider<VerboseLoggingController> verboseLoggingControllerProvider,
      Provider<ApplicationExitProcessor> applicationExitProcessorLazyProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SupportPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, flareGoogleAnalyticsProvider, verboseLoggingControllerProvider, applicationExitProcessorLazyProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SupportPreferenceFragment instance) {
    // Inherited fields come first: the child fragment injector, then the preferences applier and
    // TTS manager set through GenericPreferenceFragment's injector.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectFlareGoogleAnalytics(instance, flareGoogleAnalyticsProvider.get());
    injectVerboseLoggingController(instance, verboseLoggingControllerProvider.get());
    // DoubleCheck.lazy wraps the provider, so the first get() on the field builds the exit
    // processor and later calls return that same instance, even across threads.
    injectApplicationExitProcessorLazy(instance, DoubleCheck.lazy(applicationExitProcessorLazyProvider));
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static setters let other code fill a single field. Each one only assigns the value, with no
   * null check.
   */
  public static void injectFlareGoogleAnalytics(SupportPreferenceFragment instance,
      FlareGoogleAnalytics flareGoogleAnalytics) {
    instance.flareGoogleAnalytics = flareGoogleAnalytics;
  }

  public static void injectVerboseLoggingController(SupportPreferenceFragment instance,
      VerboseLoggingController verboseLoggingController) {
    instance.verboseLoggingController = verboseLoggingController;
  }

  public static void injectApplicationExitProcessorLazy(SupportPreferenceFragment instance,
      Lazy<ApplicationExitProcessor> applicationExitProcessorLazy) {
    instance.applicationExitProcessorLazy = applicationExitProcessorLazy;
  }

  /**
   * Carries the same qualifier as the field it fills.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(SupportPreferenceFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
