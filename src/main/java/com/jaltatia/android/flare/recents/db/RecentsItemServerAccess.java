/*
 * Turns recents item changes into call-log update requests sent through the engine in mEngine, and
 * does no local storage work. Adds are answered as successful without any request. Updates send a
 * mark-listened or mark-unlistened action for the single item ID. Deletes send a delete action
 * chosen by whether the item is a voicemail. Each operation has a blocking form that returns a
 * ServerOpResult and a callback form that takes an IResponseHandler. Every request uses
 * APIType.CALL_LOG_UPDATE and passes null as the third engine argument.
 */
package com.jaltatia.android.flare.recents.db;

import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.CallLogAction;
import com.jaltatia.onex.hss.shared.objects.CallLogRequest;

import java.util.Set;

/**
 * This class has nothing to do with the local workstore. It only knows about how to synchronize
 * the workstore with the server. There are no additions on the server; however, the server
 * does update/delete requests
 */
public class RecentsItemServerAccess extends DboServerAccess<RecentsItem> {
    private final Logger log = LoggerFactory.getLogger(RecentsItemServerAccess.class);

    public RecentsItemServerAccess(CesEngine engine) {
        super(engine);
    }

    @Override
    public String getId(RecentsItem item) {
        return item.getID();
    }

    @Override
    public void setId(RecentsItem item, String id) {
        // TextUtils.isEmpty is true for both null and the empty string, so an absent ID leaves the
        // item's current ID in place rather than clearing it.
        if (!TextUtils.isEmpty(id)) {
            item.setID(id);
        }
    }

    @Override
    public void addOnServer(RecentsItem item, IResponseHandler handler) {
        // Nothing is added on the server, so the add is reported as successful right away
        handler.handleResponse(ServerOpResult.createOKServerOpResult());
    }

    @Override
    public void updateOnServer(RecentsItem item, IResponseHandler responseHandler) {
        CallLogAction markListenedAction = markListenedAction(item);

        CallLogRequest markListenedRequest = new CallLogRequest(markListenedAction,
                SetUtil.setOf(item.getID()));
        // Callback form: the outcome reaches responseHandler instead of being returned.
        mEngine.sendRequest(APIType.CALL_LOG_UPDATE, markListenedRequest, null, responseHandler);
    }

    @Override
    public ServerOpResult addOnServer(RecentsItem item) {
        // Blocking counterpart of the callback add: no request is sent and the OK result is
        // returned at once.
        return ServerOpResult.createOKServerOpResult();
    }

    @Override
    public ServerOpResult updateOnServer(RecentsItem item) {
        CallLogAction markListenedAction = markListenedAction(item);

        CallLogRequest markListenedRequest = new CallLogRequest(markListenedAction,
                SetUtil.setOf(item.getID()));
        // No response is awaited, so the result reflects only whether the request was sent; false
        // becomes a failed ServerOpResult.
        boolean sentSuccessfully = sendRequestWithoutResponse(markListenedRequest);
        return ServerOpResult.serverOpResultFromSuccessFlag(sentSuccessfully);
    }

    @Override
    public ServerOpResult deleteOnServer(RecentsItem item) {
        Set<String> deleteLogId = SetUtil.setOf(item.getID());
        // A single-ID delete reuses the bulk path, and the null handler selects its blocking
        // branch, whose result is returned.
        return deleteCallLogsOnServer(deleteLogId, item.isVoicemail(), null);
    }

    @Override
    public void deleteOnServer(RecentsItem item, IResponseHandler repsonseHandler) {
        Set<String> deleteLogId = SetUtil.setOf(item.getID());
        // Passing the handler selects the asynchronous branch, whose null return is discarded
        // here.
        deleteCallLogsOnServer(deleteLogId, item.isVoicemail(), repsonseHandler);
    }

    /**
     * Sends one request that applies the same action to every ID in deleteLogIds, so voicemail and
     * non-voicemail IDs cannot be mixed in one call. With a null handler it returns whether the
     * send succeeded; otherwise it returns null and the outcome goes to the handler.
     */
    public ServerOpResult deleteCallLogsOnServer(Set<String> deleteLogIds, boolean isVoicemail,
            IResponseHandler responseHandler) {
        log.debug("Sending delete {} request to CES for {} IDs {}", isVoicemail ?
                "voicemails" : "call logs", deleteLogIds.size(), deleteLogIds);
        // For example, isVoicemail true yields DELETE_VOICEMAIL_ONLY and false yields
        // DELETE_CALL_LOG.
        CallLogAction deleteAction = deleteAction(isVoicemail);
        CallLogRequest deleteRequest = new CallLogRequest(deleteAction, deleteLogIds);
        if (responseHandler == null) {
            boolean wasSentSuccessfully = sendRequestWithoutResponse(deleteRequest);
            return ServerOpResult.serverOpResultFromSuccessFlag(wasSentSuccessfully);
        } else {
            mEngine.sendRequestForResponse(APIType.CALL_LOG_UPDATE, deleteRequest, null,
                    responseHandler);
            return null;
        }
    }

    private boolean sendRequestWithoutResponse(CallLogRequest callLogRequest) {
        return mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, callLogRequest, null);
    }

    private static CallLogAction deleteAction(boolean isVoicemail) {
        return isVoicemail ?
                CallLogAction.DELETE_VOICEMAIL_ONLY :
                CallLogAction.DELETE_CALL_LOG;
    }

    /**
     * The action follows the item's current flag: isVoicemailListenedTo true sends
     * MARK_VOICEMAIL_AS_LISTENED_TO, false sends MARK_VOICEMAIL_AS_UNLISTENED_TO, so the flag must
     * be set before updateOnServer is called.
     */
    private static CallLogAction markListenedAction(RecentsItem item) {
        return item.isVoicemailListenedTo() ?
                CallLogAction.MARK_VOICEMAIL_AS_LISTENED_TO :
                CallLogAction.MARK_VOICEMAIL_AS_UNLISTENED_TO;
    }
}
