/*
 * Supplies the application-wide FirebaseAnalytics instance to Dagger, using the application
 * context handed to the module's constructor.
 */
package com.jaltatia.android.flare.analytics;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class FirebaseAnalyticsModule
{
    private final Context context;

    public FirebaseAnalyticsModule(@ApplicationContext final Context context) {
        this.context = context;
    }

    @Provides @Singleton
    public FirebaseAnalytics provideGoogleAnalytics() {
        // @Singleton makes the component reuse the first returned instance.
        return FirebaseAnalytics.getInstance(context);
    }

}
