/*
 * Stateless Dagger factory for MissingCredentialsNotifierImpl, which needs no dependencies; create
 * hands back one shared factory held in a lazily initialized holder class, while get and
 * newInstance build a new notifier on each call.
 */
package com.jaltatia.android.flare.error.mgr;

import dagger.internal.Factory;

public final class MissingCredentialsNotifierImpl_Factory implements Factory<MissingCredentialsNotifierImpl> {
  @Override
  public MissingCredentialsNotifierImpl get() {
    return newInstance();
  }

  public static MissingCredentialsNotifierImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MissingCredentialsNotifierImpl newInstance() {
    return new MissingCredentialsNotifierImpl();
  }

  private static final class InstanceHolder {
    private static final MissingCredentialsNotifierImpl_Factory INSTANCE = new MissingCredentialsNotifierImpl_Factory();
  }
}
