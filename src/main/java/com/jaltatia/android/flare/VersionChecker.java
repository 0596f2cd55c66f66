package com.jaltatia.android.flare;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks whether this build has passed the date after which it may no longer be used.
 */
public final class VersionChecker {

    private static final Logger log = LoggerFactory.getLogger(VersionChecker.class);
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private VersionChecker() {
        // no instances - static utility class only
    }

    /**
     * @param expiryDate the first day on which the build is expired, as yyyy-MM-dd (device time
     * zone)
     * @param isRelease whether this is a release build; the date applies to release builds as to
     * any other
     * @return true from the expiry date on; a date that cannot be read counts as passed
     */
    public static boolean isExpired(String expiryDate, boolean isRelease) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setLenient(false);
        try {
            Date expiry = format.parse(expiryDate);
            return !new Date().before(expiry);
        } catch (ParseException | NullPointerException e) {
            log.error("Cannot read the expiry date {} of this {} build", expiryDate, isRelease ? "release" : "test");
            return true;
        }
    }
}
