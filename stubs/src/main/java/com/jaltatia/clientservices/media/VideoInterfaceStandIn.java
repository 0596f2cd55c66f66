// Stand-in for the client SDK's video interface (media engine): in-memory, one local video sink per channel.
// Constructed by MediaServicesInstance: new VideoInterfaceStandIn().
package com.jaltatia.clientservices.media;

import com.jaltatia.clientservices.media.gui.VideoSink;

import java.util.HashMap;
import java.util.Map;

public class VideoInterfaceStandIn implements VideoInterface {
    private final Map<Integer, VideoSink> localVideoSinks = new HashMap<>();

    public VideoInterfaceStandIn() {
    }

    /** @return the channel's sink; a destroyed sink is replaced by a new one. */
    @Override
    public synchronized VideoSink getLocalVideoSink(int videoChannelId) {
        VideoSink sink = localVideoSinks.get(videoChannelId);
        if (sink == null || sink.isDestroyed()) {
            sink = new VideoSink();
            localVideoSinks.put(videoChannelId, sink);
        }
        return sink;
    }
}
