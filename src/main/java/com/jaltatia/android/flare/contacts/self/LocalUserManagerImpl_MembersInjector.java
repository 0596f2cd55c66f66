/*
 * Fills the dependency fields of a LocalUserManagerImpl through Dagger's MembersInjector contract.
 * The ten Providers given at construction are kept, and each injectMembers call asks every one of
 * them for a value and passes it to a matching static setter on the target. Nine setters assign a
 * field directly. The last step instead calls onInjectionComplete with a ZangRegistrationManager,
 * so that callback runs only after the other nine fields are set. The static setters are public
 * and can also be called one at a time on an existing instance.
 */
package com.jaltatia.android.flare.contacts.self;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can fill any number of LocalUserManagerImpl
 * instances.
 */
public final class LocalUserManagerImpl_MembersInjector implements MembersInjector<LocalUserManagerImpl> {
  /**
   * Each provider is consulted once per injectMembers call, so whether instances get shared
   * objects depends on the provider, not on this class.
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

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  /**
   * Stores the providers without checking them, so a null provider only fails later, with a
   * NullPointerException inside injectMembers.
   */
  public LocalUserManagerImpl_MembersInjector(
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

  /**
   * Static factory taking the same ten providers in the same order as the constructor; it returns
   * the result typed as the MembersInjector interface.
   */
  public static MembersInjector<LocalUserManagerImpl> create(
      Provider<Context> applicationContextProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<ContentResolver> contentResolverProvider, 
      Provider<ContactService> contactServiceProvider, 
      Provider<ContactFormatter> contactFormatterProvider, 
      Provider<ContactsImageStore> contactsImageStoreProvider, 
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, 
      Provider<UserFactory> userFactoryProvider, 
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider, 
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider) {  return new LocalUserManagerImpl_MembersInjector(applicationContextProvider, sharedPreferencesProvider, contentResolverProvider, contactServiceProvider, contactFormatterProvider, contactsImageStoreProvider, contactDataSetChangeNotifierProvider, userFactoryProvider, serviceConfigCheckerProvider, zangRegistrationManagerProvider);
  }

  /**
   * The field assignments run first, in declaration order, and the onInjectionComplete call runs
   * last, so code in that callback can read every injected field.
   */
  @Override
  public void injectMembers(LocalUserManagerImpl instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    injectUserFactory(instance, userFactoryProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // Unlike the calls above, this one stores nothing on the instance; the manager is handed
    // straight to the target's onInjectionComplete method.
    injectOnInjectionComplete(instance, zangRegistrationManagerProvider.get());
  }

  @ApplicationContext
  public static void injectApplicationContext(
      LocalUserManagerImpl instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(
      LocalUserManagerImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContentResolver(
      LocalUserManagerImpl instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectContactService(
      LocalUserManagerImpl instance, ContactService contactService) {
    instance.contactService = contactService;
  }

  public static void injectContactFormatter(
      LocalUserManagerImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactsImageStore(
      LocalUserManagerImpl instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactDataSetChangeNotifier(
      LocalUserManagerImpl instance, ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectUserFactory(
      LocalUserManagerImpl instance, UserFactory userFactory) {
    instance.userFactory = userFactory;
  }

  public static void injectServiceConfigChecker(
      LocalUserManagerImpl instance, ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  /**
   * Named for the method it triggers rather than for a field, because its job is to invoke
   * onInjectionComplete with the provided ZangRegistrationManager.
   */
  public static void injectOnInjectionComplete(
      LocalUserManagerImpl instance, ZangRegistrationManager zangRegistrationManager) {
    instance.onInjectionComplete(zangRegistrationManager);
  }
}
