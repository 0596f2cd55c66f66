package com.jaltatia.android.onex.engine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.LoginRequest;

/**
 * Creates and starts a request and response handler for a particular thread (default or high-priority).
 */
public class ServerCommunicationManager {

    private final Logger log = LoggerFactory.getLogger(ServerCommunicationManager.class);

    /** A name for the thread to be used in this provider, to distinguish it e.g. during logging */
    private final String threadName;
    /** Specifies if this provider is for the main thread or for default thread */
    private final boolean isMain;
    /** A {@link ResponseHandlerFactory} to use for initializing the response handler */
    private final ResponseHandlerFactory responseHandlerFactory;
    /** An {@link LoginRequestFactory} to use for initializing the login request */
    private final LoginRequestFactory loginRequestFactory;

    /** The request handler to be managed by this provider */
    @Nullable
    private RequestHandler mRequestHandler = null;
    /** The response handler to be managed by this provider */
    @Nullable
    private ResponseHandler mResponseHandler = null;
    
    /** Prevent multiple init in case of multiple calls to connect. */ 
    private boolean initCalled;

    /**
     * Creates a new ServerCommunicationManager with the provided settings
     *
     * @param threadName a name for the thread to be used in this provider, to distinguish it e.g. during logging
     * @param isMain specifies if this provider is for the main thread or for default thread
     * @param responseHandlerFactory the {@link ResponseHandlerFactory} to use for obtaining a response handler
     * @param loginRequestFactory the {@link LoginRequestFactory} to use for obtaining a login request
     */
    public ServerCommunicationManager(@NonNull String threadName, boolean isMain, @NonNull  ResponseHandlerFactory responseHandlerFactory, @NonNull LoginRequestFactory loginRequestFactory) {
        this.threadName = threadName;
        this.isMain = isMain;
        this.responseHandlerFactory = responseHandlerFactory;
        this.loginRequestFactory = loginRequestFactory;
    }

    /**
     * Returns the current {@link RequestHandler}.
     *
     * @return the {@link RequestHandler}, or null if not initialized.
     */
    @Nullable
    public RequestHandler getRequestHandler() {
        return mRequestHandler;
    }


    /**
     * Returns the current {@link ResponseHandler}.
     *
     * @return the {@link ResponseHandler}, or null if not initialized
     */
    @Nullable
    public ResponseHandler getResponseHandler() {
        return mResponseHandler;
    }

     /*
     * Initializes connection to provided address; if force is true overwrites existing connection. 
     */
    public void init(@NonNull ServerAddress serverAddress, boolean force) {
        // Repeated calls are ignored unless force is set, which tears down and rebuilds the
        // handlers.
        if (!initCalled || force) {
            initCalled = true;
            // Stops any previous handlers before replacing them so no old threads keep running.
            closeConnection();
            log.debug("Init request and response handler");
            mResponseHandler = responseHandlerFactory.createResponseHandler(serverAddress, threadName, isMain);
            mRequestHandler = new RequestHandler(mResponseHandler, threadName);
            // Only the non-main manager logs in immediately; the main one leaves login to its
            // caller.
            if (!isMain) {
                log.debug("Logging in on thread: {}", threadName);
                login();
                log.debug("Login OK. Server communications manager ready.");
            }
        }
    }

    /**
     * Starts the response handler, then sends LOGIN synchronously; throws RuntimeException on a
     * failed result or an empty session id, leaving the handlers in place.
     */
    private void login() {
        assert mRequestHandler != null;
        assert mResponseHandler != null;

        // The response handler must be running before the request is sent or the reply would not
        // be received.
        mResponseHandler.start();
        LoginRequest loginRequest = loginRequestFactory.createLoginRequest();
        ServerOpResult result = mRequestHandler.sendRequest(APIType.LOGIN, loginRequest, null);
        if (!result.isSuccess()) {
            log.debug("Login failed. Result = {} Message = {}", result.getResultCode(), result.getResultMessage());
            throw new RuntimeException("Login failed");
        }
        // A successful result without a session id is treated as rejected credentials.
        if (TextUtils.isEmpty(mResponseHandler.getSessionId())) {
            log.debug("Wrong credentials.");
            throw new RuntimeException("Wrong credentials");
        }
    }
    
    /**
     * Closes the connection drops the existing request and response handler. Next call to {@link #init(ServerAddress, boolean)}
     * will create and start handlers again.
     */
    public void closeConnection() {
        // Safe to call repeatedly; handlers are stopped once and nulled so getters report
        // uninitialized.
        if (mRequestHandler != null) {
            mRequestHandler.stop();
            mRequestHandler = null;
        }
        if (mResponseHandler != null) {
            mResponseHandler.stop();
            mResponseHandler = null;
        }    
    }
}
