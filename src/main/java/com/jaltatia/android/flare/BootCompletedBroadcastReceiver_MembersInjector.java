/*
 * Fills the receiver's two protected injected fields. injectMembers reads the tracker and
 * application providers and assigns each value through a static helper, tracker first. The
 * receiver's onReceive needs both fields set before its checks run.
 */
package com.jaltatia.android.flare;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedBroadcastReceiver_MembersInjector implements MembersInjector<BootCompletedBroadcastReceiver> {
  /**
   * Read on each injectMembers call, not when this injector is constructed.
   */
  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<FlareApplication> applicationProvider;

  public BootCompletedBroadcastReceiver_MembersInjector(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider) {
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new injector for the given providers; nothing is read from them until injectMembers
   * runs.
   */
  public static MembersInjector<BootCompletedBroadcastReceiver> create(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider) {
    return new BootCompletedBroadcastReceiver_MembersInjector(applicationLifecycleTrackerProvider, applicationProvider);
  }

  @Override
  public void injectMembers(BootCompletedBroadcastReceiver instance) {
    // These are direct field writes, so the fields must stay visible to this package; making them
    // private would break these assignments.
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplicationLifecycleTracker(
      BootCompletedBroadcastReceiver instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  public static void injectApplication(BootCompletedBroadcastReceiver instance,
      FlareApplication application) {
    instance.application = application;
  }
}
