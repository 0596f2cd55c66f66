// Stand-in for the client SDK's PresenceWatcherRequestListener (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** Requests of others to watch the local user's presence. */
public interface PresenceWatcherRequestListener {
    void onPresenceWatcherRequestReceived(PresenceAccessControlList presenceAccessControlList, PresenceWatcher presenceWatcher);

    void onPresenceWatcherRequestCancelled(PresenceAccessControlList presenceAccessControlList, PresenceWatcher presenceWatcher);
}
