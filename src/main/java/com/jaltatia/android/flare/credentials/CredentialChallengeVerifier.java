package com.jaltatia.android.flare.credentials;

import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;

/**
 * Interface for a class that will ask the end user for credentials when
 * login fails as part of an authentication challenge.
 */
public interface CredentialChallengeVerifier {

    /**
     * Type whose stored credentials this verifier reads and flags.
     */
    CredentialsType getCredentialsType();

    /**
     * An authorization challenge has been received from the server.
     * <p>
     *     Implementors should ask the end user for credentials. Record the given {@code Challenge}
     *     instance as the current challenge and provide the {@code completionHandler} to the user
     *     interface asking for credentials.
     * </p>
     * <p>
     *     If the end user entered credentials then provide the given credentials by calling
     *     {@link CredentialCompletionHandler#onCredentialProvided}.
     *     If the end user cancels the request for credentials, call
     *     {@link CredentialCompletionHandler#onCredentialRequestRefused()}.
     * </p>
     * @param challenge The challenge to the client.
     * @param completionHandler CompletionHandler to handle the request.
     */
    void onAuthenticationChallenge(Challenge challenge, CredentialCompletionHandler completionHandler);

    /**
     * Called once the credential supplied for this challenge has been accepted.
     */
    void onCredentialAccepted(Challenge challenge);

    /**
     * Called when the supplied credential was rejected.
     */
    void onCredentialNotAccepted(Challenge challenge);

    /**
     * Called when the pending challenge is withdrawn without an outcome.
     */
    void onAuthenticationChallengeCancelled(Challenge challenge);

    /**
     * Called when the stored credentials change outside a challenge.
     */
    void onCredentialsChanged();
}
