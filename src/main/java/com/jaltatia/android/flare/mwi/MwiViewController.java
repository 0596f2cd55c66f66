package com.jaltatia.android.flare.mwi;

import android.view.View;

/**
 * Shows the message waiting indicator in the navigation drawer header.
 */
public interface MwiViewController {

    /**
     * @param navigationDrawerView the drawer view holding the indicator
     * @param onMwiTapped          run when the user taps the indicator
     */
    void initialize(View navigationDrawerView, Runnable onMwiTapped);
}
