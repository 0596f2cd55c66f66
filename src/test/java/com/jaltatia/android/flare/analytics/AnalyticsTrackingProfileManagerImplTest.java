/*
 * Checks that an uncaught exception saved through AnalyticsUtil is sent as a fatal exception hit
 * by the next AnalyticsTrackingProfileManagerImpl built over the same preferences, and is not sent
 * again by the one after it. Both managers share one default SharedPreferences, so the second sees
 * whatever state the first left there. hitsOf reads each manager's sent hits from its private
 * tracker field.
 */
package com.jaltatia.android.flare.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Analytics of a crash: the uncaught exception kept when the application ended is reported as a
 * fatal exception when analytics starts next, and once only.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackingProfileManagerImplTest {

    @Test
    public void crashKeptAtExitIsReportedOnceOnNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // the user has opted in to quality improvement (the started app opts analytics out until then)
        preferences.edit().putBoolean("prefs_quality_improvement", true).commit();
        // The thread's name matters: the end of the exception description is checked for
        // "{main-ui}".
        Thread thread = new Thread("main-ui");
        // Saves the error before any manager exists, as a crash would have done before the app
        // ended.
        AnalyticsUtil.setAnalyticsLastErrorString(thread, new IllegalStateException("no call"), preferences, context);

        // Building the manager is what sends the hits, and the exception is expected to be the
        // last hit this first manager sent.
        List<Map<String, String>> hits = hitsOf(new AnalyticsTrackingProfileManagerImpl(GoogleAnalytics.getInstance(context), preferences));
        Map<String, String> exception = hits.get(hits.size() - 1);
        assertEquals("exception", exception.get("&t"));
        // In Google Analytics hits, "&exf" set to "1" marks the exception as fatal and "&exd"
        // holds its description.
        assertEquals("1", exception.get("&exf"));
        assertTrue(exception.get("&exd"), exception.get("&exd").startsWith("IllegalStateException: no call"));
        assertTrue(exception.get("&exd"), exception.get("&exd").endsWith("{main-ui}"));

        // A second manager over the same preferences plays the next start; no exception hit here
        // means the first manager used up the saved error.
        List<Map<String, String>> nextStartHits = hitsOf(new AnalyticsTrackingProfileManagerImpl(GoogleAnalytics.getInstance(context), preferences));
        for (Map<String, String> hit : nextStartHits) {
            assertTrue(!"exception".equals(hit.get("&t")));
        }
    }

    /**
     * Relies on a field named "tracker": if that field is renamed, getDeclaredField throws
     * NoSuchFieldException and both calls in the test fail.
     */
    private static List<Map<String, String>> hitsOf(AnalyticsTrackingProfileManagerImpl manager) throws Exception {
        Field tracker = AnalyticsTrackingProfileManagerImpl.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        return ((Tracker) tracker.get(manager)).getHits();
    }
}
