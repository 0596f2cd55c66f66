package com.jaltatia.android.flare.commonViews;

/**
 * This interface should be implemented by the compound button group events listener.
 */
public interface CompoundButtonGroupCallback {

    /**
     * Called when one of the compound buttons selection changes.
     */
    void onCheckedChanged();
}
