package com.jaltatia.android.flare.callOrigination.models;

/**
 * Listener for changes to {@link CallOrigination}.
 */

public interface CallOriginationChangeListener {
    /**
     * Called with the newly active call origination type.
     */
    void onCallOriginationChanged(final CallOrigination.CallOriginationType callOriginationType);
}
