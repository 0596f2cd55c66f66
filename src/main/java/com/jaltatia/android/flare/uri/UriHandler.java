package com.jaltatia.android.flare.uri;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public interface UriHandler {

    /**
     * Methods for processing the Jaltatia URI
     * @param deepLinkUri
     * @param activity
     */
    void processJaltatiaUri(Uri deepLinkUri, FragmentActivity activity);

    /**
     * Method to handle join meeting from web portal.
     * @param uriData
     * @param activity
     */
    void handleJoinMeetingFromPortal(UriData uriData, FragmentActivity activity);

    /**
     * Returns true if call back URL is set otherwise false
     */
    boolean isCallBackUrlSet();

    /**
     * Stores the call back URL to be opened later
     */
    void setCallbackUrl(String callbackUrl);

    /**
     * Opens the call back URL, if set, and clears it
     */
    void handleCallBackUrl();

    /**
     * Handles the CallBackUrl invocation with delay in millisecond.
     */
    void handleCallBackUrlWithDelay(int delayMilliseconds);

    /**
     * clearCallBackUrl will clear the call back URL from the memory
     */
    void clearCallBackUrl();
}
