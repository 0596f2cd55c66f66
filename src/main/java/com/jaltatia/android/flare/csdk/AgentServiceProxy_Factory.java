/*
 * Builds AgentServiceProxy objects for Dagger. get pulls a UserFactory from its provider on each
 * call, while newInstance builds the proxy from a UserFactory the caller already holds.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentServiceProxy_Factory implements Factory<AgentServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public AgentServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public AgentServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static AgentServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new AgentServiceProxy_Factory(userFactoryProvider);
  }

  public static AgentServiceProxy newInstance(UserFactory userFactory) {
    // Each call constructs a new proxy, which the constructor registers as a listener on the given
    // UserFactory.
    return new AgentServiceProxy(userFactory);
  }
}
