/*
 * Dagger factory that builds PresenceServiceProxy from a Provider of UserFactory. Each get()
 * fetches a UserFactory and constructs a new proxy; reuse as a singleton comes from the
 * component's scoping, not from this class.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenceServiceProxy_Factory implements Factory<PresenceServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public PresenceServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public PresenceServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static PresenceServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new PresenceServiceProxy_Factory(userFactoryProvider);
  }

  public static PresenceServiceProxy newInstance(UserFactory userFactory) {
    return new PresenceServiceProxy(userFactory);
  }
}
