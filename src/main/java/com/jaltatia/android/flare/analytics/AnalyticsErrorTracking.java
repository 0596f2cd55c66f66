package com.jaltatia.android.flare.analytics;

import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;

/**
 * Contains a collection of methods used to report information to GA about user errors.
 */
public interface AnalyticsErrorTracking {
    /**
     * Sends warning triangle appeared event for a login result.
     */
    void analyticsSendServiceUnavailableEvent(TopbarErrorType topbarErrorType, LoginResult loginResult);

    /**
     * Sends warning triangle appeared event for an error event.
     */
    void analyticsSendServiceUnavailableEvent(TopbarErrorType topbarErrorType, ErrorEvent errorEvent);

    /**
     * Sends information about how long the warning triangle has been shown.
     */
    void analyticsSendServiceUnavailableDurationEvent();

    /**
     * Sends error message occurrence event for a failed mobile number provisioning.
     */
    void analyticsSendEditMobileNumberErrorEvent();

    /**
     * Sends error message occurrence event for a CES API error.
     */
    void analyticsSendCesApiErrorMessageOccurrenceEvent(APIType apiType, ErrorCode errorCode);
}
