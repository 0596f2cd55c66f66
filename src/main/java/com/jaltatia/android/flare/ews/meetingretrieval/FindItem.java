package com.jaltatia.android.flare.ews.meetingretrieval;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.EwsHttpTransport;
import com.jaltatia.android.flare.ews.util.EwsRequest;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Finds the ids of the calendar items (single meetings and occurrences of recurring ones) that
 * fall in the period the meetings list shows: from the start of today to the end of the sixth day
 * from now, the same period MeetingRetriever keeps.
 */
public class FindItem extends EwsRequest {

    /**
     * The first %s is the start and the second the end of the calendar view, both in UTC.
     */
    private static final String FIND_ITEM_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\">" +
            "<soap:Header><t:RequestServerVersion Version=\"Exchange2010_SP1\"/></soap:Header>" +
            "<soap:Body>" +
            "<FindItem xmlns=\"http://schemas.microsoft.com/exchange/services/2006/messages\" Traversal=\"Shallow\">" +
            "<ItemShape><t:BaseShape>IdOnly</t:BaseShape></ItemShape>" +
            "<CalendarView StartDate=\"%s\" EndDate=\"%s\"/>" +
            "<ParentFolderIds><t:DistinguishedFolderId Id=\"calendar\"/></ParentFolderIds>" +
            "</FindItem></soap:Body></soap:Envelope>";

    private static final String EWS_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Number of days after today that the calendar view reaches.
     */
    private static final int CALENDAR_VIEW_DAYS = 6;

    public FindItem(SharedPreferences sharedPreferences, EwsHttpTransport ewsHttpTransport,
                    NetworkStatusReceiver networkStatusReceiver,
                    SynchronousCredentialChallengeVerifier credentialVerifier, CredentialsManager credentialsManager) {
        super(sharedPreferences, ewsHttpTransport, networkStatusReceiver, credentialVerifier, credentialsManager);
    }

    /**
     * Sends the FindItem request and parses the item ids out of the answer. A failed request gives
     * its request result, or GENERAL_ERROR when none was recorded.
     */
    FindItemResult getCalendarItemIds(final URL url) {
        String response = sendRequestAndReadResponse(url);
        if (response == null) {
            LoginResult result = getRequestResultValue();
            return new FindItemResult(result == LoginResult.NULL ? LoginResult.GENERAL_ERROR : result,
                    Collections.<EwsItemId>emptySet());
        }
        log.debug("EWS FindItem response: {}", response);
        return new FindItemResponseParser().parse(response);
    }

    @Override
    protected String getSoapRequest(String username) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, CALENDAR_VIEW_DAYS);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat format = new SimpleDateFormat(EWS_DATE_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return String.format(FIND_ITEM_SOAP_REQUEST, format.format(start.getTime()), format.format(end.getTime()));
    }
}
