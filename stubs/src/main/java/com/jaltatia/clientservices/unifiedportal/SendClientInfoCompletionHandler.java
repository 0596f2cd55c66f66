// Stand-in for the client SDK's SendClientInfoCompletionHandler (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

/** Answer to {@link UnifiedPortalService#sendClientInfo}. */
public interface SendClientInfoCompletionHandler {
    void onSuccess();

    void onError(UnifiedPortalError error);
}
