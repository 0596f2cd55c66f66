package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.Call;

/**
 * Api for indicating if call has low quality of communication.
 */
public interface LinkQualityIndicator {

    /**
     * Register listener for link quality changes
     * @param call to be checked
     * @param listener to be registered
     */
    void registerListener(Call call, LinkQualityListener listener);

    /**
     * Removes previously added listener
     * @param listener to be removed
     */
    void unregisterListener(LinkQualityListener listener);

    /**
     * @return true if call is set, false otherwise
     */
    boolean isCallSet();
}
