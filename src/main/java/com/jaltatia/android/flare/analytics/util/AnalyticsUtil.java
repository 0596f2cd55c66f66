package com.jaltatia.android.flare.analytics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.ArrayRes;

/**
 * Helpers shared by the analytics trackers.
 */
public final class AnalyticsUtil {

    /**
     * The description of the exception that ended the application last, kept until the next start
     * reports it.
     */
    static final String PREF_ANALYTICS_LAST_ERROR = "prefs_analytics_last_error";

    /**
     * What the user did on an incoming call, sent as the label of the event.
     */
    public enum UserActionOnCallAnswer {
        USER_PRESSED_ANSWER_BUTTON,
        USER_PRESSED_DECLINE_BUTTON,
        USER_PRESSED_VOLUME_BUTTON_TO_SILENCE
    }

    private AnalyticsUtil() {
    }

    /**
     * Returns the label of the range the value falls in. The two arrays line up entry by entry:
     * the minimum values in ascending order, and the label of each range. A value below the
     * first minimum gets the first label.
     */
    public static String calculateRange(Resources resources, @ArrayRes int minimumValuesId, @ArrayRes int labelsId, long value) {
        String[] minimumValues = resources.getStringArray(minimumValuesId);
        String[] labels = resources.getStringArray(labelsId);
        int index = 0;
        for (int i = 0; i < minimumValues.length && i < labels.length; i++) {
            if (value >= Long.parseLong(minimumValues[i].trim())) {
                index = i;
            }
        }
        return labels.length > 0 ? labels[index] : "";
    }

    /**
     * Keeps a short description of an uncaught exception (its class, message, where it was thrown
     * and the thread), to be reported on the next start. Written at once, since the process ends
     * right after.
     */
    @SuppressLint("ApplySharedPref")
    public static void setAnalyticsLastErrorString(Thread thread, Throwable throwable, SharedPreferences preferences, Context context) {
        StringBuilder description = new StringBuilder(throwable.getClass().getSimpleName());
        if (throwable.getMessage() != null) {
            description.append(": ").append(throwable.getMessage());
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace.length > 0) {
            description.append(" (@").append(stackTrace[0].getClassName()).append(':')
                    .append(stackTrace[0].getMethodName()).append(':').append(stackTrace[0].getLineNumber()).append(')');
        }
        description.append(" {").append(thread.getName()).append('}');
        preferences.edit().putString(PREF_ANALYTICS_LAST_ERROR, description.toString()).commit();
    }

    /**
     * Returns the description kept by {@link #setAnalyticsLastErrorString}, or "" when there is
     * none, and forgets it, so that it is reported once.
     */
    public static String getAnalyticsLastErrorString(SharedPreferences preferences) {
        String lastError = preferences.getString(PREF_ANALYTICS_LAST_ERROR, "");
        if (!lastError.isEmpty()) {
            preferences.edit().remove(PREF_ANALYTICS_LAST_ERROR).apply();
        }
        return lastError;
    }
}
