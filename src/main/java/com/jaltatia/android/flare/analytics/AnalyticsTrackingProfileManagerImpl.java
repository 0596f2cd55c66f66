/*
 * Sends analytics events and timings to a single Google Analytics tracker and drops every hit
 * while the current tracking profile is OFF. The constructor creates the tracker from an XML
 * resource and immediately sends a build-label hit. When preferences hold a stored error string,
 * it also sends a fatal exception hit. Each send method checks the profile, takes a shared lock,
 * builds the hit with HitBuilders and sends it, then releases the lock in a finally block. The
 * profile is changed from outside through setTrackingProfile.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsTrackingProfileManagerImpl implements AnalyticsTrackingProfileManager {

    /**
     * Switch that, when true, makes every completed send also write an info log line describing
     * the hit.
     */
    private static final boolean INFO_EVENTS_FOR_DEBUGGING = false;

    private final Logger log = LoggerFactory.getLogger(AnalyticsTrackingProfileManagerImpl.class);
    private final Tracker tracker;
    /**
     * Serializes hit building and sending across threads that share this singleton; it guards only
     * the tracker calls, not reads of trackingProfile.
     */
    private final Lock analyticsLock = new ReentrantLock();

    /**
     * Starts at DEFAULT, so hits flow until the profile is set to OFF; every profile other than
     * OFF lets hits through.
     */
    private TrackingProfile trackingProfile = TrackingProfile.DEFAULT;

    /**
     * Creates the tracker, reports the build and reports the last stored error as a fatal exception, if any.
     */
    @Inject
    public AnalyticsTrackingProfileManagerImpl(final GoogleAnalytics googleAnalytics, @DefaultSharedPreferences SharedPreferences preferences) {
        // The tracker's configuration comes from the R.xml.analytics resource.
        tracker = googleAnalytics.newTracker(R.xml.analytics);
        // This hit carries only the BUILD dimension (index 4), set to a fixed label, and is sent
        // with no profile check; at this point the profile is always DEFAULT.
        tracker.send(new HitBuilders.EventBuilder().setCustomDimension(CustomDimension.BUILD.getIndex(), "FA-RELEASE84-BUILD.14").build());
        String lastError = AnalyticsUtil.getAnalyticsLastErrorString(preferences);
        // An empty string means no error was stored; anything else is reported once per
        // construction as a fatal exception whose description is the stored text.
        if(!lastError.isEmpty()){
            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(lastError)
                    .setFatal(true)
                    .build());
        }
    }

    @Override
    public TrackingProfile getTrackingProfile() {
        return trackingProfile;
    }

    /**
     * Sets the tracking profile
     *
     * @param trackingProfile
     */
    @Override
    public void setTrackingProfile(final TrackingProfile trackingProfile) {
        this.trackingProfile = trackingProfile;
    }

    @Override
    public void sendEventWithCustomDimension(final String category, final String action, final String label, final long value,
                                             final Pair<CustomDimension, String> dimensionPair) {
        // Only OFF blocks the hit, and the check comes before locking, so a disabled profile never
        // touches the lock.
        if (trackingProfile != TrackingProfile.OFF) {
            analyticsLock.lock();
            try {
                // dimensionPair must be non-null, since its first and second fields are read
                // directly.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(value)
                        .setCustomDimension(
                                dimensionPair.first.getIndex(),
                                dimensionPair.second)
                        .build());

                if (INFO_EVENTS_FOR_DEBUGGING) {
                    log.info("Google Event: Category={}, Action={}, Label={}, Value={}", category, action, label, value);
                }

            } finally {
                // Unlocking in finally keeps the lock from staying held if building or sending
                // throws, which would block every later send.
                analyticsLock.unlock();
            }
        }
    }

    @Override
    public void sendEventWithCustomDimensions(final String category, final String action, final String label, final long value, final Pair<CustomDimension, String>... dimensionPairs) {
        if (trackingProfile != TrackingProfile.OFF) {
            analyticsLock.lock();
            try {

                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                // Dimensions are applied in argument order before the standard fields, and with no
                // pairs passed the hit matches one from sendEvent. For example, pairs (CALL_TYPE,
                // v1) and (NETWORK_TYPE, v2) set dimensions 1 and 7.
                for (Pair<CustomDimension, String> dimensionPair : dimensionPairs){
                    eventBuilder.setCustomDimension(dimensionPair.first.getIndex(), dimensionPair.second);
                }
                tracker.send(eventBuilder
                              .setCategory(category)
                              .setAction(action)
                              .setLabel(label)
                              .setValue(value)
                              .build());


                if (INFO_EVENTS_FOR_DEBUGGING) {
                    log.info("Google Event: Category={}, Action={}, Label={}, Value={}", category, action, label, value);
                }

            } finally {
                analyticsLock.unlock();
            }
        }
    }

    /**
     * Same flow as the dimension variants, but the hit has no custom dimension.
     */
    @Override
    public void sendEvent(final String category, final String action, final String label, final long value) {
        if (trackingProfile != TrackingProfile.OFF) {
            analyticsLock.lock();
            try {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(value)
                        .build());

                if (INFO_EVENTS_FOR_DEBUGGING) {
                    log.info("Google Event: Category={}, Action={}, Label={}, Value={}", category, action, label, value);
                }

            } finally {
                analyticsLock.unlock();
            }
        }
    }

    @Override
    public void sendTimingWithCustomDimensions(String category, long value, String variable, String label, Pair<CustomDimension, String>... dimensionPairs) {
        if (trackingProfile != TrackingProfile.OFF) {
            analyticsLock.lock();
            try {
                // Timing hits use a separate builder; value is the measured time and variable
                // names what was timed, with dimensions added the same way as for events.
                HitBuilders.TimingBuilder timingBuilder = new HitBuilders.TimingBuilder();
                for (Pair<CustomDimension, String> dimensionPair : dimensionPairs){
                    timingBuilder.setCustomDimension(dimensionPair.first.getIndex(), dimensionPair.second);
                }
                tracker.send(
                        timingBuilder
                        .setCategory(category)
                        .setValue(value)
                        .setVariable(variable)
                        .setLabel(label)
                        .build());
                if (INFO_EVENTS_FOR_DEBUGGING) {
                    log.info("Google Event: Category={}, Variable={}, Label={}, Value={}", category, variable, label, value);
                }
            }
            finally {
                analyticsLock.unlock();
            }
        }
    }

    /**
     * Timing without dimensions, behind the same lock and profile gate as every other send.
     */
    @Override
    public void sendTiming(String category, long value, String variable, String label) {
        if (trackingProfile != TrackingProfile.OFF) {
            analyticsLock.lock();
            try {
                tracker.send(new HitBuilders.TimingBuilder()
                        .setCategory(category)
                        .setValue(value)
                        .setVariable(variable)
                        .setLabel(label)
                        .build());
                if (INFO_EVENTS_FOR_DEBUGGING) {
                    log.info("Google Event: Category={}, Variable={}, Label={}, Value={}", category, variable, label, value);
                }
            }
            finally {
                analyticsLock.unlock();
            }
        }
    }
}
