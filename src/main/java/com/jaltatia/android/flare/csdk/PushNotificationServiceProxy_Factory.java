/*
 * Supplies PushNotificationServiceProxy instances: get() takes a UserFactory from the provider and
 * passes it to the constructor through newInstance. This class caches nothing, so each get() call
 * builds a new proxy.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationServiceProxy_Factory implements Factory<PushNotificationServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public PushNotificationServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public PushNotificationServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static PushNotificationServiceProxy_Factory create(
      Provider<UserFactory> userFactoryProvider) {
    return new PushNotificationServiceProxy_Factory(userFactoryProvider);
  }

  /**
   * Static route to the constructor that skips the provider.
   */
  public static PushNotificationServiceProxy newInstance(UserFactory userFactory) {
    return new PushNotificationServiceProxy(userFactory);
  }
}
