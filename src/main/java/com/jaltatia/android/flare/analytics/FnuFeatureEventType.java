/*
 * Lists FNU feature analytics events as enable/disable pairs plus two single actions, each holding
 * the id of a string resource. The enum stores only the int id, so turning it into text needs a
 * resources lookup by the caller.
 */
package com.jaltatia.android.flare.analytics;

import com.jaltatia.android.flare.R;

/**
 * Analytics event types for FNU features, each mapped to a string resource.
 */
public enum FnuFeatureEventType {

    SEND_ALL_CALLS_ENABLE(R.string.ga_fnu_send_all_calls_enable),
    SEND_ALL_CALLS_DISABLE(R.string.ga_fnu_send_all_calls_disable),

    CALL_FORWARD_ENABLE(R.string.ga_fnu_call_fwd_enable),
    CALL_FORWARD_DISABLE(R.string.ga_fnu_call_fwd_disable),

    CALL_FORWARD_BUSY_ENABLE(R.string.ga_fnu_call_fwd_busy_na_enable),
    CALL_FORWARD_BUSY_DISABLE(R.string.ga_fnu_call_fwd_busy_na_disable),

    EC500_ENABLE(R.string.ga_fnu_call_ec500_enable),
    EC500_DISABLE(R.string.ga_fnu_call_ec500_disable),

    EXTEND_CALL_FNU(R.string.ga_fnu_extend_call),
    CALL_PICKUP(R.string.ga_fnu_call_pickup),

    EXCLUSION_ENABLE(R.string.ga_fnu_exclusion_enable),
    EXCLUSION_DISABLE(R.string.ga_fnu_exclusion_disable);

    /**
     * The id is fixed per constant when the enum class loads and never changes afterwards.
     */
    FnuFeatureEventType(int resourceID) {
        this.resourceID = resourceID;
    }

    private final int resourceID;

    public int getResourceID() {
        return resourceID;
    }

}
