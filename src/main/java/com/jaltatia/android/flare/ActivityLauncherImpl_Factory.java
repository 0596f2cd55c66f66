/*
 * Builds ActivityLauncherImpl objects for Dagger. create wraps a lifecycle-tracker provider and a
 * context provider, and each get call pulls one value from each and hands both to newInstance,
 * which calls the constructor.
 */
package com.jaltatia.android.flare;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLauncherImpl_Factory implements Factory<ActivityLauncherImpl> {
  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<Context> applicationContextProvider;

  public ActivityLauncherImpl_Factory(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<Context> applicationContextProvider) {
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ActivityLauncherImpl get() {
    // The providers are read on every call rather than once at construction, so each new launcher
    // gets whatever those providers return at that moment.
    return newInstance(applicationLifecycleTrackerProvider.get(), applicationContextProvider.get());
  }

  public static ActivityLauncherImpl_Factory create(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<Context> applicationContextProvider) {
    return new ActivityLauncherImpl_Factory(
        applicationLifecycleTrackerProvider, applicationContextProvider);
  }

  /**
   * Static path that builds straight from ready values and skips the providers.
   */
  public static ActivityLauncherImpl newInstance(
      ApplicationLifecycleTracker applicationLifecycleTracker, Context applicationContext) {
    return new ActivityLauncherImpl(applicationLifecycleTracker, applicationContext);
  }
}
