/*
 * Dagger Factory that builds the notifier. It constructs the instance, sets preferences from the
 * provider, and then runs onInjectionComplete, in that order because that hook reads preferences.
 * Each get call builds a new instance.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsSourcesChangeNotifierImpl_Factory implements Factory<ContactsSourcesChangeNotifierImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ContactsSourcesChangeNotifierImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ContactsSourcesChangeNotifierImpl get() {
    ContactsSourcesChangeNotifierImpl instance = newInstance();
    // Preferences must be in place before the completion hook, which registers a listener on them
    // and reads them.
    ContactsSourcesChangeNotifierImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactsSourcesChangeNotifierImpl_MembersInjector.injectOnInjectionComplete(instance);
    return instance;
  }

  public static ContactsSourcesChangeNotifierImpl_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new ContactsSourcesChangeNotifierImpl_Factory(preferencesProvider);
  }

  public static ContactsSourcesChangeNotifierImpl newInstance() {
    return new ContactsSourcesChangeNotifierImpl();
  }
}
