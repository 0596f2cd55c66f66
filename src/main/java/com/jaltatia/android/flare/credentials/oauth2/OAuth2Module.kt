/*
 * Dagger module for the OAuth 2.0 credentials package. It binds the generic prompt type to the
 * Zang prompt and supplies singleton server details for Zang and Office 365, which are told apart
 * by @Named qualifiers. The Zang details are built from application resources and the Office 365
 * details from default shared preferences.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import android.content.res.Resources
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.http.JsonDownloader
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module class OAuth2Module {

    /**
     * This provider has no scope, so any caching depends on how ZangCredentialsPrompt itself is
     * provided.
     */
    @Provides fun provideZangCredentialsPrompt(zangCredentialsPrompt: ZangCredentialsPrompt): OAuth2CredentialsPrompt {
        return zangCredentialsPrompt
    }

    @Provides @Singleton @Named("Zang")
    fun provideZangOAuth2ServerInfo(@ApplicationResources resources: Resources): OAuth2ServerInfo {
        return ZangServerInfo(resources)
    }

    @Provides @Singleton @Named("Office365")
    fun provideOffice365OAuth2ServerInfo(@DefaultSharedPreferences preferences: SharedPreferences): OAuth2ServerInfo {
        return Office365ServerInfo(preferences)
    }

    @Provides @Singleton @Named("Office365")
    fun provideOffice365OAuth2Server(jsonDownloader: JsonDownloader,
        @Named("Office365") office365ServerInfo: OAuth2ServerInfo): OAuth2Server {
        return OAuth2ServerImpl(jsonDownloader, office365ServerInfo)
    }
}
