/*
 * Supplies CallLockImpl instances to the injection framework, taking a PowerManager from its
 * provider on each get() call.
 */
package com.jaltatia.android.flare.calls;

import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLockImpl_Factory implements Factory<CallLockImpl> {
  private final Provider<PowerManager> powerManagerProvider;

  public CallLockImpl_Factory(Provider<PowerManager> powerManagerProvider) {
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public CallLockImpl get() {
    // Each call builds a new CallLockImpl, so each instance tracks its own wake lock.
    return newInstance(powerManagerProvider.get());
  }

  public static CallLockImpl_Factory create(Provider<PowerManager> powerManagerProvider) {
    return new CallLockImpl_Factory(powerManagerProvider);
  }

  public static CallLockImpl newInstance(PowerManager powerManager) {
    return new CallLockImpl(powerManager);
  }
}
