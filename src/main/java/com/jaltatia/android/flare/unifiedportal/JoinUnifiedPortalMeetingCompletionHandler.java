package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;

/**
 * Receives the outcome of a request to join a Unified Portal meeting.
 */
public interface JoinUnifiedPortalMeetingCompletionHandler {

    /**
     * The meeting call has been handed on to be made.
     */
    void onSuccess();

    /**
     * The meeting could not be joined.
     *
     * @param unifiedPortalError the reason
     */
    void onError(UnifiedPortalError unifiedPortalError);
}
