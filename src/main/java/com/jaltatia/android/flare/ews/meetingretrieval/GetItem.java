/*
 * Fetches full calendar item details from EWS for a list of item ids. getMeetings stores the ids,
 * opens the connection through the base EwsRequest and parses the returned stream with
 * GetItemResponseParser. getSoapRequest reads the ids from the meetingIds field, so it only sees
 * them once getMeetings has stored them, and one instance carries one list of ids at a time.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.EwsHttpTransport;
import com.jaltatia.android.flare.ews.util.EwsRequest;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class GetItem extends EwsRequest {

    /**
     * One element per requested item, filled with its id and change key.
     */
    private static final String ITEM_ID = "<t:ItemId Id=\"%s\" ChangeKey=\"%s\"/>";
    /**
     * The %s inside ItemIds receives the concatenated ItemId elements; the shape asks for ids plus
     * the listed calendar fields, with the body as plain text.
     */
    private static final String GET_ITEM_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\">" +
            "<soap:Header><t:RequestServerVersion Version=\"Exchange2010_SP1\"/></soap:Header>" +
            "<soap:Body>" +
            "<GetItem xmlns=\"http://schemas.microsoft.com/exchange/services/2006/messages\">" +
            "<ItemShape><t:BaseShape>IdOnly</t:BaseShape>" +
            "<t:BodyType>Text</t:BodyType>" +
            "<t:AdditionalProperties><t:FieldURI FieldURI=\"calendar:Start\"/>" +
            "<t:FieldURI FieldURI=\"calendar:End\"/>" +
            "<t:FieldURI FieldURI=\"item:Subject\"/>" +
            "<t:FieldURI FieldURI=\"calendar:Location\"/>" +
            "<t:FieldURI FieldURI=\"item:Body\"/>" +
            "<t:FieldURI FieldURI=\"calendar:IsAllDayEvent\"/>" +
            "<t:FieldURI FieldURI=\"calendar:IsCancelled\"/>" +
            "<t:FieldURI FieldURI=\"calendar:MyResponseType\"/>" +
            "<t:FieldURI FieldURI=\"calendar:RequiredAttendees\"/>" +
            "<t:FieldURI FieldURI=\"calendar:OptionalAttendees\"/>" +
            "<t:FieldURI FieldURI=\"calendar:Organizer\"/>" +
            "<t:FieldURI FieldURI=\"item:ParentFolderId\"/>" +
            "<t:FieldURI FieldURI=\"calendar:CalendarItemType\"/>" +
            "<t:FieldURI FieldURI=\"calendar:IsMeeting\"/>" +
            "</t:AdditionalProperties></ItemShape>" +
            "<ItemIds>%s</ItemIds>" +
            "</GetItem></soap:Body></soap:Envelope>";

    private List<EwsItemId> meetingIds;

    public GetItem(SharedPreferences sharedPreferences, EwsHttpTransport ewsHttpTransport,
                   NetworkStatusReceiver networkStatusReceiver,
                   SynchronousCredentialChallengeVerifier credentialVerifier, CredentialsManager credentialsManager) {
        super(sharedPreferences, ewsHttpTransport, networkStatusReceiver, credentialVerifier, credentialsManager);
    }

    GetItemResult getMeetings(final URL url, final List<EwsItemId> meetingIds) {
        this.meetingIds = meetingIds;
        // Stays null on any failed path, which the check after the try turns into a
        // GetItemFailure.
        GetItemResult ret = null;
        try {
            InputStream inputStream = createConnection(url);
            if(inputStream != null) {
                ret = new GetItemResponseParser().parse(inputStream);
                closeQuietly(inputStream);
            }
        } catch (IOException e) {
            handleException(e,"GetItemResponseParser");
        } finally {
            // Runs on every path, including the exception path and a null stream.
            closeOkHttpClientConnection();
        }
        if(ret == null) {
            // If the base request recorded no error (LoginResult.NULL) yet nothing was parsed,
            // GENERAL_ERROR is reported; otherwise the recorded code is passed on.
            ret = new GetItemFailure(getRequestResultValue() == LoginResult.NULL ? LoginResult.GENERAL_ERROR : getRequestResultValue());
        }
        return ret;
    }

    @Override
    protected String getSoapRequest(String username) {
        // The username argument is not used; the body depends only on the stored ids.
        return String.format(GET_ITEM_SOAP_REQUEST, formatMeetingIds(meetingIds));
    }

    private static String formatMeetingIds(List<EwsItemId> ids) {
        // Capacity is an estimate of 250 characters per id, e.g. 4 ids preallocate 1000; the
        // builder grows if the elements are longer.
        StringBuilder sb = new StringBuilder(ids.size() * 250);
        for(EwsItemId itemId: ids) {
            sb.append(String.format(ITEM_ID, itemId.getId(), itemId.getChangeKey()));
        }
        return sb.toString();
    }
}
