package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.csdk.SslLayeredSocketFactory;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.IOException;
import java.net.Socket;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.http.conn.scheme.LayeredSocketFactory;

/**
 * Responsible for creating response handlers used for CES communication.
 */
@Singleton
public class ResponseHandlerFactory {

    private final Logger log = LoggerFactory.getLogger(ResponseHandlerFactory.class);

    private final CesEngine engine;
    @Inject @ApplicationResources protected Resources resources;
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    /**
     * A provider rather than an instance, so each socket and each ResponseHandler can ask for its
     * own factory when it needs one.
     */
    @Inject @SslLayeredSocketFactory protected Provider<LayeredSocketFactory> sslSocketFactoryProvider;
    @Inject protected AnalyticsErrorTracking analyticsErrorTracking;
    @Inject protected FlareApplication application;
    /**
     * Only the engine comes through the constructor; the other dependencies are field-injected
     * after construction, so they are still null while this constructor runs.
     */
    @Inject ResponseHandlerFactory(CesEngine engine) {
        this.engine = engine;
        // The dispatcher is built once here, so every response handler this factory creates shares
        // the same DelayedGetInfoDispatch instance.
        getInfoDispatch = new DelayedGetInfoDispatch(engine);
    }

    private final DelayedGetInfoDispatch getInfoDispatch;

    /**
     * Create new instance of {@link ResponseHandler}.
     *
     * @param serverAddress The destination CES server address.
     * @param name The name of response handler.
     * @param reuseLastSessionId Whether response handler should reuse last session id or not.
     * @return New instance of response handler.
     */
    public ResponseHandler createResponseHandler(ServerAddress serverAddress, String name, boolean reuseLastSessionId) {
        // When the last session id is reused, no socket is opened here and the handler receives
        // null.
        Socket responseHandlerSocket = createSocketIfNeeded(serverAddress, name, reuseLastSessionId);

        return new ResponseHandler(responseHandlerSocket, name, reuseLastSessionId, engine, resources,
                getInfoDispatch, sslSocketFactoryProvider, analyticsErrorTracking, preferences, application);
    }

    /**
     * Create new instance of {@link Socket} if needed.
     *
     * @param serverAddress The destination CES server address.
     * @param name The name of response handler.
     * @param reuseLastSessionId Whether response handler should reuse last session id or not.
     * @return New instance of socket, or null when the last session id is reused.
     */
    private Socket createSocketIfNeeded(ServerAddress serverAddress, String name, boolean reuseLastSessionId){
        if(!reuseLastSessionId) {
            log.debug("Create socket for thread: {}", name);
            return createResponseHandlerSocket(serverAddress);
        }
        return null;
     }

    /**
     * Create new instance of {@link Socket} for {@link ResponseHandler}.
     *
     * @param serverAddress The destination CES server address.
     * @return Instance of response handler socket.
     */
    private Socket createResponseHandlerSocket(ServerAddress serverAddress) {
        try {
            // The enforced TLS setting is read on every call, so a preference change applies to
            // the next socket created.
            TLSProtocolVersion tlsProtocolVersion = PreferencesUtil.getEnforcedTlsVersionsSet(preferences);
            LayeredSocketFactory socketFactory = sslSocketFactoryProvider.get();
            return SslHelper.createSocket(serverAddress, socketFactory, tlsProtocolVersion);
        } catch (IOException e) {
            // IOException is wrapped unchecked, so a connect failure surfaces to the caller of
            // createResponseHandler as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

}
