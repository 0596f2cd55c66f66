/*
 * Reports user-facing errors to the analytics tracker, each under one error category string read
 * once from resources. Service-unavailable reports join the topbar error type and the result name
 * into the action label. On their first occurrence they also start a timer; the duration call
 * later sends how long that timer ran and then clears it. The mobile-number and CES API reports
 * are single events with no shared state, each tagged with an error-type custom dimension.
 */
package com.jaltatia.android.flare.analytics;

import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsErrorTrackingImpl implements AnalyticsErrorTracking {

    private final Resources resources;
    private final String categoryError;

    /**
     * Start of the current warning-triangle interval in epoch milliseconds; 0 means no interval is
     * running.
     */
    private volatile long timeOfAppearanceWarningTriangleAppearance = 0L;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsErrorTrackingImpl(@ApplicationResources Resources resources) {
        this.resources = resources;
        categoryError = resources.getString(R.string.ga_category_error);
    }

    @Override
    public void analyticsSendServiceUnavailableEvent(TopbarErrorType topbarErrorType, LoginResult loginResult) {
        setUpAndSendServiceUnavailableEvent(topbarErrorType, loginResult.name());
    }

    @Override
    public void analyticsSendServiceUnavailableEvent(TopbarErrorType topbarErrorType, ErrorEvent errorEvent) {
        setUpAndSendServiceUnavailableEvent(topbarErrorType, errorEvent.name());
    }

    private void setUpAndSendServiceUnavailableEvent(TopbarErrorType topbarErrorType, String errorName) {
        setTimeOfAppearanceWarningTriangleAppearance();
        sendServiceUnavailableEvent(topbarErrorType.name(), errorName);
    }

    private void setTimeOfAppearanceWarningTriangleAppearance() {
        // Only the first appearance since the last duration report sets the start, so repeated
        // errors while the triangle stays up do not restart the interval.
        if (timeOfAppearanceWarningTriangleAppearance != 0) {
            return;
        }

        timeOfAppearanceWarningTriangleAppearance = System.currentTimeMillis();
    }

    private void sendServiceUnavailableEvent(String topbarErrorName, String resultName) {
        // Joins the two enum names with an underscore, so names A and B give A_B; the event value
        // is always 0.
        String errorTypeAction = topbarErrorName + "_" + resultName;
        tracker.sendEventWithCustomDimension(
                categoryError,
                resources.getString(R.string.ga_action_error_msg_occurrence),
                errorTypeAction,
                0,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.ERROR_TYPE, resources.getString(R.string.ga_service_unavailable_error_type)));
    }

    @Override
    public void analyticsSendServiceUnavailableDurationEvent() {
        // With no recorded appearance nothing is sent, so a duration call without a prior
        // service-unavailable event does nothing.
        if (timeOfAppearanceWarningTriangleAppearance == 0) {
            return;
        }
        long warningTriangleExistsMilliseconds = System.currentTimeMillis() - timeOfAppearanceWarningTriangleAppearance;
        // Resetting before sending lets the next appearance open a new interval. For example, a
        // start at 1000 and a current time of 61000 report 60000 ms, converted to days by
        // DateUtil.
        timeOfAppearanceWarningTriangleAppearance = 0;
        tracker.sendEvent(
                categoryError,
                resources.getString(R.string.ga_serv_unavailable),
                resources.getString(R.string.ga_name_duration_of_warning),
                DateUtil.convertMillisecondsToDays(warningTriangleExistsMilliseconds));
    }

    @Override
    public void analyticsSendEditMobileNumberErrorEvent() {
        tracker.sendEventWithCustomDimension(
                categoryError,
                resources.getString(R.string.ga_action_error_msg_occurrence),
                resources.getString(R.string.ga_ces_mobile_provision_failed),
                0,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.ERROR_TYPE, resources.getString(R.string.ga_edit_my_phones_error_type)));
    }

    @Override
    public void analyticsSendCesApiErrorMessageOccurrenceEvent(APIType apiType, ErrorCode errorCode) {
        // The action is the CES error prefix resource, then the API type name, then the error code
        // name, joined by underscores.
        String action = resources.getString(R.string.ga_ces_api_error) + "_" + apiType.name() + "_" + errorCode.name();
        tracker.sendEventWithCustomDimension(
                categoryError,
                resources.getString(R.string.ga_action_error_msg_occurrence),
                action,
                0,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.ERROR_TYPE, resources.getString(R.string.ga_ces_response_error_type)));
    }
}
