// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.common.MessageBodyPart;
import com.jaltatia.clientservices.common.SignalingServer;

import java.util.List;

public interface UserRegistrationListener {
    void onUserRegistrationInProgress(User user, SignalingServer signalingServer);

    void onUserRegistrationSuccessful(User user, SignalingServer signalingServer);

    void onUserRegistrationFailed(User user, SignalingServer signalingServer, Exception exception);

    void onUserAllRegistrationsSuccessful(User user);

    void onUserAllRegistrationsFailed(User user, boolean retryEnabled);

    void onUserUnregistrationInProgress(User user, SignalingServer signalingServer);

    void onUserUnregistrationSuccessful(User user, SignalingServer signalingServer);

    void onUserUnregistrationFailed(User user, SignalingServer signalingServer, Exception exception);

    void onUserUnregistrationComplete(User user);

    void onRegistrationResponsePayloadReceived(User user, List<MessageBodyPart> messageBodyParts, SignalingServer signalingServer);
}
