// Stand-in for the client SDK's UnifiedPortalResources (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

import com.jaltatia.clientservices.common.Capability;
import java.util.Map;

/** What a unified portal offers (capabilities and extra properties). */
public class UnifiedPortalResources {
    private final Capability requestToJoinMeetingCapability;
    private final Map<String, String> extraProperties;

    public UnifiedPortalResources(Capability requestToJoinMeetingCapability, Map<String, String> extraProperties) {
        this.requestToJoinMeetingCapability = requestToJoinMeetingCapability;
        this.extraProperties = extraProperties;
    }

    public Capability getRequestToJoinMeetingCapability() {
        return requestToJoinMeetingCapability;
    }

    public Map<String, String> getExtraProperties() {
        return extraProperties;
    }
}
