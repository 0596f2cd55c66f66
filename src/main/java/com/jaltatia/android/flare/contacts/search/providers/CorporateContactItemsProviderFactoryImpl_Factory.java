/*
 * Supplies CorporateContactItemsProviderFactoryImpl objects to the injector by constructing one
 * with its empty constructor and then assigning each of its eight injected fields from a matching
 * Provider. It holds one Provider per field and asks each for a value on every get call, using the
 * static setters of CorporateContactItemsProviderFactoryImpl_MembersInjector for the assignments.
 * The static create and newInstance methods let callers build the factory or a bare instance
 * without going through get.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import android.content.ContentResolver;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorporateContactItemsProviderFactoryImpl_Factory implements Factory<CorporateContactItemsProviderFactoryImpl> {
  /**
   * One Provider per injected field; all eight are set once in the constructor and read on each
   * get call.
   */
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<CorporateContactDataStore> corporateContactDataStoreProvider;

  private final Provider<SearchListChangeNotifier> searchListNotifierProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  /**
   * Stores the providers without calling them, so no dependency is fetched until get runs.
   */
  public CorporateContactItemsProviderFactoryImpl_Factory(
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<CorporateContactDataStore> corporateContactDataStoreProvider,
      Provider<SearchListChangeNotifier> searchListNotifierProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.corporateContactDataStoreProvider = corporateContactDataStoreProvider;
    this.searchListNotifierProvider = searchListNotifierProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
  }

  @Override
  public CorporateContactItemsProviderFactoryImpl get() {
    // Starts with an instance whose eight fields are all null; they are filled one by one below.
    CorporateContactItemsProviderFactoryImpl instance = newInstance();
    // Each line calls get on one provider and writes the result into the matching field, in the
    // order the fields are declared, so every get call pulls eight values.
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectCorporateContactDataStore(instance, corporateContactDataStoreProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectSearchListNotifier(instance, searchListNotifierProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
    CorporateContactItemsProviderFactoryImpl_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    // The instance is returned only after all eight fields are set, so its create method sees no
    // null collaborator unless a provider itself returned null.
    return instance;
  }

  /**
   * Same as calling the constructor with the same eight providers in the same order.
   */
  public static CorporateContactItemsProviderFactoryImpl_Factory create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<CorporateContactDataStore> corporateContactDataStoreProvider,
      Provider<SearchListChangeNotifier> searchListNotifierProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    return new CorporateContactItemsProviderFactoryImpl_Factory(capabilitiesProvider, networkStatusReceiverProvider, cesEngineProvider, corporateContactDataStoreProvider, searchListNotifierProvider, contactsManagerProvider, contentResolverProvider, analyticsFeatureTrackingProvider);
  }

  /**
   * Gives the object with no fields set; callers using this directly must inject the fields
   * themselves before creating providers.
   */
  public static CorporateContactItemsProviderFactoryImpl newInstance() {
    return new CorporateContactItemsProviderFactoryImpl();
  }
}
