/*
 * Maps protocol identifiers to single byte values and back.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProtocolType
{
    BINARY_OBJECT_FORMAT ( (byte)2 ),  // Default -- Lookup defaults to this value.
    RESERVED ( (byte)3 );

    private byte myProtocolType;

    private static final Map<Byte, ProtocolType> myLookupMap = new HashMap <Byte, ProtocolType>();
    static
    {
        for(ProtocolType pType : EnumSet.allOf(ProtocolType.class))
        {
            byte bValue = pType.toByte();
            myLookupMap.put( bValue, pType );
        }
    }

    /**
     * Unknown bytes fall back instead of returning null; for example, lookup((byte) 3) gives
     * RESERVED, but lookup((byte) 7) gives BINARY_OBJECT_FORMAT.
     */
    public static ProtocolType lookup( byte type )
    {
        if (myLookupMap.containsKey(type))
        {
            return myLookupMap.get(type);
        }
        else
        {

            return BINARY_OBJECT_FORMAT;
        }
    }

    private ProtocolType( byte type )
    {
        myProtocolType = type;
    }

    public byte toByte()
    {
        return myProtocolType;
    }
}
