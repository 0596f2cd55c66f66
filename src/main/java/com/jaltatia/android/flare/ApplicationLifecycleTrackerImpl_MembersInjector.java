/*
 * Performs method injection on an existing tracker: injectMembers pulls preferences from the
 * provider and calls initPreferences through the static helper, which the factory also calls
 * directly.
 */
package com.jaltatia.android.flare;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationLifecycleTrackerImpl_MembersInjector implements MembersInjector<ApplicationLifecycleTrackerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ApplicationLifecycleTrackerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ApplicationLifecycleTrackerImpl> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ApplicationLifecycleTrackerImpl_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(ApplicationLifecycleTrackerImpl instance) {
    injectInitPreferences(instance, preferencesProvider.get());
  }

  public static void injectInitPreferences(ApplicationLifecycleTrackerImpl instance,
      SharedPreferences preferences) {
    // Runs initPreferences, which stores the preferences and registers a change listener on them.
    instance.initPreferences(preferences);
  }
}
