/*
 * Binds CredentialProvider implementations under string names, so a consumer selects one with a
 * matching @Named qualifier. Five bindings return an injected concrete provider unchanged. The
 * AGENT binding builds a ServiceCredentialProvider, and ACS, AMM and UPS each build a
 * BearerSupportingCredentialProvider that differs only by ServiceType and also receives the
 * OAuth2ServerRegistry. Every binding is @Singleton, and the module also declares an
 * activity-scoped injector for HttpProxyCredentialDialogActivity.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.android.flare.credentials.provider.AutoConfigCredentialProvider;
import com.jaltatia.android.flare.credentials.provider.BearerSupportingCredentialProvider;
import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.android.flare.credentials.provider.IPOMessagingCredentialProvider;
import com.jaltatia.android.flare.credentials.provider.ServiceCredentialProvider;
import com.jaltatia.android.flare.credentials.provider.SipCredentialProvider;
import com.jaltatia.android.flare.credentials.provider.ZangCredentialProvider;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Dagger module that provides the {@link CredentialProvider} implementations, each bound
 * under the name of the service it serves.
 */
@dagger.Module
public abstract class CredentialsModule {

    @Provides
    @Named("SIP")
    @Singleton
    public static CredentialProvider provideSipCredentialProvider(SipCredentialProvider sipCredentialProvider) {
        return sipCredentialProvider;
    }

    @Provides
    @Named("Auto-Config")
    @Singleton
    public static CredentialProvider provideAutoConfigCredentialProvider(AutoConfigCredentialProvider autoConfigCredentialProvider) {
        return autoConfigCredentialProvider;
    }

    /**
     * Unlike the pass-through bindings, this one constructs its provider here from the default
     * preferences and the CredentialsManager, tagged with ServiceType.AGENT_SERVICE.
     */
    @Provides
    @Named("AGENT")
    @Singleton
    public static CredentialProvider provideAgentCredentialProvider(@DefaultSharedPreferences SharedPreferences preferences,
                                                                    CredentialsManager credentialsManager) {
        return new ServiceCredentialProvider(ServiceType.AGENT_SERVICE, preferences, credentialsManager);
    }

    @Provides
    @Named("HTTP Proxy")
    @Singleton
    public static CredentialProvider provideHttpProxyCredentialProvider(HttpProxyCredentialProvider httpProxyCredentialProvider) {
        return httpProxyCredentialProvider;
    }

    /**
     * ACS, AMM and UPS share BearerSupportingCredentialProvider. The only differences between them
     * are the ServiceType passed and the name the result is bound under.
     */
    @Provides
    @Named("ACS")
    @Singleton
    public static CredentialProvider provideAcsCredentialProvider(@DefaultSharedPreferences SharedPreferences preferences,
                                                                  CredentialsManager credentialsManager,
                                                                  OAuth2ServerRegistry oAuth2ServerRegistry) {
        return new BearerSupportingCredentialProvider(ServiceType.ACS_SERVICE, preferences, credentialsManager, oAuth2ServerRegistry);
    }

    @Provides
    @Named("AMM")
    @Singleton
    public static CredentialProvider provideAmmCredentialProvider(@DefaultSharedPreferences SharedPreferences preferences,
                                                                  CredentialsManager credentialsManager,
                                                                  OAuth2ServerRegistry oAuth2ServerRegistry) {
        return new BearerSupportingCredentialProvider(ServiceType.AMM_SERVICE, preferences, credentialsManager, oAuth2ServerRegistry);
    }

    /**
     * The name "UPS" is bound to ServiceType.UNIFIED_PORTAL_SERVICE, so a lookup by this name
     * yields the unified portal credentials provider.
     */
    @Provides
    @Named("UPS")
    @Singleton
    public static CredentialProvider provideUpsCredentialProvider(@DefaultSharedPreferences SharedPreferences preferences,
                                                                  CredentialsManager credentialsManager,
                                                                  OAuth2ServerRegistry oAuth2ServerRegistry) {
        return new BearerSupportingCredentialProvider(ServiceType.UNIFIED_PORTAL_SERVICE, preferences, credentialsManager, oAuth2ServerRegistry);
    }

    @Provides
    @Named("IPO Messaging")
    @Singleton
    public static CredentialProvider provideIPOMessagingCredentialProvider(IPOMessagingCredentialProvider ipoMessagingCredentialProvider) {
        return ipoMessagingCredentialProvider;
    }

    @Provides
    @Named("Zang")
    @Singleton
    public static CredentialProvider provideZangCredentialProvider(ZangCredentialProvider zangCredentialProvider) {
        return zangCredentialProvider;
    }

    @ActivityScoped
    @ContributesAndroidInjector
    abstract HttpProxyCredentialDialogActivity httpProxyCredentialDialogActivity();
}
