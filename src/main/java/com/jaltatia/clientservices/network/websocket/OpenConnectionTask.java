/*
 * Opens one websocket connection on a background thread pool. The constructor collects request
 * headers from the caller's map and from native cookie storage. doInBackground then builds the
 * pipeline handlers, an optional TLS handler and a Netty bootstrap, and starts the connect.
 * Results arrive later through listeners. Failures, including a hostname mismatch found after the
 * TLS handshake, go to the ErrorHandler tagged with this task's connection id. On success the
 * Channel goes to both the ConnectFuture and the WebSocketConnectionHandler. The task returns once
 * the connect has started, not when it finishes.
 */
package com.jaltatia.clientservices.network.websocket;

import android.os.AsyncTask;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.network.security.SecurityUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.proxy.ProxyConnectException;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;

import java.net.URI;
import java.nio.channels.UnresolvedAddressException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLPeerUnverifiedException;

class OpenConnectionTask extends AsyncTask<Void, Void, Void>
{
    /**
     * 10 * 1024 * 1024 = 10,485,760, passed as the third constructor argument of
     * WebSocketConnectionHandler.
     */
    public static final int TEN_MB = 10 * 1024 * 1024;
    private static final String TAG = "OpenConnectionTask.";
    private final ErrorHandler errorHandler;
    private final SSLContext sslContext;
    private final HostnameVerifier hostnameVerifier;
    private TLSProtocolVersion minTLSProtocolVersion = TLSProtocolVersion.TLS1;

    private URI uri;
    private long websocketSessionPtr;
    private ConnectFuture connectFuture;
    private HttpHeaders requestHeaders;
    /**
     * Null means a direct connection. It also decides which exception type a failed connect is
     * reported as.
     */
    WebSocketProxyHandler mProxyHandler;
    private HashMap<String, String> mHttpHeaderMap;
    /**
     * setCustomHeaders takes this value out of the header map and it goes to the bootstrap factory
     * separately instead of as a plain header; it stays null when no Sec-WebSocket-Protocol key is
     * given.
     */
    private String mProtocol = null;
	private long mConnectionId;
	private static final String WSS_PATTERN = "wss";

    OpenConnectionTask(URI userUri,
                       long websocketSessionPtr,
                       ConnectFuture future,
                       ErrorHandler errorHandler,
                       SSLContext sslContext,
                       HostnameVerifier hostnameVerifier,
                       TLSProtocolVersion minTLSProtocolVersion,
                       WebSocketProxyHandler proxyHandler,
                       HashMap<String, String> httpHeaderMap,
                       long connectionId)
    {
        this.uri = userUri;
        this.websocketSessionPtr = websocketSessionPtr;
        this.connectFuture = future;
        this.errorHandler = errorHandler;
        this.sslContext = sslContext;
        this.hostnameVerifier = hostnameVerifier;
        this.requestHeaders = new DefaultHttpHeaders();
        this.minTLSProtocolVersion = minTLSProtocolVersion;
        this.mHttpHeaderMap = httpHeaderMap;
        // A null map is swapped for an empty one so that setCustomHeaders can iterate over it
        // directly.
        if (mHttpHeaderMap == null)
        {
        	this.mHttpHeaderMap = new HashMap<String, String>();
        }
        // Custom headers go in before the Cookie header, and both steps rely on requestHeaders
        // having been created above.
        setCustomHeaders();

        setCookieHeader(); // Get set cookies as headers.

        this.mProxyHandler = proxyHandler;
        this.mConnectionId = connectionId;
    }
    
    private void setCustomHeaders()
    {
    	Log.d(TAG + "Setting Custom Headers " + this.mHttpHeaderMap.size());
    	for (String key : this.mHttpHeaderMap.keySet())
		{
    		// The key is matched ignoring case, so "sec-websocket-protocol" is pulled out too; if
    		// several keys differ only in case, the one the HashMap iterates last wins.
    		if (key.equalsIgnoreCase(HttpHeaders.Names.SEC_WEBSOCKET_PROTOCOL))
    		{
    			this.mProtocol = this.mHttpHeaderMap.get(key);
    		}
    		else
    		{
    			// add rather than set, so keys that differ only in case end up as several values
    			// of the same header name.
    			this.requestHeaders.add(key, this.mHttpHeaderMap.get(key));
    		}
		}
    }

    public interface ConnectFuture
    {
        void onConnectionOpened(Channel channel);
    }

    /**
     * Uses WebSocketThreadPoolExecutor's pool instead of the executor that AsyncTask.execute would
     * choose.
     */
    public void executeTask()
    {
        // execute task in thread pool
        this.executeOnExecutor(WebSocketThreadPoolExecutor.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // Fresh handlers are built on each attempt. The HttpResponseHandler gets this same
        // WebSocketConnectionHandler so it can update the reconnect flag and read the connection
        // id.
        final WebSocketConnectionHandler webSocketConnectionHandler = new WebSocketConnectionHandler(websocketSessionPtr, errorHandler, TEN_MB, mConnectionId);
        final HttpResponseHandler httpResponseHandler = new HttpResponseHandler(websocketSessionPtr, errorHandler, webSocketConnectionHandler);

        Log.d(TAG + "doInBackground() Opening new websocket channel for uri: " + uri);

        try
        {
            SslHandler sslHandler = null;

            // Setup SSL handler.
            if (isSecure(uri))
            {
                final SSLEngine sslEngine = sslContext.createSSLEngine(uri.getHost(), uri.getPort());
                // Client mode is set before the handler is built because the engine starts the
                // handshake as the client. SecurityUtils.secure then receives the engine together
                // with the minimum TLS version.
                sslEngine.setUseClientMode(true);
                SecurityUtils.secure(sslEngine, minTLSProtocolVersion);
                sslHandler = new SslHandler(sslEngine);
                sslHandler.handshakeFuture().addListener(new FutureListener<Channel>()
                {
                    @Override
                    public void operationComplete(Future<Channel> future) throws Exception
                    {
                        // The hostname is checked only after a successful handshake and only when
                        // a verifier was supplied. On a mismatch the channel is closed first, then
                        // an SSLPeerUnverifiedException is reported. A failed handshake is not
                        // reported by this listener.
                        if (future.isSuccess() && hostnameVerifier != null
                                && !hostnameVerifier.verify(uri.getHost(), sslEngine.getSession()))
                        {
                            Log.e(TAG + "doInBackground() Hostname verification failed for " + uri.getHost());
                            future.getNow().close();
                            errorHandler.onError(new SSLPeerUnverifiedException("Hostname verification failed for " + uri.getHost()), mConnectionId);
                        }
                    }
                });
            }

            BootstrapFactory factory = new BootstrapFactory();

            // connect is asynchronous, so only exceptions thrown while building the bootstrap or
            // starting the connect reach the catch blocks below; later failures come through the
            // listener.
            factory.createBootstrap(uri, webSocketConnectionHandler, sslHandler, httpResponseHandler, requestHeaders, mProxyHandler, mProtocol)
                     .connect(uri.getHost(), uri.getPort())
                     .addListener(new FutureListener<Void>()
            {
                @Override
                public void operationComplete(Future<Void> future) throws Exception
                {
                    if (!future.isSuccess())
                    {
                        // When a proxy is in use, any connect failure is rewrapped as a
                        // ProxyConnectException carrying only the cause's message, without the
                        // original exception. That is the type WebSocketConnection uses to choose
                        // its proxy fallback.
                        if (mProxyHandler != null)
                        {
                            errorHandler.onError(new ProxyConnectException(future.cause().getMessage()), mConnectionId);
                        }
                        else
                        {
                            errorHandler.onError(future.cause(), mConnectionId);
                        }
                        return;
                    }

                    // Connection established, notify connect future, store channel.
                    Channel channel = ((ChannelFuture)future).channel();
                    // ConnectFuture receives the channel before the connection handler does;
                    // WebSocketConnection closes it there if close() was already requested.
                    connectFuture.onConnectionOpened(channel);
                    webSocketConnectionHandler.setChannel(channel);
                    Log.i(TAG + "doInBackground() WebSocket channel with id : " + channel.id() + " opened for " + String.valueOf(uri));
                }
            });
        }
        catch (UnresolvedAddressException unresolvedAddressException)
        {
            errorHandler.onError(unresolvedAddressException, mConnectionId);
        }
        catch (RuntimeException runtimeException)
        {
            errorHandler.onError(runtimeException, mConnectionId);
        }
        return null;
    }


    private boolean isSecure(URI uri)
    {
        // The scheme is compared exactly and with case, so only "wss" gets an SslHandler and "WSS"
        // would connect without TLS.
        return WSS_PATTERN.equals(uri.getScheme());
    }

    /**
     * Sets the set cookies as HTTP headers
     */
    private void setCookieHeader()
    {
        // Native code fills this map with cookie names and values. With a=1 and b=2 the loop
        // builds "a=1;b=2;" in HashMap order. With no cookies the Cookie header is still added,
        // with an empty value.
        Map<String,String> setCookies = new HashMap<String, String>();
        getCookies(setCookies);
        String cookie = "";

        for(Map.Entry<String,String> entry : setCookies.entrySet()) {
            cookie = cookie + entry.getKey() + "=" + entry.getValue() + ";";
        }

        requestHeaders.add(HttpHeaders.Names.COOKIE, cookie);
    }

    /**
     * Fills the given map with the stored cookies
     */
    private native void getCookies(Map<String, String> setCookies);
}
