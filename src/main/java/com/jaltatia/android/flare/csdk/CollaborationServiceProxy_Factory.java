/*
 * Builds a CollaborationServiceProxy from the UserFactory its provider returns. The factory keeps
 * no instance, so each get() constructs a new proxy.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollaborationServiceProxy_Factory implements Factory<CollaborationServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public CollaborationServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public CollaborationServiceProxy get() {
    return newInstance(userFactoryProvider.get());
  }

  public static CollaborationServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new CollaborationServiceProxy_Factory(userFactoryProvider);
  }

  public static CollaborationServiceProxy newInstance(UserFactory userFactory) {
    return new CollaborationServiceProxy(userFactory);
  }
}
