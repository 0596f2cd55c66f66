/*
 * Lets classes built by Guice, through com.google.inject.Inject on each constructor, obtain the
 * credential-related objects held by the app's ApplicationComponent. Each nested class receives
 * the Application and casts it to FlareApplication. It reads the component once in its
 * constructor. On every get() it calls the matching accessor on that component. Instance reuse and
 * scoping are therefore decided entirely by the component, not by these classes. The private
 * constructor keeps the outer class from being instantiated, so it serves only to group the nested
 * classes.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.credentials.AcsCredentialsCache;
import com.jaltatia.android.flare.credentials.AutoConfigCredentialsCache;
import com.jaltatia.android.flare.credentials.CesCredentialsCache;
import com.jaltatia.android.flare.credentials.CredentialsDialogEventListener;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;
import com.jaltatia.android.flare.credentials.MessagingCredentialsCache;
import com.jaltatia.android.flare.credentials.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.UnifiedLoginCredentialsCache;
import com.jaltatia.android.flare.credentials.UnifiedPortalCredentialsCache;
import com.jaltatia.android.flare.credentials.VoipCredentialsCache;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * Util class which contains providers that hand out credential related dependencies from the application component.
 */
public final class CredentialsProviders {
    /**
     * Never called. The nested classes are static and need no outer instance.
     */
    private CredentialsProviders() {
        // deliberately empty
    }

    /**
     * Supplies the CredentialsDialogEventListener held by the application component.
     */
    public static class CredentialsDialogEventListenerProvider implements Provider<CredentialsDialogEventListener> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CredentialsDialogEventListenerProvider(Application application) {
            // Throws ClassCastException if the Application passed in is not a FlareApplication.
            // The component reference is kept, so get() does not fetch it again.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CredentialsDialogEventListener get() {
            // Delegates every call to the component. Whether the same listener comes back each
            // time depends on the component's scoping.
            return applicationComponent.credentialDialogEventListener();
        }
    }

    /**
     * Supplies the HttpProxyCredentialsHandler from the component. HttpProxyCredentialProviderImpl
     * also receives a handler of this type by injection.
     */
    public static class HttpProxyCredentialsHandlerProvider implements Provider<HttpProxyCredentialsHandler> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public HttpProxyCredentialsHandlerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public HttpProxyCredentialsHandler get() {
            return applicationComponent.httpProxyCredentialsHandler();
        }
    }

    /**
     * Supplies the VoipCredentialsCache, fetched from the component on each get().
     */
    public static class VoipCredentialsCacheProvider implements Provider<VoipCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VoipCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VoipCredentialsCache get() {
            return applicationComponent.voipCredentialsCache();
        }
    }

    /**
     * Supplies the UpsCredentialProvider held by the component.
     */
    public static class UpsCredentialProviderProvider implements Provider<UpsCredentialProvider> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public UpsCredentialProviderProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public UpsCredentialProvider get() {
            return applicationComponent.upsCredentialProvider();
        }
    }

    /**
     * Supplies the UnifiedPortalCredentialsCache from the component.
     */
    public static class UnifiedPortalCredentialsCacheProvider implements Provider<UnifiedPortalCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public UnifiedPortalCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public UnifiedPortalCredentialsCache get() {
            return applicationComponent.unifiedPortalCredentialsCache();
        }
    }

    /**
     * Supplies the UnifiedLoginCredentialsCache from the component.
     */
    public static class UnifiedLoginCredentialsCacheProvider implements Provider<UnifiedLoginCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public UnifiedLoginCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public UnifiedLoginCredentialsCache get() {
            return applicationComponent.unifiedLoginCredentialsCache();
        }
    }

    /**
     * Supplies the ScepCredentialsCache from the component.
     */
    public static class ScepCredentialsCacheProvider implements Provider<ScepCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ScepCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ScepCredentialsCache get() {
            return applicationComponent.scepCredentialsCache();
        }
    }

    /**
     * Supplies the MessagingCredentialsCache from the component.
     */
    public static class MessagingCredentialsCacheProvider implements Provider<MessagingCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public MessagingCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public MessagingCredentialsCache get() {
            return applicationComponent.messagingCredentialsCache();
        }
    }

    /**
     * Supplies the EwsCredentialsCache from the component.
     */
    public static class EwsCredentialsCacheProvider implements Provider<EwsCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public EwsCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public EwsCredentialsCache get() {
            return applicationComponent.ewsCredentialsCache();
        }
    }

    /**
     * Supplies the CesCredentialsCache from the component.
     */
    public static class CesCredentialsCacheProvider implements Provider<CesCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CesCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CesCredentialsCache get() {
            return applicationComponent.cesCredentialsCache();
        }
    }

    /**
     * Supplies the AutoConfigCredentialsCache from the component.
     */
    public static class AutoConfigCredentialsCacheProvider implements Provider<AutoConfigCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public AutoConfigCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AutoConfigCredentialsCache get() {
            return applicationComponent.autoConfigCredentialsCache();
        }
    }

    /**
     * Supplies the component's HttpProxyCredentialProvider. HttpProxyCredentialProviderImpl in
     * this package implements that interface and is marked Singleton.
     */
    public static class HttpProxyCredentialProviderProvider implements Provider<HttpProxyCredentialProvider> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public HttpProxyCredentialProviderProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public HttpProxyCredentialProvider get() {
            return applicationComponent.httpProxyCredentialProvider();
        }
    }

    /**
     * Supplies the ApplicationCredentialProvider, an interface from the client services library,
     * as the component exposes it.
     */
    public static class ApplicationCredentialProviderProvider implements Provider<ApplicationCredentialProvider> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ApplicationCredentialProviderProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ApplicationCredentialProvider get() {
            return applicationComponent.applicationCredentialProvider();
        }
    }

    /**
     * Supplies the AcsCredentialsCache from the component.
     */
    public static class AcsCredentialsCacheProvider implements Provider<AcsCredentialsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public AcsCredentialsCacheProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AcsCredentialsCache get() {
            return applicationComponent.acsCredentialsCache();
        }
    }

    /**
     * Its type, Provider<CredentialsManager>, is the one the factories and injectors in this
     * package take. An instance can therefore be passed straight to their create methods.
     */
    public static class CredentialsManagerProvider implements Provider<CredentialsManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CredentialsManagerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CredentialsManager get() {
            // Each call goes to the component, so the manager handed to credential providers is
            // whatever the component's scope yields.
            return applicationComponent.credentialsManager();
        }
    }

    /**
     * Supplies the ServiceConfigChecker from the component. It is grouped here although it comes
     * from the login package.
     */
    public static class ServiceConfigCheckerProvider implements Provider<ServiceConfigChecker> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ServiceConfigCheckerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ServiceConfigChecker get() {
            return applicationComponent.serviceConfigChecker();
        }
    }

}
