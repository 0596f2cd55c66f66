/*
 * Assigns DeviceUnlockedEventReceiver its single dependency, the application lifecycle tracker,
 * through Dagger's MembersInjector contract. The constructor and create store one provider.
 * injectMembers resolves it and writes the result to the receiver's field.
 */
package com.jaltatia.android.flare.deskphoneintegration;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceUnlockedEventReceiver_MembersInjector implements MembersInjector<DeviceUnlockedEventReceiver> {
  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  public DeviceUnlockedEventReceiver_MembersInjector(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
  }

  public static MembersInjector<DeviceUnlockedEventReceiver> create(
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
     return new DeviceUnlockedEventReceiver_MembersInjector(applicationLifecycleTrackerProvider);
  }

  @Override
  public void injectMembers(DeviceUnlockedEventReceiver instance) {
    // Resolves the provider on every call, so each injected receiver gets whatever the provider
    // returns at that moment.
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
  }

  public static void injectApplicationLifecycleTracker(DeviceUnlockedEventReceiver instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }
}
