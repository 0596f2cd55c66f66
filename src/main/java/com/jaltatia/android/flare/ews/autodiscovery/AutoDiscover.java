/*
 * Sends a single EWS autodiscover GetUserSettings SOAP request that asks for the internal and
 * external EWS URLs of a mailbox, and turns the outcome into an AutoDiscoverResponse. The
 * EwsRequest base class does the HTTP exchange and calls back into getSoapRequest for the body,
 * isAuthenticationFailure for each response and updateCredentialsState afterwards. autoDiscover
 * must store the request in a field before sending, because those callbacks read it. A body that
 * comes back is parsed; otherwise the base class's redirect URL and result decide between a
 * redirect response and an error response.
 */
package com.jaltatia.android.flare.ews.autodiscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.util.EwsHttpTransport;
import com.jaltatia.android.flare.ews.util.EwsRequest;
import com.jaltatia.android.flare.ews.util.EwsUtilKt;
import com.jaltatia.android.flare.ews.util.ExchangeHttpKt;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import java.net.URL;
import java.util.List;

import okhttp3.Challenge;
import okhttp3.Response;

/**
 * Issues an EWS autodiscover request in an attempt to discover the address
 * of the Exchange server for the user's mailbox.
 */
public class AutoDiscover extends EwsRequest {


    /**
     * Two placeholders, filled in order by getSoapRequest: first the target URL for wsa:To, then
     * the mailbox address.
     */
    private static final String AUTODISCOVER_SOAP_REQUEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:a=\"http://schemas.microsoft.com/exchange/2010/Autodiscover\""
            + " xmlns:wsa=\"http://www.w3.org/2005/08/addressing\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Header>"
                    + "<a:RequestedServerVersion>Exchange2010_SP1</a:RequestedServerVersion>"
                    + "<wsa:Action>http://schemas.microsoft.com/exchange/2010/Autodiscover/Autodiscover/GetUserSettings</wsa:Action>"
                    + "<wsa:To>%s</wsa:To>"
                + "</soap:Header>"
            + "<soap:Body>"
                + "<a:GetUserSettingsRequestMessage xmlns:a=\"http://schemas.microsoft.com/exchange/2010/Autodiscover\">"
                    + "<a:Request>"
                        + "<a:Users>"
                            + "<a:User>"
                                + "<a:Mailbox>%s</a:Mailbox>"
                            + "</a:User>"
                        + "</a:Users>"
                        + "<a:RequestedSettings>"
                            + "<a:Setting>"
                                + "InternalEwsUrl"
                            + "</a:Setting>"
                            + "<a:Setting>"
                                + "ExternalEwsUrl"
                            + "</a:Setting>"
                        + "</a:RequestedSettings>"
                    + "</a:Request>"
                + "</a:GetUserSettingsRequestMessage>"
            + "</soap:Body>"
        + "</soap:Envelope>";

    /**
     * Holds the request for the current call only; getSoapRequest and getMailbox rely on
     * autoDiscover having set it, so one instance serves one request at a time.
     */
    private AutoDiscoverRequest autoDiscoverRequest;


    public AutoDiscover(SharedPreferences preferences, EwsHttpTransport ewsHttpTransport,
                        NetworkStatusReceiver networkStatus, SynchronousCredentialChallengeVerifier challengeVerifier,
                        CredentialsManager credentialsManager) {
        super(preferences, ewsHttpTransport, networkStatus, challengeVerifier, credentialsManager);
    }


    /**
     * Sends the EWS autodiscover request.
     *
     * @param request the details of the request
     * @return the parsed response, a redirect response or an error response
     */
    AutoDiscoverResponse autoDiscover(AutoDiscoverRequest request) {

        // Must come before sending, since the base class builds the body through getSoapRequest,
        // which reads this field.
        autoDiscoverRequest = request;

        log.debug("Ews starting auto discovery for {}", request.getUrl());

        // A null result means no body was read, and the cause is taken from the base class's
        // redirect URL and result value.
        String response = sendRequestAndReadResponse(request.getUrl());
        if (response != null) {
            return parseAutoDiscoverResponse(request, response);
        } else {
            URL redirectUrl = getRedirectURL();
            LoginResult requestResultValue = getRequestResultValue();

            // A CANNOT_CONNECT outcome with a known redirect URL becomes a redirect response, so
            // the caller can retry at that URL instead of failing.
            if ((requestResultValue == LoginResult.CANNOT_CONNECT) && (redirectUrl != null)) {
                return AutoDiscoverResponse.createRedirectResponse(redirectUrl);
            }
            // NULL is mapped to GENERAL_ERROR because AutoDiscoverErrorResponse treats NULL as no
            // error; this way every error response reports hasError as true.
            LoginResult error = (requestResultValue == LoginResult.NULL) ? LoginResult.GENERAL_ERROR : requestResultValue;
            return AutoDiscoverResponse.createErrorResponse(error);
        }
    }

    @Override
    protected void updateCredentialsState(LoginResult requestResult) {
        // Whatever the result, any pending credential challenge is cancelled.
        credentialChallengeVerifier.cancelCredentialChallenge();
    }

    private AutoDiscoverResponse parseAutoDiscoverResponse(final AutoDiscoverRequest autoDiscoverRequest, final String autoDiscoverResponse) {
        log.debug("Ews autodiscover response from {}: {}", autoDiscoverRequest.getUrl(), autoDiscoverResponse);
        AutoDiscoverResponseParser parser = new AutoDiscoverResponseParser();
        return parser.parse(autoDiscoverResponse);
    }

    @Override
    protected String getSoapRequest(String emailAddress) {
        URL url = autoDiscoverRequest.getUrl();

        String email = getMailbox(emailAddress);

        return String.format(AUTODISCOVER_SOAP_REQUEST, url, email);
    }

    /**
     * The mailbox is generated once from the email address and the EWS domain in preferences and
     * then cached on the request, so later calls with the same request reuse it.
     */
    private String getMailbox(String emailAddress) {
        if (autoDiscoverRequest.getMailbox() == null) {
            autoDiscoverRequest.setMailbox(EwsUtilKt.generateEwsEmailAddress(emailAddress, EwsUtilKt.getEwsDomain(preferences)));
        }
        return autoDiscoverRequest.getMailbox();
    }

    @Override
    protected boolean isAuthenticationFailure(Response response) {
        // Invalid-credential or expired-token markers count as an authentication failure before
        // any challenge is examined.
        if (ExchangeHttpKt.hasInvalidCreds(response)
                || ExchangeHttpKt.hasExpiredToken(response)) {
            return true;
        }

        // Otherwise the first matching challenge decides: any NTLM challenge counts, and a Basic
        // challenge counts only with an accepted realm.
        List<Challenge> challenges = response.challenges();

        for (Challenge challenge : challenges) {

            String scheme = challenge.scheme();

            if ("NTLM".equalsIgnoreCase(scheme)) {
                return true;
            }

            if ("Basic".equalsIgnoreCase(scheme) && isInterestingRealm(challenge)) {
                return true;
            }

        }

        return false;
    }

    /**
     * A null realm, or one of the realms named in the switch, is not treated as a credentials
     * prompt; for example, Basic with realm "WebLogic Server" returns false, while any other named
     * realm returns true.
     */
    private static boolean isInterestingRealm(Challenge challenge) {
        if (challenge.realm() == null) {
            return false;
        }
        switch(challenge.realm()) {
            case "WebLogic Server":
            case "":
                return false;
            default:
                return true;
        }
    }
}
