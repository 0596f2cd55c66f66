/*
 * Builds ready-to-use address-validation trackers for the dependency graph. It holds one provider
 * for the application resources and one for the analytics tracker. On each get() it constructs a
 * bare instance and then fills both protected fields through the members injector's static
 * setters. Every get() therefore returns a new instance and asks each provider once.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used to create an instance of {@link AnalyticsMessagingAddressValidationTrackingImpl} while also
 * injecting {@link android.content.res.Resources} and {@link com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager} dependencies.
 */
public final class AnalyticsMessagingAddressValidationTrackingImpl_Factory implements Factory<AnalyticsMessagingAddressValidationTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingAddressValidationTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AnalyticsMessagingAddressValidationTrackingImpl get() {
        // newInstance leaves both fields null, so the two inject calls below must run before the
        // instance is returned; otherwise the first event method would fail on a null field.
        AnalyticsMessagingAddressValidationTrackingImpl instance = newInstance();
        AnalyticsMessagingAddressValidationTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
        AnalyticsMessagingAddressValidationTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
        return instance;
    }

    public static AnalyticsMessagingAddressValidationTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingAddressValidationTrackingImpl_Factory(resourcesProvider, trackerProvider);
    }

    public static AnalyticsMessagingAddressValidationTrackingImpl newInstance() {
        return new AnalyticsMessagingAddressValidationTrackingImpl();
    }
}
