// Stand-in for the client SDK's receive resolution preference for the main video stream, see README.
package com.jaltatia.clientservices.call;

public enum VideoResolutionPreferenceForMainVideoStreaming {
}
