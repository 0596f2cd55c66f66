/*
 * Sets the two members that SdkEnterpriseContactServiceAdapterImpl inherits from
 * AbstractSdkContactServiceAdapter on an object that was constructed elsewhere. The providers for
 * the change notifier and the shared preferences are stored by the constructor and read only
 * inside injectMembers. Each call asks both providers again and passes the values to the base
 * class's injector helpers.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter_MembersInjector;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SdkEnterpriseContactServiceAdapterImpl_MembersInjector implements MembersInjector<SdkEnterpriseContactServiceAdapterImpl> {
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SdkEnterpriseContactServiceAdapterImpl_MembersInjector(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static entry point that returns the injector as the MembersInjector interface. It passes the
   * providers through without checking them for null.
   */
  public static MembersInjector<SdkEnterpriseContactServiceAdapterImpl> create(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SdkEnterpriseContactServiceAdapterImpl_MembersInjector(contactDataSetChangeNotifierProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SdkEnterpriseContactServiceAdapterImpl instance) {
    // The notifier is injected first, then the preferences. Both targets are declared by the
    // abstract base, so the local adapter's injector uses the same helpers.
    AbstractSdkContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
