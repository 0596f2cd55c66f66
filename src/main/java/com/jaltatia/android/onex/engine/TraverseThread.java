/*
 * Sends one request to the server on a separate thread, reusing the session the engine already
 * holds instead of logging in again. createTraverseThread builds the runnable and starts its
 * thread at once. run checks the engine's response handler, sends through the engine's request
 * handler, and reports one ServerOpResult. The listener is called at most once, posted through the
 * Handler when one is given or called directly on the worker thread otherwise.
 */
package com.jaltatia.android.onex.engine;

import android.os.Handler;
import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Traverse thread uses a given handler to call traverse finished listener in the handlers thread. If there is no handler specified listener is called in this thread.
 */
public final class TraverseThread implements Runnable {

    /**
     * Shared by every instance and starting at 1, so thread names read "name traverseThread 1",
     * then "... 2"; the atomic increment keeps numbers unique under concurrent creation.
     */
    private static final AtomicInteger THREAD_COUNTER = new AtomicInteger(1);
    private final Logger log = LoggerFactory.getLogger(TraverseThread.class);
    private final String mThreadName;
    private final Handler mHandler;
    private final APIType mApiType;
    private final Object mRequestObj;
    private final TraverseFinishedListener mListener;
    private final CesEngine mEngine;
    /**
     * Filled by connect once the response handler is found connected; run uses it only after
     * connect reports success.
     */
    private volatile RequestHandler mTraverseRequestHandler;

    /**
     * Object used for sending a single request to the server on its own thread.
     *
     * @param name    the name
     * @param apiType the api type
     */
    private TraverseThread(String name, APIType apiType, Object requestObj,
                           TraverseFinishedListener listener, Handler handler, CesEngine engine) {
        // apiType must be non-null, since its name() is read here before any field is set.
        log.debug("TravThrd name={} type={}", name, apiType.name());
        mHandler = handler;
        mThreadName = name;
        mApiType = apiType;
        mRequestObj = requestObj;
        mListener = listener;
        mEngine = engine;
    }

    public static TraverseThread createTraverseThread(String name, APIType apiType, Object requestObj,
                                                      TraverseFinishedListener listener, Handler handler, CesEngine engine) {
        TraverseThread t = new TraverseThread(name, apiType, requestObj, listener, handler, engine);

        // The thread starts before the instance is returned, so the request may already be
        // running, or even finished, when the caller gets it.
        String fullName = name + " traverseThread " + THREAD_COUNTER.getAndIncrement();
        new Thread(t, fullName).start();

        return t;
    }

    private static ServerOpResult createServerNotAvailableResult() {
        return new ServerOpResult(ServerOpResultCode.SERVER_NOT_AVAILABLE);
    }

    @Override
    public void run() {
        // Set just before the listener call, so an exception thrown while notifying does not lead
        // to a second, failure notification.
        boolean notified = false;
        try {
            log.debug("run TravThrd {}", mThreadName);

            ServerOpResult connectResult = connect();
            ServerOpResult result;

            if (connectResult.isSuccess()) {
                // If sendRequest returns null, the getResultCode call in the log below throws; the
                // catch then reports SERVER_NOT_AVAILABLE, because notified is still false.
                result = mTraverseRequestHandler.sendRequest(mApiType, mRequestObj, null);

                log.debug("Request Result = {} Message = {}", result.getResultCode(), result.getResultMessage());
            } else {

                // A failed connect result, always SERVER_NOT_AVAILABLE, is passed to the listener
                // unchanged.
                result = connectResult;

                log.debug("Login Result = {} Message = {}", result.getResultCode(), result.getResultMessage());
            }

            notified = true;
            callTraverseFinishedListener(result);
        } catch (Exception e) {
            // Any exception raised before notification is reported to the listener as
            // SERVER_NOT_AVAILABLE.
            log.error(e.toString());
            if (!notified) {
                callTraverseFinishedListener(createServerNotAvailableResult());
            }
        }
    }

    private ServerOpResult connect() {
        log.debug("traverse:connect");

        // Three checks in order (handler present, socket connected, session id set); the first
        // that fails returns SERVER_NOT_AVAILABLE.
        ResponseHandler responseHandler = mEngine.getResponseHandler();

        if (responseHandler == null) {
            log.error("communication manager: response handler is null");
            return createServerNotAvailableResult();
        }
        if (!responseHandler.isConnected()) {
            log.debug("connect failed: engine socket is null");
            return createServerNotAvailableResult();
        }
        mTraverseRequestHandler = mEngine.getRequestHandler();
        // TextUtils.isEmpty treats both null and "" as missing, so no request is sent without a
        // session id.
        if (TextUtils.isEmpty(responseHandler.getSessionId())) {
            log.error("traverse:Invalid Session ID.");
            return createServerNotAvailableResult();
        }
        log.debug("traverse:connect:ok");
        // run checks only isSuccess, so the "SESSION_ID_REUSE" message is just a label on the OK
        // result.
        return new ServerOpResult(ServerOpResultCode.OK, "SESSION_ID_REUSE");
    }

    private void callTraverseFinishedListener(final ServerOpResult result) {
        if (mListener == null) {
            return;
        }
        // Without a handler the listener runs on this worker thread. With one, the call is queued
        // and run returns first, so exceptions from the listener are not caught here.
        if (mHandler == null) {
            mListener.traverseFinished(result);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.traverseFinished(result);
                }
            });
        }

    }

}
