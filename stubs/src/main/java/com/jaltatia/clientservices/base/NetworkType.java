// Stand-in for the client SDK's platform helpers (Java, no native engine): see README.
package com.jaltatia.clientservices.base;

/** The kind of data network: LAN (Wi-Fi, Ethernet), WAN (cellular) or none. */
public enum NetworkType {
    NONE,
    LAN,
    WAN
}
