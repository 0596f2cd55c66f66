// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

/** Kinds of resource a server can announce to the user (none is named by the application). */
public enum ResourceDiscoveryItemType {
}
