/*
 * Builds one shared Apache HTTP client and runs each request through it on its own thread. The
 * constructor registers plain and TLS schemes, a thread-safe pooled connection manager, a cookie
 * spec that ignores cookie paths, a redirect handler that records each redirect, and an
 * interceptor that strips the Authorization header after a redirect to another host or port.
 * sendRequest wraps each request in an HttpTask, starts it on a new thread and keeps it in a
 * shared set. cancelAll walks that set, and removeTask shrinks it, all under the set's lock.
 * cleanUp shuts the connection manager down on a background thread.
 */
package com.jaltatia.clientservices.network.http;

import android.util.Pair;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.network.security.IntegratedSSLSocketFactory;
import com.jaltatia.clientservices.network.util.IdentityHandler;
import com.jaltatia.clientservices.network.util.SdkProxyInfo;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.CookieSpecRegistry;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Wrapper for the underlying HTTP library
 */
public class HttpSession implements IdentityHandler {
    /**
     * The pool holds at most 8 open connections but only 1 per route, so requests running at the
     * same time to the same host and port queue for that single connection.
     */
    private final static int MAX_TOTAL_CONNECTIONS = 8;
    private final static int MAX_CONNECTIONS_PER_ROUTE = 1;
    private final static String HTTP_PATTERN = "http";
    private final static String HTTPS_PATTERN = "https";
    private final static int HTTP_DEFAULT_PORT = 80;
    private final static int HTTPS_DEFAULT_PORT = 443;
    /**
     * Both timeouts are in milliseconds: 60 * 1000 = 60000, so 60 seconds to connect and 60
     * seconds of waiting for data on an open socket.
     */
    private final static int CONNECT_TIMEOUT = 60 * 1000;
    private final static int READ_TIMEOUT = 60 * 1000;
    /**
     * This name is used both as the registry key for the custom cookie spec and as the client's
     * cookie policy, so the two must stay equal for the spec to be chosen.
     */
    private final static String COOKIE_POLICY_IGNORE_PATH = "ignorepath";
    private final static String TAG = "HttpSession";
    /**
     * Tasks started by sendRequest and not yet removed; every access synchronizes on the set
     * because requests run on their own threads.
     */
    private final Set<HttpTask> tasks = new HashSet<>();
    /**
     * Key used for retrieving Redirection history from HTTP context
     */
    public static final String CONTEXT_ATTRIBUTE_REDIRECTION_HISTORY = "com.jaltatia.clientservices.network.http.HttpSession.RedirectionHistory";
    /**
     * Key used for retrieving initial URI from HTTP context
     */
    public static final String CONTEXT_ATTRIBUTE_INITIAL_URI = "com.jaltatia.clientservices.network.http.HttpSession.InitialURI";
    private HttpClient httpClient;
    private long httpSessionPtr;
    /**
     * Read and written only through the IdentityHandler methods below; this session is handed to
     * the SSL socket factory as that handler.
     */
    private boolean identityCertWasRequestedAndNull = false;

    /**
     * Creates {@link HttpSession}
     *
     * @param certificateManager used by library to get a certificate
     * @param cipherSuiteDomesticBackup passed to the SSL socket factory
     * @param minTLSProtocolVersion minimum TLS protocol version
     * @param cipherSuites cipher suites passed to the SSL socket factory
     */
    public HttpSession(
            CertificateManager certificateManager,
            boolean cipherSuiteDomesticBackup,
            String minTLSProtocolVersion,
            List<String> cipherSuites) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException {

        Log.d("HttpSession Creating and initializing HttpSession");
        // Only "http" on port 80 with plain sockets and "https" on port 443 with the integrated
        // SSL factory are registered; the ports apply when a URI gives none.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme(HTTP_PATTERN, PlainSocketFactory.getSocketFactory(), HTTP_DEFAULT_PORT));
        IntegratedSSLSocketFactory integratedSSLSocketFactory = new IntegratedSSLSocketFactory(certificateManager, this, cipherSuiteDomesticBackup, cipherSuites);
        // The minimum version arrives as a string and is converted with TLSProtocolVersion.convert
        // before the factory gets it.
        integratedSSLSocketFactory.setMinTLSProtocolVersion(TLSProtocolVersion.convert(minTLSProtocolVersion));
        schemeRegistry.register(new Scheme(HTTPS_PATTERN, integratedSSLSocketFactory, HTTPS_DEFAULT_PORT));

        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));

        // Turns off the client's own handling of authentication challenges.
        HttpClientParams.setAuthenticating(params, false);
        // A thread-safe manager is needed because every HttpTask thread shares this one client.
        ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);

        HttpClientParams.setAuthenticating(params, false);
        HttpClientParams.setCookiePolicy(params, COOKIE_POLICY_IGNORE_PATH);

        // The casts to DefaultHttpClient that follow rely on CustomHttpClient being a
        // DefaultHttpClient.
        httpClient = new CustomHttpClient(connManager, params);
        ((DefaultHttpClient)httpClient).setCookieStore(new BasicCookieStore());

        // The new registry replaces the client's default cookie specs, so "ignorepath" is the only
        // one it can use.
        CookieSpecRegistry registry = new CookieSpecRegistry();
        // Cookies are accepted whatever their path; their domain and other attributes are checked
        registry.register(COOKIE_POLICY_IGNORE_PATH, new CustomCookieSpecFactory());
        ((DefaultHttpClient)httpClient).setCookieSpecs(registry);

        setRedirectionHistoryCollector((DefaultHttpClient) httpClient);

        addAuthorizationHeaderFilter((DefaultHttpClient) httpClient);
    }

    private void setRedirectionHistoryCollector(DefaultHttpClient httpClient) {
        httpClient.setRedirectHandler(new DefaultRedirectHandler() {

            @Override
            public URI getLocationURI(HttpResponse response,
                                      HttpContext context) throws ProtocolException {
                URI redirectedUri = super.getLocationURI(response, context);
                //Add to a list of redirections

                @SuppressWarnings("unchecked")
                List<Pair<Integer, URI>> redirections = (List<Pair<Integer, URI>>) context.getAttribute(CONTEXT_ATTRIBUTE_REDIRECTION_HISTORY);
                // With no list in the context the redirect is still followed, only not recorded; a
                // list the caller puts there must accept add.
                if (redirections != null) {
                    Integer statusCode = response.getStatusLine().getStatusCode();
                    redirections.add(new Pair<>(statusCode, redirectedUri));
                }

                return redirectedUri;
            }
        });
    }

    /**
     * Runs before every request the client sends, including each redirected one, and compares the
     * initial URI with the newest redirect target.
     */
    private void addAuthorizationHeaderFilter(DefaultHttpClient httpClient) {
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context)
                    throws HttpException, IOException {

                @SuppressWarnings("unchecked")
                List<Pair<Integer, URI>> redirections = (List<Pair<Integer, URI>>) context.getAttribute(CONTEXT_ATTRIBUTE_REDIRECTION_HISTORY);
                URI initialUri = (URI) context.getAttribute(CONTEXT_ATTRIBUTE_INITIAL_URI);

                // Drop the authorization header once redirected to a different host or port
                if (redirections != null && redirections.size() > 0 && initialUri != null) {
                    // The last entry is the URI this request is going to, because getLocationURI
                    // records each target before the redirected request is sent.
                    URI currentUri = redirections.get(redirections.size() - 1).second;
                    if (!initialUri.getHost().equals(currentUri.getHost()) ||
                            initialUri.getPort() != currentUri.getPort()) {
                        request.removeHeaders("Authorization");
                    }
                }
            }
        });
    }

    /**
     * Send an HTTP Request
     *
     * @param request         Request to send to HTTP client
     * @param taskHandler     Task Handler to receive notifications about what happens to this request
     * @param systemProxyInfo SDK proxy information, may be null
     * @return Task for this request
     */
    public HttpTask sendRequest(Request request, IHttpTaskHandler taskHandler, SdkProxyInfo systemProxyInfo) {

        // A proxy is reported as in use only when proxy info is given and is not of the direct
        // type.
        Log.d("HttpSession.sendRequest(): Use proxy: " + (systemProxyInfo != null && !systemProxyInfo.isDirectProxyType()) + ", Sending HttpRequest on new thread: " + request);
        HttpTask task;
        // Each request gets its own thread; the task is added to the set so that cancelAll can
        // reach it.
        final Thread httpThread = new Thread(task = new HttpTask(httpClient, request, taskHandler, this, systemProxyInfo));
        httpThread.start();

        synchronized (tasks) {
            tasks.add(task);
            return task;
        }
    }

    /**
     * Cancels all ongoing requests
     */
    public void cancelAll() {
        // Every tracked task is cancelled while the lock is held, so removeTask calls from other
        // threads wait until the loop ends.
        synchronized (tasks) {
            for (HttpTask task : tasks) {
                task.cancel();
            }
        }
    }

    /**
     * Removes specified HttpTask
     *
     * @param task task to be removed
     */
    void removeTask(HttpTask task) {
        // Takes the same lock as sendRequest and cancelAll.
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    /**
     * Zeroes the pointer, then closes expired connections and shuts the manager down on a new
     * thread, so this call returns without waiting; tracked tasks are neither cancelled nor
     * removed.
     */
    void cleanUp() {
        httpSessionPtr = 0;

        final HttpClient httpClient = this.httpClient;
        if (httpClient != null) {
            final ClientConnectionManager cm = httpClient.getConnectionManager();
            if (cm != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cm.closeExpiredConnections();
                        cm.shutdown();
                    }
                }).start();
            }
        }
    }

    /**
     * Implemented in native code; no Java body.
     */
    native void setCookie(String name, String value);

    /**
     * Together with the getter below, fulfils IdentityHandler by storing a single flag that starts
     * false.
     */
    @Override
    public void setIdentityCertWasRequestedAndNull(boolean identityCertWasRequestedAndNull) {
        this.identityCertWasRequestedAndNull = identityCertWasRequestedAndNull;
    }

    @Override
    public boolean getIdentityCertWasRequestedAndNull() {
        return this.identityCertWasRequestedAndNull;
    }
}
