package com.jaltatia.android.flare.credentials.cache;

/**
 * Scep credentials cache contains SCEP specific preferences functions.
 */
public interface ScepCredentialsCache {

    /**
     * Sets the new password for SCEP certificate request as a value of {@code password}.
     * If the {@code password} is set as null - removes password from preferences.
     *
     * @param password password which will be used as default SCEP password
     */
    void savePassword(String password);

    /**
     * Retrieves stored user password for SCEP certificate request or returns null if no
     * user password stored in {@link SharedPreferences}.
     *
     * @return SCEP password stored in shared preferences or null if no password stored.
     */
    String getPassword();

    /**
     * Check SCEP password from preferences with {@code newPassword} value and returns true if
     * the value is different.
     *
     * @param newPassword new password which will be compared with existing
     * @return {@code true} if the old stored user password from shared preferences differs
     * from {@code newPassword}
     */
    boolean isPasswordValueChanged(String newPassword);

}
