/*
 * Tells Dagger which concrete class to supply whenever one of the analytics interfaces is
 * requested. Each abstract method pairs one interface, as its return type, with one
 * implementation, as its single parameter. Dagger reads that pair and builds the implementation
 * through its @Inject constructor, so no method body is ever written or called. Scoping comes from
 * the implementation classes, not from this module.
 */
package com.jaltatia.android.flare.analytics;

import com.jaltatia.android.flare.analytics.audio.AnalyticsAudioAcousticFeaturesTracking;
import com.jaltatia.android.flare.analytics.audio.AnalyticsAudioAcousticFeaturesTrackingImpl;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTrackingImpl;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTrackingImpl;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTrackingImpl;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTrackingImpl;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTrackingImpl;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTrackingImpl;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTrackingImpl;
import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTracking;
import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTrackingImpl;

import dagger.Binds;

/**
 * Collection of Dagger mappings between analytics presenter interfaces and application-level implementations of
 * these interfaces.
 */
@dagger.Module
public interface AnalyticsModule {

    @Binds AnalyticsCallsTracking bindAnalyticsCallsTracking(AnalyticsCallsTrackingImpl impl);

    @Binds AnalyticsCallRemoteTracking bindAnalyticsCallRemoteTracking(AnalyticsCallRemoteTrackingImpl impl);

    @Binds AnalyticsCallFeatureTracking bindAnalyticsCallFeatureTracking(AnalyticsCallFeatureTrackingImpl impl);

    @Binds AnalyticsFeatureTracking bindAnalyticsFeatureTracking(AnalyticsFeatureTrackingImpl impl);

    @Binds AnalyticsContactsTracking bindAnalyticsContactsTracking(AnalyticsContactsTrackingImpl impl);

    @Binds AnalyticsErrorTracking bindAnalyticsErrorTracking(AnalyticsErrorTrackingImpl impl);

    @Binds AnalyticsConfigTracking bindAnalyticsConfigTracking(AnalyticsConfigTrackingImpl impl);

    @Binds AnalyticsMessagingTracking bindAnalyticsMessagingTracking(AnalyticsMessagingTrackingImpl impl);

    @Binds AnalyticsMessagingAddressValidationTracking bindAnalyticsMessagingAddressValidationTracking(AnalyticsMessagingAddressValidationTrackingImpl impl);

    @Binds AnalyticsMessagingAttachmentsTracking bindAnalyticsMessagingAttachmentsTracking(AnalyticsMessagingAttachmentsTrackingImpl impl);

    @Binds AnalyticsMessagingNewConversationTracking bindAnalyticsMessagingNewConversationTracking(AnalyticsMessagingNewConversationTrackingImpl impl);

    @Binds AnalyticsMessagingCaptureTracking bindAnalyticsMessagingCaptureTracking(AnalyticsMessagingCaptureTrackingImpl impl);

    @Binds AnalyticsTrackingProfileManager bindAnalyticsTrackingProfileManager(AnalyticsTrackingProfileManagerImpl impl);

    @Binds AnalyticsAudioAcousticFeaturesTracking bindAnalyticsAudioAcousticFeaturesTracking(AnalyticsAudioAcousticFeaturesTrackingImpl impl);

    @Binds AnalyticsNetworkTracking bindAnalyticsNetworkTracking(AnalyticsNetworkTrackingImpl impl);

    @Binds FlareGoogleAnalytics bindFlareGoogleAnalytics(FlareGoogleAnalyticsImpl impl);
}
