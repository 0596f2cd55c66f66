// Stand-in for the client SDK's far-end camera control actions, see README.
package com.jaltatia.clientservices.call.conference;

public enum CameraControl {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    ZOOM_IN,
    ZOOM_OUT
}
