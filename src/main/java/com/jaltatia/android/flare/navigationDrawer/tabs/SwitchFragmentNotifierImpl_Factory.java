/*
 * Dagger factory for SwitchFragmentNotifierImpl; create() hands out one shared factory, but get()
 * builds a new notifier on every call.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import dagger.internal.Factory;

public final class SwitchFragmentNotifierImpl_Factory implements Factory<SwitchFragmentNotifierImpl> {
  @Override
  public SwitchFragmentNotifierImpl get() {
    return newInstance();
  }

  public static SwitchFragmentNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwitchFragmentNotifierImpl newInstance() {
    return new SwitchFragmentNotifierImpl();
  }

  /**
   * Holder class, so the shared factory is created on the first use of create().
   */
  private static final class InstanceHolder {
    private static final SwitchFragmentNotifierImpl_Factory INSTANCE = new SwitchFragmentNotifierImpl_Factory();
  }
}
