package com.jaltatia.android.flare.credentials;

/**
 * Keeps the Zang access token fresh by renewing it on a schedule.
 */
public interface ZangAccessTokenRenewal extends ZangRefreshNotifier {

    /**
     * Renews the token at once, retrying with back-off until a renewal succeeds.
     */
    void renewZangAccessTokenNow();

    /**
     * Schedules the renewals, the first after the given interval.
     */
    void startRecurringTask(int defaultIntervalSeconds, boolean keepTaskRunningInBackground);
}
