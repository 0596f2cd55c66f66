package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

/**
 * Listener interface for classes interested in updates from the TopbarErrorSpinnerAdapter.
 */
public interface TopbarErrorSpinnerAdapterListener {

    /**
     * Is called when the users selects an error in the list
     * @param error the selected error row
     */
    void onTopbarErrorSelected(@NonNull TopbarErrorRowEntry error);

    /**
     * When called the observers of the top bar error list know that data in the adapter has changed.
     */
    void onTopbarListChanged();
}
