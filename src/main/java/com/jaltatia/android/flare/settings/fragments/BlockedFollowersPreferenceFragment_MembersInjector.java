/*
 * Injects BlockedFollowersPreferenceFragment through Dagger. Four providers are stored at
 * construction. injectMembers sets the three fields inherited from the preference fragment base
 * classes first, then the view model factory. Only viewModelFactory is declared by this fragment
 * itself. The fragment presumably needs that factory before it can obtain its view models, so
 * injection has to finish before it does.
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

/**
 * Holds no state other than the providers, so one injector can serve any number of fragment
 * instances.
 */
public final class BlockedFollowersPreferenceFragment_MembersInjector implements MembersInjector<BlockedFollowersPreferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * The type is androidx ViewModelProvider.Factory, so whichever factory Dagger binds for that
   * type is the one the fragment receives.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BlockedFollowersPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, 
      Provider<PreferencesApplier> preferencesApplierProvider, 
      Provider<TtsManager> ttsManagerProvider, 
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Mirrors the constructor's parameters one for one and returns a new injector each time.
   */
  public static MembersInjector<BlockedFollowersPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, 
      Provider<PreferencesApplier> preferencesApplierProvider, 
      Provider<TtsManager> ttsManagerProvider, 
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BlockedFollowersPreferenceFragment_MembersInjector(
        childFragmentInjectorProvider, 
        preferencesApplierProvider, 
        ttsManagerProvider, 
        viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlockedFollowersPreferenceFragment instance) {
    // The base classes' injectors run first, in the same order used by the other preference
    // fragments' injectors.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The factory is fetched from its provider at injection time, not at construction.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field written below, which links this setter to that
   * field.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.BlockedFollowersPreferenceFragment.viewModelFactory")
  public static void injectViewModelFactory(BlockedFollowersPreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
