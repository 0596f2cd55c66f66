/*
 * Ends a streaming subscription by sending an Unsubscribe SOAP request for a given id and
 * returning whether the parser found that the server ended it. unsubscribe stores the id in a
 * field before sending, because getSoapRequest, which the base class calls to build the body,
 * reads that field.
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
 * Ends a streaming subscription.
 */
public class StreamingUnsubscribe extends EwsRequest {

    /**
     * The %s is the subscription id.
     */
    private static final String UNSUBSCRIBE_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\">" +
            "<soap:Header><t:RequestServerVersion Version=\"Exchange2010_SP1\"/></soap:Header>" +
            "<soap:Body>" +
            "<Unsubscribe xmlns=\"http://schemas.microsoft.com/exchange/services/2006/messages\">" +
            "<SubscriptionId>%s</SubscriptionId>" +
            "</Unsubscribe></soap:Body></soap:Envelope>";

    /**
     * Set on each call to unsubscribe; as shared instance state, calls on one instance with
     * different ids must not overlap.
     */
    private String subscriptionId;

    public StreamingUnsubscribe(SharedPreferences sharedPreferences, EwsHttpTransport ewsHttpTransport,
                                NetworkStatusReceiver networkStatusReceiver,
                                SynchronousCredentialChallengeVerifier credentialVerifier, CredentialsManager credentialsManager) {
        super(sharedPreferences, ewsHttpTransport, networkStatusReceiver, credentialVerifier, credentialsManager);
    }

    /**
     * @return true if the server ended the subscription
     */
    public boolean unsubscribe(final URL url, final String subscriptionId) {
        // Has to come before the send, or the body would be built with the previous call's id.
        this.subscriptionId = subscriptionId;
        // The response goes to the parser unchecked; true only when the parser reports the
        // subscription ended.
        return new StreamingUnsubscribeResponseParser().parse(sendRequestAndReadResponse(url));
    }

    @Override
    protected String getSoapRequest(String username) {
        // Fills the single %s with the id stored by unsubscribe.
        return String.format(UNSUBSCRIBE_SOAP_REQUEST, subscriptionId);
    }
}
