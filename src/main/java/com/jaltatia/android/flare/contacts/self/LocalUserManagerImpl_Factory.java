/*
 * Builds LocalUserManagerImpl for Dagger. Ten providers are stored by the constructor and get()
 * pulls a value from each one. get() makes an instance with the empty constructor, injects nine
 * fields through LocalUserManagerImpl_MembersInjector, and then calls the injected
 * onInjectionComplete method with the ZangRegistrationManager. The order matters, because
 * onInjectionComplete registers listeners on services that must already be injected.
 */
package com.jaltatia.android.flare.contacts.self;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalUserManagerImpl_Factory implements Factory<LocalUserManagerImpl> {
  /**
   * The factory caches nothing: each get() call builds a new instance and calls every provider
   * again.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<UserFactory> userFactoryProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * This value is never stored in a field; it is only passed as the argument to
   * onInjectionComplete.
   */
  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  public LocalUserManagerImpl_Factory(
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<UserFactory> userFactoryProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider) {
    // The providers are stored without being called, so dependencies are resolved only when get()
    // runs.
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.userFactoryProvider = userFactoryProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
  }

  @Override
  public LocalUserManagerImpl get() {
    // Right after construction every injected field is still null.
    LocalUserManagerImpl instance = newInstance();
    LocalUserManagerImpl_MembersInjector.injectApplicationContext(
        instance, applicationContextProvider.get());
    LocalUserManagerImpl_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    LocalUserManagerImpl_MembersInjector.injectContentResolver(
        instance, contentResolverProvider.get());
    LocalUserManagerImpl_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    LocalUserManagerImpl_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    LocalUserManagerImpl_MembersInjector.injectContactsImageStore(
        instance, contactsImageStoreProvider.get());
    LocalUserManagerImpl_MembersInjector.injectContactDataSetChangeNotifier(
        instance, contactDataSetChangeNotifierProvider.get());
    LocalUserManagerImpl_MembersInjector.injectUserFactory(instance, userFactoryProvider.get());
    LocalUserManagerImpl_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    // This call must stay last: onInjectionComplete adds listeners to contactService,
    // contactDataSetChangeNotifier and userFactory, which are null before their inject calls.
    LocalUserManagerImpl_MembersInjector.injectOnInjectionComplete(
        instance, zangRegistrationManagerProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor, taking the providers in the same order.
   */
  public static LocalUserManagerImpl_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<UserFactory> userFactoryProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider) {
    return new LocalUserManagerImpl_Factory(
        applicationContextProvider,
        sharedPreferencesProvider,
        contentResolverProvider,
        contactServiceProvider,
        contactFormatterProvider,
        contactsImageStoreProvider,
        contactDataSetChangeNotifierProvider,
        userFactoryProvider,
        serviceConfigCheckerProvider,
        zangRegistrationManagerProvider);
  }

  /**
   * Builds an instance with no injection at all; a caller using this directly must inject the
   * fields and call onInjectionComplete before the manager is used.
   */
  public static LocalUserManagerImpl newInstance() {
    return new LocalUserManagerImpl();
  }
}
