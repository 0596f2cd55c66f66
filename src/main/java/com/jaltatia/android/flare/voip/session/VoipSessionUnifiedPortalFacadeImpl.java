/*
 * Forwards unified portal requests to two injected collaborators, which member injection sets
 * after the no-argument constructor runs. Resource requests go to UnifiedPortalRegistrationManager
 * and branding URLs go to BrandingUrlAvailableNotifier. Results reach the caller through the
 * handler rather than through a return value.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConnectionHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import javax.inject.Inject;

public class VoipSessionUnifiedPortalFacadeImpl implements VoipSessionUnifiedPortalFacade {

    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject protected BrandingUrlAvailableNotifier brandingUrlAvailableNotifier;

    @Inject
    public VoipSessionUnifiedPortalFacadeImpl() {
        // default constructor needed for dagger2
    }

    @Override
    public void getUnifiedPortalResourcesForUrl(HTTPUACallInfo httpuaCallInfo,
                                                UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
        // Unpacks the call info into the portal URL as a string plus the conference ID;
        // getPortalURL() must return non-null, or toString() throws.
        unifiedPortalRegistrationManager.getUnifiedPortalResourcesForUrl(
                httpuaCallInfo.getPortalURL().toString(),
                httpuaCallInfo.getConferenceId(),
                unifiedPortalConnectionHandler);
    }

    @Override
    public void notifyBrandingUrlAvailable(String brandingUrl) {
        brandingUrlAvailableNotifier.notifyBrandingUrlAvailable(brandingUrl);
    }
}
