/*
 * Produces capture trackers for the dependency graph from a resources provider and a tracker
 * provider. get() makes a fresh bare instance, then writes both protected fields through the
 * members injector's static setters before returning it. Nothing is cached, so each get() yields a
 * new object and calls each provider once.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used to create an instance of {@link AnalyticsMessagingCaptureTrackingImpl} while also
 * injecting {@link android.content.res.Resources} and {@link com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager} dependencies.
 */
public final class AnalyticsMessagingCaptureTrackingImpl_Factory implements Factory<AnalyticsMessagingCaptureTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingCaptureTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AnalyticsMessagingCaptureTrackingImpl get() {
        // Both fields of the new instance start null, so the two inject calls must run before
        // return or the first capture event would throw.
        AnalyticsMessagingCaptureTrackingImpl instance = newInstance();
        AnalyticsMessagingCaptureTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
        AnalyticsMessagingCaptureTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
        return instance;
    }

    public static AnalyticsMessagingCaptureTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingCaptureTrackingImpl_Factory(resourcesProvider, trackerProvider);
    }

    public static AnalyticsMessagingCaptureTrackingImpl newInstance() {
        return new AnalyticsMessagingCaptureTrackingImpl();
    }
}
