/*
 * Serves as the server side of the voicemail store the base handler calls for add, update and
 * delete, in callback and returning forms. Add always answers NOT_IMPLEMENTED and update reports
 * success without contacting the server. Delete finds the stored row by attachment id through the
 * engine's voicemail handler, takes its parent call-log id and sends a CALL_LOG_UPDATE request
 * that deletes only that call log's voicemail. A missing row is reported as success, so the caller
 * goes on as though the delete happened.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.ServerOpResultCode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.CallLogAction;
import com.jaltatia.onex.hss.shared.objects.CallLogRequest;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

public class VoicemailServerAccess extends DboServerAccess<VoiceMailAttachment> {

    private final Logger log = LoggerFactory.getLogger(VoicemailServerAccess.class);

    public VoicemailServerAccess(CesEngine engine) {
        super(engine);
    }

    @Override
    public String getId(VoiceMailAttachment voicemail) {
        return voicemail.getId();
    }

    @Override
    public void setId(VoiceMailAttachment voicemail, String id) {
        voicemail.setId(id);
    }

    @Override
    public void addOnServer(VoiceMailAttachment voicemail, final IResponseHandler responseHandler) {
        logE("addOnServer called");
        // The callback runs at once on the calling thread with NOT_IMPLEMENTED.
        responseHandler.handleResponse(new ServerOpResult(ServerOpResultCode.NOT_IMPLEMENTED));
    }

    @Override
    public void updateOnServer(VoiceMailAttachment voicemail, final IResponseHandler responseHandler) {
        logE("updateOnServer called");
        // Success is reported without any request, so local changes to an attachment are never
        // sent to the server.
        responseHandler.handleResponse(ServerOpResult.serverOpResultFromSuccessFlag(true));
    }

    @Override
    public void deleteOnServer(VoiceMailAttachment voicemail, final IResponseHandler responseHandler) {
        // The lookup goes through the engine's voicemail handler because the request needs the
        // parent call-log id, which only the stored row holds.
        Dbo<VoiceMailAttachment> dboByServerId = mEngine.getVoicemailHandler().findByServerId(voicemail.getId());

        if (dboByServerId == null) {
            logE("deleteOnServer: voicemail not found in the local database");
            // Treated as success so the caller does not retry a delete for a row that is already
            // gone.
            responseHandler.handleResponse(ServerOpResult.serverOpResultFromSuccessFlag(true));
            return;
        }

        // The server request is keyed by call log, sent as a one-element set holding the parent
        // id.
        CallLogRequest callLogRequest = new CallLogRequest(CallLogAction.DELETE_VOICEMAIL_ONLY,
                SetUtil.setOf(dboByServerId.getParentId()));

        // No response body is expected; the outcome reaches the caller only through
        // responseHandler.
        mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, callLogRequest, null, responseHandler);
    }

    private void logE(String msg) {
        // Writes at debug level, whatever the method name suggests.
        log.debug("VoicemailServerAccess: {}", msg);
    }

    /**
     * The returning form behaves like the callback form: NOT_IMPLEMENTED with no request sent.
     */
    @Override
    public ServerOpResult addOnServer(VoiceMailAttachment voicemail) {
        logE("addOnServer called");
        return new ServerOpResult(ServerOpResultCode.NOT_IMPLEMENTED);
    }

    @Override
    public ServerOpResult updateOnServer(VoiceMailAttachment voicemail) {
        logE("updateOnServer called");
        return ServerOpResult.serverOpResultFromSuccessFlag(true);
    }

    @Override
    public ServerOpResult deleteOnServer(VoiceMailAttachment voicemail) {

        // Same lookup as the callback form, by the attachment's id.
        Dbo<VoiceMailAttachment> dboByServerId = mEngine.getVoicemailHandler().findByServerId(voicemail.getId());

        if (dboByServerId == null) {
            logE("deleteOnServer: voicemail not found in the local database");
            return ServerOpResult.serverOpResultFromSuccessFlag(true);
        }

        CallLogRequest callLogRequest = new CallLogRequest(CallLogAction.DELETE_VOICEMAIL_ONLY,
                SetUtil.setOf(dboByServerId.getParentId()));

        // The boolean result of the request becomes the success flag of the returned result.
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.CALL_LOG_UPDATE, callLogRequest, null));
    }
}
