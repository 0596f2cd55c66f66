// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.common.SignalingServerGroup;

public interface UserAdminEventListener {
    void onRebootRequested(User user);

    void onConfigurationReloadRequested(User user, UserAdminChangeType changeType);

    void onSignalingServerGroupReceived(User user, SignalingServerGroup signalingServerGroup);
}
