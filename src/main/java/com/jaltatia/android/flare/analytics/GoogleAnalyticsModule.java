/*
 * Supplies the process-wide GoogleAnalytics instance to Dagger, using the application context
 * given to the module's constructor.
 */
package com.jaltatia.android.flare.analytics;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class GoogleAnalyticsModule {

    private final Context context;

    public GoogleAnalyticsModule(@ApplicationContext final Context context) {
        this.context = context;
    }

    @Provides @Singleton
    public GoogleAnalytics provideGoogleAnalytics() {
        // @Singleton makes the component give every dependent, such as the profile manager and
        // FlareGoogleAnalyticsImpl, this same instance.
        return GoogleAnalytics.getInstance(context);
    }

}
