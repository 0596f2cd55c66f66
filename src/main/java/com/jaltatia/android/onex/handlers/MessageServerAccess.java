/*
 * Maps each call handling mode message operation onto a request sent through the engine, in two
 * forms: one that reports through a response handler and one that returns a ServerOpResult. All
 * six server calls use sendRequestWithoutResponse, and each passes the message text as the last
 * request argument before any handler. The payload differs by operation: add sends only the text,
 * update sends the whole object and delete sends only the id.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;

public class MessageServerAccess extends DboServerAccess<CallHandlingModeMessage> {

    private final Logger log = LoggerFactory.getLogger(MessageServerAccess.class);

    public MessageServerAccess(CesEngine engine) {
        super(engine);
    }

    @Override
    public String getId(CallHandlingModeMessage object) {
        return object.getId();
    }

    @Override
    public void setId(CallHandlingModeMessage object, String id) {
        object.setId(id);
    }

    /**
     * The payload is just the message text, so no id travels with an add request.
     */
    @Override
    public void addOnServer(CallHandlingModeMessage object, IResponseHandler responseHandler) {
        mEngine.sendRequestWithoutResponse(APIType.ADD_CALL_HANDLING_MODE_MESSAGE, object.getMessage(), object.getMessage(), responseHandler);
    }

    @Override
    public void updateOnServer(CallHandlingModeMessage object, IResponseHandler responseHandler) {
        mEngine.sendRequestWithoutResponse(APIType.UPDATE_CALL_HANDLING_MODE_MESSAGE, object, object.getMessage(), responseHandler);
    }

    /**
     * Delete identifies the message to the server only by its id; the text goes along as the same
     * trailing argument the other requests use.
     */
    @Override
    public void deleteOnServer(CallHandlingModeMessage object, IResponseHandler responseHandler) {
        log.debug("DELETE_CALL_HANDLING_MODE_MESSAGE:  messageID: {}", object.getId());
        mEngine.sendRequestWithoutResponse(APIType.DELETE_CALL_HANDLING_MODE_MESSAGE, object.getId(), object.getMessage(), responseHandler);
    }

    /**
     * Each blocking form turns the engine's success flag into a ServerOpResult, so the caller gets
     * success or failure but no returned object.
     */
    @Override
    public ServerOpResult addOnServer(CallHandlingModeMessage object) {
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.ADD_CALL_HANDLING_MODE_MESSAGE, object.getMessage(), object.getMessage()));
    }

    @Override
    public ServerOpResult updateOnServer(CallHandlingModeMessage object) {
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.UPDATE_CALL_HANDLING_MODE_MESSAGE, object, object.getMessage()));
    }

    @Override
    public ServerOpResult deleteOnServer(CallHandlingModeMessage object) {
        log.debug("DELETE_CALL_HANDLING_MODE_MESSAGE:  messageID: {}", object.getId());
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.DELETE_CALL_HANDLING_MODE_MESSAGE, object.getId(), object.getMessage()));
    }
}
