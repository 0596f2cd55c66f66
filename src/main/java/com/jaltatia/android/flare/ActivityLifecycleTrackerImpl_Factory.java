/*
 * Supplies ActivityLifecycleTrackerImpl instances to Dagger through one shared, stateless factory
 * object.
 */
package com.jaltatia.android.flare;

import dagger.internal.Factory;

public final class ActivityLifecycleTrackerImpl_Factory implements Factory<ActivityLifecycleTrackerImpl> {
  private static final ActivityLifecycleTrackerImpl_Factory INSTANCE = new ActivityLifecycleTrackerImpl_Factory();

  @Override
  public ActivityLifecycleTrackerImpl get() {
    // Each call constructs a fresh tracker; this factory keeps no instance between calls.
    return new ActivityLifecycleTrackerImpl();
  }

  public static ActivityLifecycleTrackerImpl_Factory create() {
    return INSTANCE;
  }

  public static ActivityLifecycleTrackerImpl newInstance() {
    return new ActivityLifecycleTrackerImpl();
  }
}
