/*
 * Builds ClientSdkRecentsItemSupplier for Dagger by calling its no-argument constructor and then
 * setting its three injected fields through the members injector. The providers are stored at
 * construction and queried only in get(), so each get() asks every provider once and returns a
 * new, fully populated instance.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.recents.base.CallLogItemConverter;
import com.jaltatia.clientservices.calllog.CallLogService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientSdkRecentsItemSupplier_Factory implements Factory<ClientSdkRecentsItemSupplier> {
  private final Provider<CallLogService> callLogServiceProvider;
  private final Provider<ContactsResolver> contactsResolverProvider;
  private final Provider<CallLogItemConverter> callLogItemConverterProvider;

  public ClientSdkRecentsItemSupplier_Factory(Provider<CallLogService> callLogServiceProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<CallLogItemConverter> callLogItemConverterProvider) {
    this.callLogServiceProvider = callLogServiceProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.callLogItemConverterProvider = callLogItemConverterProvider;
  }

  @Override
  public ClientSdkRecentsItemSupplier get() {
    // The instance is created first and filled afterwards, so it is incomplete until all three
    // inject calls have returned.
    ClientSdkRecentsItemSupplier instance = newInstance();
    ClientSdkRecentsItemSupplier_MembersInjector.injectCallLogService(instance, callLogServiceProvider.get());
    ClientSdkRecentsItemSupplier_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    ClientSdkRecentsItemSupplier_MembersInjector.injectCallLogItemConverter(instance, callLogItemConverterProvider.get());
    return instance;
  }

  public static ClientSdkRecentsItemSupplier_Factory create(Provider<CallLogService> callLogServiceProvider, Provider<ContactsResolver> contactsResolverProvider, Provider<CallLogItemConverter> callLogItemConverterProvider) {
    return new ClientSdkRecentsItemSupplier_Factory(callLogServiceProvider, contactsResolverProvider, callLogItemConverterProvider);
  }

  /**
   * Returns an object whose service fields are still null; callers must inject its members before
   * using it.
   */
  public static ClientSdkRecentsItemSupplier newInstance() {
    return new ClientSdkRecentsItemSupplier();
  }
}
