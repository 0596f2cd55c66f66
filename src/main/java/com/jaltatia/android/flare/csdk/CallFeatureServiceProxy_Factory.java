/*
 * Builds CallFeatureServiceProxy objects for Dagger. get takes a UserFactory from its provider on
 * every call and passes it to newInstance, which callers can also use directly with a UserFactory
 * they already hold.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallFeatureServiceProxy_Factory implements Factory<CallFeatureServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public CallFeatureServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public CallFeatureServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static CallFeatureServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new CallFeatureServiceProxy_Factory(userFactoryProvider);
  }

  public static CallFeatureServiceProxy newInstance(UserFactory userFactory) {
    // Every call creates a new proxy; reusing one is left to whoever calls get or newInstance.
    return new CallFeatureServiceProxy(userFactory);
  }
}
