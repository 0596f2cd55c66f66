/*
 * Keeps one socket connection to the server and runs a background reader thread over it. The
 * reader takes frames made of a protocol byte, a four-byte size and a payload, decodes each
 * payload with BinaryFormatMarshaller and turns API responses into engine calls and stored
 * results. A caller sends a request with sendRequestWithoutResponse, which registers a zero-permit
 * Semaphore under the request id, and then blocks in waitForResponse until the reader releases
 * that semaphore. The reader publishes the response's results into shared fields under the
 * responseSignal monitor, and createServerOpResult reads them under the same monitor. Socket
 * creation, writes and closing are serialized by a ReentrantLock. When the read loop ends, the
 * socket is closed, waiters on the main handler are released, and a new login may be started;
 * reopenSocket installs a fresh TLS socket and starts a new reader.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.EngineStatus;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.NumberUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.APIRequest;
import com.jaltatia.onex.hss.shared.objects.APIResponse;
import com.jaltatia.onex.hss.shared.objects.ErrorObject;
import com.jaltatia.onex.hss.shared.objects.GetInfoResponse;
import com.jaltatia.onex.hss.shared.objects.GetVMBoxData;
import com.jaltatia.onex.hss.shared.objects.LoginResponse;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;
import com.jaltatia.onex.hss.shared.objects.PresenceUpdateRequest;
import com.jaltatia.onex.hss.shared.objects.SearchContact;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Provider;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.scheme.LayeredSocketFactory;

public class ResponseHandler {

    /**
     * Every outgoing request frame begins with this byte, and every incoming frame must begin with
     * it; any other first byte ends the read loop and closes the connection.
     */
    private static final byte SERVER_PROTOCOL_TYPE = 0x02;

    // Read timeout on the control socket (milliseconds)
    private static final int SOCKET_TIMEOUT_MS = 180000; // three minutes
    // Timeout for waiting for the response to an API request (milliseconds)
    private static final int RESPONSE_TIMEOUT_MS = 120000; // two minutes

    // Payloads larger than this are logged on receipt
    private static final int LARGE_PAYLOAD_SIZE_BYTES = 20480;
    // Maximum size for a payload read from the control socket
    private static final int MAX_VALID_PAYLOAD_SIZE_BYTES = 3145728;

    /**
     * Null means disconnected; doCloseSocket clears it and reopenSocket replaces it, both while
     * holding lock.
     */
    private Socket socket;
    /**
     * Set by start() and interrupted and cleared by doCloseSocket, so after a close this handler
     * holds no reader thread until start() runs again.
     */
    private Thread threadReadResponse;

    private final Logger log = LoggerFactory.getLogger(ResponseHandler.class);
    /**
     * Maps each request id to a Semaphore with zero permits. sendRequestWithoutResponse adds the
     * entry, processAPIResponse releases and removes it when the matching response arrives, and
     * closeSocket(boolean) on the main handler releases and clears all of them. Putting the same
     * id twice replaces the earlier semaphore.
     */
    private final Map<Integer, Semaphore> requestMap = new ConcurrentHashMap<Integer, Semaphore>();
    /**
     * Reentrant, so reopenSocket can call closeSocket() while it already holds the lock.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Monitor guarding the group of result fields written in processAPIResponse and read in
     * createServerOpResult, so a waiter never sees a half-updated set; doReadResponse also calls
     * notifyAll on it when the reader stops.
     */
    private final Object responseSignal = new Object();
    private final String threadName;
    /**
     * Only the main handler forwards GetInfo and presence status updates, releases waiting
     * requests on close and starts a new login after a disconnect.
     */
    private final boolean isMainThread;
    private final CesEngine engine;
    private final Resources resources;
    private final DelayedGetInfoDispatch getInfoDispatch;
    private final Provider<LayeredSocketFactory> sslSocketFactoryProvider;
    private final AnalyticsErrorTracking analyticsErrorTracking;
    private final SharedPreferences preferences;
    private FlareApplication application;

    /**
     * Updated by each processed response, whatever its request id, and copied into every
     * ServerOpResult, so they describe the most recently processed response rather than a
     * particular request.
     */
    private ErrorCode lastErrorCode = ErrorCode.NULL;
    private ErrorObject lastErrorObject = null;
    /**
     * Set from a LoginResponse and placed into every APIRequest that this handler sends
     * afterwards.
     */
    private volatile String sessionId = "";
    /**
     * Id of the last response that matched a registered request; waitForResponse and
     * createServerOpResult compare it with mWaitRequestId.
     */
    private volatile int mWaitResponseId;
    private volatile int mWaitRequestId;
    /**
     * False when the matched response carried an error or an unexpected payload;
     * createServerOpResult then returns null for the added id, search result, voicemail file and
     * mailbox data.
     */
    private volatile boolean mSuccess;
    private volatile String mAddedId;
    private volatile SearchContact mSearchResult;
    private byte[] mVoicemailFile;
    private volatile VMailBoxData mMailboxData;
    /**
     * Name passed with the most recent send; handleError formats error messages with it, even when
     * the failing response answers an earlier request.
     */
    private String objName;
    /**
     * Cleared when the reader opens its input stream and set to the handshake message if that
     * fails.
     */
    private volatile String sslErrorText;

    /**
     * The socket may be null; no reading happens until start() is called.
     */
    public ResponseHandler(Socket socket, String threadname, boolean maintag,
                           CesEngine engine, Resources resources, DelayedGetInfoDispatch getInfoDispatch,
                           Provider<LayeredSocketFactory> sslSocketFactoryProvider,
                           AnalyticsErrorTracking analyticsErrorTracking, SharedPreferences preferences, FlareApplication application) {
        this.socket = socket;
        this.threadName = threadname;
        this.isMainThread = maintag;
        this.engine = engine;
        this.resources = resources;
        this.getInfoDispatch = getInfoDispatch;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
        this.analyticsErrorTracking = analyticsErrorTracking;
        this.preferences = preferences;
        this.application = application;
    }

    /**
     * Only checks whether a socket reference is held; the connection itself is not probed.
     */
    public boolean isConnected() {
        return (socket != null);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSSLErrorText() {
        return sslErrorText;
    }

    /**
     * Must run after the socket field is set, as reopenSocket does; the thread's name combines the
     * handler's thread name with "ResponseHandler".
     */
    public void start() {
        threadReadResponse = new Thread(new Runnable() {
            @Override
            public void run() {
                doReadResponse();
            }
        });

        threadReadResponse.setName(threadName + " ResponseHandler");
        threadReadResponse.start();
    }

    /**
     * Reads frames until handleData returns false, then closes with relogin and wakes every thread
     * waiting on responseSignal; when no stream could be opened, the method returns early because
     * createInputStreamFromSocket has already closed the socket.
     */
    private void doReadResponse() {
        BufferedInputStream inputStream = createInputStreamFromSocket();
        if(inputStream == null) {
            return;
        }

        // The loop body is empty because handleData reads and dispatches one whole frame per call.
        while (handleData(inputStream)) {}

        closeSocket(true);
        synchronized (responseSignal) {
            responseSignal.notifyAll();
        }
    }

    /**
     * Configures the socket and wraps its input stream while holding lock, so a concurrent close
     * or reopen cannot run in the middle. Any IOException closes the socket with relogin and
     * returns null; a handshake failure also stores its message for getSSLErrorText.
     */
    private BufferedInputStream createInputStreamFromSocket() {
        if (socket == null) {
            return null;
        }

        lock.lock();
        try {
            // Cleared first so that a message left over from an earlier connection does not
            // survive a successful open.
            sslErrorText = "";
            // A read that blocks for 180000 ms raises SocketTimeoutException, an
            // InterruptedIOException, which handleData treats as the end of the connection.
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
            socket.setKeepAlive(true);
            return new BufferedInputStream(socket.getInputStream());
        } catch (SSLHandshakeException sslException) {
            log.warn("Exception on SSL socket: {}", sslException.getMessage());
            sslErrorText = sslException.getMessage();
            closeSocket(true);
            return null;
        } catch (IOException e) {
            log.warn("ST: failed {}", e.getMessage());
            closeSocket(true);
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Handles one frame: a protocol byte, four size bytes and a payload of that size. It returns
     * false to stop the loop on any read failure, a wrong protocol byte, a size out of range or an
     * IOException while decoding. It returns true after a response is handled, and also after an
     * HSExternalException, so that one undecodable payload does not end the connection.
     */
    private boolean handleData(final BufferedInputStream inputStream) {
        byte protocolType;
        try {
            byte[] readData = FileUtil.readBytesFromStream(inputStream, 1);
            protocolType = readData[0];

        } catch (NoRouteToHostException ex) {
            log.warn("handleData: readingFailed: No Route To Host!!! {}", ex.getMessage());
            return false;
        } catch (InterruptedIOException ex2) {
            log.warn("handleData: readingFailed: Connection interrupted!!! {}", ex2.getMessage());
            return false;
        } catch (IOException e1) {
            log.warn("handleData: readingFailed:protocol {}", e1.getMessage());
            return false;
        }

        if (protocolType != SERVER_PROTOCOL_TYPE) {
            log.debug("handleData encountered an unknown protocol type {}", protocolType);
            return false;
        }

        int payloadSize;
        try {
            byte[] readData = FileUtil.readBytesFromStream(inputStream, 4);
            // The four size bytes are turned into an int by NumberUtil.byteArrayToInt, the
            // counterpart of the intToByteArray call that sendObject uses for outgoing frames.
            payloadSize = NumberUtil.byteArrayToInt(readData);
            if (payloadSize > LARGE_PAYLOAD_SIZE_BYTES) {
                log.debug("** RECEIVED payloadSize= {}", payloadSize);
            }
        } catch (IOException e) {
            log.warn("handleData: reading the payload size failed", e);
            return false;
        }

        // Valid sizes are 1 to 3145728. For example, 0, a negative value or 3145729 ends the
        // connection before any payload buffer is allocated.
        if (payloadSize <= 0 || payloadSize > MAX_VALID_PAYLOAD_SIZE_BYTES) {
            log.warn("Invalid payload size: {}", payloadSize);
            return false;
        }

        byte[] readPayload;
        try {
            readPayload = FileUtil.readBytesFromStream(inputStream, payloadSize);
        } catch (IOException e) {
            log.warn("handleData: reading payload failed", e);
            return false;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(readPayload);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

        Marshallable responseObj;
        try {
            // The payload is decoded from an in-memory stream, so a decoding problem cannot read
            // past this frame in the socket stream.
            responseObj = (Marshallable) BinaryFormatMarshaller.cast(
                    BinaryFormatMarshaller.readObject(dataInputStream, 31));
        } catch (IOException e) {
            log.warn("handleData: casting failed", e);
            return false;
        } catch (HSExternalException e) {
            log.warn("handleData: casting failed", e);
            // still return true, so the caller resumes reading the data stream
            return true;
        }
        // Runs on the reader thread, so all response handling, engine dispatches and relogins
        // below happen on this thread, one frame at a time.
        handleResponse(responseObj);
        return true;
    }

    /**
     * Call with the same reqid that was passed to sendRequestWithoutResponse. If the last matched
     * response already carries this id, it returns at once; otherwise it waits up to 120000 ms on
     * the request's semaphore. For example, a release after 30000 ms is under the limit, so the
     * result is built from the published fields, while waiting the full 120000 ms gives
     * SERVER_NOT_AVAILABLE.
     */
    public ServerOpResult waitForResponse(int reqid) {
        try {
            mWaitRequestId = reqid;

            if (mWaitRequestId != mWaitResponseId) {
                long start = System.currentTimeMillis();
                log.debug("Wait for server response thd:{} req:{} waitfor:{}",
                        Thread.currentThread().getName(), reqid, mWaitResponseId);

                // A response that was handled before this call, and whose id was then overwritten
                // by a later response, leaves no entry here, so the request is reported as not
                // found.
                Semaphore sema = requestMap.get(reqid);
                if (sema == null) {
                    log.warn("Request ID: {} not found in request map, unable to wait for response, returning error", reqid);
                    return new ServerOpResult(ServerOpResultCode.GENERAL_ERROR, resources.getString(R.string.ces_server_request_not_found));
                }
                // The return value is ignored and a timeout is detected by the clock below. A
                // release from closeSocket(boolean) also wakes this call, and because
                // mWaitResponseId was not set for this id, the result is GENERAL_ERROR.
                sema.tryAcquire(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS);

                log.debug("Processing server response thd:{} req:{}", Thread.currentThread().getName(), reqid);

                if ((System.currentTimeMillis() - start) >= RESPONSE_TIMEOUT_MS) {
                    String errorMessage = resources.getString(R.string.ces_server_timeout);
                    log.error("waitForResponse:ThreadName {} {}", Thread.currentThread().getName(), errorMessage);
                    return new ServerOpResult(ServerOpResultCode.SERVER_NOT_AVAILABLE, errorMessage);
                }
            }

            // Reached both when no wait was needed and after the semaphore was released in time.
            return createServerOpResult();

        } catch (InterruptedException e) {
            log.error("waitForResponse", e);
            return new ServerOpResult(ServerOpResultCode.GENERAL_ERROR);
        }
    }

    /**
     * Gives OK only when the last matched response id equals the awaited id; a matching response
     * that failed still gives OK, together with the server's error code and null payloads. Holding
     * responseSignal ensures that all the fields come from the same update in processAPIResponse.
     */
    private ServerOpResult createServerOpResult() {
        synchronized (responseSignal) {
            boolean match = mWaitRequestId == mWaitResponseId;

            String addid = mSuccess ? mAddedId : null;

            SearchContact sc = mSuccess ? mSearchResult : null;

            byte[] voicemailFile = mSuccess ? mVoicemailFile : null;

            VMailBoxData mailboxData = mSuccess ? mMailboxData : null;

            ServerOpResultCode resultCode = match ? ServerOpResultCode.OK : ServerOpResultCode.GENERAL_ERROR;
            // The description comes from the last stored ErrorObject, or is empty when the last
            // response succeeded.
            String errorDescription = lastErrorObject == null ? "" : lastErrorObject.getErrorDescription();
            return new ServerOpResult(resultCode, "", lastErrorCode, errorDescription,
                    addid, sc, voicemailFile, mailboxData);
        }
    }

    /**
     * Converts the numeric object type with ObjectType.lookup. Pings are read and dropped, API
     * responses are processed, and null objects or unknown codes are logged or ignored without
     * stopping the read loop.
     */
    private void handleResponse(Marshallable hsObject) {
        if (hsObject == null) {
            return;
        }

        int objectTypeCode = hsObject.getObjectType();
        ObjectType objectType = ObjectType.lookup(objectTypeCode);

        if (objectType == null) {
            log.debug("handleResponse: unknown objectType {}", objectTypeCode);
            return;
        }

        switch (objectType) {
            case PING_OBJECT:
                break;
            case API_RESPONSE:
                handleAPIResponse(hsObject, objectTypeCode);
                break;
            default:
                log.debug("handleResponse: unknown objectType {}", objectType);
                break;
        }
    }

    private void handleAPIResponse(Marshallable hsObject, int objectType) {
        // Records the activity time with the raw object type code before the response is decoded.
        engine.getClientActivityMonitor().setLastActivityDate(new Date(), objectType);

        APIResponse response = (APIResponse) BinaryFormatMarshaller.cast(hsObject);
        processAPIResponse(response);
    }

    /**
     * First records the error state, then pulls the API-specific payload into local variables, and
     * finally, if a request with this id is registered, publishes those locals and releases its
     * waiter. Responses whose id is not in requestMap, such as server-pushed updates, are
     * processed only for their side effects.
     */
    private void processAPIResponse(APIResponse response) {

        log.debug("handle APIResponse: {} request={} thread={}",
                response.getApiType(), response.getRequestId(), threadName);

        // A null error type also counts as an error here; handleError then only logs it.
        boolean hasErrors = (response.getErrorType() != ErrorCode.SUCCESS);
        String addid = null;
        SearchContact searchResult = null;
        byte[] versionsVoicemail = null;
        VMailBoxData mailboxData = null;

        if (hasErrors) {
            handleError(response);
        } else {
            // Clearing the error object prevents an earlier failure's description from being
            // attached to this successful result.
            lastErrorCode = response.getErrorType();
            lastErrorObject = null;
        }

        Object objResponse = response.getResponseObject();

        // A GetInfoResponse payload is handled whatever its apiType, and the switch below is
        // skipped for it.
        boolean goodGetInfoResponse = (objResponse instanceof GetInfoResponse);
        if (goodGetInfoResponse) {
            handleGetInfo(response);
        } else {
            // an unexpected response object on an otherwise successful response counts as a failure
            switch (response.getApiType()) {
            // The session id stored here goes into every later request sent by this handler.
            case LOGIN: {
                if (objResponse instanceof LoginResponse) {
                    LoginResponse loginResponse = ((LoginResponse) BinaryFormatMarshaller.cast(objResponse));
                    sessionId = loginResponse.getSessionID();
                } else if (!hasErrors){
                    log.debug("handleResponse got an unknown Login response");
                    hasErrors = true;
                }
                 break;
            }

            // On a non-main handler this is ignored and never marked as failed. On the main
            // handler, a GET_INFO whose payload is not a GetInfoResponse is marked as failed
            // unless the server already reported an error.
            case GET_INFO: {
                if (!isMainThread) {
                    log.debug("Not main thread ignore get info");
                } else if (goodGetInfoResponse) {
                    handleGetInfo(response);
                } else if (!hasErrors){
                    log.debug("handleResponse got an invalid GetInfo response");
                    hasErrors = true;
                }
                break;
            }

            // The server returns the new object's id as a String, which becomes the added id in
            // the waiter's ServerOpResult.
            case ADD_CONTACT:
            case ADD_DEVICE:
            case ADD_CALL_HANDLING_MODE_MESSAGE: {
                if (objResponse instanceof String) {
                    addid = (String) objResponse;
                } else if (!hasErrors){
                    log.debug("handleResponse got an invalid AddXxx response");
                    hasErrors = true;
                }
                break;
            }

            // Here an ErrorObject payload is the only form accepted without marking failure; it is
            // only logged, and any other payload fails the request when the server reported no
            // error.
            case UPDATE_DEVICE: {
                log.debug("UPDATE_DEVICE");
                if (objResponse instanceof ErrorObject) {
                    ErrorObject errObj = (ErrorObject) objResponse;
                    log.warn("Got error: {}", errObj.getErrorDescription());
                } else if (!hasErrors) {
                    log.warn("handleResponse got an invalid AddXxx response");
                    hasErrors = true;
                }
                break;
            }

            // These types return no payload, so success depends only on the error type.
            case CHECK_FOR_UPGRADE:
            case CALL_LOG_UPDATE:
            case SOFTWARE_UPDATE:
            case SETUP_ACCOUNT:
            case UPDATE_CALL_HANDLING_MODE:
                break;

            case GET_CONTACT_LIST: {
                log.debug("received GET_CONTACT_LIST");
                break;
            }

            case SEARCH_DIR_CONTACT: {
                if (objResponse instanceof SearchContact) {
                    searchResult = (SearchContact) BinaryFormatMarshaller.cast(objResponse);
                } else if (!hasErrors){
                    log.warn("handleResponse got an invalid search contact directory response");
                    hasErrors = true;
                }
                break;
            }

            // Any payload other than an ErrorObject is treated as the voicemail file. A null
            // payload or one of another type throws inside the try, leaves no file and does not
            // mark the request as failed.
            case GET_VM: {
                if (objResponse instanceof ErrorObject) {
                    log.debug("GET_VM: Error Response received");
                    ErrorObject errorObject = ((ErrorObject) objResponse);
                    log.warn("Error: {}", errorObject.getErrorDescription());
                } else {
                    try {
                        versionsVoicemail = (byte[]) objResponse;
                        log.debug("GET_VM size={}", versionsVoicemail.length);
                    } catch (Exception e) {
                        log.warn("Exception processing GET_VM: ", e);
                    }
                }
                break;
            }

            // Only the first mailbox in the list is returned, and only when the count is above
            // zero; a count of 0 gives success with null mailbox data.
            case GET_VM_MAILBOX_DATA: {
                if (objResponse instanceof GetVMBoxData) {
                    try {
                        GetVMBoxData getVMBoxData = ((GetVMBoxData) BinaryFormatMarshaller.cast(objResponse));
                        if (getVMBoxData != null) {
                            log.debug("Success Response Received for GetVMBoxData");
                            if (getVMBoxData.getMailBoxCount() > 0) {
                                mailboxData = getVMBoxData.getMbxResourceIdList().get(0);
                                log.debug("GET_VM_MAILBOX_DATA: mailBoxId: {} resId: {} isValid: {} ",
                                    mailboxData.getMailBoxId(), mailboxData.getMailBoxResourceId(), mailboxData.isConfigValid());
                            }
                        } else {
                            log.warn("GetVMBox Data API Response received null object");
                        }
                    } catch (Exception e) {
                        log.warn("Exception processing GET_VM_MAILBOX_DATA", e);
                    }
                } else if (!hasErrors){
                    ErrorObject errorObject = (objResponse instanceof ErrorObject) ? ((ErrorObject) objResponse) : null;
                    log.warn("handleResponse got an invalid get voicemail data response: {}",
                            errorObject == null ? objResponse : errorObject.getErrorDescription());
                    hasErrors = true;
                }
                break;
            }

            // When there are no errors, the engine's reLogin runs here on the reader thread,
            // before the waiting request is released below.
            case SET_VM_MAILBOX_DATA: {
                log.debug("!!SET_VM_MAILBOX_DATA received retType={}", response.getErrorType());
                if (!hasErrors) {
                    // relogin is needed for VM PIN to take effect
                    log.debug("VM PIN is set. Relogin is needed.");
                    reLogin();
                }
                break;
            }

            // Only a PresenceStatus payload is forwarded to the engine; any other payload is
            // ignored without marking failure.
            case GET_CONTACT_PRESENCE_DATA: {
                handleContactPresenceDataUpdate(response);
                break;
            }

            // The same main-handler rule as GET_INFO applies; a valid PresenceUpdateRequest is
            // forwarded to the engine.
            case PRESENCE_STATUS_UPDATE: {
                if (!isMainThread) {
                    log.warn("Not main thread ignore presence status updates");
                } else if (objResponse instanceof PresenceUpdateRequest) {
                    handlePresenceStatusUpdate(response);
                } else if (!hasErrors) {
                    log.warn("presence status update has an invalid response object");
                    hasErrors = true;
                }
                break;
            }

            // Forwards the event to the engine as the API type code with a fixed text.
            case CLIENT_IDLE_UPDATE:
                engine.dispatchResponse(APIType.CLIENT_IDLE_UPDATE.getCode(), "client idle update");
                break;
            default: {
                log.warn("Unknown response apiType: {}", response.getApiType());
                break;
            }
            }
        }

        // Holding responseSignal while writing and releasing means a woken waiter blocks in
        // createServerOpResult until this block ends, so it reads exactly these values.
        synchronized (responseSignal) {
            int reqid = response.getRequestId();
            Semaphore sem = requestMap.get(reqid);
            if (sem != null) {
                log.debug("updating response for req:{} api:{}", reqid, response.getApiType());
                // The id is taken from the response, so the result is marked as belonging to the
                // request it answers.
                mWaitResponseId = reqid;
                mSuccess = !hasErrors;
                mAddedId = addid;
                mSearchResult = searchResult;
                mVoicemailFile = versionsVoicemail;
                mMailboxData = mailboxData;
                sem.release();
                // Removing the entry means a later response with the same id is not published
                // again.
                requestMap.remove(reqid);
            }
        }
    }

    /**
     * Logs the failure and, when an error type is present, records it together with any
     * ErrorObject, reports it to analytics and reacts to the specific code. Depending on the code
     * it starts a login, sends a message to the engine, sets a preference or sends an intent to
     * the main activity.
     */
    private void handleError(APIResponse response) {
        logError(response);

        // A null error type is only logged, and lastErrorCode keeps its previous value.
        if (response.getErrorType() == null) {
            return;
        }

        lastErrorCode = response.getErrorType();
        Object objResponse = response.getResponseObject();
        boolean isErrorObject = objResponse instanceof ErrorObject;
        // When no ErrorObject is present, lastErrorObject keeps whatever the previous response
        // left in it.
        if (isErrorObject) {
            lastErrorObject = (ErrorObject) BinaryFormatMarshaller.cast(objResponse);
        }

        int errorCode = lastErrorCode.getCode();
        APIType apiType = response.getApiType();
        // objName is the name given with the most recent send, not necessarily with the request
        // that failed.
        log.warn("Got ResponseHandler error {} : {}, apiType {} : {}, args: {}",
                errorCode, lastErrorCode.name(), apiType.getCode(), apiType.name(), objName);

        analyticsErrorTracking.analyticsSendCesApiErrorMessageOccurrenceEvent(apiType, lastErrorCode);

        // Codes whose case holds only break are recorded and reported above but get no further
        // handling; codes not listed are only logged by default.
        switch (response.getErrorType()) {
            // ErrorCode.NULL is an enum constant, distinct from a null type; here only an
            // ErrorObject whose description contains "dropped" starts a new login.
            case NULL:
                if (isErrorObject)  {
                    ErrorObject errorObject = (ErrorObject) BinaryFormatMarshaller.cast(objResponse);
                    if (errorObject.getErrorDescription().contains("dropped")) {
                        initReLoginIfNeeded();
                    }
                }
                break;
            // The stored last session id is blanked before the new login starts.
            case LOGIN_REQUIRED:
                resetLastKnownSessionId();
                initReLoginIfNeeded();
                break;
            case ID_NOT_FOUND:
                break;
            case FORCE_KILLED_BY_ADMIN:
                initReLoginIfNeeded();
                break;
            case PRESENCE_AVAILABILITY_UPDATE_FAILED:
                break;
            case ADD_DEVICE_FAILED:
                // The failure message comes from a format resource filled with objName, together
                // with the numeric error code.
                dispatchFormattedServerErrorResponse(errorCode, R.string.svr_add_device_failed, objName);
                break;
            case DELETE_DEVICE_FAILED:
                dispatchFormattedServerErrorResponse(errorCode, R.string.svr_delete_device_failed, objName);
                break;
            case UPDATE_CALL_HANDLING_MODE_FAILED_WITH_INTERNAL_EXCEPTION:
                break;
            case ADD_CALL_HANDLING_MODE_MESSAGE_FAILED:
                dispatchFormattedServerErrorResponse(errorCode, R.string.svr_add_mode_message_failed, objName);
                break;
            case DELETE_CALL_HANDLING_MODE_MESSAGE_FAILED:
                break;
            case UPDATE_CALL_HANDLING_MODE_MESSAGE_FAILED:
                dispatchFormattedServerErrorResponse(errorCode, R.string.svr_update_mode_message_failed, objName);
                break;
            case TRANSCODING_FAILED_WITH_INTERNAL_ERROR:
                break;
            case CALLBACK_FAILED_WITH_INTERNAL_ERROR:
            case CONTACT_LIST_UPDATE_FAILED_WITH_INTERNAL_EXCEPTION:
                // No formatting argument is used here; the text comes from getErrorMessage for the
                // recorded code.
                dispatchServerErrorResponse(lastErrorCode);
                break;
            case VALIDATE_PHONE_NUMBER_FAILED:
                dispatchFormattedServerErrorResponse(ErrorCode.VALIDATE_PHONE_NUMBER_FAILED.toInt(),
                        R.string.svr_validate_number_failed, objName);
                break;
            case ACCOUNT_SETUP_FAILED:
                break;
            case GET_CM_CONFIG_FAILED:
                break;
            // Both codes set the same preference marking that no voicemail box is available.
            case NO_VM_BOX_RESOURCE:
            case VM_BOX_UNAVAILABLE:
                PreferencesUtil.setNoVMBoxPreference(preferences);
                break;
            case NO_MOBILE_TELEPHONY_RESOURCE:
                dispatchFormattedServerErrorResponse(ErrorCode.NO_MOBILE_TELEPHONY_RESOURCE.toInt(),
                        R.string.svr_no_mobile_telephony, objName);
                break;
            case MOBILE_TELEPHONY_SERVICE_NOT_SUPPORTED:
                break;
            case INVALID_DEVICE_IDENTIFIER:
            case MOBILE_TELEPHONY_RESOURCE_BUSY:
            case PRIVILEGE_VIOLATION:
                break;
            case LOGOUT_FAILED:
            case FORCE_LOGOUT_BY_ADMIN:
                break;
            // Both this code and FORCED_DATA_CLEANUP_ON_DEVICE are passed to the main activity as
            // intent actions through the engine.
            case JAILBROKEN_DEVICE_ACCESS_NOT_ALLOWED:
                disableOnRootedDevice();
                break;
            case FORCED_DATA_CLEANUP_ON_DEVICE:
                forceCleanByAdministrator();
                break;
            case LOGIN_FAILED:
                 break;
            case INVALID_PARAMETER:
                 break;
            default:
                log.debug("API error response not handled in ResponseHandler for error type: {}", response.getErrorType());
        }
    }

    /**
     * Overwrites the "engine_last_session_id" preference asynchronously through apply().
     */
    private void resetLastKnownSessionId() {
        log.debug("Resetting last session ID");
        preferences.edit().putString("engine_last_session_id", "").apply();
    }

    private void disableOnRootedDevice() {
        String action = "com.jaltatia.android.flare.DISABLE_ON_ROOTED_DEVICE";
        engine.sendIntentToMainActivity(action);
    }

    private void forceCleanByAdministrator() {
        String action = "com.jaltatia.android.flare.FORCE_CLEAN_BY_ADMINISTRATOR";
        engine.sendIntentToMainActivity(action);
    }

    /**
     * Used after a voicemail PIN is set; it calls the engine's reLogin rather than startCesLogin.
     */
    private void reLogin() {
        log.info("Forceful relogin");
        engine.reLogin();
    }

    /**
     * Calls startCesLogin(true) every time it runs; any check for whether a login is needed
     * happens inside the engine.
     */
    private void initReLoginIfNeeded() {
        log.debug("initReLoginIfNeeded()");
        engine.startCesLogin(true);
    }

    /**
     * The resource string is used as a String.format pattern and arg fills its placeholder before
     * the message is sent to the engine.
     */
    private void dispatchFormattedServerErrorResponse(int messageID, int formattedErrorMessageResourceID, Object arg) {
        String errorMessage = String.format(resources.getString(formattedErrorMessageResourceID), arg);
        dispatchServerErrorResponse(messageID, errorMessage);
    }

    /**
     * A null code is ignored; otherwise the text comes from getErrorMessage, which falls back to
     * the enum's own description.
     */
    private void dispatchServerErrorResponse(ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        dispatchServerErrorResponse(errorCode.getCode(), getErrorMessage(errorCode));
    }

    private void dispatchServerErrorResponse(int messageID, String errorMessage) {
        engine.dispatchServerErrorResponse(messageID, errorMessage);
    }

    /**
     * Builds "Error: NAME" and appends either the code, description and debug message of an
     * ErrorObject or the text of a String payload; a null error type gives an empty name.
     */
    private void logError(APIResponse response) {
        StringBuilder errorString = new StringBuilder(256);
        String errorName = (response.getErrorType() == null) ? "" : response.getErrorType().name();
        errorString.append("Error: ").append(errorName);
        Object objResponse = response.getResponseObject();
        if (objResponse instanceof ErrorObject) {
            ErrorObject errorObject = (ErrorObject) BinaryFormatMarshaller.cast(objResponse);
            errorString
                    .append(" Code: ").append(errorObject.getErrorCode())
                    .append(": ").append(errorObject.getErrorDescription())
                    .append(':').append(errorObject.getDebugMessage());
        } else if (objResponse instanceof String) {
            errorString.append(": ").append((String) BinaryFormatMarshaller.cast(objResponse));
        }

        log.warn(errorString.toString());
    }

    /**
     * Only the main handler passes the info to getInfoDispatch; on other handlers it is only
     * logged.
     */
    private void handleGetInfo(APIResponse response) {
        GetInfoResponse info = ((GetInfoResponse) BinaryFormatMarshaller.cast(response.getResponseObject()));
        log.debug("handleGetInfo: {} {}", info.getRefreshType(), info.getVersionNumber());

        if (isMainThread) {
            getInfoDispatch.add(info);
        } else {
            log.debug("TR:getInfo");
        }
    }

    /**
     * Null responses and payloads other than PresenceStatus are ignored.
     */
    private void handleContactPresenceDataUpdate(APIResponse response) {
        if (response != null && (response.getResponseObject() instanceof PresenceStatus)) {
            PresenceStatus status = (PresenceStatus) BinaryFormatMarshaller
                    .cast(response.getResponseObject());
            engine.dispatchPresenceUpdate(status);
        }
    }

    /**
     * The cast relies on the PRESENCE_STATUS_UPDATE case having checked for PresenceUpdateRequest
     * before calling this.
     */
    private void handlePresenceStatusUpdate(APIResponse response) {
        PresenceUpdateRequest req = (PresenceUpdateRequest) BinaryFormatMarshaller
                .cast(response.getResponseObject());
        engine.dispatchPresenceUpdate(req);
    }

    /**
     * Closes under lock only; unlike closeSocket(boolean), it neither releases waiting requests
     * nor starts a login, which is why reopenSocket uses it.
     */
    public void closeSocket() {
        lock.lock();
        try {
            if (socket != null) {
                doCloseSocket();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The caller must hold lock and have checked that socket is not null. The finally block
     * interrupts and drops the reader thread and clears socket even when close throws, so the
     * handler always ends up disconnected.
     */
    private void doCloseSocket() {
        log.debug("Closing socket.");
        try {
            if (!socket.isClosed())
                socket.close();
        } catch (IOException e) {
            log.debug("Socket close failed: {}", e.getMessage());
        } finally {
            if (threadReadResponse != null) {
                threadReadResponse.interrupt();
                threadReadResponse = null;
            }
            socket = null;
        }
    }

    /**
     * On the main handler every waiting request is released and the map is cleared, so each
     * waitForResponse returns GENERAL_ERROR at once instead of waiting the full 120000 ms. With
     * doRelogin set, the engine is marked DISCONNECTED, and a new login starts only while the
     * screen is on and the engine allows retries.
     */
    private void closeSocket(boolean doRelogin) {
        closeSocket();

        if (isMainThread) {
            for (Semaphore s : requestMap.values()) {
                s.release();
            }
            requestMap.clear();
        }

        if (isMainThread && doRelogin) {
            log.debug("!Close socket: re-login");
            engine.setStatus(EngineStatus.DISCONNECTED);
            if (!application.isScreenOff() && engine.isRetryOnFailure()) {
                engine.startCesLogin(true);
            }
        }
    }

    /**
     * The close runs on a new thread without relogin, so the caller returns without waiting for
     * lock; waiters on the main handler are still released.
     */
    public void stop() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                closeSocket(false);
            }
        });

        t.setName(threadName + " ResponseHandler");
        t.start();
    }

    /**
     * Under lock it closes any old socket and builds a new one. On failure it returns false after
     * createLoginSocket has already informed the notifier. On success it resets lastErrorCode to
     * SUCCESS, installs the socket and only then starts the reader, outside the lock.
     */
    public boolean reopenSocket(ServerAddress serverAddress, CesLoginCompletedNotifier loginCompletedNotifier) {
        lock.lock();
        try {
            closeSocket();
            Socket socket = createLoginSocket(serverAddress, loginCompletedNotifier);
            if (socket == null) {
                return false;
            }

            lastErrorCode = ErrorCode.SUCCESS;
            this.socket = socket;
        } finally {
            lock.unlock();
        }

        start();
        return true;
    }

    /**
     * Applies the TLS versions enforced in preferences and returns null on any failure. An unknown
     * host disables login retry and reports CANNOT_CONNECT; an SSL handshake or peer failure
     * disables retry and reports INVALID_CERT_ERROR. Any other IOException is checked for a
     * wrapped SSL cause, and any other exception enables retry and reports CANNOT_CONNECT.
     */
    private Socket createLoginSocket(ServerAddress serverAddress, CesLoginCompletedNotifier loginCompletedNotifier) {
        try {
            TLSProtocolVersion enforcedTlsVersionsSet = PreferencesUtil.getEnforcedTlsVersionsSet(preferences);
            Socket socket = SslHelper.createSocket(serverAddress, sslSocketFactoryProvider.get(), enforcedTlsVersionsSet);
            log.debug("Login: socket created");
            return socket;

        } catch (UnknownHostException e) {
            log.warn("createSocket failed: UnknownHostException {}", e.getMessage());
            engine.setLoginRetryOnFailure(false);
            loginCompletedNotifier.notifyListenersLoginCompleted(LoginResult.CANNOT_CONNECT);

        } catch (SSLHandshakeException | SSLPeerUnverifiedException e) {
            handleSSLException(e, loginCompletedNotifier);

        } catch (IOException e) {
           handleIOException(e, loginCompletedNotifier);

        } catch (Exception e) {
            log.warn("createSocket failed: Exception {}", e.getMessage());
            engine.setLoginRetryOnFailure(true);
            loginCompletedNotifier.notifyListenersLoginCompleted(LoginResult.CANNOT_CONNECT);
        }
        return null;
    }

    /**
     * Handshake failures wrapped as the cause of another IOException are treated like direct SSL
     * failures; all other IOExceptions allow retry and report CANNOT_CONNECT.
     */
    private void handleIOException(IOException e, CesLoginCompletedNotifier loginCompletedNotifier) {
        Throwable cause = e.getCause();
        if (cause instanceof SSLHandshakeException || cause instanceof SSLPeerUnverifiedException) {
            handleSSLException(cause, loginCompletedNotifier);
        } else {
            log.warn("createSocket failed: IOException {}", e.getMessage());
            engine.setLoginRetryOnFailure(true);
            loginCompletedNotifier.notifyListenersLoginCompleted(LoginResult.CANNOT_CONNECT);
        }
    }

    /**
     * Certificate and handshake failures turn off login retry, so the engine does not keep
     * reconnecting to the same server.
     */
    private void handleSSLException(Throwable e, CesLoginCompletedNotifier loginCompletedNotifier) {
        log.warn("createSocket failed: {} {}", e.getClass().getSimpleName(), e.getMessage());
        engine.setLoginRetryOnFailure(false);
        loginCompletedNotifier.notifyListenersLoginCompleted(LoginResult.INVALID_CERT_ERROR);
    }

    /**
     * A resource id of 0 means the code has no mapped message, and the enum's own description is
     * used instead.
     */
    private String getErrorMessage(ErrorCode errorCode) {
        int errorMessageResourceID = getErrorMessageResourceID(errorCode);
        String errorMessage;
        if (errorMessageResourceID == 0) {
            errorMessage = errorCode.getDescription();
        } else {
            errorMessage = resources.getString(errorMessageResourceID);
        }
        return errorMessage;
    }

    /**
     * Uses 0, which is never a valid Android resource id, to mean that no mapping exists.
     * PRESENCE_AVAILABILITY_UPDATE_FAILED shares the contact list message, and codes not listed
     * return 0.
     */
    private static int getErrorMessageResourceID(ErrorCode errorCode) {
        int errorMessageResourceID = 0;
        switch (errorCode) {
        case ID_NOT_FOUND:
            errorMessageResourceID = R.string.svr_id_not_found_formatted;
            break;
        case ADD_DEVICE_FAILED:
            errorMessageResourceID = R.string.svr_add_device_failed;
            break;
        case DELETE_DEVICE_FAILED:
            errorMessageResourceID = R.string.svr_delete_device_failed;
            break;
        case UPDATE_CALL_HANDLING_MODE_FAILED_WITH_INTERNAL_EXCEPTION:
            errorMessageResourceID = R.string.svr_update_mode_failed;
            break;
        case ADD_CALL_HANDLING_MODE_MESSAGE_FAILED:
            errorMessageResourceID = R.string.svr_add_mode_message_failed;
            break;
        case DELETE_CALL_HANDLING_MODE_MESSAGE_FAILED:
            errorMessageResourceID = R.string.svr_delete_mode_message_failed;
            break;
        case UPDATE_CALL_HANDLING_MODE_MESSAGE_FAILED:
            errorMessageResourceID = R.string.svr_update_mode_message_failed;
            break;
        case TRANSCODING_FAILED_WITH_INTERNAL_ERROR:
            errorMessageResourceID = R.string.svr_transcoding_failed;
            break;
        case CALLBACK_FAILED_WITH_INTERNAL_ERROR:
            errorMessageResourceID = R.string.svr_callback_failed;
            break;
        case PRESENCE_AVAILABILITY_UPDATE_FAILED:
        case CONTACT_LIST_UPDATE_FAILED_WITH_INTERNAL_EXCEPTION:
            errorMessageResourceID = R.string.svr_contact_list_update_failed;
            break;
        case VALIDATE_PHONE_NUMBER_FAILED:
            errorMessageResourceID = R.string.svr_validate_number_failed;
            break;
        case ACCOUNT_SETUP_FAILED:
            errorMessageResourceID = R.string.svr_account_setup_failed;
            break;
        case GET_CM_CONFIG_FAILED:
            errorMessageResourceID = R.string.svr_get_cm_config_failed;
            break;
        case NO_MOBILE_TELEPHONY_RESOURCE:
            errorMessageResourceID = R.string.svr_no_mobile_telephony;
            break;
        case NO_VM_BOX_RESOURCE:
            errorMessageResourceID = R.string.svr_no_vm_resource;
            break;
        case MOBILE_TELEPHONY_SERVICE_NOT_SUPPORTED:
            errorMessageResourceID = R.string.svr_mobile_telephony_not_supported;
            break;
        case INVALID_DEVICE_IDENTIFIER:
            errorMessageResourceID = R.string.svr_invalid_device_id;
            break;
        case MOBILE_TELEPHONY_RESOURCE_BUSY:
            errorMessageResourceID = R.string.svr_mobile_telephony_resource_busy;
            break;
        case PRIVILEGE_VIOLATION:
            errorMessageResourceID = R.string.svr_privilege_violation;
            break;
        case LOGOUT_FAILED:
            errorMessageResourceID = R.string.svr_logout_failed;
            break;
        case FORCE_LOGOUT_BY_ADMIN:
            errorMessageResourceID = R.string.svr_force_logout_by_admin;
            break;
        case FORCE_KILLED_BY_ADMIN:
            errorMessageResourceID = R.string.svr_force_killed_by_admin;
            break;
        case FORCED_UPGRADE_REQUIRED:
            errorMessageResourceID = R.string.svr_forced_upgrade_required;
            break;
        case SETTING_VM_SMS_FAILED_WITH_INTERNAL_ERROR:
            errorMessageResourceID = R.string.svr_setting_vm_sms_failed;
            break;
        case SET_VM_BOX_DATA_FAILED:
            errorMessageResourceID = R.string.svr_vm_resource_adm_failed;
            break;
        case SET_VM_BOX_INVALID_PASSWORD:
            errorMessageResourceID = R.string.svr_vm_invalid_password;
            break;
        case GET_VM_BOX_DATA_INVALID_USER:
            errorMessageResourceID = R.string.svr_vm_invalid_user;
            break;
        default:
            break;
        }
        return errorMessageResourceID;
    }

    /**
     * Builds the request with the current session id, registers a zero-permit semaphore for reqid
     * and stores objName before sending. It returns false when there is no socket or the write
     * fails, and the registered entry stays in requestMap in that case. A caller that needs the
     * result follows it with waitForResponse(reqid).
     */
    public boolean sendRequestWithoutResponse(APIType type, Object obj, String objName, int reqid) {
        // The check skips building the name string when debug logging is off.
        if (log.isDebugEnabled()) {
            String name = TextUtils.isEmpty(objName) ? "" : " name=" + objName;
            log.debug("sendRequestWithoutResponse: {} #{} obj={}{}", type, reqid, obj, name);
        }
        APIRequest request = new APIRequest(reqid, sessionId, type, obj);
        // Registering before the write matters, because the reader may handle the response as soon
        // as it is sent, and processAPIResponse only publishes results for ids it finds in the
        // map.
        requestMap.put(reqid, new Semaphore(0));
        this.objName = objName;
        return sendApiRequest(request);
    }

    /**
     * The write happens while holding lock, so frames from concurrent senders are not interleaved
     * and the socket cannot be closed or swapped in the middle of a frame.
     */
    private boolean sendApiRequest(APIRequest request) {
        lock.lock();
        try {
            if (socket == null) {
                log.warn("sendObject failed: socket null");
                return false;
            }
            return sendObject(request);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Writes the frame layout that handleData reads: the protocol byte, the size bytes from
     * NumberUtil.intToByteArray and then the payload. Any IOException is logged and reported as
     * false.
     */
    private boolean sendObject(APIRequest apiRequest) {
        boolean status = true;
        try {
            OutputStream os = socket.getOutputStream();

            os.write(SERVER_PROTOCOL_TYPE);
            // The payload is serialized in full before anything else is written, so its length is
            // known for the size field.
            byte[] payload = toByteArray(apiRequest);
            byte[] payloadSize = NumberUtil.intToByteArray(payload.length);
            os.write(payloadSize);
            os.write(payload);
            os.flush();

            log.debug("sendObject succ: {}", apiRequest.getRequestId());
        } catch (IOException e) {
            log.warn("sendObject failed: {}", e.getMessage());
            status = false;
        }
        return status;
    }

    /**
     * Serializes the element into memory through Marshallable.write; if that throws an
     * IOException, the error is logged and the bytes collected up to that point are returned.
     */
    private byte[] toByteArray(Marshallable element) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            element.write(dataOutputStream);
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            log.error("toByteArray failed");
        }
        return byteArrayOutputStream.toByteArray();
    }
}
