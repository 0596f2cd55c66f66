// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import io.netty.buffer.ByteBuf;

/** Reads a frame's content like an input stream. */
class ChannelByteBuffer {
    private final ByteBuf content;

    ChannelByteBuffer(ByteBuf content) {
        this.content = content;
    }

    /** Copies up to {@code length} bytes; returns how many, or -1 when the content is used up. */
    int read(byte[] destination, int offset, int length) {
        if (!content.isReadable()) {
            return -1;
        }
        int count = Math.min(length, content.readableBytes());
        content.readBytes(destination, offset, count);
        return count;
    }
}
