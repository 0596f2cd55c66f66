package com.jaltatia.android.flare.unifiedportal.cache;

import java.net.URL;

/*
 * Interface for listeners interested in knowing when the cache has been updated with portal connectivity status.
 */

public interface UnifiedPortalConnectionCacheListener {

    /**
     * Called when the portal cache is updated with connection status of a URL.
     *
     * @param url that has been updated.
     */
    void portalConnectionCacheUpdated(URL url);

    /**
     * Called by the cache timer to indicate to listeners that later portal connectivity checks
     * will return results that are or may be different from now. Any currently known data may no longer be valid.
     */
    void portalCacheCleared();
}
