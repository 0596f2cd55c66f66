/*
 * Injects an EwsServiceConfigurationActivity from two providers held in final fields.
 * injectMembers takes one value from each provider. It hands them to the supertype setters: the
 * support activity's injector setter first, then the AbstractServiceConfigurationActivity setter
 * for the preferences applier.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class EwsServiceConfigurationActivity_MembersInjector
    implements MembersInjector<EwsServiceConfigurationActivity> {
  /**
   * Queried on every injectMembers call, not at construction.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  public EwsServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
  }

  /**
   * Factory equivalent to the public constructor. It returns the injector under its interface
   * type.
   */
  public static MembersInjector<EwsServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    return new EwsServiceConfigurationActivity_MembersInjector(
        androidInjectorProvider, preferencesApplierProvider);
  }

  @Override
  public void injectMembers(EwsServiceConfigurationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractServiceConfigurationActivity_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
  }
}
