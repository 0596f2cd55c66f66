/*
 * Fills an already constructed CESContactsAdapterImpl through Dagger: it holds one Provider per
 * dependency, and injectMembers pulls a value from each and hands it to a static setter that
 * writes the adapter's field directly. Six plain fields are assigned first, the adapter listener
 * is stored as a Lazy, and registerAsListener is called last. Because it comes last, it runs on an
 * adapter whose injected fields are already set. The static setters are public, so other wiring
 * code can also call them on their own.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.listeners.CESContactsAdapterListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CESContactsAdapterImpl_MembersInjector implements MembersInjector<CESContactsAdapterImpl> {
    private final Provider<Resources> resourcesProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

    private final Provider<Capabilities> capabilitiesProvider;

    private final Provider<CorporateContactDataStore> corpDataStoreProvider;

    private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

    private final Provider<CESContactsAdapterListener> cesContactsAdapterListenerProvider;

    /**
     * Feeds only the capabilities argument of registerAsListener, while capabilitiesProvider feeds
     * the capabilities field; each is asked separately, so the two values are the same object only
     * if the binding makes them so.
     */
    private final Provider<Capabilities> capabilitiesProvider2;

    private final Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider;

    private final Provider<CESFavoriteOperator> cesFavoriteOperatorProvider;

    /**
     * Only stores the providers and never calls get() on them, so no dependency is resolved until
     * injectMembers runs.
     */
    public CESContactsAdapterImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider, Provider<Capabilities> capabilitiesProvider, Provider<CorporateContactDataStore> corpDataStoreProvider, Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, Provider<CESContactsAdapterListener> cesContactsAdapterListenerProvider, Provider<Capabilities> capabilitiesProvider2, Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider, Provider<CESFavoriteOperator> cesFavoriteOperatorProvider) {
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

    /**
     * Parameters are positional and two of them share the Provider<Capabilities> type, so swapping
     * those two still compiles but sends each value to the other target.
     */
    public static MembersInjector<CESContactsAdapterImpl> create(Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider, Provider<Capabilities> capabilitiesProvider, Provider<CorporateContactDataStore> corpDataStoreProvider, Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, Provider<CESContactsAdapterListener> cesContactsAdapterListenerProvider, Provider<Capabilities> capabilitiesProvider2, Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider, Provider<CESFavoriteOperator> cesFavoriteOperatorProvider) {
        return new CESContactsAdapterImpl_MembersInjector(resourcesProvider, preferencesProvider, analyticsFeatureTrackingProvider, capabilitiesProvider, corpDataStoreProvider, contactDataSetChangeNotifierProvider, cesContactsAdapterListenerProvider, capabilitiesProvider2, contactsPresenceNotifierProvider, cesFavoriteOperatorProvider);
    }

    @Override
    public void injectMembers(CESContactsAdapterImpl instance) {
        injectResources(instance, resourcesProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
        injectCapabilities(instance, capabilitiesProvider.get());
        injectCorpDataStore(instance, corpDataStoreProvider.get());
        injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
        // DoubleCheck.lazy wraps the provider, so the listener is not obtained here; the first
        // get() on the Lazy fetches it and later calls return that same instance.
        injectCesContactsAdapterListener(instance, DoubleCheck.lazy(cesContactsAdapterListenerProvider));
        // Placed after every field setter, so any field that registerAsListener reads is already
        // in place; moving this call earlier would hand it a partly injected adapter.
        injectRegisterAsListener(instance, capabilitiesProvider2.get(), contactsPresenceNotifierProvider.get(), cesFavoriteOperatorProvider.get());
    }

    @ApplicationResources
    public static void injectResources(CESContactsAdapterImpl instance, Resources resources) {
        // Each setter assigns the adapter's field directly, so these fields cannot be private, and
        // no null check is made, so a null from a provider is stored as is.
        instance.resources = resources;
    }

    @DefaultSharedPreferences
    public static void injectPreferences(CESContactsAdapterImpl instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectAnalyticsFeatureTracking(CESContactsAdapterImpl instance, AnalyticsFeatureTracking analyticsFeatureTracking) {
        instance.analyticsFeatureTracking = analyticsFeatureTracking;
    }

    public static void injectCapabilities(CESContactsAdapterImpl instance, Capabilities capabilities) {
        instance.capabilities = capabilities;
    }

    public static void injectCorpDataStore(CESContactsAdapterImpl instance, CorporateContactDataStore corpDataStore) {
        instance.corpDataStore = corpDataStore;
    }

    public static void injectContactDataSetChangeNotifier(CESContactsAdapterImpl instance, ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
        instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
    }

    public static void injectCesContactsAdapterListener(CESContactsAdapterImpl instance, Lazy<CESContactsAdapterListener> cesContactsAdapterListener) {
        // The adapter receives the Lazy wrapper, not the listener, and must call get() on it to
        // reach the listener.
        instance.cesContactsAdapterListener = cesContactsAdapterListener;
    }

    public static void injectRegisterAsListener(CESContactsAdapterImpl instance, Capabilities capabilities, ContactsPresenceNotifier notifier, CESFavoriteOperator favoriteOperator) {
        // Unlike the other setters, this one calls a method on the adapter and passes it the three
        // values instead of assigning a field.
        instance.registerAsListener(capabilities, notifier, favoriteOperator);
    }
}
