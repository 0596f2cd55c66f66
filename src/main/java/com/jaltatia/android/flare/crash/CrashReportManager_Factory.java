/*
 * Supplies CrashReportManager instances to the injection graph. The constructor keeps two
 * providers; each get() asks both for a value, directories first and then preferences, and hands
 * them to newInstance, which calls the manager constructor with the same argument order.
 */
package com.jaltatia.android.flare.crash;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashReportManager_Factory implements Factory<CrashReportManager> {
  private final Provider<ApplicationDataDirectories> directoriesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CrashReportManager_Factory(
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.directoriesProvider = directoriesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CrashReportManager get() {
    // This method builds a new manager on every call; whether callers share one depends on how the
    // graph scopes this factory.
    return newInstance(directoriesProvider.get(), preferencesProvider.get());
  }

  public static CrashReportManager_Factory create(
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CrashReportManager_Factory(directoriesProvider, preferencesProvider);
  }

  public static CrashReportManager newInstance(
      ApplicationDataDirectories directories, SharedPreferences preferences) {
    return new CrashReportManager(directories, preferences);
  }
}
