// Stand-in for the client SDK's UnifiedPortalServiceListener (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

/** Availability of the {@link UnifiedPortalService}. */
public interface UnifiedPortalServiceListener {
    void onUnifiedPortalServiceAvailable(UnifiedPortalService unifiedPortalService);

    void onUnifiedPortalServiceUnavailable(UnifiedPortalService unifiedPortalService);
}
