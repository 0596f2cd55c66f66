/*
 * Mutable holder for a header: payload size (-1 when unsized), object type and field or element
 * count.
 */
package com.jaltatia.onex.hss.shared.io;

public class Header {

    public int payloadSize;
    public int objectType;
    public int fieldCount;

    public Header(int payloadSize, int objectType, int fieldCount) {
        this.payloadSize = payloadSize;
        this.objectType = objectType;
        this.fieldCount = fieldCount;
    }
}
