/*
 * Answers HTTP proxy authentication challenges from the SDK. It draws on credentials that
 * CredentialsManager caches per proxy host, and uses HttpProxyCredentialsHandler to prompt the
 * user, report errors, save and remove credentials. On an initial challenge it uses the cached
 * username and password if both are non-empty, and otherwise asks the user. On a later challenge
 * it removes any stored credentials for that host and reports them as wrong. Both overridden
 * callbacks run the base class's version before doing their own work.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaltatia.android.flare.ActivityLifecycleTracker;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.UserCredential;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provide HTTP Proxy credentials to SDK when it asks for it during authentication.
 */
@Singleton
public class HttpProxyCredentialProviderImpl extends AbstractCredentialProvider implements HttpProxyCredentialProvider {
    @Inject
    protected ActivityLifecycleTracker activityLifecycleTracker;

    @Inject
    protected HttpProxyCredentialsHandler credentialsHandler;


    /**
     * Empty because every dependency, including the inherited credentialsManager, arrives by field
     * injection after construction.
     */
    @Inject /* package */ HttpProxyCredentialProviderImpl() {
    }

    @Override
    public void onAuthenticationChallenge(@NonNull final Challenge challenge, @NonNull final CredentialCompletionHandler credentialCompletionHandler) {
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler);

        // Only logged. Digest challenges then follow the same path as any other.
        if (challenge.isHashCredentialSupported()) {
            log.debug("Digest type authentication");
        }
        if (isInitialChallenge(challenge)) {
            UserCredential credentials = retrieveCachedCredentials(challenge.getHost());
            // Both fields must be non-empty. TextUtils.isEmpty treats null and "" alike, so a
            // cache entry with either field blank leads to a prompt. The returned credential must
            // not be null, or getUsername throws.
            if (TextUtils.isEmpty(credentials.getUsername()) || TextUtils.isEmpty(credentials.getPassword())) {
                log.debug("Asking user for credentials");
                askUserForCredentials(challenge, credentialCompletionHandler);
            } else {
                log.info("Using cached credentials for HTTP proxy");
                credentialCompletionHandler.onCredentialProvided(credentials);
            }
        } else {
            // Removing the stored entry before reporting means rejected credentials are not found
            // in the cache on the next initial challenge for this host.
            log.debug("Had previous failures, showing invalid credentials dialog");
            removeCredentialsIfStored(challenge.getHost());
            reportWrongCredentials(challenge, credentialCompletionHandler);
        }
    }

    private void reportUnsupportedAuthenticationTypeError(@NonNull CredentialCompletionHandler credentialCompletionHandler) {
        credentialsHandler.reportUnsupportedAuthenticationTypeError(credentialCompletionHandler);
    }

    private void reportWrongCredentials(@NonNull final Challenge challenge, @NonNull final CredentialCompletionHandler credentialCompletionHandler) {
        credentialsHandler.reportWrongCredentials(challenge, credentialCompletionHandler);
    }

    private void askUserForCredentials(@NonNull final Challenge challenge, @NonNull final CredentialCompletionHandler credentialCompletionHandler) {
        // The handler's boolean result is only logged. The completion handler is not called here,
        // so answering the challenge is left to the handler.
        boolean retVal = credentialsHandler.requestHTTPProxyCredentials(challenge, credentialCompletionHandler);
        log.debug("Requesting Dialog: {}", retVal);
    }

    private UserCredential retrieveCachedCredentials(final String proxy) {
        return credentialsManager.getHttpProxyCredentials(proxy);
    }


    @Override
    public void onCredentialAccepted(@NonNull final Challenge challenge) {
        super.onCredentialAccepted(challenge);
        // Saving happens only on acceptance, so credentials the proxy rejects are never saved
        // through this path.
        credentialsHandler.saveLastUserCredentials(challenge);
    }

    private void removeCredentialsIfStored(@NonNull String proxy) {
        credentialsHandler.removeCredentialsIfStored(proxy);
    }
}
