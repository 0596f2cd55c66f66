/*
 * Fetches the meeting portal URI of a user's Equinox Meetings account and reports it to a
 * CloudServicesUserDetectionListener as an AEMO detection success or failure. doInBackground does
 * the lookup, records the outcome only in the fields aemoPortalUri, success and
 * cloudDiscoveryError, and returns null. onPostExecute reads those fields to choose which listener
 * method to call. Every path that finishes normally leaves either success true with a URI, or
 * success false with an error set. Exceptions other than the two caught types are not handled
 * here.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.http.HttpExceptionsKt;
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;
import com.jaltatia.android.flare.util.http.JsonDownloadException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class AemoConferenceUriDiscoveryTask extends KtxAsyncTask<Void, Void> {

    private final Logger log = LoggerFactory.getLogger(AemoConferenceUriDiscoveryTask.class);

    private final String userHandle;
    private final CloudServicesUserDetectionListener userDetectionListener;
    /**
     * Written by doInBackground and read by onPostExecute; it stays null on every failure path.
     */
    private String aemoPortalUri;
    private boolean success;
    private CloudDiscoveryError cloudDiscoveryError;
    private final EquinoxMeetingsAccounts equinoxMeetingsAccounts;
    private final CredentialsManager credentialsManager;
    private final  SharedPreferences sharedPreferences;

    public AemoConferenceUriDiscoveryTask(String userHandle, CloudServicesUserDetectionListener userDetectionListener,
                                          EquinoxMeetingsAccounts equinoxMeetingsAccounts, CredentialsManager credentialsManager, SharedPreferences sharedPreferences) {
        this.equinoxMeetingsAccounts = equinoxMeetingsAccounts;
        this.userDetectionListener = userDetectionListener;
        this.userHandle = userHandle;
        this.sharedPreferences = sharedPreferences;
        this.credentialsManager = credentialsManager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // This local shadows the field, which is assigned only after the emptiness check
            // passes.
            String aemoPortalUri = equinoxMeetingsAccounts.getMeetingPortalURI(userHandle);
            // TextUtils.isEmpty is true for both null and "", so either one counts as a URI
            // missing from the JSON.
            if (!TextUtils.isEmpty(aemoPortalUri)) {
                log.debug("AEMO portal URI for {} is {}", userHandle, aemoPortalUri);
                this.aemoPortalUri = aemoPortalUri;
                success = true;
            } else {
                setCloudDiscoveryError(CloudDiscoveryError.MISSING_CONFERENCE_PORTAL_URI_IN_JSON);
            }
        } catch (JsonDownloadException jsonDownloadException) {
            // HTTP 404: the user is unknown, so cached AEMO settings are reset
            if (HttpExceptionsKt.isHttpNotFoundException(jsonDownloadException)) {
                // The reset runs before the error is recorded, so by the time the listener hears
                // USER_NOT_FOUND the cached AEMO settings are already cleared.
                UnifiedPortalUtil.resetAemoPreferences(sharedPreferences, credentialsManager);
                setCloudDiscoveryError(CloudDiscoveryError.USER_NOT_FOUND);
            } else if (HttpExceptionsKt.isCertificateErrorException(jsonDownloadException)) {
                setCloudDiscoveryError(CloudDiscoveryError.CERTIFICATE_ERROR);
            } else {
                setCloudDiscoveryError(CloudDiscoveryError.FAILED);
            }
        } catch (HttpProxyAuthenticationRequiredException httpProxyAuthenticationRequiredException) {
            setCloudDiscoveryError(CloudDiscoveryError.PROXY_AUTHENTICATION_FAILED);
        }
        return null;
    }

    /**
     * This also clears success, so an error recorded after a success would win; the error is the
     * value onPostExecute forwards.
     */
    private void setCloudDiscoveryError(CloudDiscoveryError cloudDiscoveryError) {
        success = false;
        this.cloudDiscoveryError = cloudDiscoveryError;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The portal URI is passed only on success; on failure the listener receives the recorded
        // error instead.
        if (success) {
            userDetectionListener.onUserDetectionSuccessful(CloudService.AEMO, aemoPortalUri);
        } else {
            userDetectionListener.onUserDetectionFailed(CloudService.AEMO, cloudDiscoveryError);
        }
    }
}
