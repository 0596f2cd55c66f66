package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/**
 * Callback surface the framework uses to obtain credentials and to decide which preferences are
 * private. Every method keyed by ChallengerType is called with one of the constants below, so
 * adding a constant means each implementation must handle it or return null/false.
 */
public interface ApplicationCredentialProvider
{
    /**
     * Enumeration of allowable ChallengeType response types.
     */
    enum ChallengerType
    {
        /**
         * Get the credential provider for AutoConfig.
         */
        CHALLENGER_AUTO_CONFIG,

        /**
         * Get the credential provider for SIP.
         */
        CHALLENGER_SIP,

        /**
         * Get the credential provider for Agent.
         */
        CHALLENGER_AGENT,

        /**
         * Get the credential provider for ACS.
         */
        CHALLENGER_ACS,

        /**
         * Get the credential provider for AMM.
         */
        CHALLENGER_AMM,


        /**
         * Get the credential provider for UPS.
         */
        CHALLENGER_UPS,

        /**
         * Get the credential provider for ZANG.
         */
        CHALLENGER_ZANG,

        /**
         * Get the credential provider for HTTP Proxy.
         */
        CHALLENGER_HTTP_PROXY,

        /**
         * Get the credential provider for IPO Messaging
         */
        CHALLENGER_IPO_MESSAGING,
    }

    /**
     * This method returns an instance of type {@link CredentialProvider} or null if
     * the application does not support a challenge of this type.
     * @param challengeType type of {@link ChallengerType}
     * @return  credential provider instance
     */
    CredentialProvider getCredentialProvider(ChallengerType challengeType);

    /**
     * This method queries the application whether a pre-emptive challenge supported
     * on a challenge of the given type.
     * @param challengeType type of {@link ChallengerType}
     * @return true if the application supports pre-emptive authentication, otherwise false.
     */
    boolean supportsPreEmptiveChallenge(ChallengerType challengeType);

    /**
     * This method is invoked by the framework when credentials are accepted and authentication has succeeded. The
     * application can save the credentials as appropriate for its authentication procedure.
     *
     * @param challengeType type of {@link ChallengerType}
     * @param credential {@link Challenge} that has succeeded.
     */
    void onCredentialAccepted(ChallengerType challengeType, Challenge credential);

    /**
     * This method is invoked by the framework when an authentication challenge is received. If the application has
     * provided a valid {@link CredentialProvider} instance then the challenge may be responded to immediately
     * otherwise the framework will notify the UI and allow the user to enter authentication credentials.
     * <b>This method may be invoked on any thread.</b>
     *
     * @param challengeType type of {@link ChallengerType}
     * @param challenge Challenge passed to the application from the framework
     * @param completionHandler used to accept or reject the challenge.
     */
    void onAuthenticationChallenge(ChallengerType challengeType, Challenge challenge, CredentialCompletionHandler completionHandler);

    /**
     * This method is invoked by the framework when a credential that cannot continue due
     * to an error on the service provider.
     * <b>This method may be invoked on any thread.</b>
     * @param challengeType type of {@link ChallengerType}
     * @param credential {@link Challenge} that has cancelled
     */
    void onAuthenticationChallengeCancelled(ChallengerType challengeType, Challenge credential);

    /**
     * This method is invoked by the downloadservice when an authentication challenge is received.
     * If the application has provided a valid {@link CredentialProvider} instance then the challenge
     * may be responded to immediately otherwise the framework will attempt to launch a download configuration activity.
     */
    void onSettingsRefreshAuthenticationChallenge();

    /**
     * Method that allows the application specific Preference controllers in a product to indicate that
     * a preference key should be considered private. If preferences are private the DownloadService
     * is provided with a fake shared preference manager that holds the values in memory and avoids removing private
     * preferences. This method is also used during assembly of a configuration payload to determine the appropriate
     * content of the payload, to further protect sensitive settings.
     *
     * Note: If the application does not implement this method for protection of downloaded private configuration data,
     * then it should ensure that no other applications have read access to the shared preferences.
     *
     * @param preferenceKey a String value denoting an application Preference
     * @return true if the preference is private, other false.
     */
    boolean isPrivatePreferenceKey(String preferenceKey);

    /**
     * Method that allows the application specific Preference controllers in a product to indicate when a
     * setting previously marked as private has changed. This is used to provoke a UCP logout when updates
     * to settings that affect authentication are changed using configuration download.
     *
     * Note: In the event a product has no private settings where a UCP change can affect authentication, this
     * method can be implemented to return false.
     *
     * @param preferenceKey a String value name from the ApplicationPreferenceController implementation.
     * @param preferenceValue a String value for the value from the ApplicationPreferenceController.
     * implementation.
     *
     * @return true if a private setting has been updated through DownloadService RefreshTask setting update.
     */
    boolean isPrivateValueChanged(String preferenceKey, String preferenceValue);
}
