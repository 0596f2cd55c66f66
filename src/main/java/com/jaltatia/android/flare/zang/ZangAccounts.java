package com.jaltatia.android.flare.zang;

import com.jaltatia.android.flare.credentials.oauth2.AccessTokenResponse;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2Server;

import java.net.URL;
import java.util.Map;

/**
 * Handles retrieving account data from the Zang account server. Note that all method calls in the
 * implementation of this class will need to be wrapped in a try/catch block in a background thread.
 */
public interface ZangAccounts extends OAuth2Server {

    /**
     * Uses the server configuration corresponding to the specified domain to retrieve the set of
     * configuration URLs for all of the Jaltatia SIP products hosted on the server.
     *
     * @param domain the domain part of the user ID to be been checked.
     * @return a {@link Map} instance that contains a mapping between the configuration file name
     * for an Jaltatia SIP product and the {@link URL} instance representing the configuration URL on
     * the Zang signaling server that corresponds to that file.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    public Map<String, URL> getConfigUrlsForDomain(String domain) throws ZangException;

    /**
     * Uses the server configuration corresponding to the specified company id to retrieve the set of
     * configuration URLs for all of the Jaltatia SIP products hosted on the server.
     * @param companyId the company id of the user.
     * @return a {@link Map} instance that contains a mapping between the configuration file name
     * for an Jaltatia SIP product and the {@link URL} instance representing the configuration URL on
     * the Zang signaling server that corresponds to that file.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    public Map<String, URL> getConfigUrlsForCompany(String companyId) throws ZangException;

    /**
     * Given the specified username, tries to use the appropriate asynchronous method for checking
     * to see whether a Zang account exists for the given user.
     *
     * @param username the username for the account to check for. Note that this
     * username should either be a user's email address or the user's phone number.
     * @return {@code true} if an account exists for the specified username; {@code false}
     * if no matching account could be found.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    boolean doesAccountExist(String username) throws ZangException;

    /**
     * Uses the specified settings map to retrieve the Company ID that corresponds to the current
     * logged in user.
     * @param username the username to be used for tenant determination. Note that this
     * username should either be a user's email address or the user's phone number.
     * @param password the password associated with the username for the current user.
     * @param domain the domain to be used for tenant determination. If this domain is not {@code null},
     * we will not pass the password to Zang.
     * @return the company ID corresponding to the settings map for the current logged in user.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    String getUserCompanyID(String username, String password, String domain) throws ZangException;

    /**
     * Gets the user's profile settings. This information is immediately returned after logging into
     * the Zang server, and is a simple Map instance that maps each configuration item to its value.
     * Here, both the configuration item and its value are represented as {@link String} objects.
     * @param username the username to be used for tenant determination. Note that this
     * username should either be a user's email address or the user's phone number.
     * @param password the password associated with the username for the current user.
     * @return the {@link Map} instance containing the mapping of configuration item to its
     * associated value.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    Map<String, String> getUserProfileSettings(String username, String password, String domain) throws ZangException;

    /**
     * Use the network API to get the zang user id from the login username
     * @param username
     * @return the zang user id associated with the given email address
     * @throws UnknownUserIdException the given email address is not associated with a known zang user id
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    String getZangUserID(String username) throws UnknownUserIdException, ZangException;

    /**
     * Use the network API to get the username corresponding to a particular Zang user ID.
     * @param userID
     * @return the email address associated with the given zang user id
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    String getZangUsername(String userID) throws ZangException;

    /**
     * Use the network API to get the Equinox Cloud Client product ID to check in the given
     * company ID's profile.
     * @param companyId the company ID of the user's company.
     * @param userId the Zang user ID of the user.
     * @return the client product ID of the user in the given Equinox Cloud company.
     * @throws MissingProductException if the user does not have a product ID for the Equinox Cloud
     * client.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    String getEquinoxCloudClientProductID(String companyId, String userId) throws MissingProductException, ZangException;

    /**
     * Retrieves an access token using the network API by sending the specified user credentials to
     * the provider.
     *
     * @param userId   the user name or id to use for logging into the provider.
     * @param password the password to use for logging into the provider.
     * @param domain   the domain to use for logging into the provider.
     * @return the access token response for the specified credentials.
     */
    @Override
    AccessTokenResponse getAccessToken(String userId, String password, String domain) throws ZangCredentialsException, ZangConnectionException;

    /**
     * Retrieves an access token using the network API by sending the specified refresh token to
     * the provider.
     *
     * @param refreshToken the token to be sent to the provider for refreshing access.
     * @return the access token response for refreshing the current refresh token.
     * @throws ZangCredentialsException if a problem occurred with the use of the user's email
     * address and password as authentication for obtaining the JWT required for future API calls.
     * @throws ZangConnectionException if a problem was encountered while connecting to the Equinox
     * Cloud service.
     */
    @Override
    AccessTokenResponse refreshAccessToken(String refreshToken) throws ZangCredentialsException, ZangConnectionException;

}
