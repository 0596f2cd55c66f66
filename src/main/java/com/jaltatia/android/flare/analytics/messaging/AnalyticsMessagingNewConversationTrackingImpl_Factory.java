/*
 * Creates new-conversation trackers for the dependency graph. It keeps two providers, one for
 * application resources and one for the analytics tracker. get() constructs an uninitialised
 * instance, then assigns both protected fields through the new-conversation members injector's
 * static setters. A new instance results from every get(), and each provider is asked exactly once
 * per call.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used to create an instance of {@link AnalyticsMessagingNewConversationTrackingImpl} while also
 * injecting {@link android.content.res.Resources} and {@link com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager} dependencies.
 */
public final class AnalyticsMessagingNewConversationTrackingImpl_Factory implements Factory<AnalyticsMessagingNewConversationTrackingImpl> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

    public AnalyticsMessagingNewConversationTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AnalyticsMessagingNewConversationTrackingImpl get() {
        // Fields stay null after newInstance; the resources and tracker must be injected before
        // return, since every event method reads both.
        AnalyticsMessagingNewConversationTrackingImpl instance = newInstance();
        AnalyticsMessagingNewConversationTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
        AnalyticsMessagingNewConversationTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
        return instance;
    }

    public static AnalyticsMessagingNewConversationTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
        return new AnalyticsMessagingNewConversationTrackingImpl_Factory(resourcesProvider, trackerProvider);
    }

    public static AnalyticsMessagingNewConversationTrackingImpl newInstance() {
        return new AnalyticsMessagingNewConversationTrackingImpl();
    }
}
