// Stand-in for the client SDK's PresenceServiceListener (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** State of the {@link PresenceService} and of the self presence. */
public interface PresenceServiceListener {
    void onPresenceServiceAvailable(PresenceService presenceService);

    void onPresenceServiceUnavailable(PresenceService presenceService);

    void onPresencePublishSuccessful(PresenceService presenceService, Presence presence);

    void onPresencePublishFailed(PresenceService presenceService, Presence presence, String reason);

    void onSelfPresenceReceived(PresenceService presenceService, Presence presence);
}
