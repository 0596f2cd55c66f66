package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import com.jaltatia.android.flare.R;

/**
 * A row entry used for identity certificate expiration.
 */
public class IdentityCertificateExpirationErrorRowEntry extends TopbarErrorRowEntry {

    @StringRes
    private static final int TITLE_ID = R.plurals.client_certificate_expiry_error_title;

    @StringRes
    private static final int MESSAGE_ID = R.string.client_certificate_expiry_error_message;

    private final int expiryDays;

    public IdentityCertificateExpirationErrorRowEntry(int expiryDays) {
        super(TopbarErrorType.IDENTITY_CERTIFICATE_EXPIRY, TITLE_ID, MESSAGE_ID, true);
        this.expiryDays = expiryDays;
    }

    /**
     * Gets the string identifier to be used as the row's title for pluralisation purposes.
     * <p>
     * This method is used by {@link #getTitle(Resources)}.
     *
     * @return the plural identifier to be used as the row's title.
     */
    @PluralsRes
    @Override
    public int getTitleId() {
        return titleId;
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Resources resources) {
        // The day count is both the plural selector and the format argument. For example, 1 picks
        // the singular form and shows 1, while 5 picks the plural form and shows 5.
        return resources.getQuantityString(getTitleId(), expiryDays, expiryDays);
    }

    @NonNull
    @Override
    public String getNotificationMessage(@NonNull Resources resources) {
        // The notification text is the pluralised title, so it also carries the day count.
        return getTitle(resources);
    }

    @Override
    public int hashCode() {
        // Mixes expiryDays into the superclass hash so that it stays consistent with equals, which
        // also compares the day count.
        return super.hashCode() * 31 + expiryDays;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // An exact class match means a plain TopbarErrorRowEntry with the same fields never equals
        // this entry.
        if (getClass() != obj.getClass()) return false;
        IdentityCertificateExpirationErrorRowEntry other = (IdentityCertificateExpirationErrorRowEntry) obj;
        return errorType == other.errorType
                && messageId == other.messageId
                && titleId == other.titleId
                && isChevronVisible == other.isChevronVisible
                // key for this object is the same one as in superclass plus expiry days
                && expiryDays == other.expiryDays;
    }
}
