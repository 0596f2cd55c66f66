/*
 * Sets the resources and tracker fields on a capture tracker that already exists. injectMembers
 * takes one value from each provider and hands it to the matching static setter. The factory also
 * calls those setters directly. Direct field writes work only because the fields are protected and
 * this class shares their package.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsMessagingCaptureTrackingImpl_MembersInjector implements MembersInjector<AnalyticsMessagingCaptureTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingCaptureTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<AnalyticsMessagingCaptureTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingCaptureTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
    }

    @Override
    public void injectMembers(AnalyticsMessagingCaptureTrackingImpl instance) {
        // Each provider is queried once per call, so injecting the same instance twice may replace
        // its fields with different objects.
        injectResources(instance, resourcesProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    @ApplicationResources
    public static void injectResources(AnalyticsMessagingCaptureTrackingImpl instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectTracker(AnalyticsMessagingCaptureTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
        instance.tracker = tracker;
    }
}
