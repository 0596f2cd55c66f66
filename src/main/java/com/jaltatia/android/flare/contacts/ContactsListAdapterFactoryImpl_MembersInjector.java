/*
 * Writes dependencies into the fields of an already constructed ContactsListAdapterFactoryImpl.
 * injectMembers draws one value from each of sixteen stored providers and passes it to a matching
 * static inject method, which assigns the protected field directly.
 * ContactsListAdapterFactoryImpl_Factory.get() calls the same static methods, so both routes share
 * one assignment path. Assignments happen in a fixed sequence with no checks. A null from any
 * provider is stored as it is, and an exception part way through leaves the earlier fields set and
 * the later ones unset.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.injection.ThreadPoolExecutor;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ContactsListAdapterFactoryImpl_MembersInjector implements MembersInjector<ContactsListAdapterFactoryImpl> {
  /**
   * These are providers for the sixteen fields, in the same order as the field declarations in
   * ContactsListAdapterFactoryImpl. Each is queried once per injectMembers call.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  /**
   * Stores the providers without calling any of them. Values are fetched only inside
   * injectMembers.
   */
  public ContactsListAdapterFactoryImpl_MembersInjector(
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<Executor> executorProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) { 
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.executorProvider = executorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callServiceProvider = callServiceProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  /**
   * Static counterpart of the constructor that returns the MembersInjector interface type, so
   * callers depend only on that interface. Each call builds a new injector.
   */
  public static MembersInjector<ContactsListAdapterFactoryImpl> create(
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<Executor> executorProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CallService> callServiceProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ContactsListAdapterFactoryImpl_MembersInjector(resourcesProvider, preferencesProvider, executorProvider, contactsManagerProvider, contactDataSetChangeNotifierProvider, cesLoginManagerProvider, capabilitiesProvider, contactOrdererProvider, contactGroupPickerCacheProvider, contactsImageStoreProvider, contactFormatterProvider, buddyPresenceManagerProvider, callOriginationProvider, callServiceProvider, cameraAvailabilityManagerProvider, messagingManagerProvider);
  }

  /**
   * Meant for objects created outside this injector, such as those from newInstance. Calling it
   * twice replaces every field with new provider values, which for unscoped bindings may be
   * different objects from the first call.
   */
  @Override
  public void injectMembers(ContactsListAdapterFactoryImpl instance) {
    // No field depends on another being set first. The order matters only in deciding which fields
    // are already filled if a later provider throws.
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactOrderer(instance, contactOrdererProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  /**
   * The qualifier annotations on these setters mirror those on the target fields and record which
   * binding feeds each one. The method itself only assigns.
   */
  @ApplicationResources
  public static void injectResources(ContactsListAdapterFactoryImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Same pattern as above, for the default SharedPreferences. The value overwrites whatever the
   * field held before.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ContactsListAdapterFactoryImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The executor is stored as given and is not started, checked or wrapped here.
   */
  @ThreadPoolExecutor
  public static void injectExecutor(ContactsListAdapterFactoryImpl instance, Executor executor) {
    instance.executor = executor;
  }

  /**
   * The remaining setters carry no qualifier because their target fields have none. Each one
   * overwrites its field unconditionally, including with null.
   */
  public static void injectContactsManager(ContactsListAdapterFactoryImpl instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactDataSetChangeNotifier(ContactsListAdapterFactoryImpl instance,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectCesLoginManager(ContactsListAdapterFactoryImpl instance,
      CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  public static void injectCapabilities(ContactsListAdapterFactoryImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactOrderer(ContactsListAdapterFactoryImpl instance,
      ContactOrderer contactOrderer) {
    instance.contactOrderer = contactOrderer;
  }

  public static void injectContactGroupPickerCache(ContactsListAdapterFactoryImpl instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectContactsImageStore(ContactsListAdapterFactoryImpl instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(ContactsListAdapterFactoryImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBuddyPresenceManager(ContactsListAdapterFactoryImpl instance,
      BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  public static void injectCallOrigination(ContactsListAdapterFactoryImpl instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCallService(ContactsListAdapterFactoryImpl instance,
      CallService callService) {
    instance.callService = callService;
  }

  public static void injectCameraAvailabilityManager(ContactsListAdapterFactoryImpl instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  /**
   * This is the last setter. Adding another injected field to ContactsListAdapterFactoryImpl needs
   * a matching setter here, a provider field, constructor and create parameters, and a line in
   * injectMembers. The factory's constructor, create and get() need the same additions.
   */
  public static void injectMessagingManager(ContactsListAdapterFactoryImpl instance,
      MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
