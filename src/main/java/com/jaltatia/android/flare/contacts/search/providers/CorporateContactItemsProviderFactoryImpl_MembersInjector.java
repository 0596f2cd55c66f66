/*
 * Fills the injected fields of an already constructed CorporateContactItemsProviderFactoryImpl. An
 * instance holds one Provider per field, and injectMembers asks each for a value and writes it
 * through a static setter, while the same static setters are also called directly by
 * CorporateContactItemsProviderFactoryImpl_Factory.get. The setters can write the protected fields
 * because this class sits in the same package.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorporateContactItemsProviderFactoryImpl_MembersInjector implements MembersInjector<CorporateContactItemsProviderFactoryImpl> {
  /**
   * Providers for the eight fields, kept in the same order as the fields of the target class.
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
   * Only stores the providers; no value is requested until injectMembers is called.
   */
  public CorporateContactItemsProviderFactoryImpl_MembersInjector(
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

  /**
   * Returns a new injector wrapping the given providers, typed as the MembersInjector interface.
   */
  public static MembersInjector<CorporateContactItemsProviderFactoryImpl> create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<CorporateContactDataStore> corporateContactDataStoreProvider,
      Provider<SearchListChangeNotifier> searchListNotifierProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    return new CorporateContactItemsProviderFactoryImpl_MembersInjector(capabilitiesProvider, networkStatusReceiverProvider, cesEngineProvider, corporateContactDataStoreProvider, searchListNotifierProvider, contactsManagerProvider, contentResolverProvider, analyticsFeatureTrackingProvider);
  }

  @Override
  public void injectMembers(CorporateContactItemsProviderFactoryImpl instance) {
    // Field order matches the declaration order in the target class and the order used by the
    // factory's get method.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    injectCorporateContactDataStore(instance, corporateContactDataStoreProvider.get());
    injectSearchListNotifier(instance, searchListNotifierProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
  }

  /**
   * Plain assignment with no null check; a null argument leaves the field null.
   */
  public static void injectCapabilities(CorporateContactItemsProviderFactoryImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Same pattern as the other setters: the argument is written straight into the field.
   */
  public static void injectNetworkStatusReceiver(CorporateContactItemsProviderFactoryImpl instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  /**
   * Writes the engine reference that the target later passes to every provider it creates.
   */
  public static void injectCesEngine(CorporateContactItemsProviderFactoryImpl instance,
      CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  /**
   * Writes the data store reference, replacing any previous value.
   */
  public static void injectCorporateContactDataStore(
      CorporateContactItemsProviderFactoryImpl instance,
      CorporateContactDataStore corporateContactDataStore) {
    instance.corporateContactDataStore = corporateContactDataStore;
  }

  /**
   * Sets the notifier field that the target passes into each created provider.
   */
  public static void injectSearchListNotifier(CorporateContactItemsProviderFactoryImpl instance,
      SearchListChangeNotifier searchListNotifier) {
    instance.searchListNotifier = searchListNotifier;
  }

  public static void injectContactsManager(CorporateContactItemsProviderFactoryImpl instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContentResolver(CorporateContactItemsProviderFactoryImpl instance,
      ContentResolver contentResolver) {
    // Overwrites the content resolver field with the given reference.
    instance.contentResolver = contentResolver;
  }

  public static void injectAnalyticsFeatureTracking(
      CorporateContactItemsProviderFactoryImpl instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    // Last of the eight setters; once all of them have run, the target's create method can be
    // called.
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }
}
