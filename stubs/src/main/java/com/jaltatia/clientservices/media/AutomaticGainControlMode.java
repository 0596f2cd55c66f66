// Stand-in for the client SDK's automatic gain control modes (media engine), see README.
package com.jaltatia.clientservices.media;

public enum AutomaticGainControlMode {
    OFF,
    NATIVE
}
