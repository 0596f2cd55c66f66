package com.jaltatia.android.flare.credentials;

/**
 * Told how each renewal of the Zang access token ended.
 */
public interface ZangRefreshListener {

    void onRefreshSuccess();

    /**
     * @param failureCount consecutive failures since the last success
     */
    void onRefreshFailure(int failureCount);
}
