/*
 * Supplies VisualVoiceMailServiceProxy instances: get() obtains a UserFactory from the provider
 * and hands it to the constructor through newInstance. No instance is cached here, so each get()
 * returns a freshly built proxy.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisualVoiceMailServiceProxy_Factory implements Factory<VisualVoiceMailServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public VisualVoiceMailServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public VisualVoiceMailServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static VisualVoiceMailServiceProxy_Factory create(
      Provider<UserFactory> userFactoryProvider) {
    return new VisualVoiceMailServiceProxy_Factory(userFactoryProvider);
  }

  /**
   * Static route to the constructor that skips the provider.
   */
  public static VisualVoiceMailServiceProxy newInstance(UserFactory userFactory) {
    return new VisualVoiceMailServiceProxy(userFactory);
  }
}
