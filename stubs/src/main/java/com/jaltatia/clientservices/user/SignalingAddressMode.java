// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

public enum SignalingAddressMode {
    IPv4,
    IPv6
}
