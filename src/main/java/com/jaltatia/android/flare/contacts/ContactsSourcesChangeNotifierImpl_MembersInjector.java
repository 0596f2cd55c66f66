/*
 * Dagger MembersInjector that fills an existing notifier. It stores the provided SharedPreferences
 * in the field and then calls onInjectionComplete. The factory reuses the static helpers, so both
 * paths keep the same order. injectMembers fetches a value from the provider on each call.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsSourcesChangeNotifierImpl_MembersInjector implements MembersInjector<ContactsSourcesChangeNotifierImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ContactsSourcesChangeNotifierImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ContactsSourcesChangeNotifierImpl> create(Provider<SharedPreferences> preferencesProvider) {
      return new ContactsSourcesChangeNotifierImpl_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(ContactsSourcesChangeNotifierImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectOnInjectionComplete(instance);
  }

  @DefaultSharedPreferences
  public static void injectPreferences(ContactsSourcesChangeNotifierImpl instance, SharedPreferences preferences) {
    // Writes the protected field directly, which works because this class is in the same package.
    instance.preferences = preferences;
  }

  public static void injectOnInjectionComplete(ContactsSourcesChangeNotifierImpl instance) {
    instance.onInjectionComplete();
  }
}
