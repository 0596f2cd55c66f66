/*
 * Supplies LoginManagerNotifierImpl objects to Dagger. The factory holds no state, so create()
 * returns one shared factory held by InstanceHolder, while get() and newInstance() each build a
 * new notifier.
 */
package com.jaltatia.android.flare.login.manager;

import dagger.internal.Factory;

public final class LoginManagerNotifierImpl_Factory implements Factory<LoginManagerNotifierImpl> {
  @Override
  public LoginManagerNotifierImpl get() {
    return newInstance();
  }

  public static LoginManagerNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginManagerNotifierImpl newInstance() {
    return new LoginManagerNotifierImpl();
  }

  /**
   * The holder class is initialised on the first call to create(), and class initialisation makes
   * that single creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final LoginManagerNotifierImpl_Factory INSTANCE = new LoginManagerNotifierImpl_Factory();
  }
}
