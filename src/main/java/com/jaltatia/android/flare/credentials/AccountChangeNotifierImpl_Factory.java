/*
 * Supplies AccountChangeNotifierImpl objects. create always returns the one shared factory, while
 * get and newInstance build a new notifier on each call, so single-instance sharing has to come
 * from the caller's scoping.
 */
package com.jaltatia.android.flare.credentials;

import dagger.internal.Factory;

public final class AccountChangeNotifierImpl_Factory implements Factory<AccountChangeNotifierImpl> {
  @Override
  public AccountChangeNotifierImpl get() {
    return newInstance();
  }

  public static AccountChangeNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountChangeNotifierImpl newInstance() {
    return new AccountChangeNotifierImpl();
  }

  /**
   * The holder class is loaded, and the shared factory built, only on the first call to create.
   */
  private static final class InstanceHolder {
    private static final AccountChangeNotifierImpl_Factory INSTANCE = new AccountChangeNotifierImpl_Factory();
  }
}
