// Stand-in for the client SDK's presence PresenceACLPolicy (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

public enum PresenceACLPolicy {
    ;
}
