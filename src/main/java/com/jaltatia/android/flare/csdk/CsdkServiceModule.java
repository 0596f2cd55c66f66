/*
 * Dagger module whose static provider methods give Client SDK objects to the injection graph and
 * pull in the proxy bindings of CsdkServiceProxyBindings. Configuration, auto-configuration, audio
 * and video come from static accessors on ClientSdkFacadeImpl, the client comes from
 * UCClientLibrary, and the creation notifier is its shared instance. The certificate manager and
 * download service are new proxies around that notifier, each offered both as a scoped binding and
 * as a Factory that builds fresh ones. The SSL socket factory combines the client's configured
 * cipher suites with the SDK certificate manager. ClientProvider, ClientSdkFacade and UserFactory
 * are rebinds of objects that are already provided.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.android.flare.util.LogUtil;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.network.security.IntegratedSSLSocketFactory;
import com.jaltatia.clientservices.uccl.ClientProvider;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.clientservices.uccl.UCClientLibrary;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Module;
import dagger.Provides;
import dagger.internal.Factory;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

import org.apache.http.conn.scheme.LayeredSocketFactory;

/**
 * Module which is used to create bindings to all services in the Client SDK.
 */
@Module(includes = {CsdkServiceProxyBindings.class})
public final class CsdkServiceModule {

    // Used by the socket-factory provider for its cipher-suite and error logging.
    private static final Logger log = LoggerFactory.getLogger(CsdkServiceModule.class);

    @Provides @Singleton
    public static ConfigurationProxy provideConfigurationProxy() {
        return ClientSdkFacadeImpl.getConfigurationProxy();
    }

    @Provides @Singleton
    public static AutoConfigurationFacade provideAutoConfigurationFacade() {
        return ClientSdkFacadeImpl.getAutoConfigurationFacade();
    }

    @Provides @Singleton
    public static UCClient provideUCClient() {
        return UCClientLibrary.getClient();
    }

    @Provides @Singleton
    public static UCClientCreationNotifier provideUCClientCreationNotifier() {
        return UCClientCreationNotifierImpl.getInstance();
    }

    /**
     * Provide an Apache layered socket factory backed by the Client SDK certificate manager.
     */
    @Provides @SslLayeredSocketFactory
    public static LayeredSocketFactory provideSslLayeredSocketFactory(UCClient client) {
        // Builds a new factory on every injection because this binding has no singleton scope.
        try {
            // Starts empty, so the factory is still created when there is no client or its cipher
            // suites cannot be read.
            List<String> cipherSuiteList = Collections.emptyList();
            if (client != null && client.hasClient()) {
                try {
                    // Copied into a mutable list of its own before it is passed on.
                    cipherSuiteList = new ArrayList<>(client.getConfiguredCipherSuites());
                } catch (IllegalStateException ise) {
                    log.warn("Could not configure cipher suites for IntegratedSSLSocketFactory. Exception = {}", ise.getMessage());
                }
            }

            LogUtil.logCiperSuiteList(log, "Cipher suites configured for IntegratedSSLSocketFactory", cipherSuiteList);

            // getCertificateManager can throw IllegalStateException, which the catch below does
            // not cover, so that exception reaches the injector unchanged.
            return new IntegratedSSLSocketFactory(getCertificateManager(), null, false, cipherSuiteList);

        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException |
                UnrecoverableKeyException ex)
        {
            String message = "Error creating SSL Socket Factory: " + ex.getMessage();
            log.error(message);
            // The listed checked exceptions are logged and then turned into an AssertionError, so
            // injection fails with an error rather than a checked exception.
            throw new AssertionError(message);
        }
    }

    @Provides @Singleton
    public static AudioInterface provideAudioInterface() {
        return ClientSdkFacadeImpl.getAudioInterfaceProxy();
    }

    @Provides @Singleton
    public static VideoInterface provideVideoInterface() {
        return ClientSdkFacadeImpl.getVideoInterface();
    }

    // Singleton scope gives one proxy per component when this is injected directly. The proxy is
    // given the client creation notifier, not a certificate manager.
    @Provides @Singleton
    public static CertificateManager provideCertificateManager() {
        return new CertificateManagerProxy(UCClientCreationNotifierImpl.getInstance());
    }

    @Provides
    public static Factory<CertificateManager> provideCertificateManagerFactory() {
        // The method reference calls the static method directly, so every get on this factory
        // creates a new CertificateManagerProxy outside the singleton scope.
        return CsdkServiceModule::provideCertificateManager;
    }

    // Fully qualified because it returns the SDK certificate manager type, not the
    // CertificateManager type this module provides. A null result becomes an
    // IllegalStateException.
    private static com.jaltatia.clientservices.provider.certificate.CertificateManager getCertificateManager() {
        com.jaltatia.clientservices.provider.certificate.CertificateManager certificateManager = ClientSdkFacadeImpl.getCertificateManager();
        if (certificateManager == null) {
            throw new IllegalStateException("The CertificateManager is not available now.");
        }
        return certificateManager;
    }

    @Provides @Singleton
    public static DownloadService provideDownloadService() {
        return new DownloadServiceProxy(UCClientCreationNotifierImpl.getInstance());
    }

    @Provides
    public static Factory<DownloadService> provideDownloadServiceFactory() {
        // As with the certificate manager factory, each get builds a new DownloadServiceProxy.
        return CsdkServiceModule::provideDownloadService;
    }

    @Provides @Singleton
    public static ClientProvider provideClientProvider(UCClient client) {
        // Binds the same UCClient instance under the ClientProvider type.
        return client;
    }

    @Provides @Singleton
    public static ClientSdkFacade provideClientSdkFacade(ClientSdkFacadeImpl clientSdkFacadeImpl) {
        return clientSdkFacadeImpl;
    }

    @Provides @Singleton
    public static UserFactory provideUserFactory(ClientSdkFacadeImpl clientSdkFacadeImpl) {
        // Both UserFactory and ClientSdkFacade delegate to the injected ClientSdkFacadeImpl;
        // ContactServiceProxy receives it as its user factory.
        return clientSdkFacadeImpl;
    }
}
