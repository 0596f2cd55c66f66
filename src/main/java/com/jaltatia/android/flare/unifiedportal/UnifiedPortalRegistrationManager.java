package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.unifiedportal.VirtualRoom;

import java.util.List;

/**
 * Registration manager for the Unified Portal; the meetings manager uses it to reach the current
 * portal configuration and its credential provider.
 */
public interface UnifiedPortalRegistrationManager extends RegistrationManager {

    /**
     * Get the current UnifiedPortalConfigration instance
     * @return Current UnifiedPortalConfigration instance
     */
    UnifiedPortalConfiguration getCurrentPortalConfiguration();

    /**
     * Add a listener for state changes during the Unified Portal registration and login process.
     *
     * @param stateChangeListener listener for notifications of the state changes
     */
    void addStateChangeListener(UpsRegistrationStateChangeListener stateChangeListener);

    /**
     * Removes listener for state changes during the Unified Portal registration and login process.
     *
     * @param stateChangeListener listener for notifications of the state changes
     */
    void removeStateChangeListener(UpsRegistrationStateChangeListener stateChangeListener);

    /**
     * Gets the last logged in user's portal token.
     *
     * @return the last logged in user's portal token
     */
    String getPortalUserToken();

    /**
     * Gets the last logged in user's login mode.
     *
     * @return user's login mode
     */
    UnifiedPortalLoginMode getCurrentLoginMode();

    /**
     * Get the provisioned UnifiedPortal login mode
     *
     * @return UnifiedPortal login mode
     */
    UnifiedPortalLoginMode getProvisionedLoginMode();

    /**
     * Fetches portal resources for the given configuration and reports the outcome through the
     * handler.
     */
    void getUnifiedPortalResources(UnifiedPortalConfiguration portalConfig,
                                   UnifiedPortalConnectionHandler connectHandler);

    /**
     * Same as the configuration form, but built from a server URL alone.
     */
    void getUnifiedPortalResourcesForUrl(final String serverUrl,
                                         final UnifiedPortalConnectionHandler connectHandler);

    /**
     * Variant that also passes an SSO token with the request.
     */
    void getUnifiedPortalResourcesForUrl(final String serverUrl,
                                         final String ssoToken,
                                         final UnifiedPortalConnectionHandler connectHandler);

    /**
     * Reports through the handler whether the portal at the URL can be reached.
     */
    void isUnifiedPortalConnectable(final String serverURL,
            final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler);

    /**
     * Variant of the reachability check that also sends an SSO token.
     */
    void isUnifiedPortalConnectable(final String serverURL,
            final String ssoToken,
            final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler);

    /**
     * Get the provisioned portal's configured branding url.
     *
     * @return url string of the portal's configured branding server
     */
    String getBrandingPortalUrl();

    /**
     * Get the list of VirtualRooms currently associated with the logged in user.
     *
     * @return a list of VirtualRoom objects currently associated with the logged in user.
     */
    List<VirtualRoom> getVirtualRooms();

    /**
     * Looks in the internal list of VirtualRooms and return the one with the matching id.
     * @param providedId the id to match
     * @return the matching VirtualRoom
     */
    VirtualRoom getVirtualRoomById(String providedId);

    /**
     * Gets the preferred VirtualRoom from the current internal VirtualRoom list.
     * @return the current preferred VirtualRoom
     */
    VirtualRoom getPreferredVirtualRoom();

    /**
     * Get the default virtual room from the passed virtual room list.
     * @param portalVoiceVirtualRoomList list of virtual rooms to pick the default one from.
     * @return default virtual room
     */
    VirtualRoom getDefaultVirtualRoom(List<VirtualRoom> portalVoiceVirtualRoomList);
}
