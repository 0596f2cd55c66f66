// Stand-in for the client SDK's line appearance (bridged line), see README.
package com.jaltatia.clientservices.call;

public class LineAppearance {
    private final int lineID;
    private final String lineOwnerAddress;

    public LineAppearance(int lineID, String lineOwnerAddress) {
        this.lineID = lineID;
        this.lineOwnerAddress = lineOwnerAddress;
    }

    public int getLineID() {
        return lineID;
    }

    public String getLineOwnerAddress() {
        return lineOwnerAddress;
    }
}
