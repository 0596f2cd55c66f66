/*
 * Sends a fixed GetFolder SOAP request for the distinguished calendar folder through the
 * EwsRequest base class, and turns the answer into a GetFolderSuccess holding the folder or a
 * GetFolderFailure holding a LoginResult. sendRequestAndReadResponse gives null when the request
 * failed; the base class's recorded result is then reported. A response the parser cannot turn
 * into a folder is reported as GENERAL_ERROR.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.util.EwsHttpTransport;
import com.jaltatia.android.flare.ews.util.EwsRequest;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import java.net.URL;

/**
 * Asks the server for the user's calendar folder (its id and display name). A successful answer
 * also tells that the URL can be used for the other EWS requests.
 */
public class GetFolder extends EwsRequest {

    /**
     * Asks only for the folder id plus its display name; there are no placeholders, so the body is
     * the same for every user.
     */
    private static final String GET_FOLDER_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\">" +
            "<soap:Header><t:RequestServerVersion Version=\"Exchange2010_SP1\"/></soap:Header>" +
            "<soap:Body>" +
            "<GetFolder xmlns=\"http://schemas.microsoft.com/exchange/services/2006/messages\">" +
            "<FolderShape><t:BaseShape>IdOnly</t:BaseShape>" +
            "<t:AdditionalProperties><t:FieldURI FieldURI=\"folder:DisplayName\"/></t:AdditionalProperties>" +
            "</FolderShape>" +
            "<FolderIds><t:DistinguishedFolderId Id=\"calendar\"/></FolderIds>" +
            "</GetFolder></soap:Body></soap:Envelope>";

    public GetFolder(SharedPreferences sharedPreferences, EwsHttpTransport ewsHttpTransport,
                     NetworkStatusReceiver networkStatusReceiver,
                     SynchronousCredentialChallengeVerifier credentialVerifier, CredentialsManager credentialsManager) {
        super(sharedPreferences, ewsHttpTransport, networkStatusReceiver, credentialVerifier, credentialsManager);
    }

    /**
     * @return the calendar folder, or the reason it could not be had (the request result, or
     * GENERAL_ERROR when the answer held no usable folder)
     */
    public GetFolderResult getCalendarFolderId(final URL url) {
        String response = sendRequestAndReadResponse(url);
        if (response == null) {
            LoginResult result = getRequestResultValue();
            // NULL means no result was recorded, so it is mapped to GENERAL_ERROR and this failure
            // never carries NULL.
            return new GetFolderFailure(result == LoginResult.NULL ? LoginResult.GENERAL_ERROR : result);
        }
        log.debug("EWS GetFolder response: {}", response);
        // Null when the response holds no usable folder, which the next check turns into
        // GENERAL_ERROR.
        EwsCalendarFolder calendarFolder = new GetFolderResponseParser().parse(response);
        if (calendarFolder == null) {
            return new GetFolderFailure(LoginResult.GENERAL_ERROR);
        }
        return new GetFolderSuccess(calendarFolder);
    }

    @Override
    protected String getSoapRequest(String username) {
        // The username argument is not needed because the body has nothing to fill in.
        return GET_FOLDER_SOAP_REQUEST;
    }
}
