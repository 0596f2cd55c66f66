/*
 * Supplies CallServiceProxy objects to the injection framework. get draws a UserFactory from the
 * stored Provider on each call and hands it to newInstance, so every get builds a fresh proxy;
 * create only wraps the provider.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallServiceProxy_Factory implements Factory<CallServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public CallServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public CallServiceProxy get() {    return newInstance(userFactoryProvider.get());
  }

  public static CallServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {    return new CallServiceProxy_Factory(userFactoryProvider);
  }

  public static CallServiceProxy newInstance(UserFactory userFactory) {    return new CallServiceProxy(userFactory);
  }
}
