/*
 * Injects the Android injector into a FlareDaggerAppCompatActivity. The provider is stored at
 * construction, and the helper from DaggerAppCompatActivity does the actual field assignment.
 */
package com.jaltatia.android.flare;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FlareDaggerAppCompatActivity_MembersInjector implements MembersInjector<FlareDaggerAppCompatActivity> {
  /**
   * Held unresolved, so the injector is obtained lazily, once per injected activity instead of
   * once per injector object.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FlareDaggerAppCompatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<FlareDaggerAppCompatActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FlareDaggerAppCompatActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(FlareDaggerAppCompatActivity instance) {
    // Resolves the provider now and hands the value to the shared DaggerAppCompatActivity
    // injection routine.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
