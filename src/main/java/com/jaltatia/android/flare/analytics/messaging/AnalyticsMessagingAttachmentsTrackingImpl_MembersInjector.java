/*
 * Injects the resources and tracker fields into an attachment tracker built elsewhere.
 * injectMembers reads each provider once and delegates to the static setters. The factory also
 * calls those setters directly. The setters rely on package access to reach the protected fields,
 * so they must stay in this package.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsMessagingAttachmentsTrackingImpl_MembersInjector implements MembersInjector<AnalyticsMessagingAttachmentsTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingAttachmentsTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<AnalyticsMessagingAttachmentsTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingAttachmentsTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
    }

    @Override
    public void injectMembers(AnalyticsMessagingAttachmentsTrackingImpl instance) {
        injectResources(instance, resourcesProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    @ApplicationResources
    public static void injectResources(AnalyticsMessagingAttachmentsTrackingImpl instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectTracker(AnalyticsMessagingAttachmentsTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
        // Stores whatever the provider returned, including null; nothing is checked until an event
        // is sent.
        instance.tracker = tracker;
    }
}
