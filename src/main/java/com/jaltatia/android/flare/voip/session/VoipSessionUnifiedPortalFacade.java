/*
 * Declares two unified portal operations for VoIP sessions: requesting portal resources for a
 * call's URL through a connection handler, and announcing a branding URL.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConnectionHandler;

public interface VoipSessionUnifiedPortalFacade {

    void getUnifiedPortalResourcesForUrl(HTTPUACallInfo httpuaCallInfo,
                                         UnifiedPortalConnectionHandler unifiedPortalConnectionHandler);

    void notifyBrandingUrlAvailable(String brandingUrl);
}
