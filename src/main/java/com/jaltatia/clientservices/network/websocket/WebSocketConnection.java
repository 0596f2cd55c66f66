/*
 * Manages the websocket connection for one native session: connecting, sending, closing and error
 * handling. The constructor builds one SSLContext and hostname verifier from the
 * CertificateManager and reuses them on every connect. Each connect starts a new
 * OpenConnectionTask, which calls back onConnectionOpened with the channel and onError with
 * failures. onError marks the error state only for the current connection id and maps SSL,
 * certificate and proxy failures. It then retries without a proxy, asks native code for proxy
 * credentials, or forwards the error to nativeOnError. Sends and close run as separate tasks on
 * the stored channel.
 */
package com.jaltatia.clientservices.network.websocket;

import android.os.AsyncTask;

import com.jaltatia.clientservices.base.CpuWakeLock;
import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.network.exceptions.ConnectionNotEstablishedException;
import com.jaltatia.clientservices.network.exceptions.ProxyUnauthenticatedException;
import com.jaltatia.clientservices.network.security.IntegratedHostnameVerifier;
import com.jaltatia.clientservices.network.security.IntegratedKeyManager;
import com.jaltatia.clientservices.network.security.IntegratedTrustManager;
import com.jaltatia.clientservices.network.security.SecurityUtils;
import com.jaltatia.clientservices.network.util.IdentityHandler;
import com.jaltatia.clientservices.network.util.SSLErrorResolver;
import com.jaltatia.clientservices.network.util.SdkProxyInfo;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;

import io.netty.channel.Channel;
import io.netty.handler.proxy.ProxyConnectException;

import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.TrustManager;

class WebSocketConnection implements ErrorHandler, OpenConnectionTask.ConnectFuture, IdentityHandler, ProxyCredentialsHandler
{
    private static final String TAG = "WebSocketConnection.";

    /**
     * A nonzero value makes finalize call nativeDelete.
     */
    private long websocketSessionPtr;
    private WebSocketConnectionInfo	mConnectionInfo; // Web socket URI + HTTP headers.
    private Channel channel;
    private OpenConnectionTask mConnectionTask;
    /**
     * Set by close and cleared by connect; a channel that opens while it is set is closed at once
     * in onConnectionOpened.
     */
    private boolean mClosing = false;
    /**
     * Only errors carrying the current mConnectionId set this flag, so a late error from an
     * earlier attempt does not mark the current one; connect resets it.
     */
    private boolean mErrorOccurred = false;
    private long mConnectionId;

    private SSLContext sslContext = null;
    private HostnameVerifier hostnameVerifier = null;
    private boolean mUseProxyFallback;
    /**
     * Set through the IdentityHandler methods. onError reads it for the next SSLProtocolException
     * and then resets it to false.
     */
    private boolean identityCertWasRequestedAndNull = false;
    private TLSProtocolVersion minTLSProtocolVersion = TLSProtocolVersion.TLS1;
    private String mProxyAuthorization = "";

    WebSocketConnection(long websocketSessionPtr, CertificateManager certificateManager, String tlsVersion, boolean isProxyFallbackEnabled, List<String> sslCipherSuites)
        throws NoSuchAlgorithmException, KeyManagementException, UnrecoverableKeyException, KeyStoreException
    {
        this.websocketSessionPtr = websocketSessionPtr;
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // The key manager gets this object as its IdentityHandler; the null SecureRandom makes the
        // SSLContext use its default source.
        sslContext.init(new KeyManager[]{new IntegratedKeyManager(certificateManager, this)}, new TrustManager[]{new IntegratedTrustManager(certificateManager)}, null);
        this.sslContext = sslContext;
        this.hostnameVerifier = new IntegratedHostnameVerifier(certificateManager);
        this.minTLSProtocolVersion = TLSProtocolVersion.convert(tlsVersion);
        SecurityUtils.updateConfiguredSSLCipherSuites(sslCipherSuites);
        this.mUseProxyFallback = isProxyFallbackEnabled;
    }

    void connect(String url, boolean useProxy, HashMap<String,String> httpHeaderMap, long connectionId) throws URISyntaxException
    {
        connect(new WebSocketConnectionInfo(url, httpHeaderMap), useProxy, connectionId);
    }

    void connect(WebSocketConnectionInfo connectionInfo, boolean useProxy, long connectionId) throws URISyntaxException
    {
        Log.d(TAG + "connect():  uri=" + connectionInfo.GetURIAsString()  + ", useProxy=" +useProxy);

        this.mConnectionInfo = connectionInfo;
        this.mConnectionId = connectionId;
        // A new connect clears both flags, so an earlier close() no longer causes the next opened
        // channel to be closed.
        mClosing = false;
        mErrorOccurred = false;

        // Only a task still in RUNNING is cancelled. Errors from that older attempt can still
        // reach onError, but with the old connection id, so they do not set mErrorOccurred.
        if (mConnectionTask != null && mConnectionTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mConnectionTask.cancel(true);
        }

        SdkProxyInfo proxyInfo = null;
        if (useProxy)
        {
            // The proxy is looked up from the target websocket URI; if no address results, the
            // connection goes direct even though useProxy was true.
            proxyInfo = new SdkProxyInfo(WebSocketConnectionUtils.createProxyURI(connectionInfo.GetURIAsString()));
        }

        WebSocketProxyHandler proxyHandler = null;
        if (proxyInfo != null && proxyInfo.getProxyAddress() != null)
        {
            InetSocketAddress address = proxyInfo.getProxyAddress();
            String host = address.getHostName();
            InetSocketAddress inetSocketAddress = new InetSocketAddress(address.getHostName(), address.getPort());
            proxyHandler = new WebSocketProxyHandler(inetSocketAddress, this/*proxyCredentialsHandler*/, host, mProxyAuthorization);
        }

        // This object serves as both the ConnectFuture and the ErrorHandler of the task.
        mConnectionTask = new OpenConnectionTask(mConnectionInfo.GetURI(),
                                                 websocketSessionPtr,
                                                 this,
                                                 this,
                                                 sslContext,
                                                 hostnameVerifier,
                                                 minTLSProtocolVersion,
                                                 proxyHandler,
                                                 mConnectionInfo.getHttpHeaderMap(),
                                                 mConnectionId);
        mConnectionTask.executeTask();
    }

    void close()
    {
        // Set first, so a channel that opens after this point is closed in onConnectionOpened.
        mClosing = true;
        if (channel == null || !channel.isOpen())
        {
            Log.d(TAG + "close() Cannot close channel cause it is already closed or has not been created");
        }
        else
        {
            new CloseConnectionTask(channel).executeTask();
        }

        // A task still running is cancelled as well, which covers a close() that arrives before
        // any channel exists.
        if (mConnectionTask != null && mConnectionTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mConnectionTask.cancel(true);
        }
    }

    void sendText(String value, long wakeLockId)
    {
        // Sending on a missing or inactive channel is reported as
        // ConnectionNotEstablishedException, which also sets mErrorOccurred. The caller's wake
        // lock is released here because no send task is started.
        if (channel == null || !channel.isActive())
        {
            onError(new ConnectionNotEstablishedException("Cannot send text message, websocket connection is not active"), mConnectionId);
            CpuWakeLock.releaseWakeLock(wakeLockId);
        }
        else
        {
            new SendTextTask(channel, wakeLockId).executeTask(value);
        }
    }

    void sendBinary(byte[] value, long wakeLockId)
    {
        if (channel == null || !channel.isActive())
        {
            onError(new ConnectionNotEstablishedException("Cannot send binary message, websocket connection is not active"), mConnectionId);
            CpuWakeLock.releaseWakeLock(wakeLockId);
        }
        else
        {
            new SendBinaryTask(channel, wakeLockId).executeTask(value);
        }
    }

    @Override
    public void onConnectionOpened(Channel channel)
    {
        // The channel is stored even while closing, so later isOpen and isActive checks see its
        // real state.
        this.channel = channel;
        if (mClosing)
        {
            channel.close();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // A zero pointer means there is no native session to delete.
        if (websocketSessionPtr != 0) {
            nativeDelete();
        }
        super.finalize();
    }

    /**
     * Retries with the stored connection info, with useProxy false and the same connection id;
     * without stored info the original error goes to native code instead.
     */
    private void handleProxyFallback(Throwable throwable, long connectionId)
    {
        Log.i(TAG + "handleProxyFallback(): Proxy fallback is enable trying to connect without proxy.");
        if (mConnectionInfo == null)
        {
            Log.e(TAG + "handleProxyFallback(): There is no information about connection.");
            nativeOnError(throwable, connectionId);
        }
        else
        {
            try
            {
                this.connect(mConnectionInfo, false, connectionId);
            }
            catch (URISyntaxException urisSyntaxException)
            {
                Log.e(TAG + "handleProxyFallback(): " + urisSyntaxException);
                this.nativeOnError(urisSyntaxException, connectionId);
            }
        }

    }

    private void handleProxyAuthenticatedException(ProxyUnauthenticatedException exception, long connectionId)
    {
        final String proxyAuthenticateHeader = exception.getAuthenticateHeader();
        // Fallback is used only when it is enabled and the header names an unsupported scheme. In
        // every other case native code is asked for proxy credentials for that host, including
        // when fallback is off and the scheme is unsupported.
        if (mUseProxyFallback && !WebSocketConnectionUtils.isSupportedAuthenticateHeader(proxyAuthenticateHeader))
        {
            Log.w(TAG + "Unsupported proxy authentication type - using fallback. Header: " + proxyAuthenticateHeader + ";");
            handleProxyFallback(exception, connectionId);
        }
        else
        {
            this.requestProxyAuthorizationHeader(exception.getHost(), proxyAuthenticateHeader);
        }
    }

    @Override
    public void onError(Throwable throwable, long connectionId)
    {
        Log.d(TAG + "onError(): " + throwable);

        if (mConnectionId == connectionId)
        {
            mErrorOccurred = true;
        }
        
        // Causes are checked before the throwable's own type, so a wrapped SSLProtocolException or
        // CertificateException takes priority over the proxy cases; for certificates the cause
        // itself, not its wrapper, is forwarded.
        if (throwable.getCause() instanceof SSLProtocolException)
        {
            Exception sslError = SSLErrorResolver.resolveOpenSSLError((SSLProtocolException)throwable.getCause(), identityCertWasRequestedAndNull);
            // Reset after one use so the flag does not affect later, unrelated SSL errors.
            identityCertWasRequestedAndNull = false;
            this.nativeOnError(sslError, connectionId);
        }
        else if (throwable.getCause() instanceof CertificateException)
        {
            this.nativeOnError(throwable.getCause(), connectionId);
        }
        else if (throwable instanceof ProxyUnauthenticatedException)
        {
                handleProxyAuthenticatedException((ProxyUnauthenticatedException) throwable, connectionId);
        }
        else if (mUseProxyFallback && throwable instanceof ProxyConnectException)
        {
            handleProxyFallback(throwable, connectionId);
        }
        else
        {
            this.nativeOnError(throwable, connectionId);
        }
    }

    @Override
    public boolean isErrorState()
    {
        return mErrorOccurred;
    }

    @Override
    public void setIdentityCertWasRequestedAndNull(boolean identityCertWasRequestedAndNull)
    {
        this.identityCertWasRequestedAndNull = identityCertWasRequestedAndNull;
    }


    @Override
    public boolean getIdentityCertWasRequestedAndNull()
    {
        return identityCertWasRequestedAndNull;
    }

    private native void nativeDelete();

    public native void nativeOnError(Throwable throwable, long connectionId);

    @Override
    public native void requestProxyAuthorizationHeader(String host, String proxyAuthenticateHeader);

    @Override
    public native void proxyCredentialsAccepted();
}
