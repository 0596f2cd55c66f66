// Stand-in for the client SDK's video forward error correction setting (media engine), see README.
package com.jaltatia.clientservices.media;

/**
 * The app picks a constant by index (ForwardErrorCorrection.values()[n]) from the configured
 * value, which ConfigurationDefaults bounds to 0..3; one constant per allowed value.
 */
public enum ForwardErrorCorrection {
    LEVEL_0,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3
}
