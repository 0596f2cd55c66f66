// Stand-in for the client SDK's UnifiedPortalConferencingConfiguration (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

import java.util.List;

/** The conferencing settings the portal holds for the user: the user's virtual rooms. */
public class UnifiedPortalConferencingConfiguration {
    private final List<VirtualRoom> virtualRoomsList;

    public UnifiedPortalConferencingConfiguration(List<VirtualRoom> virtualRoomsList) {
        this.virtualRoomsList = virtualRoomsList;
    }

    public List<VirtualRoom> getVirtualRoomsList() {
        return virtualRoomsList;
    }
}
