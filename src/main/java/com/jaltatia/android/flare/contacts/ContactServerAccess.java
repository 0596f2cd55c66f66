/*
 * Carries out the add, update and delete operations of the DboServerAccess base for CES contacts.
 * Each operation sends one request through the CES engine, keyed by the contact's ID. The handler
 * forms report the outcome to an IResponseHandler. The synchronous forms turn the engine's boolean
 * into a ServerOpResult. getId and setId let the base class read and assign that ID.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import javax.inject.Inject;

/**
 * Sends CES contact changes (favourites and VIP flags, added and deleted contacts) to the CES
 * server. The synchronous forms only report whether the request was sent.
 */
public class ContactServerAccess extends DboServerAccess<CesContact> {

    /**
     * Used only to log the contact ID of delete requests.
     */
    private final Logger log = LoggerFactory.getLogger(ContactServerAccess.class);

    /**
     * The engine is passed to the base class, which keeps it as mEngine for all the server calls
     * below.
     */
    @Inject
    public ContactServerAccess(CesEngine engine) {
        super(engine);
    }

    @Override
    public String getId(CesContact contact) {
        return contact.getID();
    }

    @Override
    public void setId(CesContact contact, String id) {
        contact.setID(id);
    }

    @Override
    public void addOnServer(CesContact contact, IResponseHandler responseHandler) {
        // The whole contact is the payload, and its ID is passed as the request key.
        mEngine.sendRequestWithoutResponse(APIType.ADD_CONTACT, contact, contact.getID(), responseHandler);
    }

    @Override
    public void updateOnServer(CesContact contact, IResponseHandler responseHandler) {
        mEngine.sendRequestWithoutResponse(APIType.UPDATE_CONTACT, contact, contact.getID(), responseHandler);
    }

    @Override
    public void deleteOnServer(CesContact contact, IResponseHandler responseHandler) {
        log.debug("DELETE_CONTACT: contactID: {}", contact.getID());
        // A delete sends only the ID as payload, not the contact, and the same ID as the key.
        mEngine.sendRequestWithoutResponse(APIType.DELETE_CONTACT, contact.getID(), contact.getID(), responseHandler);
    }

    @Override
    public ServerOpResult addOnServer(CesContact contact) {
        // The boolean from the engine only tells whether the request was sent, so success here
        // does not confirm the server applied the change.
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.ADD_CONTACT, contact, contact.getID()));
    }

    @Override
    public ServerOpResult updateOnServer(CesContact contact) {
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.UPDATE_CONTACT, contact, contact.getID()));
    }

    @Override
    public ServerOpResult deleteOnServer(CesContact contact) {
        log.debug("DELETE_CONTACT: contactID: {}", contact.getID());
        // Same payload as the handler form of delete: the ID twice, with no contact body.
        return ServerOpResult.serverOpResultFromSuccessFlag(mEngine.sendRequestWithoutResponse(APIType.DELETE_CONTACT, contact.getID(), contact.getID()));
    }
}
