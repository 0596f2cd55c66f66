/*
 * Fills AutoConfigFragment's injected fields through Dagger. Six providers are stored at
 * construction. injectMembers first delegates the three inherited fields (child fragment injector,
 * preferences applier, TTS manager) to the base classes' injectors. It then sets the
 * auto-configuration facade, configuration proxy and user factory through this class's static
 * methods. Those static methods do a plain field assignment with no null check, so a provider that
 * returns null leaves the field null.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * One instance can inject many fragments, because it keeps no per-fragment state, only the
 * providers.
 */
public final class AutoConfigFragment_MembersInjector implements MembersInjector<AutoConfigFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<UserFactory> userFactoryProvider;

  /**
   * The parameter order must match create and the order Dagger supplies providers in. Swapping two
   * providers of different types would not compile, but the order still documents the injection
   * order below.
   */
  public AutoConfigFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, 
      Provider<PreferencesApplier> preferencesApplierProvider, 
      Provider<TtsManager> ttsManagerProvider, 
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider, 
      Provider<ConfigurationProxy> configurationProxyProvider, 
      Provider<UserFactory> userFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.userFactoryProvider = userFactoryProvider;
  }

  public static MembersInjector<AutoConfigFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, 
      Provider<PreferencesApplier> preferencesApplierProvider, 
      Provider<TtsManager> ttsManagerProvider, 
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider, 
      Provider<ConfigurationProxy> configurationProxyProvider, 
      Provider<UserFactory> userFactoryProvider) {
    // create builds a new injector on each call; it caches nothing.
    return new AutoConfigFragment_MembersInjector(
        childFragmentInjectorProvider, 
        preferencesApplierProvider, 
        ttsManagerProvider, 
        autoConfigurationFacadeProvider, 
        configurationProxyProvider, 
        userFactoryProvider);
  }

  @Override
  public void injectMembers(AutoConfigFragment instance) {
    // Inherited fields go first so the base class's dependencies exist before the subclass fields
    // are assigned.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The three subclass fields are assigned in the order facade, proxy, then factory. Each
    // provider is queried only when its field is reached.
    injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectUserFactory(instance, userFactoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes, so Dagger can match the
   * method to the field.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.AutoConfigFragment.autoConfigurationFacade")
  public static void injectAutoConfigurationFacade(AutoConfigFragment instance, 
      AutoConfigurationFacade autoConfigurationFacade) {
    instance.autoConfigurationFacade = autoConfigurationFacade;
  }

  /**
   * The field must be visible from this package, since the method writes it directly rather than
   * through a setter.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.AutoConfigFragment.configurationProxy")
  public static void injectConfigurationProxy(AutoConfigFragment instance, 
      ConfigurationProxy configurationProxy) {
    instance.configurationProxy = configurationProxy;
  }

  /**
   * The same pattern as the other setters: a direct assignment whose value comes straight from
   * userFactoryProvider.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.AutoConfigFragment.userFactory")
  public static void injectUserFactory(AutoConfigFragment instance, 
      UserFactory userFactory) {
    instance.userFactory = userFactory;
  }
}
