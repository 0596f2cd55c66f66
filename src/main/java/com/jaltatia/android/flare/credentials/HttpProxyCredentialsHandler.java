package com.jaltatia.android.flare.credentials;

import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;

/**
 * Asks the user for the credentials of an HTTP proxy when the proxy challenges a request, and
 * keeps the credentials once the proxy has accepted them.
 */
public interface HttpProxyCredentialsHandler {

    /**
     * Asks the user for the proxy credentials; the answer goes to the completion handler.
     *
     * @return {@code true} if the user is being asked, {@code false} if the request was refused
     */
    boolean requestHTTPProxyCredentials(Challenge challenge, CredentialCompletionHandler completionHandler);

    /**
     * Tells the user that the proxy turned the credentials down and asks for them again.
     */
    void reportWrongCredentials(Challenge challenge, CredentialCompletionHandler completionHandler);

    /**
     * The proxy asks for an authentication type the app does not support: the request is refused.
     */
    void reportUnsupportedAuthenticationTypeError(CredentialCompletionHandler completionHandler);

    /**
     * Stores the credentials last entered for the challenge's proxy, now that it accepted them.
     */
    void saveLastUserCredentials(Challenge challenge);

    /**
     * Forgets the credentials stored for the proxy, if any.
     */
    void removeCredentialsIfStored(String proxy);
}
