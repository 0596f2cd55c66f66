// Stand-in for the client SDK's credential types (no server): see README.
package com.jaltatia.clientservices.credentials;

/** How the application answers an authentication challenge. */
public interface CredentialCompletionHandler {
    void onCredentialProvided(UserCredential credential);

    void onCredentialRequestRefused();
}
