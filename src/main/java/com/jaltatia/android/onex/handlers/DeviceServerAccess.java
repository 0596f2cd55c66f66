/*
 * Maps the generic DBO server operations for Device onto CES engine requests of type ADD_DEVICE,
 * UPDATE_DEVICE and DELETE_DEVICE. Each operation has a callback form, which hands an
 * IResponseHandler to the engine, and a form returning a ServerOpResult. The add overrides use
 * sendRequest or sendRequestForResponse. Update, delete and addOnServer_async use
 * sendRequestWithoutResponse, so the returned results of update and delete only say whether the
 * request went out.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.Device;

/** The DeviceServerAccess talks to the server through the CES engine */
public class DeviceServerAccess extends DboServerAccess<Device> {

    public DeviceServerAccess(CesEngine engine) {
        super(engine);
    }

    @Override
    public String getId(Device serverObj) {
        return serverObj.getId();
    }

    @Override
    public void setId(Device serverObj, String id) {
        serverObj.setId(id);
    }

    @Override
    public void addOnServer(Device serverObj, IResponseHandler handler) {
        mEngine.sendRequest(APIType.ADD_DEVICE, serverObj, serverObj.getLabel(), handler);
    }

    /**
     * Not an override. It sends the same ADD_DEVICE request without expecting a response, and it
     * passes the device number instead of the label as the third argument.
     */
    public void addOnServer_async(Device serverObj, IResponseHandler handler) {
        mEngine.sendRequestWithoutResponse(APIType.ADD_DEVICE, serverObj, serverObj.getNumber(), handler);
    }

    @Override
    public void updateOnServer(Device serverObj, IResponseHandler handler) {
        mEngine.sendRequestWithoutResponse(APIType.UPDATE_DEVICE, serverObj, serverObj.getNumber(), handler);
    }

    @Override
    public void deleteOnServer(Device serverObj, IResponseHandler handler) {
        // Delete sends only the device's server ID, not the whole Device object.
        mEngine.sendRequestWithoutResponse(
                APIType.DELETE_DEVICE,
                serverObj.getId(),
                serverObj.getLabel(),
                handler
        );
    }

    @Override
    public ServerOpResult addOnServer(Device serverObj) {
        return mEngine.sendRequestForResponse(APIType.ADD_DEVICE, serverObj, serverObj.getLabel());
    }

    @Override
    public ServerOpResult updateOnServer(Device serverObj) {
        boolean ok = mEngine.sendRequestWithoutResponse(APIType.UPDATE_DEVICE, serverObj, serverObj.getLabel());
        // ok reflects only whether the request was sent. For example, true yields a success result
        // even though the server's outcome is never seen here.
        return ServerOpResult.serverOpResultFromSuccessFlag(ok);
    }

    @Override
    public ServerOpResult deleteOnServer(Device serverObj) {
        boolean ok = mEngine.sendRequestWithoutResponse(APIType.DELETE_DEVICE, serverObj.getId(), serverObj.getLabel());
        return ServerOpResult.serverOpResultFromSuccessFlag(ok);
    }
}
