package com.jaltatia.android.flare.util.http;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import okhttp3.Challenge;
import okhttp3.Response;

/**
 * Carries the proxy realm so a credential prompt can be shown and the request retried.
 */
public class HttpProxyAuthenticationRequiredException extends HttpErrorException {
    private final String realm;

    private static final long serialVersionUID = -139186637287716456L;

    /**
     * Constructor that takes a okhttp3.Response and extracts the realm from the response.
     * @param response the okhttp3.Response from which to extract the realm
     */
    public HttpProxyAuthenticationRequiredException(Response response) {
        // The URL recorded is the request URL, not the proxy address; getProxyForURL later maps it
        // back to the proxy.
        super(response.code(), response.request().url().url(), response.message());
        realm = getRealmFromResponse(response);
    }

    /**
     * Constructor that takes a okhttp3.Response and extracts the realm from the response.
     * @param response the okhttp3.Response from which to extract the realm
     * @param cause the Throwable cause of this exception
     */
    public HttpProxyAuthenticationRequiredException(Response response, Throwable cause) {
        super(response.code(), response.request().url().url(), response.message(), cause);
        realm = getRealmFromResponse(response);
    }

    /**
     * @param proxyUrl HTTP proxy URL with invalid authentication
     * @param realm Realm for proxy authentication
     */
    public HttpProxyAuthenticationRequiredException(URL proxyUrl, String realm) {
        super(HttpURLConnection.HTTP_PROXY_AUTH, proxyUrl, "Proxy Authentication Required");
        this.realm = realm;
    }

    /**
     * @param proxyUrl HTTP proxy URL with invalid authentication
     * @param cause Cause
     */
    public HttpProxyAuthenticationRequiredException(URL proxyUrl, Throwable cause) {
        // The cause's message becomes both reason phrase and error text; cause must not be null.
        this(proxyUrl, cause.getMessage(), cause);
    }

    /**
     * @param proxyUrl HTTP proxy URL with invalid authentication
     * @param reason HTTP proxy authentication failure reason
     * @param cause Cause
     */
    public HttpProxyAuthenticationRequiredException(URL proxyUrl, String reason, Throwable cause) {
        // No challenge is available on this path, so the realm is empty and the retry logic
        // substitutes its default.
        super(HttpURLConnection.HTTP_PROXY_AUTH, proxyUrl, reason, reason, cause);
        realm = "";
    }

    public String getRealm() {
        return realm;
    }

    private void writeObject(ObjectOutputStream stream) throws NotSerializableException {
        throw new NotSerializableException(HttpProxyAuthenticationRequiredException.class.getName());
    }

    private void readObject(ObjectInputStream stream) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(HttpProxyAuthenticationRequiredException.class.getName());
    }

    private static String getRealmFromResponse(Response response) {
        String realm;
        // Only a single challenge is trusted as the proxy's; zero or several yield an empty realm.
        List<Challenge> challenges = response.challenges();
        if(challenges.size() == 1) {
            realm = challenges.get(0).realm();
        }
        else {
            Logger log = LoggerFactory.getLogger(HttpProxyAuthenticationRequiredException.class);
            log.warn("Expected to see only proxy authentication challenge, got instead: {}", challenges);
            realm = "";
        }
        return realm;
    }
}
