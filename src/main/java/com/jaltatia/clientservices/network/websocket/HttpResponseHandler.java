/*
 * Checks the HTTP response to the websocket upgrade request inside a Netty pipeline and decides
 * whether the connection goes on, needs credentials or fails. Every Set-Cookie value is first
 * handed to native code. After that, a 401 sends the server's WWW-Authenticate values to a native
 * credential request. A 101 is passed on to the next handler, and any other status is reported as
 * an UnsupportedProtocolException through the ErrorHandler before the channel is closed. The
 * shared WebSocketConnectionHandler's waiting-for-reconnect flag is set to true only on 401 and
 * cleared in the two other branches.
 */
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.network.exceptions.UnsupportedProtocolException;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;

import java.net.InetSocketAddress;
import java.util.List;

class HttpResponseHandler extends SimpleChannelInboundHandler<FullHttpResponse>
{
    private static final int UNAUTHENTICATED = 401;

    private static final int SWITCHING_PROTOCOLS_STATUS = 101;

    private ErrorHandler errorHandler;
    private WebSocketConnectionHandler connectionHandler;
    /**
     * Set after construction through setHandshaker; handleAuthorization builds its request from
     * it, so it must be set before that method runs.
     */
    private WebSocketClientCustomHandshaker13 mHandshaker;
    private long websocketSessionPtr;


    HttpResponseHandler(long websocketSessionPtr, ErrorHandler errorHandler, WebSocketConnectionHandler handler)
    {
        this.websocketSessionPtr = websocketSessionPtr;
        this.errorHandler = errorHandler;
        this.connectionHandler = handler;
    }

    /**
     * Handles HTTP response from the server.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpResponse response ) throws Exception
    {
        int code = response.status().code();

        // Cookies are forwarded before the status is checked, so cookies sent with a 401 or a
        // failed upgrade still reach native code.
        for (String cookieString : response.headers().getAll("Set-Cookie"))
        {
            setCookie(cookieString);
        }

        if (code == UNAUTHENTICATED)
        {
            Log.d("HttpResponseHandler.channelRead0(): Websocket 401");

            InetSocketAddress remoteAddress = (InetSocketAddress)ctx.channel().remoteAddress();
            String host = remoteAddress.getAddress().getHostAddress();
            // The flag stays true until a later response clears it in one of the other two
            // branches.
            connectionHandler.setWaitingForReconnect(true);

            List<String> headerValues = response.headers().getAll("WWW-Authenticate");
            StringBuilder serversSupportedAuthentications = new StringBuilder();
            for (String authenticateHeader : headerValues)
            {
                // Each value is followed by a comma, so the headers "Basic realm=x" and "NTLM"
                // build "Basic realm=x,NTLM," before the trailing comma is cut below.
                serversSupportedAuthentications.append(authenticateHeader).append(",");
            }
            // With no WWW-Authenticate header the builder stays empty. The trim is then skipped,
            // which avoids setLength(-1), and native code is still called with an empty string.
            if (serversSupportedAuthentications.length() == 0)
            {
                Log.e("HttpResponseHandler.channelRead0(): No authenticate headers available");
            }
            else
            {
                serversSupportedAuthentications.setLength(serversSupportedAuthentications.length() - 1); //remove last ","
            }

            // Location comes from headers().get, which returns null when the header is missing.
            requestCredentials(host, serversSupportedAuthentications.toString(), response.headers().get("Location"), ctx, this);
        }
        else if (response.status().code() != SWITCHING_PROTOCOLS_STATUS)
        {
            Log.e("HttpResponseHandler.channelRead0(): Could not upgrade to websocket, response status: " + response.status().toString());
            // Any status other than 401 and 101, for example 403 or 200, ends here. The native
            // credential challenge is cancelled and the error is reported under the shared
            // handler's connection id.
            connectionHandler.setWaitingForReconnect(false);
            cancelCredentialChallenge();

            Exception e = new UnsupportedProtocolException(response.status().toString());
            errorHandler.onError(e, connectionHandler.getConnectionId());

            // close the channel
            // Returning without retain means SimpleChannelInboundHandler's automatic release
            // frees the FullHttpResponse buffer.
            ctx.close();

            return;
        }
        else
        {
            // A 101 means the upgrade succeeded, so native code is told that the credentials in
            // use were accepted.
            connectionHandler.setWaitingForReconnect(false);
            credentialsAccepted();

            // in case of upgrade succeed we need to retain response object due to following fireChannelRead
            response.retain();

            // pass response to following handlers
            ctx.fireChannelRead(response);

            return;
        }
    }

    public void setHandshaker(WebSocketClientCustomHandshaker13 handshaker) {
        mHandshaker = handshaker;
    }

    /**
     * Builds a fresh handshake request from the handshaker and writes it on the same channel with
     * the given value as the Authorization header.
     */
    private void handleAuthorization(String authenticationHeader, ChannelHandlerContext ctx)
    {
    	FullHttpRequest request = mHandshaker.newHandshakeRequest();
    	Log.d("HttpResponseHandler.handleAuthorization(): Resending handshake with Authorization header");
    	request.headers().set("Authorization", authenticationHeader);
		ctx.writeAndFlush(request);
    }

    // JNI functions

    /**
     * Requests credentials for the server's authentication challenge.
     *
     * @param host - server address
     * @param serversSupportedAuthentications - comma separated WWW-Authenticate header values
     * @param location - value of the Location header
     */
    private native void requestCredentials(String host, String serversSupportedAuthentications, String location, ChannelHandlerContext ctx, HttpResponseHandler handler);

    /**
     * Receives one raw Set-Cookie header value per call, in the order the headers arrived.
     */
    private native void setCookie(String cookieString);

    private native void credentialsAccepted();

    private native void cancelCredentialChallenge();


}
