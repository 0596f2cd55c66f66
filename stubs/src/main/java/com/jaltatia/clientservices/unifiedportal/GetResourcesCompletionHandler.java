// Stand-in for the client SDK's GetResourcesCompletionHandler (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

import java.util.Date;

/** Answer to {@link UnifiedPortalService#getResources}. */
public interface GetResourcesCompletionHandler {
    void onSuccess(UnifiedPortalResources resources, String portalUserToken, Date portalUserTokenExpirationTime,
                   UnifiedPortalConferencingConfiguration conferencingConfiguration);

    void onError(UnifiedPortalError error);
}
