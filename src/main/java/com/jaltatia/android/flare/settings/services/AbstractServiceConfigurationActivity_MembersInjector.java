/*
 * Fills the activity's injected fields: the Android injector through Dagger's own activity
 * injector and the PreferencesApplier by direct assignment, each read from its provider on every
 * injectMembers call.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AbstractServiceConfigurationActivity_MembersInjector
    implements MembersInjector<AbstractServiceConfigurationActivity> {
  /**
   * The providers are kept rather than their values, so each injection asks them again.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  public AbstractServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
  }

  /**
   * Static factory doing the same as the constructor, typed as MembersInjector.
   */
  public static MembersInjector<AbstractServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    return new AbstractServiceConfigurationActivity_MembersInjector(
        androidInjectorProvider, preferencesApplierProvider);
  }

  @Override
  public void injectMembers(AbstractServiceConfigurationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectPreferencesApplier(instance, preferencesApplierProvider.get());
  }

  public static void injectPreferencesApplier(AbstractServiceConfigurationActivity instance,
      PreferencesApplier preferencesApplier) {
    // Direct assignment works because preferencesApplier is protected and this class is in the
    // same package.
    instance.preferencesApplier = preferencesApplier;
  }
}
