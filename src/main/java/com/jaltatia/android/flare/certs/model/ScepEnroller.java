package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;

/**
 * Two ways to start enrollment: one reads the saved configuration, the other uses the preferences
 * and CA password that the caller supplies.
 */
public interface ScepEnroller {
    /**
     * Start SCEP enrollment with the persisted SCEP configuration.
     * If callback is not null, the following callback methods will be invoked:
     * <p>
     * ScepEnrollmentCompletionHandler.onScepEnrollmentSuccess() for successful enrollment
     * ScepEnrollmentCompletionHandler.onScepEnrollmentFailure() for enrollment failure
     *
     * @param callback the callback to handle success/failure event
     */
    void startScepEnrollment(ScepEnrollmentCompletionHandler callback);

    /**
     * Start SCEP enrollment manually
     * If callback is not null, the following callback methods will be invoked:
     * <p>
     * ScepEnrollmentCompletionHandler.onScepEnrollmentSuccess() for successful enrollment
     * ScepEnrollmentCompletionHandler.onScepEnrollmentFailure() for enrollment failure
     *
     * @param callback the callback to handle success/failure event
     * @param preferences   the relative preferences
     * @param caPassword   the password
     */
    void startScepEnrollment(ScepEnrollmentCompletionHandler callback, SharedPreferences preferences, String caPassword);

    /**
     * To start scep enrollment if password is set
     */
    void startScepEnrollmentIfPasswordSet();
}
