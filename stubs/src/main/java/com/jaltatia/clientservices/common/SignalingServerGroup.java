// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** The registration groups of a user, tried in order. */
public class SignalingServerGroup {
    private final RegistrationGroup[] registrationGroups;

    public SignalingServerGroup(RegistrationGroup[] registrationGroups) {
        this.registrationGroups = registrationGroups == null ? new RegistrationGroup[0] : registrationGroups.clone();
    }

    public RegistrationGroup[] getRegistrationGroups() {
        return registrationGroups.clone();
    }
}
