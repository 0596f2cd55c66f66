// Stand-in for the client SDK's GetPortalUserTokenCompletionHandler (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

import java.util.Date;

/** Answer to {@link UnifiedPortalService#getPortalUserToken}. */
public interface GetPortalUserTokenCompletionHandler {
    void onSuccess(String portalUserToken, Date portalUserTokenExpirationTime);

    void onError(UnifiedPortalError error);
}
