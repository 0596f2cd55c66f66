/*
 * Supplies fully injected ContactsListAdapterFactoryImpl objects for Dagger, holding one Provider
 * per dependency. Each get() constructs a new instance through the no-argument constructor, then
 * writes every field through the static setters of ContactsListAdapterFactoryImpl_MembersInjector.
 * The providers are captured once when this object is built and queried again on every get().
 * Whether two instances share a dependency therefore depends on how each Provider is scoped.
 * newInstance is the bare construction step and leaves all fields unset.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ContactsListAdapterFactoryImpl_Factory implements Factory<ContactsListAdapterFactoryImpl> {
  /**
   * There is one Provider per injected field of ContactsListAdapterFactoryImpl. These sixteen
   * fields mirror that class's field list and are stored unchanged.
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
   * The constructor only stores the providers and resolves nothing. No dependency is created until
   * get() is called.
   */
  public ContactsListAdapterFactoryImpl_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Executor> executorProvider,
      Provider<ContactsManager> contactsManagerProvider,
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

  @Override
  public ContactsListAdapterFactoryImpl get() {
    // Construction comes first because injection writes into an existing object. The
    // ContactsListAdapterFactoryImpl constructor does nothing, so every field of the instance is
    // null at this point.
    ContactsListAdapterFactoryImpl instance = newInstance();
    // Each of these lines pulls one value from its provider and assigns it, following the field
    // declaration order. If a provider throws, get() fails and the partly filled instance is never
    // returned.
    ContactsListAdapterFactoryImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectExecutor(instance, executorProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectCesLoginManager(instance, cesLoginManagerProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectContactOrderer(instance, contactOrdererProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    ContactsListAdapterFactoryImpl_MembersInjector.injectMessagingManager(instance, messagingManagerProvider.get());
    // The instance is returned only after all sixteen fields are set, so a caller of get() can
    // call createContactsListAdapter straight away.
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor. Each call makes a new factory object
   * around the given providers.
   */
  public static ContactsListAdapterFactoryImpl_Factory create(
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
    return new ContactsListAdapterFactoryImpl_Factory(resourcesProvider, preferencesProvider, executorProvider, contactsManagerProvider, contactDataSetChangeNotifierProvider, cesLoginManagerProvider, capabilitiesProvider, contactOrdererProvider, contactGroupPickerCacheProvider, contactsImageStoreProvider, contactFormatterProvider, buddyPresenceManagerProvider, callOriginationProvider, callServiceProvider, cameraAvailabilityManagerProvider, messagingManagerProvider);
  }

  /**
   * Returns an uninjected instance. A caller that uses this directly must run the members injector
   * itself before calling createContactsListAdapter, or the adapter receives null dependencies.
   */
  public static ContactsListAdapterFactoryImpl newInstance() {
    return new ContactsListAdapterFactoryImpl();
  }
}
