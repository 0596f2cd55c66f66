/*
 * Dagger module that turns the single FlareApplication passed to its constructor into many
 * bindings: the application under two types, its context, resources, content resolver and default
 * shared preferences, plus a main-looper Handler, a coroutine scope and dispatcher, an HTTP client
 * builder provider and a call handling mode handler taken from an injected engine. Providers
 * without @Singleton run again on each request, so those bindings hand out new objects where the
 * method builds one.
 */
package com.jaltatia.android.flare.injection

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Handler

import com.jaltatia.android.flare.FlareApplication
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

@Module
class ApplicationModule(private val application: FlareApplication) {

    @Provides
    fun provideApplication(): Application {
        return application
    }

    @Provides
    fun provideFlareApplication(): FlareApplication {
        return application
    }

    @Provides
    @ApplicationContext
    fun provideContext(): Context {
        return application
    }

    @Provides
    @ApplicationResources
    fun provideResources(): Resources {
        return application.resources
    }

    @Provides
    @DefaultSharedPreferences
    fun provideSharedPreferences(): SharedPreferences {
        return FlareApplication.getDefaultSharedPreferences(application)
    }

    @Provides
    fun provideContentResolver(): ContentResolver {
        return application.contentResolver
    }

    @Provides
    @MainLooperHandler
    fun provideMainLooperHandler(): Handler {
        // Unscoped, so each injection point gets a fresh Handler bound to the main thread's
        // looper.
        return Handler(application.mainLooper)
    }

    @Provides
    @Singleton
    @Named("Application")
    fun provideApplicationCoroutineScope(): CoroutineScope {
        // With a plain Job, a child coroutine that fails with an exception cancels the Job, and
        // with it the scope and all its other children.
        return CoroutineScope(Job() + Dispatchers.Default)
    }

    @Provides
    @Named("Default")
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    fun provideOkHttpClientBuilderProvider(certificateManagerProvider: ClientSdkFacadeImpl.CertificateManagerProvider): OkHttpClientBuilderProvider {
        // Reads the same default preferences as provideSharedPreferences, fetched directly instead
        // of through the qualified binding.
        return OkHttpClientBuilderProvider(certificateManagerProvider, FlareApplication.getDefaultSharedPreferences(application))
    }

    @Provides
    fun provideCallHandlingModeHandler(engine: CesEngine): CallHandlingModeHandler {
        // Hands out the handler the injected engine already holds instead of building a new one.
        return engine.modeHandler
    }
}
