/*
 * Dagger factory for the exit notifier, which has no dependencies to supply.
 */
package com.jaltatia.android.flare;

import dagger.internal.Factory;

public final class ApplicationExitNotifierImpl_Factory implements Factory<ApplicationExitNotifierImpl> {
  @Override
  public ApplicationExitNotifierImpl get() {
    return newInstance();
  }

  public static ApplicationExitNotifierImpl_Factory create() {
    // Always returns the same factory, held in a lazily loaded holder class; each get call still
    // builds a new notifier.
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationExitNotifierImpl newInstance() {
    return new ApplicationExitNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final ApplicationExitNotifierImpl_Factory INSTANCE = new ApplicationExitNotifierImpl_Factory();
  }
}
