package com.jaltatia.android.flare.contacts.search.providers;

import android.content.res.Resources;

/**
 * Creates {@link CorporateContactItemsProvider}s; each search screen gets its own provider.
 */
public interface CorporateContactItemsProviderFactory {

    CorporateContactItemsProvider createCorporateContactItemsProviderFactory(Resources resources);
}
