// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.URI;

/** Builds the Netty bootstrap of a WebSocket connection. */
class BootstrapFactory {
    private static final int MAX_FRAME_PAYLOAD = OpenConnectionTask.TEN_MB;
    private static final int PING_INTERVAL_SECONDS = 30;
    private static EventLoopGroup group;

    private static synchronized EventLoopGroup group() {
        if (group == null) {
            group = new NioEventLoopGroup(1);
        }
        return group;
    }

    Bootstrap createBootstrap(URI uri, final WebSocketConnectionHandler connectionHandler, final SslHandler sslHandler,
                              final HttpResponseHandler httpResponseHandler, HttpHeaders requestHeaders,
                              final WebSocketProxyHandler proxyHandler, String protocol) {
        final WebSocketClientCustomHandshaker13 handshaker =
                new WebSocketClientCustomHandshaker13(uri, protocol, requestHeaders, MAX_FRAME_PAYLOAD);
        httpResponseHandler.setHandshaker(handshaker);
        return new Bootstrap()
                .group(group())
                .channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) {
                        ChannelPipeline pipeline = channel.pipeline();
                        if (proxyHandler != null) {
                            pipeline.addLast(proxyHandler.getHttpProxyHandler());
                            pipeline.addLast(proxyHandler);
                        }
                        if (sslHandler != null) {
                            pipeline.addLast(sslHandler);
                        }
                        pipeline.addLast(new HttpClientCodec());
                        pipeline.addLast(new HttpObjectAggregator(8192));
                        pipeline.addLast(httpResponseHandler);
                        pipeline.addLast(new WebSocketClientProtocolHandler(handshaker, false));
                        pipeline.addLast(new IdleStateHandler(0, PING_INTERVAL_SECONDS, 0));
                        pipeline.addLast(connectionHandler);
                    }
                });
    }
}
