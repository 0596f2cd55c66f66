// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.base.CpuWakeLock;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

/** Sends a text message; the wake lock is released once it is written. */
class SendTextTask {
    private final Channel channel;
    private final long wakeLockId;

    SendTextTask(Channel channel, long wakeLockId) {
        this.channel = channel;
        this.wakeLockId = wakeLockId;
    }

    void executeTask(String value) {
        channel.writeAndFlush(new TextWebSocketFrame(value)).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                CpuWakeLock.releaseWakeLock(wakeLockId);
            }
        });
    }
}
