/*
 * Opens a streaming subscription on the calendar folder through the EwsRequest base class and
 * returns the subscription id parsed from the answer. The body is a constant, so each call sends
 * the same request whatever the user. The id returned is the value GetStreamingEvents and
 * StreamingUnsubscribe take as their subscription id.
 */
package com.jaltatia.android.flare.ews.notifications;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.util.EwsHttpTransport;
import com.jaltatia.android.flare.ews.util.EwsRequest;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import java.net.URL;

/**
 * Subscribes to streaming notifications about the items of the calendar folder (created, deleted,
 * modified and moved items).
 */
public class StreamingSubscription extends EwsRequest {

    /**
     * Fixed body naming the calendar folder and the four event types to be streamed; no
     * placeholders.
     */
    private static final String SUBSCRIBE_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\">" +
            "<soap:Header><t:RequestServerVersion Version=\"Exchange2010_SP1\"/></soap:Header>" +
            "<soap:Body>" +
            "<Subscribe xmlns=\"http://schemas.microsoft.com/exchange/services/2006/messages\">" +
            "<StreamingSubscriptionRequest>" +
            "<t:FolderIds><t:DistinguishedFolderId Id=\"calendar\"/></t:FolderIds>" +
            "<t:EventTypes>" +
            "<t:EventType>CreatedEvent</t:EventType>" +
            "<t:EventType>DeletedEvent</t:EventType>" +
            "<t:EventType>ModifiedEvent</t:EventType>" +
            "<t:EventType>MovedEvent</t:EventType>" +
            "</t:EventTypes>" +
            "</StreamingSubscriptionRequest>" +
            "</Subscribe></soap:Body></soap:Envelope>";

    public StreamingSubscription(SharedPreferences sharedPreferences, EwsHttpTransport ewsHttpTransport,
                                 NetworkStatusReceiver networkStatusReceiver,
                                 SynchronousCredentialChallengeVerifier credentialVerifier, CredentialsManager credentialsManager) {
        super(sharedPreferences, ewsHttpTransport, networkStatusReceiver, credentialVerifier, credentialsManager);
    }

    /**
     * @return the id of the new subscription, or null if the server did not grant one
     */
    public String startStreamingSubscription(final URL url) {
        // Unlike GetFolder, the response is not checked for null here; it goes straight to the
        // parser, whose result is returned as it is.
        return new StreamingSubscriptionResponseParser().parse(sendRequestAndReadResponse(url));
    }

    @Override
    protected String getSoapRequest(String username) {
        // Same constant body on every call, so the username is not used.
        return SUBSCRIBE_SOAP_REQUEST;
    }
}
