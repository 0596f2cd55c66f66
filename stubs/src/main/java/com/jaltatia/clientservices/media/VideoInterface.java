// Stand-in for the client SDK's video interface (media engine); in-memory form: VideoInterfaceStandIn, see README.
package com.jaltatia.clientservices.media;

import com.jaltatia.clientservices.media.gui.VideoSink;

public interface VideoInterface {
    /** @return the sink that takes the local camera's video for a channel, or null if there is none. */
    VideoSink getLocalVideoSink(int videoChannelId);
}
