// Stand-in for the client SDK's PresenceWatcher (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** Someone who watches (or asks to watch) the local user's presence. */
public class PresenceWatcher {
    private final String presenceAddress;
    private final String displayName;

    public PresenceWatcher(String presenceAddress, String displayName) {
        this.presenceAddress = presenceAddress;
        this.displayName = displayName;
    }

    public String getPresenceAddress() {
        return presenceAddress;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PresenceWatcher && String.valueOf(presenceAddress).equals(String.valueOf(((PresenceWatcher) o).presenceAddress));
    }

    @Override
    public int hashCode() {
        return String.valueOf(presenceAddress).hashCode();
    }

    @Override
    public String toString() {
        return displayName + " <" + presenceAddress + ">";
    }
}
