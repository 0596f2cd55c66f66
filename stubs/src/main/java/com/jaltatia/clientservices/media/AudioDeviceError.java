// Stand-in for the client SDK's audio device errors (media engine), see README.
package com.jaltatia.clientservices.media;

public enum AudioDeviceError {
    BLUETOOTH_SCO_FAILED
}
