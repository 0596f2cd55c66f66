package com.jaltatia.android.flare.unifiedportal.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.csdk.UserStateListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.credentials.AuthenticationMethod;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.GetResourcesCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalConferencingConfiguration;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.user.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 *
 * Implementation of the portal connection cache and the SDS URL cache.
 *
 * Listens for network changes and user creation events to re-check pending portal connection states.
 */
@Singleton
public class UnifiedPortalConnectionCacheImpl implements NetworkStatusListener,
                                                         UserStateListener,
                                                         UnifiedPortalConnectionCache {

    private final Logger log = LoggerFactory.getLogger(UnifiedPortalConnectionCacheImpl.class);

    private static final String SCOPIA_DESKTOP_SERVER_URL_PROPERTY_NAME = "scopiaDesktopServerURL";

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected UnifiedPortalService unifiedPortalService;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;

    @Inject @Named("UPS") protected CredentialProvider upsCredentialProvider;

    /**
     * Cache of unified portal URL strings to connection states.
     */
    private final Map<String, UnifiedPortalConnectionState> connectablePortalURLs = new ConcurrentHashMap<>();

    /**
     * Cache of SDS URL hosts to portal URL objects
     */
    private final Map<String, URL> sdsUrlCache = new ConcurrentHashMap<>();

    private final Set<UnifiedPortalConnectionCacheListener> listeners = new CopyOnWriteArraySet<>();

    private Timer cacheTimer;

    /**
     * Default constructor used by Dagger for injection.
     * One-time only setup occurs in startListeningForEvents.
     */
    @Inject
    public UnifiedPortalConnectionCacheImpl() { }

    /**
     * One-time setup required after injection occurs.
     */
    @Inject
    protected void startListeningForEvents(UserFactory userFactory) {
        // Listen for user create/delete events to handle pending operations.
        userFactory.addListener(this);
        // Listen for network change events to handle pending operations.
        networkStatusReceiver.registerListener(this);
    }

    /**
     * Connection cache API. Can be used with the assumption that unknown state means not connectable.
     *
     * @param url to test for connection status, does not need to be a valid URL as it is adapted
     * @return the current connection state, or unknown - meaning can't connect at this time.
     */
    @Override
    public UnifiedPortalConnectionState canConnectToPortalCached(URL url) {
        // Passing a null URL here returns CANNOT_CONNECT rather than UNKNOWN, so callers cannot
        // tell an unusable URL apart from a portal that was checked and refused.
        URL portalUrl = UnifiedPortalUtil.adaptivePortalURL(url);
        if (portalUrl == null) {
            return UnifiedPortalConnectionState.CANNOT_CONNECT;
        }

        // Keys are the adapted URL's string form, so two inputs that adapt to the same portal
        // share one cache entry.
        UnifiedPortalConnectionState state = connectablePortalURLs.get(portalUrl.toString());
        if (state != null) {
            return state;
        }

        return UnifiedPortalConnectionState.CONNECTION_STATE_UNKNOWN;
    }

    /**
     * Connection cache API. This will start the cache timer if required and then perform the check immediately
     * if permissable or put the URL on the pending list.
     *
     * @param url to test for connection status, does not need to be a valid URL as it is adapted
     * @return various possible connection states
     */
    @Override
    public UnifiedPortalConnectionState canConnectToPortal(URL url) {
        URL portalUrl = UnifiedPortalUtil.adaptivePortalURL(url);
        if (portalUrl == null) {
            return UnifiedPortalConnectionState.CANNOT_CONNECT;
        }

        // Any cached state, including PENDING and REQUESTED, is returned as is, so a second call
        // never starts a duplicate request for the same portal.
        UnifiedPortalConnectionState state = connectablePortalURLs.get(portalUrl.toString());
        if (state != null) {
            return state;
        }

        // The clearing timer starts only when a portal URL is first actually checked, so the seven
        // days run from first use, not from construction.
        startCacheTimerIfRequired();

        log.debug("canConnectToPortal checking {}", portalUrl);
        // Without network or an available portal service the check is deferred as PENDING, and
        // onNetworkChange or onUserCreated retries it once both conditions hold.
        if (canRequestPortalResources()) {
            requestPortalResources(portalUrl);
            return UnifiedPortalConnectionState.CONNECTION_STATE_REQUESTED;
        }

        // Caused by no network or a serviceUnavailable portal service (i.e. no user assigned or logged out)
        connectablePortalURLs.put(portalUrl.toString(), UnifiedPortalConnectionState.CONNECTION_STATE_PENDING);
        return UnifiedPortalConnectionState.CONNECTION_STATE_PENDING;
    }

    /**
     * Connection cache API.
     */
    @Override
    public boolean isPortalURLConnectable(URL portalUrl){
        // Unlike the other lookups this one does not adapt the URL, so it only matches if the
        // caller passes the same string form that was stored; an unknown, pending or requested
        // portal counts as connectable here.
        UnifiedPortalConnectionState state = connectablePortalURLs.get(portalUrl.toString());
        return state == null || state != UnifiedPortalConnectionState.CANNOT_CONNECT;
    }

    /**
     * Request to get the UnifiedPortalResources, on success determine whether or not the portal can connect to unified portal conferences.
     *
     * @param portalURL - the Server URL to access the USP server
     */
    private void requestPortalResources(final URL portalURL) {
        log.debug("Check if unified portal URL: {} is reachable.", portalURL);

        // Put the URL on the request list before making the request.
        connectablePortalURLs.put(portalURL.toString(), UnifiedPortalConnectionState.CONNECTION_STATE_REQUESTED);
        UnifiedPortalConfiguration unifiedPortalConfiguration = new UnifiedPortalConfiguration();
        unifiedPortalConfiguration.setServerURL(portalURL.toString());
        // Portals below this minimum version are expected to fail the resources request and end up
        // in onError.
        unifiedPortalConfiguration.setMeetMeMinPortalVersion("3.0");
        // Bearer and basic/digest credentials are only offered when the preference enables AAS for
        // UPS; otherwise the configuration keeps its default authentication.
        if (PreferencesUtil.isAASForUPSEnabled(preferences)) {
            unifiedPortalConfiguration.setAuthenticationMethodPreferences(Arrays.asList(
                    AuthenticationMethod.BEARER, AuthenticationMethod.BASIC_DIGEST));
            unifiedPortalConfiguration.setCredentialProvider(upsCredentialProvider);
        }

        unifiedPortalService.getResources(unifiedPortalConfiguration, new GetResourcesCompletionHandler() {
            @Override
            public void onSuccess(UnifiedPortalResources unifiedPortalResources,
                                  String portalUserToken,
                                  Date expiryDate,
                                  UnifiedPortalConferencingConfiguration conferencingConfiguration) {
                log.debug("requestPortalResources:{} successful", portalURL);
                // The SDS mapping is stored even when the capability check below fails, so a URI
                // bridge can still be traced back to a portal that cannot join meetings.
                cacheSDSUrl(unifiedPortalResources, portalURL);
                // Only the CAN_CONNECT outcome notifies listeners; a CANNOT_CONNECT result is
                // written silently.
                if (unifiedPortalResources.getRequestToJoinMeetingCapability().isAllowed()) {
                    log.debug("requestPortalResources:{} successful, requestToJoinMeetingCapability is allowed", portalURL);
                    connectablePortalURLs.put(portalURL.toString(), UnifiedPortalConnectionState.CAN_CONNECT);
                    notifyListenersCacheUpdated(portalURL);
                } else {
                    log.debug("requestPortalResources:{} successful, requestToJoinMeetingCapability is not allowed", portalURL);
                    // This portal is not allowed to connect to unified portal meetings yet.
                    connectablePortalURLs.put(portalURL.toString(), UnifiedPortalConnectionState.CANNOT_CONNECT);
                }
            }

            @Override
            public void onError(UnifiedPortalError unifiedPortalError) {
                log.debug("Can not connect to unified portal: {} .", portalURL);
                // The entry is removed only if it is still REQUESTED, so a result written in the
                // meantime, or a state set after a cache clear, is not discarded; removal returns
                // the portal to UNKNOWN so the next canConnectToPortal retries it.
                UnifiedPortalConnectionState connectionState = connectablePortalURLs.get(portalURL.toString());
                if (connectionState != null && connectionState == UnifiedPortalConnectionState.CONNECTION_STATE_REQUESTED) {
                    // Error condition means retry is not immediate, so remove this state from the map.
                    connectablePortalURLs.remove(portalURL.toString());
                }
            }
        });
    }

    /**
     * Check if can request portal resources. Takes into account the current CSDK state and whether
     * or not we have a network.
     *
     * @return true if requests can be made without error.
     */
    private boolean canRequestPortalResources() {
        return (networkStatusReceiver.isConnected() && unifiedPortalService.isServiceAvailable());
    }

    /**
     * Handle pending connection state requests. Re-check pending state URLs by making Unified Portal
     * getResources requests and determining if the pendingPortals can do Unified Portal conferences.
     */
    private void handlePendingConnectionRequests() {
        // Entries still in REQUESTED are included as well, so a network change or new user can
        // issue a second request for a portal whose first request has not yet answered.
        List<String> pendingUrls = getPendingConnectionRequests();
        for (String url : pendingUrls) {
            // Keys are already adapted URL strings; adapting again turns them back into URL
            // objects, and any that fail to adapt are left in their current state.
            URL portalURL = UnifiedPortalUtil.adaptivePortalURL(url);
            if (portalURL != null) {
                requestPortalResources(portalURL);
            }
        }
    }

    /**
     * Get a list of URLs with a state of either PENDING or REQUEST.
     * @return List of strings containing URLs
     */
    private List<String> getPendingConnectionRequests() {
        // A snapshot list is built first because requestPortalResources rewrites entries of the
        // same map while the loop would otherwise be iterating it.
        List<String> pendingRequests = new ArrayList<>();
        for (Map.Entry<String, UnifiedPortalConnectionState> entry : connectablePortalURLs.entrySet()) {
            UnifiedPortalConnectionState state = entry.getValue();
            if (state == UnifiedPortalConnectionState.CONNECTION_STATE_PENDING ||
                state == UnifiedPortalConnectionState.CONNECTION_STATE_REQUESTED ) {
                pendingRequests.add(entry.getKey());
            }
        }
        return pendingRequests;
    }

    /**
     * Cache the SDS URL from a set of portal resources with the host of the portal URL.
     *
     * @param unifiedPortalResources containing the URL properties
     * @param portalUrl              as a string
     */
    @Override
    public void cacheSDSUrl(UnifiedPortalResources unifiedPortalResources, String portalUrl) {
        try {
            // A malformed portal string is logged and dropped, and then no listener is notified.
            URL portalURL = new URL(portalUrl);
            cacheSDSUrl(unifiedPortalResources, portalURL);
            notifyListenersCacheUpdated(portalURL);
        } catch (MalformedURLException e) {
            log.warn("portal URL {} is not valid", portalUrl);
        }
    }

    /**
     * Cache an SDS Url
     *
     * @param unifiedPortalResources containing the URL properties
     * @param portalUrl              the portal URL for the resources
     */
    private void cacheSDSUrl(UnifiedPortalResources unifiedPortalResources, URL portalUrl) {
        String sdsURL = getPropertyFromResources(SCOPIA_DESKTOP_SERVER_URL_PROPERTY_NAME, unifiedPortalResources);

        try {
            if (TextUtils.isEmpty(sdsURL)) {
                log.debug("SDS URL is empty");
            } else {
                log.debug("caching SDS URL {} for {}", sdsURL, portalUrl);
                URL sdsURLobj = new URL(sdsURL);

                // The cache is keyed by host only, so SDS URLs that differ in scheme, port or path
                // but share a host map to the same portal, and the latest portal cached wins.
                String host = sdsURLobj.getHost();
                if (!TextUtils.isEmpty(host)) {
                    sdsUrlCache.put(host, portalUrl);
                }
                log.debug("SDS Url cache: {}", sdsUrlCache);
            }
        } catch (MalformedURLException e) {
            log.warn("SDS URL {} is not valid", sdsURL);
        }
    }

    /**
     * Get a portal URL for an SDS URL retrieved from the cache
     * @param sdsURLobj The SDS URL object used to do an host look up in the cache
     * @return returns null if not found in cache, otherwise the portal URL
     */
    @Override
    public URL portalURLForSDSURL(URL sdsURLobj) {
        String host = sdsURLobj.getHost();
        // Lookup uses only the host, matching how cacheSDSUrl stores entries; returns null when
        // the host was never cached or the cache was cleared by the timer.
        return host == null ? null : sdsUrlCache.get(host);
    }

    /**
     * Get an extra property from a UnifiedPortalResources object.
     *
     * @param name  - the name of the property to be fetched.
     * @param unifiedPortalResources the set of portal resources to search
     * @return - the extra property value, or null if not found.
     */
    private static String getPropertyFromResources(final String name, final UnifiedPortalResources unifiedPortalResources) {
        return unifiedPortalResources.getExtraProperties().get(name);
    }

    /*
     * Channel for registering and unregistering other objects as interested listeners
     */

    @Override
    public void addListener (UnifiedPortalConnectionCacheListener listener) {
        listeners.add(listener);
    }

    /**
     * Channel for registering and unregistering other objects as interested listeners
     */
    @Override
    public void removeListener (UnifiedPortalConnectionCacheListener listener) {
        listeners.remove(listener);
    }

    /**
     * Make an update callback to the listeners when an update to a portal cache status occurs.
     *
     * @param portalURL of the updated portal with respect to connection status
     */
    private void notifyListenersCacheUpdated(URL portalURL) {
        for (UnifiedPortalConnectionCacheListener listener : listeners) {
            listener.portalConnectionCacheUpdated(portalURL);
        }
    }

    /**
     * Make an update callback to the listeners when an update to the portal cache is cleared.
     */
    private void notifyListenersCacheCleared() {
        for (UnifiedPortalConnectionCacheListener listener : listeners) {
            listener.portalCacheCleared();
        }
    }

    /*
     * Cache control methods and timer.
     */

    /**
     * Starts a cache clear timer if the current one is not running. After a week the timer clears the cache
     * and calls back to the listeners.
     */
    private void startCacheTimerIfRequired() {
        if (cacheTimer == null) {
            // A single Timer is used, and it is not cancelled elsewhere in this class; its task
            // resets the field to null so the next check after a clear starts a fresh seven-day
            // period.
            cacheTimer = new Timer();
            cacheTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Reset before clearCache because clearCache calls canConnectToPortal, which
                    // must see a null timer to schedule the next period.
                    cacheTimer = null;
                    clearCache();
                    // Notify listeners so they know some later data is available.
                    notifyListenersCacheCleared();
                }
            }, TimeUnit.DAYS.toMillis(7));
        }
    }

    /**
     * Clear the connection cache and the SDS cache, then re-check the configured unified portal server URL.
     */
    private void clearCache() {
        // Clearing drops PENDING and REQUESTED entries too, so results of requests still in flight
        // may be written back afterwards or ignored by onError.
        connectablePortalURLs.clear();
        // Clear the SDS URL cache as the portal data may have changed since the last use
        sdsUrlCache.clear();

        try {
            // Re-request the portal data for the unified portal server
            String unifiedPortalServerURL =PreferencesUtil.getUnifiedPortalServerURL(preferences);
            if (!TextUtils.isEmpty(unifiedPortalServerURL)) {
                // Only the configured portal is checked again right away; other portals stay
                // unknown until a caller asks for them.
                canConnectToPortal(new URL(unifiedPortalServerURL));
            }
        } catch (MalformedURLException ignore) {
        }
    }

    /*
     * NetworkStatusListener interface implementation
     */

    @Override
    public void onNetworkChange(final NetworkChangeType networkChangeType,
                                final DataNetworkType dataNetworkType) {
        // Any network change triggers the retry when requests are possible, including ones that
        // leave connectivity as it was, which can re-request portals already in REQUESTED.
        if (canRequestPortalResources()) {
            handlePendingConnectionRequests();
        }
    }

    /*
     * UserStateListener interface implementation
     */

    /*
     * Handle any pending requests after a new user is created as long as we can request portal resources.
     *
     * @param  user  the user that was created
     */
    @Override
    public void onUserCreated(User user) {
        if (canRequestPortalResources()) {
            handlePendingConnectionRequests();
        }
    }

    // Ignore other user creation state callbacks. Just use these methods.
    @Override
    public void onUserCreationFailure(UserCreatedFailureReason userCreatedFailureReason) { }
    @Override
    public void onUserBeingRemoved(User user) { }
    @Override
    public void onUserRemoved(User user) { }
}
