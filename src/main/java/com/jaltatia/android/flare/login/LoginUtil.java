/*
 * Maps each Server.ServerType handled here to the ServiceType used by the login code, through one
 * static switch. The class holds no state and cannot be instantiated.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.capabilities.Server;

public final class LoginUtil {

    private LoginUtil() {
        // utility class cannot be instantiated
    }

    /**
     * Returns the service for a server type: for example, CES gives CES_SERVICE and SM gives
     * PHONE_SERVICE. A null argument throws NullPointerException at the switch.
     */
    public static ServiceType getServiceTypeFromServerType(Server.ServerType serverType) {
        ServiceType serviceType;
        switch (serverType) {
            case SM:
                serviceType = ServiceType.PHONE_SERVICE;
                break;

            case AGENT_SERVER:
                serviceType = ServiceType.AGENT_SERVICE;
                break;

            case CES:
                serviceType = ServiceType.CES_SERVICE;
                break;

            case AMM:
                serviceType = ServiceType.AMM_SERVICE;
                break;

            case ACS:
                serviceType = ServiceType.ACS_SERVICE;
                break;

            case EWS:
                serviceType = ServiceType.EWS_SERVICE;
                break;

            case UNIFIED_PORTAL:
                serviceType = ServiceType.UNIFIED_PORTAL_SERVICE;
                break;

            case ZANG:
                serviceType = ServiceType.ZANG_SERVICE;
                break;
            case IPOFFICE:
                serviceType = ServiceType.IPO_SERVICE;
                break;

            // Any other Server.ServerType constant lands here and throws AssertionError, so the
            // method never returns null.
            default:
                throw new AssertionError("unsupported server type: " + serverType);
        }
        return serviceType;
    }

}
