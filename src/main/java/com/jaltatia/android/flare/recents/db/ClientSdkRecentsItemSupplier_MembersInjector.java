/*
 * Sets the three protected fields of ClientSdkRecentsItemSupplier, either all at once from stored
 * providers through injectMembers, or one at a time through the static inject methods that the
 * factory also calls. Direct field assignment works because this class shares the supplier's
 * package.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.recents.base.CallLogItemConverter;
import com.jaltatia.clientservices.calllog.CallLogService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientSdkRecentsItemSupplier_MembersInjector implements MembersInjector<ClientSdkRecentsItemSupplier> {
  private final Provider<CallLogService> callLogServiceProvider;
  private final Provider<ContactsResolver> contactsResolverProvider;
  private final Provider<CallLogItemConverter> callLogItemConverterProvider;

  public ClientSdkRecentsItemSupplier_MembersInjector(Provider<CallLogService> callLogServiceProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<CallLogItemConverter> callLogItemConverterProvider) {
    this.callLogServiceProvider = callLogServiceProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.callLogItemConverterProvider = callLogItemConverterProvider;
  }

  public static MembersInjector<ClientSdkRecentsItemSupplier> create(Provider<CallLogService> callLogServiceProvider, Provider<ContactsResolver> contactsResolverProvider, Provider<CallLogItemConverter> callLogItemConverterProvider) {
    return new ClientSdkRecentsItemSupplier_MembersInjector(callLogServiceProvider, contactsResolverProvider, callLogItemConverterProvider);
  }

  @Override
  public void injectMembers(ClientSdkRecentsItemSupplier instance) {
    // Each line writes a separate field, so their order does not matter; every provider is asked
    // once per injectMembers call.
    injectCallLogService(instance, callLogServiceProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    injectCallLogItemConverter(instance, callLogItemConverterProvider.get());
  }

  /**
   * Static so a caller that already holds a value, such as the factory, can set one field without
   * a provider; a later call overwrites the earlier value.
   */
  public static void injectCallLogService(ClientSdkRecentsItemSupplier instance, CallLogService callLogService) {
    instance.callLogService = callLogService;
  }

  public static void injectContactsResolver(ClientSdkRecentsItemSupplier instance, ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }

  public static void injectCallLogItemConverter(ClientSdkRecentsItemSupplier instance, CallLogItemConverter callLogItemConverter) {
    instance.callLogItemConverter = callLogItemConverter;
  }
}
