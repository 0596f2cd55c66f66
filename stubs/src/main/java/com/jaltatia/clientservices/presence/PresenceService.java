// Stand-in for the client SDK's PresenceService (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

import com.jaltatia.clientservices.common.Capability;
import java.util.Set;

/** The user's self presence, access control list and presence subscriptions. */
public interface PresenceService {
    void addListener(PresenceServiceListener listener);

    void removeListener(PresenceServiceListener listener);

    boolean isServiceAvailable();

    boolean isServiceConfigured();

    Presence getSelfPresence();

    PresenceAccessControlList getPresenceAccessControlList();

    void publishPresence(Presence presence);

    PresenceListSubscription createPresenceListSubscription();

    void removePresenceListSubscription(PresenceListSubscription presenceListSubscription);

    void setAutoAwayTimeout(long autoAwayTimeoutInSeconds);

    long getAutoAwayTimeout();

    void setSendAllCallsOnDoNotDisturb(boolean enabled);

    boolean getSendAllCallsOnDoNotDisturb();

    int getPresenceNoteMaxTextLength();

    Capability getPresenceAccessControlListCapability();

    Capability getAutomaticModeCapability();

    Set<PresenceState> getAutomaticPresenceStates();

    Set<PresenceState> getManualPresenceStates();
}
