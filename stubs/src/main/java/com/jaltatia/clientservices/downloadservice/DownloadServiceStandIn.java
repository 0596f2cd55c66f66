// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * Downloads over HTTP(S) with {@link HttpURLConnection} on a worker thread, and answers on that
 * thread. A 401 challenge is passed to the configuration's credential provider and the request is
 * retried with the credential it gives (Basic, or Bearer for an access token). An ETag given in
 * the optional parameters is sent as If-None-Match; a 304 answer reports "not modified".
 */
public class DownloadServiceStandIn implements DownloadService {
    private static final int MAX_CHALLENGES = 3;
    private static final Pattern REALM = Pattern.compile("realm=\"([^\"]*)\"");
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public DownloadWatcher retrieveDataFromUrl(DownloadServiceConfiguration configuration, URL url,
                                               final DownloadCompletionHandler<byte[]> handler) {
        return start(configuration, url, null, null, new Answer() {
            @Override
            void success(byte[] data, File file, DownloadResultArgs args) {
                handler.onSuccess(data);
            }

            @Override
            void error(DownloadServiceError error) {
                handler.onError(error);
            }
        });
    }

    @Override
    public DownloadWatcher retrieveDataFromUrl(DownloadServiceConfiguration configuration, URL url,
                                               DownloadOptionalParameters parameters,
                                               final DownloadWithParametersCompletionHandler<byte[]> handler) {
        return start(configuration, url, parameters, null, new Answer() {
            @Override
            void success(byte[] data, File file, DownloadResultArgs args) {
                handler.onSuccess(data, args);
            }

            @Override
            void error(DownloadServiceError error) {
                handler.onError(error);
            }
        });
    }

    @Override
    public DownloadWatcher retrieveTextFromUrl(DownloadServiceConfiguration configuration, URL url,
                                               final DownloadCompletionHandler<String> handler) {
        return start(configuration, url, null, null, new Answer() {
            @Override
            void success(byte[] data, File file, DownloadResultArgs args) {
                handler.onSuccess(text(data, charset));
            }

            @Override
            void error(DownloadServiceError error) {
                handler.onError(error);
            }
        });
    }

    @Override
    public DownloadWatcher retrieveTextFromUrl(DownloadServiceConfiguration configuration, URL url,
                                               DownloadOptionalParameters parameters,
                                               final DownloadWithParametersCompletionHandler<String> handler) {
        return start(configuration, url, parameters, null, new Answer() {
            @Override
            void success(byte[] data, File file, DownloadResultArgs args) {
                handler.onSuccess(text(data, charset), args);
            }

            @Override
            void error(DownloadServiceError error) {
                handler.onError(error);
            }
        });
    }

    @Override
    public DownloadWatcher downloadFile(DownloadServiceConfiguration configuration, URL url, String pathToDestinationFile,
                                        final DownloadCompletionHandler<File> handler) {
        return start(configuration, url, null, new File(pathToDestinationFile), new Answer() {
            @Override
            void success(byte[] data, File file, DownloadResultArgs args) {
                handler.onSuccess(file);
            }

            @Override
            void error(DownloadServiceError error) {
                handler.onError(error);
            }
        });
    }

    @Override
    public DownloadWatcher downloadFile(DownloadServiceConfiguration configuration, URL url, String pathToDestinationFile,
                                        DownloadOptionalParameters parameters,
                                        final DownloadWithParametersCompletionHandler<File> handler) {
        return start(configuration, url, parameters, new File(pathToDestinationFile), new Answer() {
            @Override
            void success(byte[] data, File file, DownloadResultArgs args) {
                handler.onSuccess(file, args);
            }

            @Override
            void error(DownloadServiceError error) {
                handler.onError(error);
            }
        });
    }

    private abstract static class Answer {
        String charset;

        abstract void success(byte[] data, File file, DownloadResultArgs args);

        abstract void error(DownloadServiceError error);
    }

    private static String text(byte[] data, String charset) {
        Charset cs;
        try {
            cs = charset == null ? Charset.forName("UTF-8") : Charset.forName(charset);
        } catch (RuntimeException e) {
            cs = Charset.forName("UTF-8");
        }
        return new String(data, cs);
    }

    private DownloadWatcher start(final DownloadServiceConfiguration configuration, final URL url,
                                  final DownloadOptionalParameters parameters, final File destination,
                                  final Answer answer) {
        final DownloadWatcher watcher = new DownloadWatcher();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(configuration, url, parameters, destination, answer, watcher);
            }
        });
        return watcher;
    }

    private void download(DownloadServiceConfiguration configuration, URL url, DownloadOptionalParameters parameters,
                          File destination, Answer answer, DownloadWatcher watcher) {
        if (url == null) {
            answer.error(DownloadServiceError.FAILED);
            return;
        }
        String protocol = url.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            answer.error(DownloadServiceError.UNSUPPORTED_PROTOCOL);
            return;
        }
        CredentialProvider provider = configuration == null ? null : configuration.getCredentialProvider();
        String authorization = null;
        Challenge acceptedChallenge = null;
        int failures = 0;
        try {
            while (true) {
                if (watcher.isCancelled()) {
                    answer.error(DownloadServiceError.CANCELLED);
                    return;
                }
                URLConnection plain = url.openConnection();
                if (!(plain instanceof HttpURLConnection)) {
                    answer.error(DownloadServiceError.UNSUPPORTED_PROTOCOL);
                    return;
                }
                HttpURLConnection connection = (HttpURLConnection) plain;
                try {
                    connection.setInstanceFollowRedirects(true);
                    if (authorization != null) {
                        connection.setRequestProperty("Authorization", authorization);
                    }
                    String eTag = parameters == null ? null : parameters.getETag();
                    if (eTag != null && !eTag.isEmpty()) {
                        connection.setRequestProperty("If-None-Match", eTag);
                    }
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        if (provider == null || failures >= MAX_CHALLENGES) {
                            answer.error(DownloadServiceError.AUTHENTICATION_FAILURE);
                            return;
                        }
                        Challenge challenge = challengeFor(url, connection.getHeaderFields().get("WWW-Authenticate"), failures);
                        UserCredential credential = ask(provider, challenge);
                        if (credential == null) {
                            answer.error(DownloadServiceError.AUTHENTICATION_FAILURE);
                            return;
                        }
                        authorization = authorizationFor(credential);
                        acceptedChallenge = challenge;
                        failures++;
                        continue;
                    }
                    if (acceptedChallenge != null && status < 400) {
                        final CredentialProvider accepting = provider;
                        final Challenge accepted = acceptedChallenge;
                        StandInCallbacks.post(new Runnable() {
                            @Override
                            public void run() {
                                accepting.onCredentialAccepted(accepted);
                            }
                        });
                    }
                    String newETag = connection.getHeaderField("ETag");
                    if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        answer.success(new byte[0], destination, new DownloadResultArgs(eTag, true));
                        return;
                    }
                    if (status >= 500) {
                        answer.error(DownloadServiceError.SERVER_ERROR);
                        return;
                    }
                    if (status >= 400) {
                        answer.error(DownloadServiceError.FAILED);
                        return;
                    }
                    answer.charset = charsetOf(connection.getContentType());
                    byte[] body = read(connection.getInputStream());
                    if (watcher.isCancelled()) {
                        answer.error(DownloadServiceError.CANCELLED);
                        return;
                    }
                    if (destination != null) {
                        File parent = destination.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        OutputStream out = new FileOutputStream(destination);
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    }
                    answer.success(body, destination, new DownloadResultArgs(newETag, false));
                    return;
                } finally {
                    connection.disconnect();
                }
            }
        } catch (SSLException e) {
            answer.error(DownloadServiceError.SECURE_CONNECTION_ERROR);
        } catch (IOException e) {
            answer.error(DownloadServiceError.CONNECTION_FAILURE);
        }
    }

    private static Challenge challengeFor(URL url, List<String> authenticateHeaders, int failureCount) {
        Map<Challenge.AuthorizationMethod, List<String>> realms = new EnumMap<>(Challenge.AuthorizationMethod.class);
        String firstRealm = "";
        boolean bearer = false;
        boolean password = false;
        for (String header : authenticateHeaders == null ? Collections.<String>emptyList() : authenticateHeaders) {
            String scheme = header.trim().split("\\s+", 2)[0].toUpperCase();
            Challenge.AuthorizationMethod method;
            try {
                method = Challenge.AuthorizationMethod.valueOf(scheme);
            } catch (IllegalArgumentException unknownScheme) {
                continue;
            }
            Matcher matcher = REALM.matcher(header);
            String realm = matcher.find() ? matcher.group(1) : "";
            if (firstRealm.isEmpty()) {
                firstRealm = realm;
            }
            List<String> list = realms.get(method);
            if (list == null) {
                list = new ArrayList<>();
                realms.put(method, list);
            }
            list.add(realm);
            bearer |= method == Challenge.AuthorizationMethod.BEARER;
            password |= method == Challenge.AuthorizationMethod.BASIC || method == Challenge.AuthorizationMethod.DIGEST;
        }
        if (realms.isEmpty()) {
            password = true;
        }
        return new Challenge(firstRealm, url.getHost(), url.toString(), password, false, false, bearer,
                failureCount, REQUEST_IDS.incrementAndGet(), realms);
    }

    /**
     * Asks the provider on the main thread (where the SDK calls the application) and waits, on
     * this worker thread, for its answer.
     */
    private static UserCredential ask(final CredentialProvider provider, final Challenge challenge) {
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<UserCredential> result = new AtomicReference<>();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                provider.onAuthenticationChallenge(challenge, new CredentialCompletionHandler() {
                    @Override
                    public void onCredentialProvided(UserCredential credential) {
                        result.set(credential);
                        answered.countDown();
                    }

                    @Override
                    public void onCredentialRequestRefused() {
                        answered.countDown();
                    }
                });
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    provider.onAuthenticationChallengeCancelled(challenge);
                }
            });
            return null;
        }
        return result.get();
    }

    private static String authorizationFor(UserCredential credential) {
        String token = credential.getAccessToken();
        if (token != null && !token.isEmpty()) {
            return "Bearer " + token;
        }
        String userPass = credential.getUsername() + ":" + credential.getPassword();
        return "Basic " + android.util.Base64.encodeToString(userPass.getBytes(Charset.forName("UTF-8")),
                android.util.Base64.NO_WRAP);
    }

    private static String charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("charset=")) {
                return p.substring("charset=".length()).replace("\"", "");
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
