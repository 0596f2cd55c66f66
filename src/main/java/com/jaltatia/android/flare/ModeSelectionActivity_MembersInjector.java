/*
 * Supplies the Android injector to a ModeSelectionActivity. The stored provider is resolved at
 * injection time, and the DaggerAppCompatActivity helper assigns the value to the activity.
 */
package com.jaltatia.android.flare;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ModeSelectionActivity_MembersInjector implements MembersInjector<ModeSelectionActivity> {
  /**
   * Kept as a provider rather than a value, so nothing is resolved until an activity is injected.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ModeSelectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ModeSelectionActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ModeSelectionActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ModeSelectionActivity instance) {
    // Each injection calls the provider again before delegating the assignment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
