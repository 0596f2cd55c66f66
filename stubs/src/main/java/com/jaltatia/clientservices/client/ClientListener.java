// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

import com.jaltatia.clientservices.user.User;

public interface ClientListener {
    void onClientShutdown(Client client);

    void onClientUserCreated(Client client, User user);

    void onClientUserRemoved(Client client, User user);

    void onIdentityCertificateEnrollmentFailed(Client client, int errorCode, String errorType, String message);
}
