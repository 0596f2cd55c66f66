/*
 * Dagger factory that builds MessagingServiceProxy from a Provider of UserFactory. Each get() asks
 * the provider for a UserFactory and constructs a new proxy; any singleton reuse comes from the
 * component's scoping, not from this class.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingServiceProxy_Factory implements Factory<MessagingServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public MessagingServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public MessagingServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static MessagingServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new MessagingServiceProxy_Factory(userFactoryProvider);
  }

  public static MessagingServiceProxy newInstance(UserFactory userFactory) {
    return new MessagingServiceProxy(userFactory);
  }
}
