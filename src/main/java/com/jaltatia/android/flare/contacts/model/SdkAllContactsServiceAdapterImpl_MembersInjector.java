/*
 * Injects the two fields that a SdkAllContactsServiceAdapterImpl inherits from its abstract
 * adapter base. It stores a notifier provider and a SharedPreferences provider, and injectMembers
 * takes one value from each and passes it to the base class's static inject helpers.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SdkAllContactsServiceAdapterImpl_MembersInjector implements MembersInjector<SdkAllContactsServiceAdapterImpl> {
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SdkAllContactsServiceAdapterImpl_MembersInjector(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * This does the same as the constructor. It only stores the providers, so no value is fetched
   * until injectMembers runs.
   */
  public static MembersInjector<SdkAllContactsServiceAdapterImpl> create(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SdkAllContactsServiceAdapterImpl_MembersInjector(contactDataSetChangeNotifierProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SdkAllContactsServiceAdapterImpl instance) {
    // Each provider is asked for its value here, once per injected instance, and not when the
    // injector is built.
    AbstractSdkContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
