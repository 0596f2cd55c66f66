/*
 * Fills the injected members of an AbstractServerPortServiceConfigurationActivity. It keeps one
 * provider per dependency and only asks them for values when injectMembers runs. It sets no field
 * itself: it passes each value to the static setter belonging to the base type that declares that
 * member.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AbstractServerPortServiceConfigurationActivity_MembersInjector
    implements MembersInjector<AbstractServerPortServiceConfigurationActivity> {
  /**
   * Supplies the dispatching injector that becomes the activity's Android injector. It is asked
   * once on every injectMembers call.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  public AbstractServerPortServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
  }

  /**
   * Static factory that only wraps the two providers. No provider is asked for a value here.
   */
  public static MembersInjector<AbstractServerPortServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider) {
    return new AbstractServerPortServiceConfigurationActivity_MembersInjector(
        androidInjectorProvider, preferencesApplierProvider);
  }

  @Override
  public void injectMembers(AbstractServerPortServiceConfigurationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractServiceConfigurationActivity_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
  }
}
