// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.network.exceptions.ProxyUnauthenticatedException;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.proxy.HttpProxyHandler;

import java.net.InetSocketAddress;

/**
 * Connects through an HTTP proxy (with the Proxy-Authorization header given, if any) and turns
 * the proxy's 407 answer into a ProxyUnauthenticatedException for the connection handler.
 */
class WebSocketProxyHandler extends ChannelInboundHandlerAdapter {
    private final HttpProxyHandler httpProxyHandler;
    private final ProxyCredentialsHandler credentialsHandler;
    private final String host;

    WebSocketProxyHandler(InetSocketAddress proxyAddress, ProxyCredentialsHandler credentialsHandler, String host,
                          String proxyAuthorization) {
        HttpHeaders headers = new DefaultHttpHeaders();
        if (proxyAuthorization != null && !proxyAuthorization.isEmpty()) {
            headers.set("Proxy-Authorization", proxyAuthorization);
        }
        this.httpProxyHandler = new HttpProxyHandler(proxyAddress, headers);
        this.credentialsHandler = credentialsHandler;
        this.host = host;
    }

    /** The Netty handler that speaks CONNECT to the proxy; it goes first in the pipeline. */
    HttpProxyHandler getHttpProxyHandler() {
        return httpProxyHandler;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object event) throws Exception {
        if (event instanceof io.netty.handler.proxy.ProxyConnectionEvent) {
            credentialsHandler.proxyCredentialsAccepted();
        }
        super.userEventTriggered(ctx, event);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        if (cause instanceof HttpProxyHandler.HttpProxyConnectException && cause.getMessage() != null
                && cause.getMessage().contains("407")) {
            HttpHeaders headers = ((HttpProxyHandler.HttpProxyConnectException) cause).headers();
            String authenticate = headers == null ? null : headers.get("Proxy-Authenticate");
            ctx.fireExceptionCaught(new ProxyUnauthenticatedException(host, authenticate));
            return;
        }
        super.exceptionCaught(ctx, cause);
    }
}
