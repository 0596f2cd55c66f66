// Stand-in for the client SDK's PresenceAccessControlListener (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

import java.util.Set;

/** Changes of the presence access control list. */
public interface PresenceAccessControlListener {
    void onPresenceAccessControlPolicyChanged(PresenceAccessControlList presenceAccessControlList, PresenceACLPolicy presenceACLPolicy);

    void onPresenceAccessControlRulesChanged(PresenceAccessControlList presenceAccessControlList,
                                             Set<PresenceWatcher> allowedPresenceWatchers,
                                             Set<PresenceWatcher> blockedPresenceWatchers);
}
