/*
 * Supplies LinkQualityIndicatorImpl instances for Dagger injection. create returns one shared
 * factory held in a lazily loaded holder class, while get and newInstance build a fresh indicator
 * on every call.
 */
package com.jaltatia.android.flare.calls;

import dagger.internal.Factory;

public final class LinkQualityIndicatorImpl_Factory implements Factory<LinkQualityIndicatorImpl> {
  @Override
  public LinkQualityIndicatorImpl get() {
    return newInstance();
  }

  public static LinkQualityIndicatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LinkQualityIndicatorImpl newInstance() {
    return new LinkQualityIndicatorImpl();
  }

  private static final class InstanceHolder {
    private static final LinkQualityIndicatorImpl_Factory INSTANCE = new LinkQualityIndicatorImpl_Factory();
  }
}
