/*
 * Supplies UnifiedPortalServiceProxy instances: get() pulls a UserFactory from the provider and
 * hands it to the constructor through newInstance. Nothing here is cached, so every get() creates
 * another proxy.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalServiceProxy_Factory implements Factory<UnifiedPortalServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public UnifiedPortalServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public UnifiedPortalServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static UnifiedPortalServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new UnifiedPortalServiceProxy_Factory(userFactoryProvider);
  }

  /**
   * Static route to the constructor that bypasses the provider.
   */
  public static UnifiedPortalServiceProxy newInstance(UserFactory userFactory) {
    return new UnifiedPortalServiceProxy(userFactory);
  }
}
