package com.jaltatia.android.flare.credentials;

/**
 * Registers listeners for the outcome of the Zang access token renewals.
 */
public interface ZangRefreshNotifier {

    void addListener(ZangRefreshListener listener);

    void removeListener(ZangRefreshListener listener);
}
