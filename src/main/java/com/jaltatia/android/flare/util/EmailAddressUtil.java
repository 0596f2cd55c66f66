package com.jaltatia.android.flare.util;

import android.util.Patterns;

/**
 * Provides utilities for email address related operations.
 */
public final class EmailAddressUtil {

    /**
     * Prevent creating instances of this utility class.
     */
    private EmailAddressUtil() {
    }

    /**
     * Determines whether the provided string is an email address with valid syntax.
     *
     * @param email The string to be tested.
     * @return <code>true</code> if the provided <code>email</code> string is an email address with valid syntax,
     * <code>false</code> otherwise.
     */
    public static boolean isValidEmailAddress(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns the domain part of the provided email address string.
     *
     * @param emailAddress The email address from which to extract the domain part.
     * @return The domain part of the provided email address or the passed in string if it is not an email address.
     */
    public static String getDomainFromEmailAddress(String emailAddress) {
        // Splits at the first '@' only, so "a@b@c" gives "b@c"; a trailing '@' gives an empty
        // domain.
        return emailAddress.indexOf('@') >= 0
                ? emailAddress.split("@", 2)[1]
                : emailAddress;
    }
}
