/*
 * Fills the injected fields of a TelephonyPreferenceFragment from providers passed to its
 * constructor or to create. injectMembers sets the fields inherited from the base fragments first.
 * It then sets the EC500 server and call origination fields, which onPause, onLeavingEC500Screen
 * and the direct-dial checks use.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.EC500ServerImpl;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TelephonyPreferenceFragment_MembersInjector implements MembersInjector<TelephonyPreferenceFragment> {
  /**
   * One provider per injected field, inherited ones included; get() is called on each of them
   * again every time injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<EC500ServerImpl> ec500ServerImplProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  /**
   * Keeps the providers without calling them; nothing is built until injectMembers runs.
   */
  public TelephonyPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<EC500ServerImpl> ec500ServerImplProvider,
      Provider<CallOrigination> callOriginationProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.ec500ServerImplProvider = ec500ServerImplProvider;
    this.callOriginationProvider = callOriginationProvider;
  }

  /**
   * Static factory matching the constructor argument for argument.
   */
  public static MembersInjector<TelephonyPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<EC500ServerImpl> ec500ServerImplProvider,
      Provider<CallOrigination> callOriginationProvider) {
    return new TelephonyPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, ec500ServerImplProvider, callOriginationProvider);
  }

  @Override
  public void injectMembers(TelephonyPreferenceFragment instance) {
    // Inherited fields go through the base classes' own static injectors, base class first.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectEc500ServerImpl(instance, ec500ServerImplProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
  }

  /**
   * Plain assignment into the protected field, which this class can reach because both classes
   * share a package.
   */
  public static void injectEc500ServerImpl(TelephonyPreferenceFragment instance,
      EC500ServerImpl ec500ServerImpl) {
    instance.ec500ServerImpl = ec500ServerImpl;
  }

  public static void injectCallOrigination(TelephonyPreferenceFragment instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }
}
