/*
 * Builds ContactsManagerImpl instances for Dagger in two stages. The first six dependencies are
 * passed to the constructor through newInstance, and the other six are then set on the new object
 * through ContactsManagerImpl_MembersInjector. Each get call therefore creates a new, fully
 * injected instance, and any sharing of one instance comes from how the caller wraps this factory.
 * The constructor and create only store providers, so nothing is built until get is called.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsManagerImpl_Factory implements Factory<ContactsManagerImpl> {
  /**
   * This and the next five providers feed the constructor of ContactsManagerImpl, in the order
   * newInstance takes them.
   */
  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<CESContactsAdapter> cesContactsAdapterProvider;

  private final Provider<SdkLocalContactServiceAdapter> sdkLocalContactServiceAdapterProvider;

  private final Provider<CorporateContactDataStore> corpDataStoreProvider;

  private final Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider;

  private final Provider<AllContactsServiceAdapter> allContactsServiceAdapterProvider;

  /**
   * From here on the providers feed fields set after construction, so the constructor of
   * ContactsManagerImpl cannot use these values.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider;

  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * Stores the twelve providers without calling any of them.
   */
  public ContactsManagerImpl_Factory(
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider,
      Provider<SdkLocalContactServiceAdapter> sdkLocalContactServiceAdapterProvider,
      Provider<CorporateContactDataStore> corpDataStoreProvider,
      Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider,
      Provider<AllContactsServiceAdapter> allContactsServiceAdapterProvider,
      Provider<Resources> resourcesProvider, Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.contactOrdererProvider = contactOrdererProvider;
    this.cesContactsAdapterProvider = cesContactsAdapterProvider;
    this.sdkLocalContactServiceAdapterProvider = sdkLocalContactServiceAdapterProvider;
    this.corpDataStoreProvider = corpDataStoreProvider;
    this.enterpriseContactServiceAdapterProvider = enterpriseContactServiceAdapterProvider;
    this.allContactsServiceAdapterProvider = allContactsServiceAdapterProvider;
    this.resourcesProvider = resourcesProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.analyticsContactsTrackingProvider = analyticsContactsTrackingProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  /**
   * The constructor runs first and the field setters after it, so code in the constructor sees the
   * field-injected members still unset. If any provider throws, no instance is returned.
   */
  @Override
  public ContactsManagerImpl get() {
    // Each provider is asked once per get call.
    ContactsManagerImpl instance = newInstance(contactOrdererProvider.get(), cesContactsAdapterProvider.get(), sdkLocalContactServiceAdapterProvider.get(), corpDataStoreProvider.get(), enterpriseContactServiceAdapterProvider.get(), allContactsServiceAdapterProvider.get());
    // The six setters are independent of each other; their order only decides which provider is
    // asked first.
    ContactsManagerImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    ContactsManagerImpl_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    ContactsManagerImpl_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    ContactsManagerImpl_MembersInjector.injectAnalyticsContactsTracking(instance, analyticsContactsTrackingProvider.get());
    ContactsManagerImpl_MembersInjector.injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
    ContactsManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    // The returned object is not cached here, so the next get builds another.
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same twelve providers in the same order.
   */
  public static ContactsManagerImpl_Factory create(
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider,
      Provider<SdkLocalContactServiceAdapter> sdkLocalContactServiceAdapterProvider,
      Provider<CorporateContactDataStore> corpDataStoreProvider,
      Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider,
      Provider<AllContactsServiceAdapter> allContactsServiceAdapterProvider,
      Provider<Resources> resourcesProvider, Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new ContactsManagerImpl_Factory(contactOrdererProvider, cesContactsAdapterProvider, sdkLocalContactServiceAdapterProvider, corpDataStoreProvider, enterpriseContactServiceAdapterProvider, allContactsServiceAdapterProvider, resourcesProvider, contactServiceProvider, contactDataSetChangeNotifierProvider, analyticsContactsTrackingProvider, quickSearchContactsCacheProvider, capabilitiesProvider);
  }

  /**
   * Calls only the constructor, so an object made here lacks the six field-injected members. A
   * caller using it directly has to set them through ContactsManagerImpl_MembersInjector, as get
   * does.
   */
  public static ContactsManagerImpl newInstance(ContactOrderer contactOrderer,
      CESContactsAdapter cesContactsAdapter,
      SdkLocalContactServiceAdapter sdkLocalContactServiceAdapter,
      CorporateContactDataStore corpDataStore,
      SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter,
      AllContactsServiceAdapter allContactsServiceAdapter) {
    return new ContactsManagerImpl(contactOrderer, cesContactsAdapter, sdkLocalContactServiceAdapter, corpDataStore, enterpriseContactServiceAdapter, allContactsServiceAdapter);
  }
}
