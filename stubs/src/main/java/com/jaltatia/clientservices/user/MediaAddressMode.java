// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

public enum MediaAddressMode {
    IPV4,
    IPV6,
    IPV4THEN6,
    IPV6THEN4
}
