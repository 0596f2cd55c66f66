package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID;
import com.jaltatia.android.flare.credentials.oauth2.RefreshAccessTokenCallback;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.credentials.UserCredential;

import java.util.Collection;

/**
 * This interface abstracts application credentials management.
 * The methods defined here are:
 * <ul>
 *     <li> The methods to <b>validate service credentials</b>, such
 *     as {@link #areCredentialsChanged(Credentials)}. </li>
 *     <li> The methods to <b>interact with persisted credentials</b> such as {@link #saveCredentials(Credentials)}. </li>
 *     <li> The methods to get the credentials used to log in to a service, such as
 *     {@link #getUserCredentials(ServiceType)}, and to check their validity. </li>
 *     <li>Methods to set and get credentials used by the {@link CredentialChallengeVerifier}.</li>
 * </ul>
 */
public interface CredentialsManager extends HttpProxyCredentialsManager {

    // Validation

    /**
     * Validates provided credentials from edit credentials dialog.
     *
     * @param newCredentials contains the provided credentials.
     * @return true if credentials are changed and need to be saved, false otherwise.
     */
    boolean areCredentialsChanged(Credentials newCredentials);

    /**
     * True when the credentials of the given type are stored.
     */
    boolean areCredentialsSet(CredentialsType type);

    /**
     * Checks that app connectivity settings required for logging in to the given
     * {@link ServiceType} are present.
     *
     * @param serviceType {@code ServiceType} for which various settings need to be checked
     * @return true if settings required to log in to given {@code serviceType} are already saved.
     */
    boolean areCredentialsSetForLogin(ServiceType serviceType);

    /**
     * True when the service's credentials are stored.
     */
    boolean areServiceCredentialsSet(ServiceType serviceType);

    /**
     * Compares the stored password for the service with the given old value.
     */
    boolean isPasswordValueChanged(ServiceType serviceType, String oldPassword);

    /**
     * Stores credentials for the given service type.
     */
    void saveCredentials(ServiceType serviceType, String username, String password);

    /**
     * Stores the unified (single sign-on) username and password.
     */
    void saveUnifiedLoginCredentials(String username, String password);

    /**
     * Saves updated credentials.
     *
     * @param credentials The credentials entered by the end user.
     */
    void saveCredentials(Credentials credentials);

    /**
     * Performs the same operation as {@link #saveCredentials(Credentials)} for several credentials.
     */
    void saveCredentials(Collection<Credentials> anyCredentialsSet);

    /**
     * Flags the credentials of the given type as valid or not accepted.
     *
     * @param type The credentials type that must be flagged.
     * @param isValid {@code true} to make them valid; {@code false} to flag them as not accepted.
     */
    void saveCredentialValidity(CredentialsType type, boolean isValid);

    /**
     * Clears the valid and not-accepted flags for all types.
     */
    void resetCredentialsValidityFlags();

    /**
     * True only if every type is flagged valid.
     */
    boolean areAllCredentialsValid();

    // Service credentials

    /**
     * Returns specific user credential when needed to set user name shown in UI
     * @return {@code UserCredential} containing the automatic configuration credentials.
     */
    UserCredential getAutoConfigCredentials();

    /**
     * Returns unified password that may be defined during automatic configuration.
     * @return {@code password} defined during automatic configuration
     */
    String getUnifiedPassword();

    /**
     * Returns unified username that may be defined during automatic configuration.
     * @return {@code username} defined during automatic configuration
     */
    String getUnifiedUsername();

    /**
     * Retrieves username used for logging in to a service.
     * @param credentialsType credentials type for which username is needed
     * @return {@code username} for the given {@code credentialsType}
     */
    String getUsername(CredentialsType credentialsType);

    /**
     * Stored credentials for one type; AbstractCredentialChallengeVerifier reads through this.
     */
    UserCredential getUserCredentials(CredentialsType type);

    /**
     * Gets the user credentials for the login method the user selected.
     *
     * @param serviceType Method used to log in to the server.
     * @return The user credentials, or {@code null} if they do not exist, see {@link #areCredentialsSetForLogin(ServiceType)}
     * for checking if credentials or other parameters required for this {@code serviceType} are set or not.
     */
    UserCredential getUserCredentials(ServiceType serviceType);

    // Persistence

    String getServicePassword(ServiceType serviceType);

    /**
     * Removes the stored secrets for all credentials types.
     */
    void clearCredentialsSecrets();

    /**
     * Removes the stored secrets for one type.
     */
    void clearCredentialsSecretsFor(CredentialsType type);

    // CredentialsListener

    void addListener(CredentialsChangeListener credentialsChangeListener);

    /**
     * Stops a listener registered with addListener.
     */
    void removeListener(CredentialsChangeListener credentialsChangeListener);

    /**
     * Registers a listener for username changes of one service type.
     */
    void addUsernameChangeListener(ServiceType serviceType, UsernameChangeListener usernameChangeListener);

    // SSO related
    CredentialChallengeVerifier getCredentialChallengeVerifier(ServiceType serviceType);

    /**
     * Maps a service type to the credentials type holding its login.
     */
    CredentialsType getCredentialsTypeForService(ServiceType serviceType);

    /**
     * Reports the validity flag saved through saveCredentialValidity.
     */
    boolean isCredentialValid(CredentialsType credentialsType);

    /**
     * Clears the validity flag for one type, so it is neither valid nor not accepted.
     */
    void resetCredentialValidity(CredentialsType credentialsType);
    
    /**
     * Credential built from the access token of the given OAuth2 server.
     */
    UserCredential getAccessTokenCredential(OAuth2ServerID oauth2ServerID);

    // OAuth related
    boolean isKnownBearerRealm(String realm);

    /**
     * Clears the stored HA1 value.
     */
    void clearHA1();

    /**
     * True when an HA1 value is stored.
     */
    boolean isHA1Set();

    /**
     * Called when a token has expired.
     */
    void handleTokenExpired();

    /**
     * True when a refresh token is stored for the given server.
     */
    boolean hasRefreshToken(OAuth2ServerID oauth2ServerID);

    /**
     * The result is delivered through the callback, not returned.
     */
    void refreshAccessToken(OAuth2ServerID oauth2ServerID, RefreshAccessTokenCallback callback);

    /**
     * Cancels a refresh started by refreshAccessToken for the same server.
     */
    void cancelPendingTokenRefresh(OAuth2ServerID oauth2ServerID);
}
