/*
 * Supplies attachment trackers to the dependency graph from two providers, one for application
 * resources and one for the analytics tracker. get() creates an empty instance, then sets its
 * resources and tracker fields through the members injector's static setters before handing it
 * out. Each call builds a separate instance and draws one value from each provider.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used to create an instance of {@link AnalyticsMessagingAttachmentsTrackingImpl} while also
 * injecting {@link android.content.res.Resources} and {@link com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager} dependencies.
 */
public final class AnalyticsMessagingAttachmentsTrackingImpl_Factory implements Factory<AnalyticsMessagingAttachmentsTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingAttachmentsTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AnalyticsMessagingAttachmentsTrackingImpl get() {
        // The instance from newInstance has both fields null; both inject calls must complete
        // first or every event method would hit a null reference.
        AnalyticsMessagingAttachmentsTrackingImpl instance = newInstance();
        AnalyticsMessagingAttachmentsTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
        AnalyticsMessagingAttachmentsTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
        return instance;
    }

    public static AnalyticsMessagingAttachmentsTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingAttachmentsTrackingImpl_Factory(resourcesProvider, trackerProvider);
    }

    public static AnalyticsMessagingAttachmentsTrackingImpl newInstance() {
        return new AnalyticsMessagingAttachmentsTrackingImpl();
    }
}
