package com.jaltatia.android.flare.error.ui;

import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;

/**
 * Callback for {@link TopbarErrorSpinnerAdapterImpl}.
 */
public interface TopbarErrorSpinnerAdapterListener {

    /**
     * Called when any topbar error is selected
     *
     * @param errorEntry with error details
     */
    void onTopbarErrorSelected(TopbarErrorRowEntry errorEntry);

    /**
     * Called when topbar errors list is changed - element added or removed.
     */
    void onTopbarListChanged();
}
