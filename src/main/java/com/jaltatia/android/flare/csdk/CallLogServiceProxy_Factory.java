/*
 * Builds CallLogServiceProxy objects for the injection framework. create wraps a Provider of
 * UserFactory; get asks that provider for a UserFactory on each call and passes it to newInstance,
 * which calls the constructor directly.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogServiceProxy_Factory implements Factory<CallLogServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public CallLogServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public CallLogServiceProxy get() {    return newInstance(userFactoryProvider.get());
  }

  public static CallLogServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {    return new CallLogServiceProxy_Factory(userFactoryProvider);
  }

  public static CallLogServiceProxy newInstance(UserFactory userFactory) {    return new CallLogServiceProxy(userFactory);
  }
}
