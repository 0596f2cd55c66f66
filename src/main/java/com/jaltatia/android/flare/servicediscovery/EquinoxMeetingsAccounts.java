package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.util.http.HttpErrorException;
import com.jaltatia.android.flare.util.http.JsonDownloadException;

import java.net.URL;

/**
 * Central API for obtaining information about Equinox Conferencing accounts provided
 * by the Jaltatia Equinox Conferencing server
 *
 */
public interface EquinoxMeetingsAccounts {

    /**
     * Requests information about the specified account from the Equinox Meetings
     * account check service located using {@link #getCheckUserExistQueryURL()}
     * @param accountEmailAddress the email address of the account to query for
     * @return the Equinox Meetings configuration URL if the specified account is
     * registered with the Equinox Meetings server; {@code null} if the account is not
     * registered with the Equinox Meetings server, the server cannot be reached or
     * in some other error situation
     */
    URL getConfigUrlForAccount(String accountEmailAddress);

    /**
     * Requests information about the specified account from the Equinox Meetings
     * account check service located using {@link #getCheckUserExistQueryURL()}
     * @param accountEmailAddress the email address of the account to query for
     * @return the conference portal URI reported by the Equinox Meetings server;
     * an empty string if the response does not contain it
     *
     * @throws JsonDownloadException if the account information could not be downloaded
     */
    String getMeetingPortalURI(String accountEmailAddress) throws HttpErrorException, JsonDownloadException;

    /**
     * Builds the account check endpoint URL from preferences. The methods above post their queries
     * to it.
     */
    URL getCheckUserExistQueryURL();

}
