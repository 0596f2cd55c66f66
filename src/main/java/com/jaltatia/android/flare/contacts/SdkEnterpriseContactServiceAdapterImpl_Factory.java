/*
 * A Dagger factory that builds the enterprise adapter in two steps. First the constructor receives
 * the service, formatter and orderer, and then the data-set change notifier and preferences are
 * field-injected through AbstractSdkContactServiceAdapter_MembersInjector. Each get() reads all
 * five providers and returns a new instance without caching it. The field-injected members are
 * therefore still unset while the adapter's constructor and the two searches it creates are
 * running.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter_MembersInjector;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkEnterpriseContactServiceAdapterImpl_Factory implements Factory<SdkEnterpriseContactServiceAdapterImpl> {
  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SdkEnterpriseContactServiceAdapterImpl_Factory(
      Provider<ContactService> contactServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider, Provider<ContactOrderer> contactOrdererProvider, Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, Provider<SharedPreferences> preferencesProvider) {  
    this.contactServiceProvider = contactServiceProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SdkEnterpriseContactServiceAdapterImpl get() {  
    // Construction comes first because the field injectors need an existing instance.
    SdkEnterpriseContactServiceAdapterImpl instance = newInstance(contactServiceProvider.get(), contactFormatterProvider.get(), contactOrdererProvider.get());
    // The notifier is set before the preferences, and neither is available to code that runs in
    // the constructor.
    AbstractSdkContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static SdkEnterpriseContactServiceAdapterImpl_Factory create(
      Provider<ContactService> contactServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider, Provider<ContactOrderer> contactOrdererProvider, Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, Provider<SharedPreferences> preferencesProvider) {  
    // Only stores the providers; nothing is resolved until get() is called.
    return new SdkEnterpriseContactServiceAdapterImpl_Factory(contactServiceProvider, contactFormatterProvider, contactOrdererProvider, contactDataSetChangeNotifierProvider, preferencesProvider);
  }

  public static SdkEnterpriseContactServiceAdapterImpl newInstance(ContactService contactService,
      ContactFormatter contactFormatter, ContactOrderer orderer) {  
    // This builds a constructor-only instance, so a caller using it directly must inject the
    // notifier and preferences itself.
    return new SdkEnterpriseContactServiceAdapterImpl(contactService, contactFormatter, orderer);
  }
}
