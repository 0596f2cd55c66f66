package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.Nullable;

/**
 * Gives the text of the highest entry for display in the top bar.
 */
public interface TopbarErrorProvider {

    /**
     * Returns the top entry in the list of errors/notifications to be displayed on the error spinner.
     *
     * @return the {@link String} of content of the top entry in the list of errors/notifications. If the list of
     * sorted errors is empty, this method will return null.
     */
    @Nullable String getTopErrorMessage();
}
