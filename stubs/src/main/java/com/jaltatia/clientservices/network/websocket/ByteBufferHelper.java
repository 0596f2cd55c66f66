// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import java.nio.ByteBuffer;

/** Growing and copying the buffer a WebSocket message is collected in. */
final class ByteBufferHelper {
    private ByteBufferHelper() {
    }

    /** A buffer twice as large (at most {@code maxSize}) holding what was written so far. */
    static ByteBuffer createResizedByteBuffer(ByteBuffer buffer, int maxSize) {
        if (buffer.capacity() >= maxSize) {
            throw new IllegalStateException("WebSocket message larger than " + maxSize + " bytes");
        }
        ByteBuffer larger = ByteBuffer.allocate(Math.min(maxSize, Math.max(1, buffer.capacity() * 2)));
        buffer.flip();
        larger.put(buffer);
        return larger;
    }

    /** The bytes between the buffer's position and limit. */
    static byte[] toByteArray(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return data;
    }
}
