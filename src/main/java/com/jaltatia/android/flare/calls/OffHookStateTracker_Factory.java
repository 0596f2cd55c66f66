/*
 * create() always returns the one shared factory, but every get() on it builds a new
 * OffHookStateTracker.
 */
package com.jaltatia.android.flare.calls;

import dagger.internal.Factory;

public final class OffHookStateTracker_Factory implements Factory<OffHookStateTracker> {
  private static final OffHookStateTracker_Factory INSTANCE = new OffHookStateTracker_Factory();

  @Override
  public OffHookStateTracker get() {
    return new OffHookStateTracker();
  }

  public static OffHookStateTracker_Factory create() {
    return INSTANCE;
  }
}
