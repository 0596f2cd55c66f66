package com.jaltatia.android.onex.handlers;

import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.CallLogAction;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.CallLogRequest;

import dagger.Lazy;

import java.util.Set;

import javax.inject.Inject;

/**
 * CallLogServerAccess is responsible for sending requests to the server to update the call log.
 * <p>
 * The create and remove requests are asynchronous, meaning they return immediately; the create and remove operations
 * succeed or fail on the server and the result returned asynchronously. The methodology is that the handler will
 * update its own database and we will make a best effort to update the server, but as a result of the asynchronous
 * nature of our interactions with the server we do not require the local and server databases to be in perfect sync
 * with each other.
 */
public class CallLogServerAccess extends DboServerAccess<CallLog> {

    private final Logger log = LoggerFactory.getLogger(CallLogServerAccess.class);

    /**
     * Lazy breaks the cycle between handler and server access: the handler's constructor needs
     * this class, and this class needs the handler only when a delete looks up a record.
     */
    @Inject
    protected Lazy<CallLogHandler> lazyCallLogHandler;

    @Inject
    public CallLogServerAccess(CesEngine engine) {
        super(engine);
    }

    /**
     * Get the server ID (i.e. serverObj.id) from the CallLog object.
     */
    @Override
    public String getId(CallLog callLog) {
        return callLog.getID();
    }

    @Override
    public void setId(CallLog callLog, String id) {
        // An empty or null ID is ignored, so an existing ID is never cleared.
        if (!TextUtils.isEmpty(id)) {
            callLog.setID(id);
        }
    }

    @Override
    public void addOnServer(CallLog callLog, IResponseHandler handler) {
        log.debug("CallLogServerAccess.addOnServer called");
        // The handler is answered at once with OK because call logs are never created on the
        // server.
        handler.handleResponse(ServerOpResult.createOKServerOpResult());
    }

    /**
     * Delete the callLog from the CES server.
     */
    @Override
    public void deleteOnServer(CallLog callLog, IResponseHandler handler) {
        log.debug("CallLogServerAccess.deleteOnServer() called");
        // A record missing from the local DB counts as non-voicemail, so the plain call log delete
        // action is sent.
        boolean voicemail = isVoicemail(getCallLogDbo(callLog));
        deleteCallLogsOnServer(SetUtil.setOf(callLog.getID()), voicemail, handler);
    }

    /**
     * Delete the specified call logs from the CES server. Caller specifies whether the call logs in the specified
     * ID set are voicemail or not. The caller should never mix voicemail and non-voicemail IDs in the specified
     * set of IDs to delete.
     *
     * @param idSet         the set of IDs of the call logs to delete
     * @param areVoicemails set to true if all call logs to be deleted are voicemail, or false if none are voicemail
     * @param handler       the handler to call asynchronously when the result of the call is known
     */
    public void deleteCallLogsOnServer(Set<String> idSet, boolean areVoicemails, IResponseHandler handler) {
        log.debug("CallLogServerAccess.deleteCallLogsOnServer() called");

        // A null set fails at once through the handler; an empty set is still sent.
        if (idSet == null) {
            handler.handleResponse(ServerOpResult.serverOpResultFromSuccessFlag(false));
            return;
        }

        CallLogAction action = areVoicemails ? CallLogAction.DELETE_VOICEMAIL_ONLY : CallLogAction.DELETE_CALL_LOG;
        CallLogRequest request = new CallLogRequest(action, idSet);
        // Null is passed as the request label; the outcome arrives later through handler.
        mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, request, null, handler);
    }

    /**
     * Update the callLog on the CES server. We specific a callback (IResponseHandler) to be run if and when the
     * server operation either succeeds or fails.
     *
     * The update marks the voicemail as listened to or not, depending on the call log's flag options.
     */
    @Override
    public void updateOnServer(CallLog callLog, IResponseHandler handler) {
        // TODO: need to check if the call log is for a voicemail record before sending the update

        boolean listenedTo = (callLog.callLogFlagOptions & 4) == 4;
        CallLogAction action = (listenedTo)
                ? CallLogAction.MARK_VOICEMAIL_AS_LISTENED_TO
                : CallLogAction.MARK_VOICEMAIL_AS_UNLISTENED_TO;
        CallLogRequest request = new CallLogRequest(action, SetUtil.setOf(callLog.getID()));
        mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, request, null, handler);
    }

    /**
     * Call logs aren't added on the CES server; this always reports success.
     *
     * @param callLog - the call log to add
     * @return an OK result
     */
    @Override
    public ServerOpResult addOnServer(CallLog callLog) {
        log.debug("CallLogServerAccess.addOnServer called");
        // Synchronous form of the add above, with the same always-OK result.
        return ServerOpResult.createOKServerOpResult();
    }

    /**
     * The delete request is asynchronous and returns a ServerOpResult if it was able to send the request.
     * The return value does not reflect whether the server operation succeeded or not; that is reported asynchronously.
     */
    @Override
    public ServerOpResult deleteOnServer(CallLog callLog) {
        log.debug("CallLogServerAccess.deleteOnServer() called");
        boolean voicemail = isVoicemail(getCallLogDbo(callLog));
        return deleteCallLogsOnServer(SetUtil.setOf(callLog.getID()), voicemail);
    }

    /**
     * Delete the specified call logs from the CES server. Caller specifies whether the call logs in the specified
     * ID set are voicemail or not. The caller should never mix voicemail and non-voicemail IDs in the specified
     * set of IDs to delete.
     *
     * @param idSet         the set of IDs of the call logs to delete
     * @param areVoicemails set to true if all call logs to be deleted are voicemail, or false if none are voicemail
     * @return result indicating if we succeeded or failed in sending to the server  - note this is
     * asynchronous so this does not mean that the server operation actually succeeded
     */
    public ServerOpResult deleteCallLogsOnServer(Set<String> idSet, boolean areVoicemails) {
        log.debug("CallLogServerAccess.deleteCallLogsOnServer() called");

        if (idSet == null) {
            return ServerOpResult.serverOpResultFromSuccessFlag(false);
        }

        CallLogAction action = areVoicemails ? CallLogAction.DELETE_VOICEMAIL_ONLY : CallLogAction.DELETE_CALL_LOG;
        CallLogRequest request = new CallLogRequest(action, idSet);
        // True only means the request was sent; the server's answer is not awaited.
        boolean requestSentOK = mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, request, null);
        return ServerOpResult.serverOpResultFromSuccessFlag(requestSentOK);
    }

    /**
     * Update the callLog on the CES server. The return value of this method does not reflect the success or failure of
     * this server operation; it only reflects the success or failure of even being able to send this request to the
     * server.
     * <p>
     * The update marks the voicemail as listened to or not, depending on the call log's flag options.
     *
     * @param callLog the call log to update
     * @return the result of sending the update call test to the server; it does not reflect the success of the server
     * operation
     */
    @Override
    public ServerOpResult updateOnServer(CallLog callLog) {
        // TODO: need to check if the call log is for a voicemail record before sending the update

        boolean listenedTo = (callLog.callLogFlagOptions & 4) == 4;
        CallLogAction action = (listenedTo)
                ? CallLogAction.MARK_VOICEMAIL_AS_LISTENED_TO
                : CallLogAction.MARK_VOICEMAIL_AS_UNLISTENED_TO;
        CallLogRequest request = new CallLogRequest(action, SetUtil.setOf(callLog.getID()));
        boolean requestSendOK = mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, request, null);
        return ServerOpResult.serverOpResultFromSuccessFlag(requestSendOK);
    }

    /**
     * Get the DBO from the local DB associated with the specified call log.
     *
     * @param callLog the call log to find in the database
     * @return the DBO associated with the call log or null if not found
     */
    private Dbo<CallLog> getCallLogDbo(CallLog callLog) {
        // Goes through the lazy handler; the first call creates the handler if it does not exist
        // yet.
        return lazyCallLogHandler.get().findByServerId(callLog.getID());
    }

    /**
     * Determine from the given CallLogDbo whether it is a voicemail call log or not.
     *
     * @param callLogDbo the DBO associated with a call log
     * @return true if the call log is a voicemail call log, false otherwise
     */
    private static boolean isVoicemail(Dbo<CallLog> callLogDbo) {
        // A null DBO gives false rather than throwing.
        return (callLogDbo != null && callLogDbo.getServerObj().callLogType == CallLogType.VOICEMAIL);
    }
}
