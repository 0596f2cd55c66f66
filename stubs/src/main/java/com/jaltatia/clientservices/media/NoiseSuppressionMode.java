// Stand-in for the client SDK's noise suppression modes (media engine), see README.
package com.jaltatia.clientservices.media;

public enum NoiseSuppressionMode {
    OFF,
    NATIVE
}
