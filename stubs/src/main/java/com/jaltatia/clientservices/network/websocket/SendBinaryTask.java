// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.base.CpuWakeLock;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;

/** Sends a binary message; the wake lock is released once it is written. */
class SendBinaryTask {
    private final Channel channel;
    private final long wakeLockId;

    SendBinaryTask(Channel channel, long wakeLockId) {
        this.channel = channel;
        this.wakeLockId = wakeLockId;
    }

    void executeTask(byte[] value) {
        channel.writeAndFlush(new BinaryWebSocketFrame(Unpooled.wrappedBuffer(value))).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                CpuWakeLock.releaseWakeLock(wakeLockId);
            }
        });
    }
}
