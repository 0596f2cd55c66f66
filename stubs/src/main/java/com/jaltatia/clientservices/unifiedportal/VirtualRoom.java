// Stand-in for the client SDK's VirtualRoom (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

/** A virtual (meeting) room of the user. */
public class VirtualRoom {
    private final String id;
    private final String name;
    private final String number;
    private final boolean isDefault;

    public VirtualRoom(String id, String name, String number, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
