/*
 * Maps each call handling mode operation onto an engine request, in a form that reports through a
 * response handler and a form that returns a ServerOpResult. Create is the only operation sent
 * with sendRequestForResponse; update and delete expect no response object. Every request passes
 * null as the argument that precedes the handler.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;

public class ModeServerAccess extends DboServerAccess<CallHandlingMode> {

    public ModeServerAccess(CesEngine engine) {
        super(engine);
    }

    @Override
    public String getId(CallHandlingMode object) {
        return object.getId();
    }

    @Override
    public void setId(CallHandlingMode object, String id) {
        object.setId(id);
    }

    @Override
    public void addOnServer(CallHandlingMode object, IResponseHandler responseHandler) {
        // Create asks for a response, unlike update and delete, and hands it to the handler.
        mEngine.sendRequestForResponse(APIType.CREATE_CALL_HANDLING_MODE, object, null, responseHandler);
    }

    @Override
    public void updateOnServer(CallHandlingMode object, IResponseHandler responseHandler) {
        mEngine.sendRequestWithoutResponse(APIType.UPDATE_CALL_HANDLING_MODE, object, null, responseHandler);
    }

    @Override
    public void deleteOnServer(CallHandlingMode object, IResponseHandler responseHandler) {
        // Delete sends only the mode's id, not the whole object.
        mEngine.sendRequestWithoutResponse(APIType.DELETE_CALL_HANDLING_MODE, object.getId(), null, responseHandler);
    }

    /**
     * The blocking create returns the engine's ServerOpResult as is, while update and delete build
     * one from a success flag.
     */
    @Override
    public ServerOpResult addOnServer(CallHandlingMode object) {
        return mEngine.sendRequestForResponse(APIType.CREATE_CALL_HANDLING_MODE, object, null);
    }

    @Override
    public ServerOpResult updateOnServer(CallHandlingMode object) {
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.UPDATE_CALL_HANDLING_MODE, object, null));
    }

    @Override
    public ServerOpResult deleteOnServer(CallHandlingMode object) {
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.DELETE_CALL_HANDLING_MODE, object.getId(), null));
    }
}
