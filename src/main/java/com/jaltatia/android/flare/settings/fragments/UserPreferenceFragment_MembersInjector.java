/*
 * Fills the injected fields of a UserPreferenceFragment from four Dagger providers. The
 * constructor or create stores the providers, and each injectMembers call takes an instance from
 * every provider and writes it into the fragment. The three base-class fields are set through the
 * base injectors' static helpers, and capabilities is set through this class's own static method.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UserPreferenceFragment_MembersInjector implements MembersInjector<UserPreferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * Providers are only stored here and nothing is resolved yet, so building the injector creates
   * no dependency until injectMembers calls get().
   */
  public UserPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<UserPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new UserPreferenceFragment_MembersInjector(
        childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, capabilitiesProvider);
  }

  /**
   * Base-class fields are set before the subclass field. Each call invokes get() once on each
   * provider, so whether two fragments share an instance depends on how that provider is scoped.
   */
  @Override
  public void injectMembers(UserPreferenceFragment instance) {
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  /**
   * Writes the protected field directly, which Java allows because this class is in the fragment's
   * package. Being static, it needs no injector instance and can set this one field on its own.
   */
  public static void injectCapabilities(UserPreferenceFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
