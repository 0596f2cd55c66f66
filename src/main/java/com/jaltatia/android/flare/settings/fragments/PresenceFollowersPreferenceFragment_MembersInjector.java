/*
 * Fills the injectable fields of a PresenceFollowersPreferenceFragment from four Dagger providers.
 * injectMembers asks each provider for a value at call time and assigns it. The child fragment
 * injector, preferences applier and TTS manager are set through the helpers of the parent classes'
 * injectors. The fragment's own viewModelFactory is set last, through this class's static helper.
 */
package com.jaltatia.android.flare.settings.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PresenceFollowersPreferenceFragment_MembersInjector implements MembersInjector<PresenceFollowersPreferenceFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches fresh values and the
   * binding's scope decides whether fragments share them.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PresenceFollowersPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PresenceFollowersPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Only wraps the constructor, keeping the same argument order.
    return new PresenceFollowersPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, viewModelFactoryProvider);
  }

  /**
   * Inherited fields are filled before the subclass's own field, so the base class's dependencies
   * are set once viewModelFactory is.
   */
  @Override
  public void injectMembers(PresenceFollowersPreferenceFragment instance) {
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the exact target field by its fully qualified name; the method is static
   * so other injectors can reuse it without an instance.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.PresenceFollowersPreferenceFragment.viewModelFactory")
  public static void injectViewModelFactory(PresenceFollowersPreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment, so viewModelFactory must stay visible to code in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
