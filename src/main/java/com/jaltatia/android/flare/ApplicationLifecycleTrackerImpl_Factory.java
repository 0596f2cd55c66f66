/*
 * Builds the lifecycle tracker for Dagger in two steps: the no-argument constructor runs, then the
 * default shared preferences are method-injected through the members injector.
 */
package com.jaltatia.android.flare;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationLifecycleTrackerImpl_Factory implements Factory<ApplicationLifecycleTrackerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ApplicationLifecycleTrackerImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ApplicationLifecycleTrackerImpl get() {
    ApplicationLifecycleTrackerImpl instance = newInstance();
    // Preferences are injected before the instance is returned, so resume handling on a tracker
    // obtained here sees them already set.
    ApplicationLifecycleTrackerImpl_MembersInjector.injectInitPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static ApplicationLifecycleTrackerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ApplicationLifecycleTrackerImpl_Factory(preferencesProvider);
  }

  public static ApplicationLifecycleTrackerImpl newInstance() {
    return new ApplicationLifecycleTrackerImpl();
  }
}
