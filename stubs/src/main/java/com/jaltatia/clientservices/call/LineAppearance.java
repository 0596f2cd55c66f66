// Stand-in for the client SDK's line appearance (bridged line), see README.
package com.jaltatia.clientservices.call;

public class LineAppearance {
    private final int lineID;
    private final String lineOwnerAddress;
    private final boolean bridged;

    public LineAppearance(int lineID, String lineOwnerAddress, boolean bridged) {
        this.lineID = lineID;
        this.lineOwnerAddress = lineOwnerAddress;
        this.bridged = bridged;
    }

    public int getLineID() {
        return lineID;
    }

    public String getLineOwnerAddress() {
        return lineOwnerAddress;
    }

    /** @return true for a line shared with (bridged from) another user's extension. */
    public boolean isBridged() {
        return bridged;
    }
}
