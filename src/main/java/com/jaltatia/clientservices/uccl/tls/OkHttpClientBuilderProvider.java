/*
 * Supplies an OkHttpClient.Builder set up for the app's TLS policy. Certificate chains go to
 * CustomTrustManager and hostnames to HostnameVerifierProxy, and both use the same
 * CertificateManager provider. Each get call rebuilds the SSLContext and ConnectionSpec and
 * applies them to the one builder created in the constructor, so every caller receives that same
 * instance and changes made to it carry over. The ConnectionSpec takes its TLS version from shared
 * preferences and its cipher suites from the UCClient, if one exists. setUseHttp11 must be called
 * before get for HTTP/1.1 to be forced.
 */
package com.jaltatia.clientservices.uccl.tls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.LogUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientLibrary;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

/**
 * OkHttpClient.Builder provider that supplies customized OkHttpClient.Builder with TLS configuration.
 */
public class OkHttpClientBuilderProvider implements Provider<OkHttpClient.Builder> {
    private final Logger log = LoggerFactory.getLogger(OkHttpClientBuilderProvider.class);

    /**
     * Read only when a builder is handed out; true limits the builder's protocols to HTTP/1.1.
     */
    private boolean useHttp11 = false;

    private final TrustManager[] trustManagers;
    private final HostnameVerifier hostnameVerifier;
    private final OkHttpClient.Builder okHttpClientBuilder;
    private final SharedPreferences sharedPreferences;

    public OkHttpClientBuilderProvider(Provider<CertificateManager> certificateManagerProvider, SharedPreferences sharedPreferences) {
        // Only one trust manager is created; index 0 is later cast to X509TrustManager when the
        // socket factory is set.
        this.trustManagers = new TrustManager[] { new CustomTrustManager(certificateManagerProvider) };
        this.hostnameVerifier = new HostnameVerifierProxy(certificateManagerProvider);
        this.sharedPreferences = sharedPreferences;
        this.okHttpClientBuilder = new OkHttpClient.Builder();
    }

    @Override
    public OkHttpClient.Builder get() {
        return getOkHttpClientBuilder();
    }

    /**
     * Returns new or partially configured OkHttp client builder with customized
     * <ul>
     *     <li>TrustManager</li>
     *     <li>HostnameVerifier</li>
     *     <li>SSLSocketFactory</li>
     * </ul>
     * @return new or partially configured OkHttp client builder
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        // fill the builder with instances needed to perform configured certificate validation
        SSLContext sslContext = createSslContext();

        // apply the enforced TLS version and the configured cipher suites, if any
        ConnectionSpec connectionSpec = createConnectionSpec();
        // Replaces any earlier specs, so this builder allows only this one TLS spec and no
        // cleartext connections.
        okHttpClientBuilder.connectionSpecs(Collections.singletonList(connectionSpec));

        okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
        // OkHttp needs the trust manager alongside the factory; it is the same CustomTrustManager
        // the SSLContext was initialized with.
        okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager)trustManagers[0]);
        if (useHttp11) {
            okHttpClientBuilder.protocols(Util.immutableListOf(Protocol.HTTP_1_1));
        }

        return okHttpClientBuilder;
    }

    private ConnectionSpec createConnectionSpec() {
        // Starts from OkHttp's MODERN_TLS defaults; the steps below only narrow its versions and
        // cipher suites.
        final ConnectionSpec.Builder connectionSpecBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);

        TLSProtocolVersion enforcedTlsVersion = PreferencesUtil.getEnforcedTlsVersionsSet(sharedPreferences);

        // An enforced version restricts the spec to that single version, for example TLS1_3 yields
        // only TLS 1.3; any other value keeps the MODERN_TLS versions.
        if (enforcedTlsVersion == TLSProtocolVersion.TLS1_2) {
            connectionSpecBuilder.tlsVersions(TlsVersion.TLS_1_2);
        } else if (enforcedTlsVersion == TLSProtocolVersion.TLS1_3) {
            connectionSpecBuilder.tlsVersions(TlsVersion.TLS_1_3);
        }

        try {
            final UCClient client = UCClientLibrary.getClient();
            // Without a client an empty set is used, which leaves the default cipher suites in
            // place.
            final Set<String> configuredCipherSuites = client.hasClient() ? client.getConfiguredCipherSuites() : Collections.<String>emptySet();  // will throw the IllegalStateException if the client is released

            if (!configuredCipherSuites.isEmpty()) {
                // apply the configured cipher suites to the ConnectionSpec
                String[] cipherSuitesArray = configuredCipherSuites.toArray(new String[0]);
                connectionSpecBuilder.cipherSuites(cipherSuitesArray);
                LogUtil.logCiperSuiteList(log, "Cipher suites applied to the ConnectionSpec in OkHttpClientBuilder", Arrays.asList(cipherSuitesArray));
            }
        } catch (IllegalStateException isex) {
            // The spec is still built, with the default cipher suites.
            log.warn("Could not apply cipher suites to the ConnectionSpec in OkHttpClientBuilder. Exception = {}", isex.getMessage());
        }

        return connectionSpecBuilder.build();
    }

    private SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            // This is fatal there is no reason to continue with such error
            final String exceptionMessage = e.getMessage();
            log.error("Exception creating SSL context: {}", exceptionMessage);
            // Without a TLS algorithm there is no usable context, so the caller is stopped with an
            // Error instead of being handed null.
            throw new AssertionError(e); // should not ever happen
        }

        try {
            // Null key managers and a null SecureRandom let the provider use its defaults; only
            // trust decisions are customized.
            sslContext.init(null, trustManagers, null);
        } catch (KeyManagementException e) {
            log.warn("General key management exception: {}", e.getMessage());
        }

        return sslContext;
    }

    public void setUseHttp11(boolean useHttp11) {
        this.useHttp11 = useHttp11;
    }
}
