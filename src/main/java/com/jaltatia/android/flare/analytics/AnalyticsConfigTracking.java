package com.jaltatia.android.flare.analytics;

import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode;

/**
 * Interface that contains collection of methods connected with standard of events related to client configuration
 */
public interface AnalyticsConfigTracking {
    /**
     * Send analytics event with result of the configuration procedure.
     *
     * @param resultCode ResultCode from the configuration process
     * @param isAutodetect whether the configuration was autodetected
     */
    void analyticsSendConfigResult(RetrieveConfigurationResultCode resultCode, boolean isAutodetect);

    /**
     * The CES counterpart of the SIP last login event. It takes the start time of the CES login in
     * milliseconds.
     */
    void analyticsSendAndSetStartTimeForCESLastLoginEvent(long timeInMilliseconds);

    void analyticsSendAuraVersionEvent(String auraServerVersion);

    void analyticsSendEventServerIdentityValidationSuccess();

    void analyticsSendEventServerIdentityValidationFailureSipCA();

    /**
     * The flag says whether the CAS setting was entered manually instead of discovered
     * automatically.
     */
    void analyticsSendEventServerIdentityValidationFailureTLSSRVRID(boolean manualCasConfiguration);

    void analyticsSendEventClientMode();
}
