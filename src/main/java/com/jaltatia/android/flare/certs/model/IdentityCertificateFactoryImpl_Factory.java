/*
 * Dagger factory for IdentityCertificateFactoryImpl: get and newInstance build a new instance on
 * every call, while create returns one shared factory held in a holder class initialized on first
 * use.
 */
package com.jaltatia.android.flare.certs.model;

import dagger.internal.Factory;

public final class IdentityCertificateFactoryImpl_Factory
    implements Factory<IdentityCertificateFactoryImpl> {
  @Override
  public IdentityCertificateFactoryImpl get() {
    return newInstance();
  }

  public static IdentityCertificateFactoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdentityCertificateFactoryImpl newInstance() {
    return new IdentityCertificateFactoryImpl();
  }

  private static final class InstanceHolder {
    private static final IdentityCertificateFactoryImpl_Factory INSTANCE =
        new IdentityCertificateFactoryImpl_Factory();
  }
}
