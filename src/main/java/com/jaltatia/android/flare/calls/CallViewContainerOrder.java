/*
 * Maps each of two call-screen container layout ids to an enum constant, with SHARING as the
 * fallback.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.R;

public enum CallViewContainerOrder {
    SHARING(R.id.collaboration_layout),
    VIDEO(R.id.video_layout);

    private final int containerId;

    CallViewContainerOrder(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public static CallViewContainerOrder getDefaultOrder() {
        return SHARING;
    }

    /**
     * Linear scan over values(). lookup(R.id.video_layout) returns VIDEO, while any id that
     * matches no constant, such as 0, returns SHARING rather than null.
     */
    public static CallViewContainerOrder lookup(int searchedContainer) {
        for (CallViewContainerOrder layoutOrder : CallViewContainerOrder.values()) {
            if (layoutOrder.getContainerId() == searchedContainer) {
                return layoutOrder;
            }
        }

        return getDefaultOrder();
    }
}
