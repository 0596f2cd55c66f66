/*
 * Supplies BrandingUrlAvailableNotifierImpl instances; the factory holds no state, so create hands
 * out one shared factory.
 */
package com.jaltatia.android.flare.unifiedportal;

import dagger.internal.Factory;

public final class BrandingUrlAvailableNotifierImpl_Factory implements Factory<BrandingUrlAvailableNotifierImpl> {
  @Override
  public BrandingUrlAvailableNotifierImpl get() {
    return newInstance();
  }

  public static BrandingUrlAvailableNotifierImpl_Factory create() {
    // The holder class loads on the first call, which creates the shared factory lazily; get still
    // builds a new notifier each time.
    return InstanceHolder.INSTANCE;
  }

  public static BrandingUrlAvailableNotifierImpl newInstance() {
    return new BrandingUrlAvailableNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final BrandingUrlAvailableNotifierImpl_Factory INSTANCE = new BrandingUrlAvailableNotifierImpl_Factory();
  }
}
