// Stand-in for the client SDK's media encryption types, see README.
package com.jaltatia.clientservices.call;

public enum MediaEncryptionType {
    NONE
}
