/*
 * Dagger factory that builds a new ContactServiceProxy on each get, taking the user factory from
 * its provider at that moment; this class itself caches nothing.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactServiceProxy_Factory implements Factory<ContactServiceProxy> {
  private final Provider<UserFactory> userFactoryProvider;

  public ContactServiceProxy_Factory(Provider<UserFactory> userFactoryProvider) {
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public ContactServiceProxy get() {
    // The provider is asked again on every call, so each instance gets its own UserFactory lookup.
    return newInstance(userFactoryProvider.get());
  }

  public static ContactServiceProxy_Factory create(Provider<UserFactory> userFactoryProvider) {
    return new ContactServiceProxy_Factory(userFactoryProvider);
  }

  public static ContactServiceProxy newInstance(UserFactory userFactory) {
    return new ContactServiceProxy(userFactory);
  }
}
