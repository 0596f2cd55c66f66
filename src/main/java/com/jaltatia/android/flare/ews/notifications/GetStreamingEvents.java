package com.jaltatia.android.flare.ews.notifications;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.util.EwsHttpTransport;
import com.jaltatia.android.flare.ews.util.EwsRequest;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Opens the long-lived GetStreamingEvents connection of a subscription. The server keeps the
 * response open and writes one SOAP envelope after another into it (connection status and
 * notifications); the reader hands them on as they arrive.
 */
public class GetStreamingEvents extends EwsRequest {

    /**
     * The first %s is the subscription id, the %d the connection lifetime the server is asked for.
     */
    private static final String GET_STREAMING_EVENTS_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\">" +
            "<soap:Header><t:RequestServerVersion Version=\"Exchange2010_SP1\"/></soap:Header>" +
            "<soap:Body>" +
            "<GetStreamingEvents xmlns=\"http://schemas.microsoft.com/exchange/services/2006/messages\">" +
            "<SubscriptionIds><t:SubscriptionId>%s</t:SubscriptionId></SubscriptionIds>" +
            "<ConnectionTimeout>%d</ConnectionTimeout>" +
            "</GetStreamingEvents></soap:Body></soap:Envelope>";

    /**
     * A stream that stays silent as long as the streaming check allows (five connection timeouts)
     * is given up.
     */
    private static final int STREAMING_READ_TIMEOUT =
            (int) TimeUnit.SECONDS.toMillis(StreamingNotificationsRunnable.STREAMING_CONNECTION_TIMEOUT * 5L);

    private String subscriptionId;
    private BufferedReader bufferedReader;

    public GetStreamingEvents(SharedPreferences sharedPreferences, EwsHttpTransport ewsHttpTransport,
                              NetworkStatusReceiver networkStatusReceiver,
                              SynchronousCredentialChallengeVerifier credentialVerifier, CredentialsManager credentialsManager) {
        super(sharedPreferences, ewsHttpTransport, networkStatusReceiver, credentialVerifier, credentialsManager);
    }

    /**
     * @return a reader over the streamed response, or null if the connection could not be opened
     */
    public BufferedReader startStreamingEvents(final URL url, final String subscriptionId) {
        this.subscriptionId = subscriptionId;
        InputStream inputStream = createConnection(url, STREAMING_READ_TIMEOUT);
        if (inputStream == null) {
            return null;
        }
        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        return bufferedReader;
    }

    /**
     * Closes the streamed response.
     */
    public void cleanUpResources() {
        closeQuietly(bufferedReader);
        bufferedReader = null;
        closeOkHttpClientConnection();
    }

    @Override
    protected String getSoapRequest(String username) {
        return String.format(GET_STREAMING_EVENTS_SOAP_REQUEST, subscriptionId, StreamingNotificationsRunnable.STREAMING_CONNECTION_TIMEOUT);
    }
}
