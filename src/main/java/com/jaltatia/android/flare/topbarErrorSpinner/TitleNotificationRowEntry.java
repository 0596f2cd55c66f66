/*
 * Top-bar row entry whose notification id is its title string rather than its message string.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;

public class TitleNotificationRowEntry extends TopbarErrorRowEntry {
    public TitleNotificationRowEntry(@NonNull TopbarErrorType errorType, @StringRes int titleId, @StringRes int messageId) {
        // The chevron is visible by default.
        super(errorType, titleId, messageId, true);
    }
    public TitleNotificationRowEntry(@NonNull TopbarErrorType errorType, @StringRes int titleId, @StringRes int messageId, boolean isChevronVisible) {
        super(errorType, titleId, messageId, isChevronVisible);
    }

    @Override
    @VisibleForTesting
    @StringRes int getNotificationId() {
        // The title id stands in the notification id's place.
        return getTitleId();
    }
}
