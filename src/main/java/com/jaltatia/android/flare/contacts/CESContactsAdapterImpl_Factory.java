/*
 * Builds CESContactsAdapterImpl objects from ten providers. It creates the object with its empty
 * constructor, fills the seven injected fields, then calls registerAsListener with a capabilities
 * source, the presence notifier and the favourite operator. Providers are only queried inside
 * get(), so dependencies are looked up per build, and each get() call returns a new adapter.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.listeners.CESContactsAdapterListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CESContactsAdapterImpl_Factory implements Factory<CESContactsAdapterImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CorporateContactDataStore> corpDataStoreProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<CESContactsAdapterListener> cesContactsAdapterListenerProvider;

  /**
   * Second capabilities source, used only as the registerAsListener argument; capabilitiesProvider
   * fills the field, so the two may supply the same or different objects depending on what is
   * passed in.
   */
  private final Provider<Capabilities> capabilitiesProvider2;

  private final Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider;

  private final Provider<CESFavoriteOperator> cesFavoriteOperatorProvider;

  public CESContactsAdapterImpl_Factory(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CorporateContactDataStore> corpDataStoreProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<CESContactsAdapterListener> cesContactsAdapterListenerProvider,
      Provider<Capabilities> capabilitiesProvider2,
      Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider,
      Provider<CESFavoriteOperator> cesFavoriteOperatorProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.corpDataStoreProvider = corpDataStoreProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.cesContactsAdapterListenerProvider = cesContactsAdapterListenerProvider;
    this.capabilitiesProvider2 = capabilitiesProvider2;
    this.contactsPresenceNotifierProvider = contactsPresenceNotifierProvider;
    this.cesFavoriteOperatorProvider = cesFavoriteOperatorProvider;
  }

  @Override
  public CESContactsAdapterImpl get() {
    // The constructor does no work, so every field stays null until the injections below run.
    CESContactsAdapterImpl instance = newInstance();
    CESContactsAdapterImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    CESContactsAdapterImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CESContactsAdapterImpl_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    CESContactsAdapterImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    CESContactsAdapterImpl_MembersInjector.injectCorpDataStore(instance, corpDataStoreProvider.get());
    CESContactsAdapterImpl_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    // The listener is wrapped rather than fetched now: its provider is first asked when the
    // adapter calls get() on the wrapper, and that value is reused by later get() calls on the
    // same wrapper.
    CESContactsAdapterImpl_MembersInjector.injectCesContactsAdapterListener(instance, DoubleCheck.lazy(cesContactsAdapterListenerProvider));
    // Runs last, after all fields are set, because it hands the adapter to the capabilities,
    // presence and favourites notifiers; a callback such as capabilitiesChanged reads the
    // capabilities field and the wrapped listener, which would still be null had registration come
    // first.
    CESContactsAdapterImpl_MembersInjector.injectRegisterAsListener(instance, capabilitiesProvider2.get(), contactsPresenceNotifierProvider.get(), cesFavoriteOperatorProvider.get());
    return instance;
  }

  /**
   * Only stores the given providers; argument order must match the constructor, including the two
   * capabilities providers in fourth and eighth place.
   */
  public static CESContactsAdapterImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CorporateContactDataStore> corpDataStoreProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<CESContactsAdapterListener> cesContactsAdapterListenerProvider,
      Provider<Capabilities> capabilitiesProvider2,
      Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider,
      Provider<CESFavoriteOperator> cesFavoriteOperatorProvider) {
    return new CESContactsAdapterImpl_Factory(resourcesProvider, preferencesProvider, analyticsFeatureTrackingProvider, capabilitiesProvider, corpDataStoreProvider, contactDataSetChangeNotifierProvider, cesContactsAdapterListenerProvider, capabilitiesProvider2, contactsPresenceNotifierProvider, cesFavoriteOperatorProvider);
  }

  /**
   * Returns a bare instance with no fields set and no listeners registered.
   */
  public static CESContactsAdapterImpl newInstance() {
    return new CESContactsAdapterImpl();
  }
}
