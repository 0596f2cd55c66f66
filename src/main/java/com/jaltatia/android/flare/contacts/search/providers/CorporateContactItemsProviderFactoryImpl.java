/*
 * Builds CorporateContactItemsProvider instances on request, combining a caller-supplied Resources
 * with eight collaborators that the injector stores in this object's fields after construction.
 * Every provider made by one factory receives the same collaborator references, and the fields
 * must be filled before the first create call or the provider receives nulls.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import android.content.ContentResolver;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import javax.inject.Inject;

/**
 * Implementation of factory of {@link CorporateContactItemsProvider}.
 */
public class CorporateContactItemsProviderFactoryImpl implements CorporateContactItemsProviderFactory {

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    @Inject
    protected CesEngine cesEngine;

    @Inject
    protected CorporateContactDataStore corporateContactDataStore;

    @Inject
    protected SearchListChangeNotifier searchListNotifier;

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected ContentResolver contentResolver;

    @Inject
    protected AnalyticsFeatureTracking analyticsFeatureTracking;

    /**
     * Takes no arguments so the injector can build the object first and assign the protected
     * fields afterwards.
     */
    @Inject
    public CorporateContactItemsProviderFactoryImpl() {

    }

    @Override
    public CorporateContactItemsProvider createCorporateContactItemsProviderFactory(Resources resources) {
        // Returns a new provider on every call; only the Resources argument differs between calls.
        return new CorporateContactItemsProvider(resources, capabilities, networkStatusReceiver, cesEngine, corporateContactDataStore, searchListNotifier, contactsManager, contentResolver, analyticsFeatureTracking);
    }
}
