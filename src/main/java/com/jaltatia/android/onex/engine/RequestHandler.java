/*
 * Sends server requests through a ResponseHandler, numbering each one; for blocking calls it then
 * waits for the response carrying that number. Every send goes through sendRequestWithoutResponse,
 * which increments a shared counter under the object lock and records the new ID in a
 * thread-local. A thread therefore later waits on the ID it sent itself, even if other threads
 * have sent since. Asynchronous variants start a new thread per request and either discard the
 * result or pass it to an IResponseHandler.
 */
package com.jaltatia.android.onex.engine;

import android.text.TextUtils;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.GetInfoRequest;

public class RequestHandler {
    private final Logger log = LoggerFactory.getLogger(RequestHandler.class);

    private static final String TAG = "RequestHandler";
    private final ResponseHandler mResponseHandler;
    /**
     * Incremented only inside the synchronized send; the first request gets ID 1.
     */
    private int mRequestId;
    // Id of the request most recently sent by the current thread.
    private final ThreadLocal<Integer> mLastRequestId = new ThreadLocal<Integer>();
    private final String mName;

    public RequestHandler(ResponseHandler responseHandler, String name) {
        mResponseHandler = responseHandler;
        mName = "RequestHandler " + name;
    }

    /**
     * Blocks until the server answers; the caps of 10000 bound how many voicemails and call logs
     * the request asks for.
     */
    public boolean subscribeForUpdates() {
        GetInfoRequest getInfoRequest = new GetInfoRequest();
        getInfoRequest.setDataOptions(31);
        getInfoRequest.setMaxNewVoicemails(10000);
        getInfoRequest.setMaxSavedVoicemails(10000);
        getInfoRequest.setMaxCallLogs(10000);
        getInfoRequest.setSubscribeForUpdates(true);

        log.debug("subscribeForUpdates {}", getInfoRequest.getDataOptions());
        ServerOpResult result = sendRequest(APIType.GET_INFO, getInfoRequest, null);
        return result.isSuccess();
    }

    public boolean getContactsFromServer() {
        GetInfoRequest getInfoRequest = new GetInfoRequest();
        getInfoRequest.setDataOptions(8);

        ServerOpResult result = sendRequest(APIType.GET_INFO, getInfoRequest, null);
        return result.isSuccess();
    }

    /**
     * Asynchronously starts a request for GET_INFO for call logs only. Returns immediately and does not wait for a response.
     */
    public void getCallLogsFromServer() {
        final GetInfoRequest getInfoRequest = new GetInfoRequest();
        getInfoRequest.setDataOptions(2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendRequestWithoutResponse(APIType.GET_INFO, getInfoRequest, null);
            }
        }, "GetCallLogsFromServerThread").start();
    }

    /**
     * Example: threads A and B each send; A gets ID 5 and B gets ID 6, and each later waits on its
     * own stored ID rather than on the counter's latest value.
     */
    public synchronized boolean sendRequestWithoutResponse(APIType apiType, Object request, String name) {
        final int requestId = ++mRequestId;
        mLastRequestId.set(requestId);
        return mResponseHandler.sendRequestWithoutResponse(apiType, request, name, requestId);
    }

    public ServerOpResult sendRequest(APIType apiType, Object request, String name) {
        // The lock covers the send and the log so the logged counter matches this send; the wait
        // runs outside it, so other threads can send while this one blocks.
        synchronized (this) {
            if (!sendRequestWithoutResponse(apiType, request, name)) {
                // A failed send with no SSL error text gives a plain failure; otherwise that text
                // becomes the detail of a certificate-invalid result.
                if (TextUtils.isEmpty(mResponseHandler.getSSLErrorText()) ) {
                    return ServerOpResult.serverOpResultFromSuccessFlag(false);
                }
                return new ServerOpResult(ServerOpResultCode.CERT_INVALID_ERROR, "Certificate validation error", mResponseHandler.getSSLErrorText());
            }

            log.debug("sendRequest: {} apiType: {}", mRequestId,  apiType);
        }
        // Waits on the id of the request this thread just sent.
        return getServerOpResult();
    }

    public void sendRequest(final APIType apiType, final Object request, final String name, final IResponseHandler responseHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doSendRequest(apiType, request, name, responseHandler);
            }
        }, mName + " RequestSender").start();
    }

    protected void doSendRequest(APIType apiType, Object request, String name, IResponseHandler responseHandler) {
        log.debug("{} doSendRequest: requestID={} obj={} name={}", apiType, mRequestId, request, name);
        if (sendRequestWithoutResponse(apiType, request, name)) {
            ServerOpResult result = getServerOpResult();
            // A null handler is allowed; the result is then dropped, though the wait for the
            // response still happens.
            if (responseHandler != null) {
                responseHandler.handleResponse(result);
            }
        } else if (responseHandler != null) {
            responseHandler.handleResponse(ServerOpResult.serverOpResultFromSuccessFlag(false));
        }
    }

    /**
     * Must follow a send on the same thread, since it reads that thread's last stored ID.
     */
    private ServerOpResult getServerOpResult() {
        // wait for result
        return mResponseHandler.waitForResponse(mLastRequestId.get());
    }

    public void sendRequestWithoutResponseInBackgroundThread(final APIType apiType, final Object request, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendRequestWithoutResponse(apiType, request, name);
            }
        }, mName + " RequestWithoutResponseSender").start();
    }
}
