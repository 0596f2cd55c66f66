/*
 * Serves as a base for server-side operations on one server object type, holding the CesEngine for
 * subclasses. Each operation has a blocking form that returns a ServerOpResult and a form that
 * passes the result to an IResponseHandler.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.ces.engine.CesEngine;

/**
 * Base class for performing CRUD operations against the server.
 */
public abstract class DboServerAccess<TServerObj> {
    protected CesEngine mEngine;

    protected DboServerAccess(CesEngine engine) {
        mEngine = engine;
    }

    public abstract ServerOpResult addOnServer(TServerObj serverObj);
    public abstract ServerOpResult updateOnServer(TServerObj serverObj);
    public abstract ServerOpResult deleteOnServer(TServerObj serverObj);
    public abstract void addOnServer(TServerObj serverObj, IResponseHandler responseHandler);
    public abstract void updateOnServer(TServerObj serverObj, IResponseHandler responseHandler);
    public abstract void deleteOnServer(TServerObj serverObj, IResponseHandler responseHandler);
    /**
     * Subclasses read and write the server ID on the object.
     */
    public abstract String getId(TServerObj serverObj);
    public abstract void setId(TServerObj serverObj, String id);
}
