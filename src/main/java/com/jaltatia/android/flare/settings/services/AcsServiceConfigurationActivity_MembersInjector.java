/*
 * Injects an AcsServiceConfigurationActivity by taking a value from each of two stored providers.
 * Each value goes to the setter of the supertype that owns the member. Nothing is resolved until
 * injectMembers is called, and each call resolves both providers again.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AcsServiceConfigurationActivity_MembersInjector
    implements MembersInjector<AcsServiceConfigurationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Source of the PreferencesApplier. The activity receives it through the
   * AbstractServiceConfigurationActivity setter.
   */
  private final Provider<PreferencesApplier> preferencesApplierProvider;

  public AcsServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
  }

  /**
   * Only stores the providers. Creating the injector is cheap, and nothing is resolved yet.
   */
  public static MembersInjector<AcsServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    return new AcsServiceConfigurationActivity_MembersInjector(
        androidInjectorProvider, preferencesApplierProvider);
  }

  @Override
  public void injectMembers(AcsServiceConfigurationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractServiceConfigurationActivity_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
  }
}
