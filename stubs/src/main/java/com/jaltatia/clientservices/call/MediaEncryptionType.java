// Stand-in for the client SDK's media encryption types, see README.
package com.jaltatia.clientservices.call;

public enum MediaEncryptionType {
    NONE,
    AESCM128_HMAC32,
    AESCM128_HMAC80,
    AESCM256_HMAC80
}
