// Stand-in for the client SDK's video cameras (media engine), see README.
package com.jaltatia.clientservices.media.capture;

public enum VideoCamera {
    Front,
    Back
}
