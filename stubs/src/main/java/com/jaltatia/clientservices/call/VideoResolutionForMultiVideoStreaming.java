// Stand-in for the client SDK's receive resolutions for multi-video streaming, see README.
package com.jaltatia.clientservices.call;

public enum VideoResolutionForMultiVideoStreaming {
    RESOLUTION_360P,
    RESOLUTION_720P
}
