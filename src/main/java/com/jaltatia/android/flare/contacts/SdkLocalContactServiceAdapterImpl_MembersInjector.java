/*
 * Sets the change notifier and the shared preferences that SdkLocalContactServiceAdapterImpl
 * inherits from AbstractSdkContactServiceAdapter, on an object that was built elsewhere. The
 * providers are stored at construction and read only inside injectMembers. Each call therefore
 * receives whatever instances the providers hand out at that moment.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter_MembersInjector;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SdkLocalContactServiceAdapterImpl_MembersInjector implements MembersInjector<SdkLocalContactServiceAdapterImpl> {
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SdkLocalContactServiceAdapterImpl_MembersInjector(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<SdkLocalContactServiceAdapterImpl> create(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SdkLocalContactServiceAdapterImpl_MembersInjector(contactDataSetChangeNotifierProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SdkLocalContactServiceAdapterImpl instance) {
    // Uses the same two helper calls, in the same order, as the factory's get(). An instance built
    // either way ends up with both members set.
    AbstractSdkContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
