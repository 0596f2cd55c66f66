/*
 * Sets the two dependency fields of a PackageReplacedBroadcastReceiver from providers stored at
 * construction. injectMembers calls get() on each provider and writes the lifecycle tracker before
 * the application. The static setters each assign one field and can also be called on their own.
 */
package com.jaltatia.android.flare;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageReplacedBroadcastReceiver_MembersInjector implements MembersInjector<PackageReplacedBroadcastReceiver> {
  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<FlareApplication> applicationProvider;

  public PackageReplacedBroadcastReceiver_MembersInjector(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider) {
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PackageReplacedBroadcastReceiver> create(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider) {
    return new PackageReplacedBroadcastReceiver_MembersInjector(applicationLifecycleTrackerProvider, applicationProvider);
  }

  /**
   * Takes values in a fixed order. If the tracker's provider throws, the application field is
   * never written.
   */
  @Override
  public void injectMembers(PackageReplacedBroadcastReceiver instance) {
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplicationLifecycleTracker(PackageReplacedBroadcastReceiver instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Assigns without a null check, so passing null clears the receiver's application field.
   */
  public static void injectApplication(PackageReplacedBroadcastReceiver instance,
      FlareApplication application) {
    instance.application = application;
  }
}
