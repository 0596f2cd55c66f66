// Stand-in for the client SDK's PresenceAccessControlList (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

import java.util.Set;

/** Who may watch the local user's presence. */
public interface PresenceAccessControlList {
    PresenceACLPolicy getPresenceACLPolicy();

    Set<PresenceWatcher> getAllowedPresenceWatchers();

    Set<PresenceWatcher> getBlockedPresenceWatchers();

    void allowPresenceWatcher(PresenceWatcher presenceWatcher, PresenceCompletionHandler completionHandler);

    void blockPresenceWatcher(PresenceWatcher presenceWatcher, PresenceCompletionHandler completionHandler);

    void addPresenceAccessControlListener(PresenceAccessControlListener listener);

    void removePresenceAccessControlListener(PresenceAccessControlListener listener);

    void addPresenceWatcherRequestListener(PresenceWatcherRequestListener listener);

    void removePresenceWatcherRequestListener(PresenceWatcherRequestListener listener);
}
