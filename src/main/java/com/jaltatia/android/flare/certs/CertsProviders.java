/*
 * Groups three providers for certificate types: a PKCS#12 file import operation, an identity
 * certificate manager and a certificate helper. Each captures the FlareApplication's
 * ApplicationComponent when constructed. Each get then returns the matching object from that
 * component, so no certificate logic lives here.
 */
package com.jaltatia.android.flare.certs;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.certs.model.Pkcs12FileImportOperation;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Provider;

import javax.inject.Inject;

/**
 * Collection of providers which will be delegating to Dagger generated code (see {@link ApplicationComponent}.
 * It is needed because RoboGuice does not know about Dagger application components while Flare uses both.
 */
public final class CertsProviders {
    /**
     * Private so the class only serves as a namespace for its nested providers and is never
     * instantiated.
     */
    private CertsProviders() {}

    public static class Pkcs12FileImportOperationProvider implements Provider<Pkcs12FileImportOperation> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public Pkcs12FileImportOperationProvider(final Application application) {
            // The cast requires the injected Application to be a FlareApplication; any other type
            // fails with a ClassCastException at construction.
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public Pkcs12FileImportOperation get() {
            // Asks the component again on every call, so whether callers share one instance
            // depends on how the component scopes it.
            return applicationComponent.pkcs12FileImportOperation();
        }
    }

    public static class IdentityCertificateManagerProvider implements Provider<IdentityCertificateManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public IdentityCertificateManagerProvider(final Application application) {
            // Same precondition as the other providers: the Application must be a
            // FlareApplication.
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public IdentityCertificateManager get() {
            return applicationComponent.identityCertificateManager();
        }
    }

    public static class CertificateHelperProvider implements Provider<CertificateHelper> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CertificateHelperProvider(final Application application) {
            // The component reference is fixed here and used by every later get.
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public CertificateHelper get() {
            return applicationComponent.certificateHelper();
        }
    }
}
