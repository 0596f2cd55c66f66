/*
 * Lets callers register and unregister PresenceFollowerListener instances.
 */
package com.jaltatia.android.flare.presence;

public interface PresenceFollowerNotifier {
    void addACLListener(PresenceFollowerListener listener);
    void removeACLListener(PresenceFollowerListener listener);
}
