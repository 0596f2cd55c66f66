/*
 * Supplies a ZangServiceConfigurationActivity with its Android injector and its
 * PreferencesApplier. The two providers are kept until injectMembers runs. At that point each is
 * asked for a value, which is passed to the static setter of the supertype that declares the
 * member, so this class sets no field of its own.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ZangServiceConfigurationActivity_MembersInjector
    implements MembersInjector<ZangServiceConfigurationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Provides the applier set through AbstractServiceConfigurationActivity's setter.
   */
  private final Provider<PreferencesApplier> preferencesApplierProvider;

  public ZangServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
  }

  /**
   * Wraps the providers without calling them. Values are obtained only during injectMembers.
   */
  public static MembersInjector<ZangServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    return new ZangServiceConfigurationActivity_MembersInjector(
        androidInjectorProvider, preferencesApplierProvider);
  }

  @Override
  public void injectMembers(ZangServiceConfigurationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractServiceConfigurationActivity_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
  }
}
