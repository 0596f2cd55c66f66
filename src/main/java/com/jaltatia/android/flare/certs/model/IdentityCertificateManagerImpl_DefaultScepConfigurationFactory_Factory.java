/*
 * Dagger factory for IdentityCertificateManagerImpl.DefaultScepConfigurationFactory: get and
 * newInstance return a new instance on each call, and create returns one shared factory.
 */
package com.jaltatia.android.flare.certs.model;

import dagger.internal.Factory;

public final class IdentityCertificateManagerImpl_DefaultScepConfigurationFactory_Factory
    implements Factory<IdentityCertificateManagerImpl.DefaultScepConfigurationFactory> {
  @Override
  public IdentityCertificateManagerImpl.DefaultScepConfigurationFactory get() {
    return newInstance();
  }

  public static IdentityCertificateManagerImpl_DefaultScepConfigurationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdentityCertificateManagerImpl.DefaultScepConfigurationFactory newInstance() {
    return new IdentityCertificateManagerImpl.DefaultScepConfigurationFactory();
  }

  /**
   * The holder class defers building the shared factory until create first reads INSTANCE, and the
   * JVM runs that initialization once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final IdentityCertificateManagerImpl_DefaultScepConfigurationFactory_Factory
        INSTANCE =
            new IdentityCertificateManagerImpl_DefaultScepConfigurationFactory_Factory();
  }
}
