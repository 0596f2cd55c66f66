/*
 * Callback interface whose two methods each receive a PresenceWatcher for a pending request or its
 * cancellation.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.clientservices.presence.PresenceWatcher;

public interface PresenceFollowerListener {
    void onPendingRequestReceived(PresenceWatcher presenceWatcher);
    void onPendingRequestCanceledReceived(PresenceWatcher presenceWatcher);
}
