package com.jaltatia.android.flare.unifiedportal.cache;

import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;

import java.net.URL;

/**
 * <p>Caches the connectivity status for Unified Portal URLs and keeps a cache of SDS URLs for bridge invocation by URI.</p>
 *
 * <p>The portal cache is used for retrieving the connectivity status for a portal or requesting a connectivity check if
 * one has not already been done. A connectivity check is done by requesting portal resources which verify that the portal
 * is at a version that supports a requestToJoinMeetingCapability. Portals that have requestToJoinMeetingCapability not allowed
 * are regarded as non connectable for the purposes to connecting to conferences and the URI bridge. </p>
 *
 * <p>Portal connectivity checks are done on demand so only portals that are being used are cached. The cache is cleared
 * after a week and is actively maintained in response to changes in network connectivity and user creation.</p>
 *
 * <p>Additionally the URLs of Scopia Desktop Servers (SDS) that are retrieved from portals are cached. When a bridge is given
 * to the app as a URI the SDS is used as the bridge. This cache is required to support checking where the URI came from.</p>
 *
 */
public interface UnifiedPortalConnectionCache {

    /**
     * Test if the portal url is connectable or not.
     *
     * @param portalUrl URL of a portal
     *
     * @return true if the portal URL is not in the cache of unconnectable portals, otherwise false
     */
    boolean isPortalURLConnectable(URL portalUrl);

    /**
     * Determine whether or not a portal is connectable, using only the cached state.
     *
     * @param portalURL The root URL of a Unified Portal server
     * @return The UnifiedPortalConnectionState of that URL: whether it has been requested, cannot connect, can connect or is unknown.
     */
    UnifiedPortalConnectionState canConnectToPortalCached(URL portalURL);

    /**
     * Determine whether or not a portal is connectable. If the result is CONNECTION_STATE_PENDING or
     * CONNECTION_STATE_REQUESTED then listeners may be notified later through portalConnectionCacheUpdated.
     *
     * @param portalURL The root URL of a Unified Portal server
     * @return The UnifiedPortalConnectionState of that URL: whether it has been requested, is pending, cannot connect or can connect.
     */
    UnifiedPortalConnectionState canConnectToPortal(URL portalURL);


    /**
     * Cache SDS URL on successful request to get the portal resources
     *
     * @param resources UnifiedPortalResources
     *
     * @param portalUrl the portal URL for the given unified portal resources
     */
    void cacheSDSUrl(UnifiedPortalResources resources,  String portalUrl);

    /**
     * Get the portal URL from the SDS URL given when a bridge is invoked by URI.
     *
     * @param sdsUrl URL of a Scopia Desktop Server
     * @return the portal URL to which the SDS URL is mapped
     */
    URL portalURLForSDSURL(URL sdsUrl);


    /**
     * Register for notifications about portal connection cache updates.
     * @param listener Listener for cached portal status changes.
     */
    void addListener(UnifiedPortalConnectionCacheListener listener);

    /**
     * Unregister for notifications about portal connection cache updates.
     * @param listener Listener for cached portal status changes.
     */
    void removeListener(UnifiedPortalConnectionCacheListener listener);

}
