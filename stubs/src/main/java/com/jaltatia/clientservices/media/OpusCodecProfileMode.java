// Stand-in for the client SDK's Opus codec profiles (media engine), see README.
package com.jaltatia.clientservices.media;

public enum OpusCodecProfileMode {
    OFF,
    DEFAULT,
    NARROW_BAND,
    CONSTRAINED_NARROW_BAND,
    WIDE_BAND,
    SUPER_WIDE_BAND
}
