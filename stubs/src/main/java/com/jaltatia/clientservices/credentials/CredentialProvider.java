// Stand-in for the client SDK's credential types (no server): see README.
package com.jaltatia.clientservices.credentials;

/** The application's side of authentication: the SDK asks it for credentials. */
public interface CredentialProvider {
    void onAuthenticationChallenge(Challenge challenge, CredentialCompletionHandler completionHandler);

    void onCredentialAccepted(Challenge challenge);

    void onAuthenticationChallengeCancelled(Challenge challenge);

    boolean supportsPreEmptiveChallenge();
}
