// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

/** What an administrator changed when asking for a configuration reload (none is named by the application). */
public enum UserAdminChangeType {
}
