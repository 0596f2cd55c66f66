/*
 * Sets the only injectable field of a TomConfigurationActivity, its DispatchingAndroidInjector.
 * The provider is held from the constructor or create, and the stored value is written by
 * DaggerAppCompatActivity's own injector helper.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class TomConfigurationActivity_MembersInjector implements MembersInjector<TomConfigurationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public TomConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<TomConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new TomConfigurationActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(TomConfigurationActivity instance) {
    // The provider is read on each call, so injecting the same activity twice stores whatever the
    // binding yields at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
