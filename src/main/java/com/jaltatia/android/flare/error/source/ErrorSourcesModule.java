/*
 * Adds each error source plugin to one Dagger set of ErrorSourcePlugin. Every method is a static
 * identity function: it receives an already-built plugin of a concrete type and returns it
 * unchanged, and @IntoSet adds that return value as one element of the set. The concrete plugins
 * are built wherever Dagger binds their own types, so this module decides only which plugins are
 * in the set, not how they are made.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Dagger module to register known {@link ErrorSourcePlugin}s through Dagger multibindings.
 * To add an {@code ErrorSourcePlugin} to the set, add it as a {@link Provides @Provides} method here
 * and mark it {@link IntoSet @IntoSet}.
 *
 */
@dagger.Module
public final class ErrorSourcesModule {

    /**
     * The method name says login while the parameter type says sign-in; the binding follows the
     * parameter type.
     */
    @Provides @IntoSet
    static ErrorSourcePlugin provideAASLoginErrorSource(AASSignInErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideACSErrorSource(ACSErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideAMMLoginErrorSource(AMMLoginErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideAgentLoginErrorSource(AgentLoginErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideCESErrorSource(CESErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideCertificateExpirationErrorSource(CertificateExpirationErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideEC500ErrorSource(EC500ErrorSourcePlugin errorSource) {
        return errorSource;
    }

    /**
     * EWSErrorSourcePlugin takes a CredentialsManager in its constructor, so that type must be
     * bindable for this entry to resolve.
     */
    @Provides @IntoSet
    static ErrorSourcePlugin provideEWSErrorSource(EWSErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideIPOLoginErrorSource(IPOLoginErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideMissingCertificatePasswordErrorSource(MissingCertificatePasswordErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideNetworkConnectionErrorSource(NetworkConnectionErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideSMErrorSource(SMErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideSSOErrorSource(SSOErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideUnifiedPortalErrorSource(UnifiedPortalErrorSourcePlugin errorSource) {
        return errorSource;
    }

    @Provides @IntoSet
    static ErrorSourcePlugin provideZangErrorSource(ZangErrorSourcePlugin errorSource) {
        return errorSource;
    }

}
