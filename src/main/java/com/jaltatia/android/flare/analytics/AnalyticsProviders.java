/*
 * Bridges Guice-style injection to the Dagger ApplicationComponent for analytics types. Every
 * nested provider extends AbstractAnalyticsProvider, whose constructor casts the injected
 * Application to FlareApplication and stores its component once. Each get() then asks that
 * component for one tracking or analytics object. No provider keeps what it returns, so whether
 * callers share an instance is decided by the component's scoping, not here.
 */
package com.jaltatia.android.flare.analytics;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.analytics.audio.AnalyticsAudioAcousticFeaturesTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTracking;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

public final class AnalyticsProviders {

	private AnalyticsProviders() {
		//utility class - not meant to be instantiated
	}

	public static class AnalyticsNetworkTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsNetworkTracking> {
		@Inject
		public AnalyticsNetworkTrackingProvider(Application application) {
			super(application);
		}

		/**
		 * Asks the component on each call instead of storing the result, so repeated calls return
		 * whatever the component yields at that moment.
		 */
		@Override
		public AnalyticsNetworkTracking get() {
			return applicationComponent.analyticsNetworkTracking();
		}
	}

	/**
	 * Built the same way as the network provider; only the component method called in get()
	 * differs, and that holds for every provider below.
	 */
	public static class AnalyticsMessagingTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsMessagingTracking> {
		@Inject
		public AnalyticsMessagingTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsMessagingTracking get() {
			return applicationComponent.analyticsMessagingTracking();
		}
	}

	public static class AnalyticsMessagingNewConversationTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsMessagingNewConversationTracking> {
		@Inject
		public AnalyticsMessagingNewConversationTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsMessagingNewConversationTracking get() {
			return applicationComponent.analyticsMessagingNewConversationTracking();
		}
	}

	public static class AnalyticsMessagingCaptureTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsMessagingCaptureTracking> {
		@Inject
		public AnalyticsMessagingCaptureTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsMessagingCaptureTracking get() {
			return applicationComponent.analyticsMessagingCaptureTracking();
		}
	}

	public static class AnalyticsMessagingAttachmentsTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsMessagingAttachmentsTracking> {
		@Inject
		public AnalyticsMessagingAttachmentsTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsMessagingAttachmentsTracking get() {
			return applicationComponent.analyticsMessagingAttachmentsTracking();
		}
	}

	public static class AnalyticsMessagingAddressValidationTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsMessagingAddressValidationTracking> {
		@Inject
		public AnalyticsMessagingAddressValidationTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsMessagingAddressValidationTracking get() {
			return applicationComponent.analyticsMessagingAddressValidationTracking();
		}
	}

	/**
	 * The two call providers yield distinct types from the call subpackage, so each needs its own
	 * provider even though both read the same component.
	 */
	public static class AnalyticsCallRemoteTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsCallRemoteTracking> {
		@Inject
		public AnalyticsCallRemoteTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsCallRemoteTracking get() {
			return applicationComponent.analyticsCallRemoteTracking();
		}
	}

	public static class AnalyticsCallFeatureTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsCallFeatureTracking> {
		@Inject
		public AnalyticsCallFeatureTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsCallFeatureTracking get() {
			return applicationComponent.analyticsCallFeatureTracking();
		}
	}

	public static class AnalyticsAudioAcousticFeaturesTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsAudioAcousticFeaturesTracking> {
		@Inject
		public AnalyticsAudioAcousticFeaturesTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsAudioAcousticFeaturesTracking get() {
			return applicationComponent.analyticsAudioAcousticFeaturesTracking();
		}
	}

	/**
	 * AnalyticsFeatureTracking and the types in the following providers need no import because
	 * they resolve in this same analytics package, unlike the subpackage types above.
	 */
	public static class AnalyticsFeatureTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsFeatureTracking> {
		@Inject
		public AnalyticsFeatureTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsFeatureTracking get() {
			return applicationComponent.analyticsFeatureTracking();
		}
	}

	public static class AnalyticsErrorTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsErrorTracking> {
		@Inject
		public AnalyticsErrorTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsErrorTracking get() {
			return applicationComponent.analyticsErrorTracking();
		}
	}

	public static class AnalyticsContactsTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsContactsTracking> {
		@Inject
		public AnalyticsContactsTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsContactsTracking get() {
			return applicationComponent.analyticsContactsTracking();
		}
	}

	public static class AnalyticsConfigTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsConfigTracking> {
		@Inject
		public AnalyticsConfigTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsConfigTracking get() {
			return applicationComponent.analyticsConfigTracking();
		}
	}

	/**
	 * AnalyticsCallsTracking belongs to this package and is a different type from the call
	 * subpackage trackers above, so it gets its own provider.
	 */
	public static class AnalyticsCallsTrackingProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsCallsTracking> {
		@Inject
		public AnalyticsCallsTrackingProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsCallsTracking get() {
			return applicationComponent.analyticsCallsTracking();
		}
	}

	/**
	 * Treated like the tracking providers even though it yields a profile manager; the base class
	 * places no limit on which component method a subclass calls.
	 */
	public static class AnalyticsTrackingProfileManagerProvider extends AbstractAnalyticsProvider implements Provider<AnalyticsTrackingProfileManager> {
		@Inject
		public AnalyticsTrackingProfileManagerProvider(Application application) {
			super(application);
		}

		@Override
		public AnalyticsTrackingProfileManager get() {
			return applicationComponent.analyticsTrackingProfileManager();
		}
	}

	/**
	 * Follows the same pattern for FlareGoogleAnalytics; each get() returns whatever instance the
	 * component hands back for that call.
	 */
	public static class FlareGoogleAnalyticsProvider extends AbstractAnalyticsProvider implements Provider<FlareGoogleAnalytics> {
		@Inject
		public FlareGoogleAnalyticsProvider(Application application) {
			super(application);
		}

		@Override
		public FlareGoogleAnalytics get() {
			return applicationComponent.flareGoogleAnalytics();
		}
	}

	/**
	 * Private, yet still extendable by the sibling nested classes because they share the outer
	 * class; being abstract, it is only ever built as part of a subclass.
	 */
	private static abstract class AbstractAnalyticsProvider {
		/**
		 * Set once in the constructor and read by every subclass's get(); being protected and
		 * final, subclasses can read it but cannot reassign it.
		 */
		protected final ApplicationComponent applicationComponent;
		/**
		 * Subclasses reach this constructor through super(application), so the cast below runs
		 * once for each provider created.
		 */
		@Inject
		protected AbstractAnalyticsProvider(Application application) {
			// The cast is not checked at compile time: an Application that is not a
			// FlareApplication throws ClassCastException here, before any get() call.
			this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
		}
	}
}
