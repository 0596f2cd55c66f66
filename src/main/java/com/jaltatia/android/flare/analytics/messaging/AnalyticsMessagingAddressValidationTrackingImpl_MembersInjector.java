/*
 * Fills the two injected fields of an address-validation tracker that already exists.
 * injectMembers pulls one value from each provider and assigns it. The static injectResources and
 * injectTracker setters do the raw assignment and are also called directly by the factory. Because
 * the target fields are protected, these setters compile only from this same package.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsMessagingAddressValidationTrackingImpl_MembersInjector implements MembersInjector<AnalyticsMessagingAddressValidationTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingAddressValidationTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<AnalyticsMessagingAddressValidationTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingAddressValidationTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
    }

    @Override
    public void injectMembers(AnalyticsMessagingAddressValidationTrackingImpl instance) {
        injectResources(instance, resourcesProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    @ApplicationResources
    public static void injectResources(AnalyticsMessagingAddressValidationTrackingImpl instance, Resources resources) {
        // Assigns without any null check, so a null from the provider is stored as is and surfaces
        // only when an event is sent.
        instance.resources = resources;
    }

    public static void injectTracker(AnalyticsMessagingAddressValidationTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
        instance.tracker = tracker;
    }
}
