/*
 * Supplies CallListItemFactoryImpl objects, which need no injected fields. create() always returns
 * the one shared factory, while get() builds a new object each time.
 */
package com.jaltatia.android.flare.calls;

import dagger.internal.Factory;

public final class CallListItemFactoryImpl_Factory implements Factory<CallListItemFactoryImpl> {
  @Override
  public CallListItemFactoryImpl get() {
    return newInstance();
  }

  public static CallListItemFactoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallListItemFactoryImpl newInstance() {
    return new CallListItemFactoryImpl();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CallListItemFactoryImpl_Factory INSTANCE = new CallListItemFactoryImpl_Factory();
  }
}
