package com.jaltatia.android.flare.voip.mwi;

/**
 * Provides interface to get notification on MWI status change.
 */
public interface MwiStatusChangeListener {

    /**
     * Method is called after MWI status is changed.
     */
    void onMwiStatusChanged();
}
