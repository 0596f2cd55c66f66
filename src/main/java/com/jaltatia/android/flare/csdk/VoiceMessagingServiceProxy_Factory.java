/*
 * Supplies VoiceMessagingServiceProxy instances: get() asks the provider for a UserFactory and
 * passes it to the constructor through newInstance. This factory keeps no instance, so each get()
 * yields a new proxy.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceMessagingServiceProxy_Factory implements Factory<VoiceMessagingServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public VoiceMessagingServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public VoiceMessagingServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static VoiceMessagingServiceProxy_Factory create(
      Provider<UserFactory> userFactoryProvider) {
    return new VoiceMessagingServiceProxy_Factory(userFactoryProvider);
  }

  /**
   * Static route to the constructor that skips the provider.
   */
  public static VoiceMessagingServiceProxy newInstance(UserFactory userFactory) {
    return new VoiceMessagingServiceProxy(userFactory);
  }
}
