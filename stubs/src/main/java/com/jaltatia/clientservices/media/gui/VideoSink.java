// Stand-in for the client SDK's video sink (media engine), see README.
package com.jaltatia.clientservices.media.gui;

/** Receives video; destroy releases it. */
public class VideoSink {
    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
