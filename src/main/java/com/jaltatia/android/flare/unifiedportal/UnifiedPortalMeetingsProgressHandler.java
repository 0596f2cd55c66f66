package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;

/**
 * Abstraction for the handler of the progress of an operation.
 */
public interface UnifiedPortalMeetingsProgressHandler {

    /**
     * Called on successful execution of an operation
     */
    void onSuccess();

    /**
     * Called on unsuccessful execution of an operation
     *
     * @param portalError the error describing the cause of failure
     */
    void onError(UnifiedPortalError portalError);
}
